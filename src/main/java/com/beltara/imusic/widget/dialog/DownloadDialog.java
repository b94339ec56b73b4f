/*
 * Dialog that starts downloading an APK through AppUpdater as soon as it is constructed, filling a
 * progress bar as data arrives. When the download finishes, it keeps the file, reveals the install
 * button and relabels the title and the background button. The install button hands the file to
 * AppUtils.installApk using the package's fileProvider authority. A forced update hides the
 * background button and cannot be cancelled; a normal one lets that button dismiss the dialog.
 */
package com.beltara.imusic.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beltara.imusic.R;
import com.beltara.imusic.utils.ToastUtils;
import com.king.app.updater.AppUpdater;
import com.king.app.updater.callback.UpdateCallback;
import com.king.app.updater.http.OkHttpManager;
import com.king.app.updater.util.AppUtils;

import java.io.File;

public class DownloadDialog extends Dialog {

    private File downloadFile;
    private ProgressBar progressBar;

    public DownloadDialog(Context context, String url, int versionCode, boolean forceUpdate) {
        super(context);
        // init() must run first, because the download callbacks write to progressBar and look up
        // views that need the content view set.
        init(forceUpdate);
        startDownload(url, versionCode);
    }

    private void init(boolean forceUpdate) {
        setContentView(R.layout.dialog_download);
        progressBar = findViewById(R.id.progress);
        // INVISIBLE rather than GONE keeps the button's layout space when the update is forced.
        // A forced download can't be left with the back key either.
        if (forceUpdate) {
            findViewById(R.id.btn_background).setVisibility(View.INVISIBLE);
            setCancelable(false);
        } else {
            findViewById(R.id.btn_background).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        findViewById(R.id.btn_install).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until onFinish has stored the file, or if the file no longer
                // exists.
                if (downloadFile != null && downloadFile.exists()) {
                    AppUtils.installApk(getContext(), downloadFile, getContext().getPackageName() + ".fileProvider");
                }
            }
        });
        setCanceledOnTouchOutside(false);
    }

    private void startDownload(String url, int versionCode) {
        new AppUpdater.Builder()
                .setUrl(url)
                .setInstallApk(true)
                .setVersionCode(versionCode)
                .build(getContext())
                .setUpdateCallback(new UpdateCallback() {

                    // These callbacks are empty; only progress, finish and error change the
                    // dialog.
                    @Override public void onDownloading(boolean isDownloading) {

                    }

                    @Override public void onStart(String url) {

                    }

                    @Override
                    public void onProgress(long progress, long total, boolean isChange) {
                        // Float math avoids integer division: 512 of 2048 gives 25. The cast
                        // truncates, so 2047 of 2048 shows 99, and onFinish therefore sets 100
                        // explicitly.
                        progressBar.setProgress((int) (progress * 1f / total * 100));
                    }

                    @Override public void onFinish(File file) {
                        downloadFile = file;
                        findViewById(R.id.btn_install).setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.tv_download_title)).setText("下载完成");
                        ((TextView) findViewById(R.id.btn_background)).setText("稍后安装");
                        progressBar.setProgress(100);
                    }

                    @Override public void onError(Exception e) {
                        // Errors only show a toast; the dialog stays open with its current
                        // progress.
                        ToastUtils.show(getContext(), e.getMessage());
                    }

                    @Override public void onCancel() {

                    }
                })
                .setHttpManager(OkHttpManager.getInstance())
                .start();
    }
}
