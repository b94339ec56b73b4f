package com.beltara.imusic.net.bean;

/**
 * One VIP a user holds. MusicUser counts vipType 2 with showType 1 or 4 as the super VIP.
 */
public class Vip {
    private int vipType; //会员类型
    private int showType; //展示类型
    private long expiredTime; //到期时间，毫秒

    public int getVipType() {
        return vipType;
    }

    public int getShowType() {
        return showType;
    }

    public long getExpiredTime() {
        return expiredTime;
    }
}
