/*
 * Describes one category: name, summary, header image and thumbnail, score count, type, sequence
 * and status. It has getters and setters for each field. Instances move between components through
 * CREATOR and writeToParcel, which use the matching field order.
 */
package com.beltara.imusic.net.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable bean. Instances are created from a Parcel or by reflection (Gson). The constructor and
 * writeToParcel must keep the same order and read/write types for all ten fields. Swapping a
 * readInt and a readString, or reordering fields, corrupts every value after that point.
 */
public class SubjectInfo implements Parcelable {
    private String ctgSummary;
    private int songScoreNum;
    private String ctgHeadImgThumbnail;
    private long createTime;
    private String ctgName;
    private String id;
    private String ctgHeadImg;
    private int type;
    private int seq;
    private int status;

    /**
     * Protected, so outside subclasses a Parcel is read only through CREATOR.createFromParcel.
     */
    protected SubjectInfo(Parcel in) {
        ctgSummary = in.readString();
        songScoreNum = in.readInt();
        ctgHeadImgThumbnail = in.readString();
        // This readLong pairs with writeLong for createTime. Reading it with readInt would shift
        // every following field.
        createTime = in.readLong();
        ctgName = in.readString();
        id = in.readString();
        ctgHeadImg = in.readString();
        type = in.readInt();
        seq = in.readInt();
        status = in.readInt();
    }

    /**
     * Android looks up this public static field by name to rebuild SubjectInfo objects and arrays
     * from a Parcel.
     */
    public static final Creator<SubjectInfo> CREATOR = new Creator<SubjectInfo>() {
        @Override
        public SubjectInfo createFromParcel(Parcel in) {
            return new SubjectInfo(in);
        }

        @Override
        public SubjectInfo[] newArray(int size) {
            return new SubjectInfo[size];
        }
    };

    public String getCtgSummary() {
        return ctgSummary;
    }

    public void setCtgSummary(String ctgSummary) {
        this.ctgSummary = ctgSummary;
    }

    public int getSongScoreNum() {
        return songScoreNum;
    }

    public void setSongScoreNum(int songScoreNum) {
        this.songScoreNum = songScoreNum;
    }

    public String getCtgHeadImgThumbnail() {
        return ctgHeadImgThumbnail;
    }

    public void setCtgHeadImgThumbnail(String ctgHeadImgThumbnail) {
        this.ctgHeadImgThumbnail = ctgHeadImgThumbnail;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getCtgName() {
        return ctgName;
    }

    public void setCtgName(String ctgName) {
        this.ctgName = ctgName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCtgHeadImg() {
        return ctgHeadImg;
    }

    public void setCtgHeadImg(String ctgHeadImg) {
        this.ctgHeadImg = ctgHeadImg;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        // Returns zero because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        out.writeString(ctgSummary);
        out.writeInt(songScoreNum);
        out.writeString(ctgHeadImgThumbnail);
        out.writeLong(createTime);
        out.writeString(ctgName);
        out.writeString(id);
        out.writeString(ctgHeadImg);
        out.writeInt(type);
        out.writeInt(seq);
        out.writeInt(status);
    }
}
