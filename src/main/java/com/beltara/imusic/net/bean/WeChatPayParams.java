package com.beltara.imusic.net.bean;

/**
 * The fields of the WeChat SDK's PayReq for one order.
 */
public class WeChatPayParams {
    private String appId;
    private String partnerId; //商户号
    private String prepayId; //预支付交易会话id
    private String packageValue; //扩展字段
    private String nonceStr; //随机字符串
    private String timeStamp; //时间戳，秒
    private String sign; //签名

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getSign() {
        return sign;
    }
}
