/*
 * Fills a caller-owned Point with the default display's width and height in pixels, read through
 * WindowManager, instead of returning a new object.
 */
package com.beltara.imusic.utils;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

public class Utils {

    /**
     * 屏幕尺寸写入 outSize：x 为宽，y 为高（像素）
     */
    public static void getScreenSize(Context context, Point outSize) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getSize(outSize);
    }
}
