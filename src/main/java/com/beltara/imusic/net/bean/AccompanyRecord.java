/*
 * Holds one accompaniment record as read from JSON, with a Gson annotation renaming one key. All
 * members are plain getters and setters except getNotes and getTagAt. getNotes builds the note
 * list once from keynote and the comma-separated toneMark, then caches it in notes. getTagAt reads
 * through getNotes. Because of that cache, later calls to setKeynote or setToneMark do not change
 * the list until setNotes(null) clears it.
 */
package com.beltara.imusic.net.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AccompanyRecord {
    private Integer id;
    private String beginTime;
    private String endTime;
    private String toneMark;
    private List<String> notes;
    private String keynote;
    private String duration; //时长
    private String imgUrl;
    private Double score;
    private String trainData;
    private Double evaluation;
    private Long createTime; //创建时间
    /**
     * The annotation binds the JSON key "MIDIUserServiceId" to this field, because without it Gson
     * would look for a key spelled exactly like the field name.
     */
    @SerializedName("MIDIUserServiceId")
    private String mIDIUserServiceId; //MIDI音频ID
    /**
     * Typed as Object, so Gson keeps whatever JSON type arrives: a number becomes a Double and an
     * object becomes a map. Readers must check the runtime type before using it.
     */
    private Object mp3UserServiceId; //mp3音频ID
    private Integer type; //类型
    private Integer songScoreId; //乐谱ID
    private String songScoreName; //乐谱名称

    public String getSongScoreName() {
        return songScoreName;
    }

    public void setSongScoreName(String songScoreName) {
        this.songScoreName = songScoreName;
    }

    public String getKeynote() {
        return keynote;
    }

    public void setKeynote(String keynote) {
        this.keynote = keynote;
    }

    public Integer getSongScoreId() {
        return songScoreId;
    }

    public void setSongScoreId(Integer songScoreId) {
        this.songScoreId = songScoreId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Double getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(Double evaluation) {
        this.evaluation = evaluation;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public Object getMp3UserServiceId() {
        return mp3UserServiceId;
    }

    public void setMp3UserServiceId(Object mp3UserServiceId) {
        this.mp3UserServiceId = mp3UserServiceId;
    }

    public Double getScore() {
        return score;
    }

    public void setScore(Double score) {
        this.score = score;
    }

    public String getTrainData() {
        return trainData;
    }

    public void setTrainData(String trainData) {
        this.trainData = trainData;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getmIDIUserServiceId() {
        return mIDIUserServiceId;
    }

    public void setmIDIUserServiceId(String mIDIUserServiceId) {
        this.mIDIUserServiceId = mIDIUserServiceId;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getToneMark() {
        return toneMark;
    }

    public void setToneMark(String toneMark) {
        this.toneMark = toneMark;
    }

    /**
     * Replaces the cached list outright. Passing null makes the next getNotes call rebuild the
     * list from keynote and toneMark.
     */
    public void setNotes(List<String> notes) {
        this.notes = notes;
    }

    /**
     * Lazily builds and caches the note tags with keynote at index 0. Each toneMark entry that
     * differs from keynote follows in its original order. Example: keynote "C" and toneMark
     * "D,C,E" give [C, D, E]. A null or empty toneMark gives just [keynote], and that single
     * element is null if keynote is null. Duplicate non-key tones are kept.
     */
    public List<String> getNotes() {
        if (notes == null) {
            notes = new ArrayList<>();
            notes.add(keynote);
            if (toneMark != null && !toneMark.isEmpty()) {
                for (String tone : toneMark.split(",")) {
                    // TextUtils.equals treats two nulls as equal and does not throw on null. Tones
                    // matching keynote are dropped here because index 0 already holds keynote.
                    if (!TextUtils.equals(tone, keynote)) {
                        notes.add(tone);
                    }
                }
            }
        }
        return notes;
    }


    /**
     * Returns null rather than throwing for an index outside 0 to size-1. Index 0 is always the
     * keynote slot, so the first extra tone is at index 1.
     */
    public String getTagAt(int index) {
        List<String> notes = getNotes();
        if (index < 0 || index >= notes.size()) {
            return null;
        }
        return notes.get(index);
    }
}
