package com.beltara.imusic.utils;

/**
 * EventBus 消息。messageType：1 切换主页标签（data 为 Integer 下标），2 播放结束，
 * 50 支付成功，52 支付失败
 */
public class EventMessage {

    private Object data;
    private int messageType;

    public EventMessage(Object data, int messageType) {
        this.data = data;
        this.messageType = messageType;
    }

    public Object getData() {
        return data;
    }

    public int getMessageType() {
        return messageType;
    }
}
