package com.beltara.imusic.net.bean;

/**
 * A message to the user.
 */
public class MessageInfo {
    private String title; //标题
    private String content; //内容
    private long createTime; //发送时间，毫秒

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }
}
