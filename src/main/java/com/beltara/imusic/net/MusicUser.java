/*
 * Keeps the signed-in user's profile and VIP list in memory and mirrors both as JSON in the
 * default MMKV store, so they survive restarts. Reads decode lazily from MMKV on first use.
 * Setters replace both the cached field and the stored copy, and remove the key when given null.
 * MusicHttpParams reads the user id and token from here, and the VIP checks run over the stored
 * list.
 */
package com.beltara.imusic.net;

import android.text.TextUtils;

import com.beltara.imusic.net.bean.UserInfo;
import com.beltara.imusic.net.bean.Vip;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;

import java.util.List;

public class MusicUser {

    public static final int WE_CHAT_TYPE_LOGIN = 0;

    public static final int WE_CHAT_TYPE_BIND = 1;

    private static final String KEY_USER = "key_user";

    private static final String KEY_USER_VIP = "key_user_vip";

    private static final String FIRST_ENTRANCE = "first_entrance";

    private static MusicUser instance;

    /**
     * Stays -1 until setWeChatType is called; the constants offer 0 for login and 1 for bind.
     */
    private int weChatType = -1;

    private List<Vip> vips;

    private UserInfo userInfo;

    public static MusicUser getInstance() {
        if (instance == null) instance = new MusicUser();
        return instance;
    }

    private MusicUser() {
        getUserInfo();
    }

    /**
     * When nothing is stored this returns null and leaves userInfo null, so the next call reads
     * MMKV again.
     */
    public UserInfo getUserInfo() {
        if (userInfo == null) {
            String userJson = MMKV.defaultMMKV().decodeString(KEY_USER, "");
            if (TextUtils.isEmpty(userJson)) return null;
            userInfo = new Gson().fromJson(userJson, UserInfo.class);
        }
        return userInfo;
    }

    public boolean isSuperVip() {
        List<Vip> vips = getUserVips();
        if (vips == null || vips.isEmpty()) return false;
        for (Vip vip : vips) {
            // Super VIP means vipType 2, showType 1 or 4, and an expiry in milliseconds that has
            // not yet passed the current time.
            if (vip.getVipType() == 2 && (vip.getShowType() == 1 || vip.getShowType() == 4) && vip.getExpiredTime() >= System.currentTimeMillis()) {
                return true;
            }
        }
        return false;
    }

    public long getServiceExpTime() {
        List<Vip> vips = getUserVips();
        if (vips == null || vips.isEmpty()) return 0;
        long vipMaxExp = 0;
        for (Vip vip : vips) {
            // Unlike isSuperVip, this ignores whether an entry has expired. Qualifying expiries of
            // 100 and 300 return 300, and no qualifying entry returns 0.
            if (vip.getVipType() == 2 && (vip.getShowType() == 1 || vip.getShowType() == 4) && vipMaxExp < vip.getExpiredTime()) {
                vipMaxExp = vip.getExpiredTime();
            }
        }
        return vipMaxExp;
    }

    public List<Vip> getUserVips() {
        if (vips == null) {
            String vipInfo = MMKV.defaultMMKV().decodeString(KEY_USER_VIP, "");
            if (TextUtils.isEmpty(vipInfo)) return null;
            vips = new Gson().fromJson(vipInfo, new TypeToken<List<Vip>>() {
            }.getType());
        }
        return vips;
    }

    public void setVips(List<Vip> vips) {
        this.vips = vips;
        if (vips == null) {
            MMKV.defaultMMKV().remove(KEY_USER_VIP);
        } else {
            String vipInfo = new Gson().toJson(vips);
            MMKV.defaultMMKV().encode(KEY_USER_VIP, vipInfo);
        }
    }

    public void setUserInfo(UserInfo userInfo) {
        setUserInfo(userInfo, true);
    }

    public void setUserInfo(UserInfo userInfo, boolean isForce) {
        // With isForce false and both objects present, the new object takes the cached token
        // before it is saved, so a profile without a token keeps the session. The passed object is
        // changed in place.
        if (!isForce && null != this.userInfo && null != userInfo) {
            userInfo.setToken(this.userInfo.getToken());
        }
        this.userInfo = userInfo;
        if (userInfo == null) {
            MMKV.defaultMMKV().remove(KEY_USER);
        } else {
            String userJson = new Gson().toJson(userInfo);
            MMKV.defaultMMKV().encode(KEY_USER, userJson);
        }

    }

    public String getUserId() {
        if (userInfo != null) {
            return userInfo.getStudentId();
        }
        return null;
    }

    public String getUserToken() {
        // Returns an empty string, never null, when there is no user or no token.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getToken())) {
            return userInfo.getToken();
        }
        return "";
    }

    public int getWeChatType() {
        return weChatType;
    }

    public void setWeChatType(int weChatType) {
        this.weChatType = weChatType;
    }

    public void setFirstEntrance(boolean isFirstEntrance) {
        MMKV.defaultMMKV().encode(FIRST_ENTRANCE, isFirstEntrance);
    }

    public boolean isFirstEntrance() {
        // Reads true until setFirstEntrance stores a value.
        return MMKV.defaultMMKV().decodeBool(FIRST_ENTRANCE, true);
    }
}
