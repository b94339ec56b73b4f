package com.beltara.imusic.net;

import android.content.Context;
import android.os.Environment;

import com.beltara.imusic.IMusicApplication;
import com.beltara.imusic.R;

import java.io.File;

/**
 * Server address and the app's file locations.
 */
public class HttpConfig {

    /**
     * 拍照图片的目录，相对于系统图片目录（Matisse 的 CaptureStrategy 使用）
     */
    public static final String DIRECTORY_CAPTURE_SUF = "imusic/capture";

    /**
     * 拍照图片目录的绝对路径：外部存储的 Pictures/imusic/capture
     */
    public static final String DIRECTORY_CAPTURE_PIC = new File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
            DIRECTORY_CAPTURE_SUF).getAbsolutePath();

    /**
     * 服务器地址，以 "/" 结尾，取自资源 service_host
     */
    public static String getServiceHost() {
        return IMusicApplication.getInstance().getString(R.string.service_host);
    }

    /**
     * 曲谱 PDF 的缓存目录，在应用的缓存目录下；不存在时创建
     */
    public static File getPDFTempDir(Context context) {
        File dir = new File(context.getCacheDir(), "pdf");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 某首曲目某个调的 PDF 缓存文件，每个曲目 id 和调 id 一个文件
     */
    public static File getPDFTempFile(Context context, String musicId, String noteId) {
        return new File(getPDFTempDir(context), musicId + "_" + noteId + ".pdf");
    }

    /**
     * 邀请卡片图片，每个用户一个文件，放在应用外部存储的 Pictures 目录下
     */
    public static File getShareFile(Context context, String userId) {
        // getExternalFilesDir creates the folder when it is missing
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return new File(dir, "share_" + userId + ".jpg");
    }
}
