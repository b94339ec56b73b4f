package com.beltara.imusic.net.wx;

/**
 * WeChat's answer to exchanging an auth code for an access token (snake_case JSON).
 */
public class WeChatToken {
    private String openid; //用户在本应用的唯一标识

    public String getOpenid() {
        return openid;
    }
}
