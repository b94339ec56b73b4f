package com.beltara.imusic.net.bean;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One order of the consumption records. price is in fen, createTime in epoch milliseconds.
 */
public class Order {
    /**
     * status of a paid order; 0 is not paid yet.
     */
    public static final int STATUS_PAID = 1;

    private String ordersNo; //订单号
    private String remark; //订单说明
    private int status; //订单状态
    private long price; //金额，单位分
    private long createTime; //下单时间

    public String getOrdersNo() {
        return ordersNo;
    }

    public String getRemark() {
        return remark;
    }

    public boolean isPayed() {
        return status == STATUS_PAID;
    }

    public String getStatusLabel() {
        return isPayed() ? "已支付" : "待支付";
    }

    /**
     * Yuan without trailing zeros, e.g. 1990 fen gives "19.9".
     */
    public String getDisplayAmount() {
        return BigDecimal.valueOf(price).divide(BigDecimal.valueOf(100), 2, BigDecimal.ROUND_HALF_UP)
                .stripTrailingZeros().toPlainString();
    }

    public String getOrderDate(SimpleDateFormat format) {
        return format.format(new Date(createTime));
    }

    /**
     * The popup's full date and time.
     */
    public String getOrderDate() {
        return getOrderDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
    }
}
