package com.beltara.imusic.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享用的工具
 */
public class WeChatShareUtil {

    /**
     * 图片转为字节数组（微信分享的缩略图 thumbData）
     *
     * @param bmp         图片
     * @param needRecycle 转完后是否回收 bmp
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // JPEG 体积小，微信要求缩略图不超过 32KB
        bmp.compress(Bitmap.CompressFormat.JPEG, 85, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
