/*
 * Shows the about screen with the installed package's version name prefixed by "V", for example
 * "V1.0.1"; open starts it from any context, and initView fills the version after BaseActivity
 * sets up the shared views.
 */
package com.beltara.imusic.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.beltara.imusic.R;
import com.beltara.imusic.activity.base.BaseActivity;

/**
 * 关于我们：应用名称和版本号
 */
public class AboutUsActivity extends BaseActivity {

    public static void open(Context context) {
        context.startActivity(new Intent(context, AboutUsActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle("关于我们");
        // 没有 ButterKnife 的绑定类，直接查找
        ((TextView) findViewById(R.id.tv_version)).setText("V" + getVersionName());
    }

    /**
     * 安装包的 versionName，例如 "1.0.1"
     */
    private String getVersionName() {
        try {
            // Flag 0 asks for no extra package details, since only versionName is read.
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // 自己的包总能找到
            return "";
        }
    }
}
