package com.beltara.imusic.net.bean;

/**
 * The signed order string the Alipay SDK's PayTask takes.
 */
public class AliPayParams {
    private String orderInfo; //支付宝订单信息

    public String getOrderInfo() {
        return orderInfo;
    }
}
