package com.beltara.imusic.net.bean;

import java.util.List;

/**
 * A VIP offer with the durations it can be bought for. BuyVipActivity lists the durations of every
 * offer together.
 */
public class VipInfo {
    private List<DursBean> durs; //可购买的时长

    public List<DursBean> getDurs() {
        return durs;
    }

    /**
     * One duration of an offer; the order is placed with vipDurId at price.
     */
    public static class DursBean {
        private String vipDurId; //时长id
        private int price; //价格，单位分
        private String name; //时长名称

        public String getVipDurId() {
            return vipDurId;
        }

        public int getPrice() {
            return price;
        }

        public String getName() {
            return name;
        }
    }
}
