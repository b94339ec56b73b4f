/*
 * Shows short toasts through the application context, so a finishing Activity passed in is not
 * held by the toast.
 */
package com.beltara.imusic.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    /**
     * 短时提示，用应用的 context，页面关闭后也能显示
     */
    public static void show(Context context, String msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
