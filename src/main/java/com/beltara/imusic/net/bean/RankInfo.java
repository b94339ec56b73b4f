/*
 * Holds one ranking row: score id, two service ids, training count, score name and total training
 * time. All ids and trainNum are Strings, so any numeric sort or comparison needs parsing first.
 * totalTime is a double and keeps fractions.
 */
package com.beltara.imusic.net.bean;

public class RankInfo {
    private String songScoreId; //乐谱id
    private String mp3UserServiceId;
    private String MIDIUserServiceId;
    /**
     * Kept as a String, so sorting on it directly compares text: "10" sorts before "9".
     */
    private String trainNum; //用户训练次数
    private String songScoreName; //乐谱名称
    /**
     * A double, unlike the long totals in UserPracticesInfo. No unit is set by this class.
     */
    private double totalTime; //用户训练时长

    public String getSongScoreId() {
        return songScoreId;
    }

    public void setSongScoreId(String songScoreId) {
        this.songScoreId = songScoreId;
    }

    public String getMp3UserServiceId() {
        return mp3UserServiceId;
    }

    public void setMp3UserServiceId(String mp3UserServiceId) {
        this.mp3UserServiceId = mp3UserServiceId;
    }

    public String getMIDIUserServiceId() {
        return MIDIUserServiceId;
    }

    public void setMIDIUserServiceId(String MIDIUserServiceId) {
        this.MIDIUserServiceId = MIDIUserServiceId;
    }

    public String getTrainNum() {
        return trainNum;
    }

    public void setTrainNum(String trainNum) {
        this.trainNum = trainNum;
    }

    public String getSongScoreName() {
        return songScoreName;
    }

    public void setSongScoreName(String songScoreName) {
        this.songScoreName = songScoreName;
    }

    public double getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(double totalTime) {
        this.totalTime = totalTime;
    }
}
