/*
 * Holds three long totals for a user's practice: training count, total time and day count. Unset
 * fields stay 0, and no unit is fixed here.
 */
package com.beltara.imusic.net.bean;

public class UserPracticesInfo {
    private long trainNum;  // 用户训练总数
    private long totalTime; // 用户总时长
    private long totalDayNum; //用户总天数

    public long getTrainNum() {
        return trainNum;
    }

    public void setTrainNum(long trainNum) {
        this.trainNum = trainNum;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public long getTotalDayNum() {
        return totalDayNum;
    }

    public void setTotalDayNum(long totalDayNum) {
        this.totalDayNum = totalDayNum;
    }
}
