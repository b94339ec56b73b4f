/*
 * Holds a score's tone data: id, comma-separated toneMark, keynote, score name, watermarked PDF
 * reference, rainbowTable string and tone id. It has only getters and setters. Unlike
 * AccompanyRecord and MusicInfo, nothing here splits toneMark or derives a note list, so any
 * caller needing tones must parse the raw string itself.
 */
package com.beltara.imusic.net.bean;

public class MusicNote {
    private String id;
    private String toneMark; //英文逗号分隔
    private String keynote; //主音
    private String songScoreName; //乐谱名称
    private String watermarkPdf;
    /**
     * Stored exactly as received. The class does not parse or check this value.
     */
    private String rainbowTable; //彩虹谱
    private String songScoreToneId;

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

    public String getWatermarkPdf() {
        return watermarkPdf;
    }

    public void setWatermarkPdf(String watermarkPdf) {
        this.watermarkPdf = watermarkPdf;
    }

    public String getSongScoreToneId() {
        return songScoreToneId;
    }

    public void setSongScoreToneId(String songScoreToneId) {
        this.songScoreToneId = songScoreToneId;
    }

    public String getRainbowTable() {
        return rainbowTable;
    }

    public void setRainbowTable(String rainbowTable) {
        this.rainbowTable = rainbowTable;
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
}
