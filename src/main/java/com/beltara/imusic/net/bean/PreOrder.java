/*
 * Pairs an order number with a long price. No unit, conversion or validation is applied to either.
 */
package com.beltara.imusic.net.bean;

public class PreOrder {
    private String ordersNo;
    private long price;

    public String getOrdersNo() {
        return ordersNo;
    }

    public void setOrdersNo(String ordersNo) {
        this.ordersNo = ordersNo;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }
}
