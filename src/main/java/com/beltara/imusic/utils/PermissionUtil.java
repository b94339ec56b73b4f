/*
 * Checks runtime permissions against an Activity: hasDeniedPermission returns true at the first
 * permission that is not granted, and false when all are granted or none are passed.
 */
package com.beltara.imusic.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionUtil {

    private final Activity activity;

    public PermissionUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * 返回 true 表示其中还有未授予的权限需要申请，false 表示已全部授予
     */
    public boolean hasDeniedPermission(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }
}
