package com.beltara.imusic;

import android.app.Application;
import android.content.Intent;

import com.beltara.imusic.activity.login.LoginActivity;
import com.beltara.imusic.net.MusicUser;
import com.tencent.mmkv.MMKV;

/**
 * The manifest's application. Sets up the MMKV store that MusicUser reads and writes, and logs the
 * user out.
 */
public class IMusicApplication extends Application {

    private static IMusicApplication instance;

    /**
     * Null until onCreate has run.
     */
    public static IMusicApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // MusicUser keeps the user, the VIP list and the first-launch flag in the default store.
        MMKV.initialize(this);
    }

    /**
     * 退出登录：清除保存的用户和会员信息，以新任务打开登录页，关闭其余页面
     */
    public void logout() {
        MusicUser.getInstance().setUserInfo(null);
        MusicUser.getInstance().setVips(null);
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
