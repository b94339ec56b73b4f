/*
 * Describes one music catalog item: price, purchase and status flags, tone names and trial audio
 * links. It can be sent between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel must handle all fields in the same order with matching read and write types, or
 * every later value is misread. getNotes lazily splits toneMark and trialUrl into two cached
 * lists, notes and mp3Urls. getBasicNoteMp3 and getTagAt read from those lists. isFreeSong, isBuy
 * and isCollected treat the stored int 1 as true.
 */
package com.beltara.imusic.net.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class MusicInfo implements Parcelable {
    private String des; //描述
    private String mp3GoodsName; //mp3商品名称
    private int isFree;  //是否免费
    private int mp3GoodsOldPrice;
    private String musicStyleCtg;
    private String id;
    private String toneMark;
    private int isRepeat;
    private int seq;
    private String MIDIGoodsId;
    private String keynote;
    private String mp3GoodsId;
    private int mp3GoodsPrice;
    private int modelType;
    private String imgUrl;
    private String MIDIGoodsName;
    private String playCount;
    private int mp3GoodsStatus;
    private long createTime;
    private String musicOrchestration;
    private String name;
    private String MIDIGoodsPrice;
    private String MIDIGoodsOldPrice;
    private String trialUrl; // 音频试听链接，逗号分隔，与toneMark一一对应
    private int musicType;
    private String MIDIGoodsStatus;
    private int status;
    /**
     * Stays null until getNotes fills it. Once filled it is never rebuilt, because no setter
     * exists for it.
     */
    private List<String> notes;
    private int isBuyMp3;
    /**
     * Filled only inside getNotes, in step with notes. Index 0 holds the keynote's trial URL when
     * toneMark contains the keynote and a URL exists at that position.
     */
    private List<String> mp3Urls;
    private int isUserCollection;

    /**
     * Field order here is the wire format. It must match writeToParcel line for line, including
     * readLong for createTime and the two string lists.
     */
    protected MusicInfo(Parcel in) {
        des = in.readString();
        mp3GoodsName = in.readString();
        isFree = in.readInt();
        mp3GoodsOldPrice = in.readInt();
        musicStyleCtg = in.readString();
        id = in.readString();
        toneMark = in.readString();
        isRepeat = in.readInt();
        seq = in.readInt();
        MIDIGoodsId = in.readString();
        keynote = in.readString();
        mp3GoodsId = in.readString();
        mp3GoodsPrice = in.readInt();
        modelType = in.readInt();
        imgUrl = in.readString();
        MIDIGoodsName = in.readString();
        playCount = in.readString();
        mp3GoodsStatus = in.readInt();
        createTime = in.readLong();
        musicOrchestration = in.readString();
        name = in.readString();
        MIDIGoodsPrice = in.readString();
        MIDIGoodsOldPrice = in.readString();
        trialUrl = in.readString();
        musicType = in.readInt();
        MIDIGoodsStatus = in.readString();
        status = in.readInt();
        // createStringArrayList gives null when the written list was null. A list that was never
        // built therefore stays unbuilt after the round trip and is still built lazily on the
        // receiving side.
        notes = in.createStringArrayList();
        isBuyMp3 = in.readInt();
        mp3Urls = in.createStringArrayList();
        isUserCollection = in.readInt();
    }

    /**
     * Android uses this static CREATOR to rebuild instances and arrays from a Parcel. Parcelable
     * requires it to be public and named exactly CREATOR.
     */
    public static final Creator<MusicInfo> CREATOR = new Creator<MusicInfo>() {
        @Override
        public MusicInfo createFromParcel(Parcel in) {
            return new MusicInfo(in);
        }

        @Override
        public MusicInfo[] newArray(int size) {
            return new MusicInfo[size];
        }
    };

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getMp3GoodsName() {
        return mp3GoodsName;
    }

    public void setMp3GoodsName(String mp3GoodsName) {
        this.mp3GoodsName = mp3GoodsName;
    }

    public int getIsFree() {
        return isFree;
    }

    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }

    public int getMp3GoodsOldPrice() {
        return mp3GoodsOldPrice;
    }

    public void setMp3GoodsOldPrice(int mp3GoodsOldPrice) {
        this.mp3GoodsOldPrice = mp3GoodsOldPrice;
    }

    public String getMusicStyleCtg() {
        return musicStyleCtg;
    }

    public void setMusicStyleCtg(String musicStyleCtg) {
        this.musicStyleCtg = musicStyleCtg;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToneMark() {
        return toneMark;
    }

    public void setToneMark(String toneMark) {
        this.toneMark = toneMark;
    }

    public int getIsRepeat() {
        return isRepeat;
    }

    public void setIsRepeat(int isRepeat) {
        this.isRepeat = isRepeat;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public String getMIDIGoodsId() {
        return MIDIGoodsId;
    }

    public void setMIDIGoodsId(String MIDIGoodsId) {
        this.MIDIGoodsId = MIDIGoodsId;
    }

    public String getKeynote() {
        return keynote;
    }

    public void setKeynote(String keynote) {
        this.keynote = keynote;
    }

    public String getMp3GoodsId() {
        return mp3GoodsId;
    }

    public void setMp3GoodsId(String mp3GoodsId) {
        this.mp3GoodsId = mp3GoodsId;
    }

    public int getMp3GoodsPrice() {
        return mp3GoodsPrice;
    }

    public void setMp3GoodsPrice(int mp3GoodsPrice) {
        this.mp3GoodsPrice = mp3GoodsPrice;
    }

    public int getModelType() {
        return modelType;
    }

    public void setModelType(int modelType) {
        this.modelType = modelType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getMIDIGoodsName() {
        return MIDIGoodsName;
    }

    public void setMIDIGoodsName(String MIDIGoodsName) {
        this.MIDIGoodsName = MIDIGoodsName;
    }

    public String getPlayCount() {
        return playCount;
    }

    public void setPlayCount(String playCount) {
        this.playCount = playCount;
    }

    public int getMp3GoodsStatus() {
        return mp3GoodsStatus;
    }

    public void setMp3GoodsStatus(int mp3GoodsStatus) {
        this.mp3GoodsStatus = mp3GoodsStatus;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getMusicOrchestration() {
        return musicOrchestration;
    }

    public void setMusicOrchestration(String musicOrchestration) {
        this.musicOrchestration = musicOrchestration;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMIDIGoodsPrice() {
        return MIDIGoodsPrice;
    }

    public void setMIDIGoodsPrice(String MIDIGoodsPrice) {
        this.MIDIGoodsPrice = MIDIGoodsPrice;
    }

    public String getMIDIGoodsOldPrice() {
        return MIDIGoodsOldPrice;
    }

    public void setMIDIGoodsOldPrice(String MIDIGoodsOldPrice) {
        this.MIDIGoodsOldPrice = MIDIGoodsOldPrice;
    }

    public String getTrialUrl() {
        return trialUrl;
    }

    public void setTrialUrl(String trialUrl) {
        this.trialUrl = trialUrl;
    }

    public int getMusicType() {
        return musicType;
    }

    public void setMusicType(int musicType) {
        this.musicType = musicType;
    }

    public String getMIDIGoodsStatus() {
        return MIDIGoodsStatus;
    }

    public void setMIDIGoodsStatus(String MIDIGoodsStatus) {
        this.MIDIGoodsStatus = MIDIGoodsStatus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsBuyMp3() {
        return isBuyMp3;
    }

    public void setIsBuyMp3(int isBuyMp3) {
        this.isBuyMp3 = isBuyMp3;
    }

    public int getIsUserCollection() {
        return isUserCollection;
    }

    public void setIsUserCollection(int isUserCollection) {
        this.isUserCollection = isUserCollection;
    }

    /**
     * Example: keynote "C", toneMark "D,C,E" and trialUrl "u1,u2,u3". At i=0, D gives notes [C,D]
     * and mp3Urls [u1]. At i=1, C inserts u2 at the front, giving [u2,u1]. At i=2, E gives notes
     * [C,D,E] and mp3Urls [u2,u1,u3]. When the keynote is not in toneMark, no URL is moved to the
     * front.
     */
    public List<String> getNotes() {
        if (notes == null) {
            notes = new ArrayList<>();
            // mp3Urls is reset only here, so it is rebuilt only when notes is null.
            mp3Urls = new ArrayList<>();
            notes.add(keynote);
            // Both strings must be non-empty. If trialUrl is missing, notes holds only keynote
            // even when toneMark lists other tones.
            if (toneMark != null && trialUrl != null && !toneMark.isEmpty() && !trialUrl.isEmpty()) {
                String[] tones = toneMark.split(",");
                String[] urls = trialUrl.split(",");
                for (int i = 0; i < tones.length; i++) {
                    String tone = tones[i];
                    // A tone equal to keynote is not added to notes again, because notes already
                    // starts with it.
                    if (TextUtils.equals(tone, keynote)) {
                        // 主音排第0个
                        if (i < urls.length) {
                            // If keynote appears more than once in toneMark, each matching URL is
                            // inserted at index 0, so the last match ends up first.
                            mp3Urls.add(0, urls[i]);
                        }
                    } else {
                        // 其余音依次排在后面
                        if (i < urls.length) {
                            mp3Urls.add(urls[i]);
                        }
                        // The tone is appended even when no URL exists at its position, so notes
                        // can be longer than mp3Urls.
                        notes.add(tone);
                    }
                }
            }
        }
        return notes;
    }

    /**
     * Returns the first entry of mp3Urls, or an empty string, never null. The getNotes call fills
     * mp3Urls only if notes is still null. If notes was already built, or came from a Parcel, with
     * no URLs, the result stays empty.
     */
    public String getBasicNoteMp3() {
        if (mp3Urls == null || mp3Urls.isEmpty()) {
            getNotes();
            if (mp3Urls == null || mp3Urls.isEmpty()) {
                return "";
            }
        }
        return mp3Urls.get(0);
    }


    /**
     * Returns null rather than throwing for an index outside 0 to size-1. Index 0 is the keynote.
     */
    public String getTagAt(int index) {
        List<String> notes = getNotes();
        if (index < 0 || index >= notes.size()) {
            return null;
        }
        return notes.get(index);
    }

    @Override
    public int describeContents() {
        // Zero means the parceled data carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(des);
        dest.writeString(mp3GoodsName);
        dest.writeInt(isFree);
        dest.writeInt(mp3GoodsOldPrice);
        dest.writeString(musicStyleCtg);
        dest.writeString(id);
        dest.writeString(toneMark);
        dest.writeInt(isRepeat);
        dest.writeInt(seq);
        dest.writeString(MIDIGoodsId);
        dest.writeString(keynote);
        dest.writeString(mp3GoodsId);
        dest.writeInt(mp3GoodsPrice);
        dest.writeInt(modelType);
        dest.writeString(imgUrl);
        dest.writeString(MIDIGoodsName);
        dest.writeString(playCount);
        dest.writeInt(mp3GoodsStatus);
        dest.writeLong(createTime);
        dest.writeString(musicOrchestration);
        dest.writeString(name);
        dest.writeString(MIDIGoodsPrice);
        dest.writeString(MIDIGoodsOldPrice);
        dest.writeString(trialUrl);
        dest.writeInt(musicType);
        dest.writeString(MIDIGoodsStatus);
        dest.writeInt(status);
        // writeStringList accepts a null list. The constructor then reads it back as null.
        dest.writeStringList(notes);
        dest.writeInt(isBuyMp3);
        dest.writeStringList(mp3Urls);
        dest.writeInt(isUserCollection);
    }

    public boolean isFreeSong() {
        // Any value other than 1, including the default 0, means not free.
        return 1 == getIsFree();
    }

    public boolean isBuy() {
        return 1 == getIsBuyMp3();
    }

    public boolean isCollected() {
        // Reads the field directly instead of calling the getter; the result is the same.
        return isUserCollection==1;
    }
}
