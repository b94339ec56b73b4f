/*
 * Downloads a file over HTTP to a given destination and reports the outcome through Callback.
 * download builds the request and enqueues it on the shared OkHttpClient. onResponse then checks
 * the status, and saveToFile streams the body to disk. Every outcome, including an invalid url, is
 * posted to the main looper through mainHandler, so callers may update views from either callback
 * method. A single instance is shared through a lazily created singleton.
 */
package com.beltara.imusic.net;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.Okio;

/**
 * 文件下载（乐谱 PDF）。下载在 OkHttp 的线程里进行，先写到 dest 旁边的临时文件，完整写完后再改名为
 * dest，所以失败时不会留下半个文件，下次打开也不会把它当成缓存；结果回到主线程。
 */
public class DownloadManager {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static DownloadManager instance;

    /**
     * A single client serves all downloads, so they share its connection pool and dispatcher
     * threads.
     */
    private final OkHttpClient client = new OkHttpClient();

    /**
     * OkHttp calls enqueue callbacks on its own background threads, so results are handed to the
     * main thread through this handler.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * synchronized makes concurrent first calls create only one instance.
     */
    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    private DownloadManager() {
    }

    /**
     * 下载 url 指向的文件到 dest。
     *
     * @param url          文件地址（MusicDetailActivity 传的是该调的水印乐谱 MusicNote.watermarkPdf）
     * @param rainbowTable 该调的彩虹谱（MusicNote.rainbowTable），随调一起传来；下载的只是 url 指向的
     *                     PDF，写进 dest 的就是服务器给的原文件（PDFView 直接打开它），彩虹谱不参与下载，
     *                     这里也不对文件做任何解码或转换
     * @param dest         保存位置（HttpConfig.getPDFTempFile 的缓存文件）
     * @param callback     结果，在主线程回调
     */
    public void download(String url, String rainbowTable, final File dest, final Callback callback) {
        Request request;
        try {
            // Even this early failure is posted rather than called directly, so the callback runs
            // after download has returned, on the main thread.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException | NullPointerException e) {
            // 地址为空或不是 http(s) 地址
            postError(callback, "下载地址无效，无法下载");
            return;
        }
        // enqueue returns right away; the transfer runs on OkHttp's dispatcher threads.
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Reached when no response arrives, for example on a connection failure or a
                // cancelled call.
                postError(callback, "下载失败，请检查网络后重试");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    ResponseBody body = response.body();
                    // For a status such as 404 the message ends in "（404）". Nothing is written, so
                    // an earlier dest is left as it was.
                    if (!response.isSuccessful() || body == null) {
                        postError(callback, "下载失败，服务器返回错误（" + response.code() + "）");
                        return;
                    }
                    // Runs on the OkHttp thread, so the whole body is on disk before the success
                    // is posted.
                    saveToFile(body, dest);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(dest);
                        }
                    });
                } catch (IOException e) {
                    // 读取中断或写入失败，临时文件已删掉
                    postError(callback, "下载失败，文件未能保存，请稍后重试");
                } finally {
                    // Closing in finally releases the connection on every path, including the
                    // early return after an error status.
                    response.close();
                }
            }
        });
    }

    /**
     * 写到 dest 同目录下的临时文件（目录由 HttpConfig.getPDFTempDir 建好），写完后改名为 dest。
     * 任何一步失败都删掉临时文件并抛出异常。
     */
    private void saveToFile(ResponseBody body, File dest) throws IOException {
        // createTempFile adds a random part between prefix and ".tmp", so downloads to the same
        // dest get distinct temp files. Keeping the temp file in dest's own directory makes the
        // later rename a rename within one file system.
        File temp = File.createTempFile(dest.getName(), ".tmp", dest.getAbsoluteFile().getParentFile());
        boolean saved = false;
        try {
            // try-with-resources flushes and closes the sink before the rename, so dest only
            // appears once it is complete.
            try (BufferedSink sink = Okio.buffer(Okio.sink(temp))) {
                sink.writeAll(body.source());
            }
            // renameTo reports failure by returning false; turning that into an IOException sends
            // it down the same error path and temp cleanup.
            if (!temp.renameTo(dest)) {
                throw new IOException("rename failed: " + dest);
            }
            // Set only after the rename, so the finally block deletes temp on any exception,
            // runtime ones included.
            saved = true;
        } finally {
            if (!saved) {
                temp.delete();
            }
        }
    }

    /**
     * Posting keeps every callback on the main thread, whichever thread reports the error.
     */
    private void postError(final Callback callback, final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(msg);
            }
        });
    }

    public interface Callback {
        /**
         * @param file 下载完成的文件，即 dest
         */
        void onSuccess(File file);

        /**
         * @param msg 给用户看的出错原因
         */
        void onError(String msg);
    }
}
