/*
 * Exercises the version check MainActivity makes at start against BackendServer's stored newest
 * build. updateDialog waits for a showing dialog whose text contains 版本更新 and returns its decor
 * view. withText searches that tree depth first for a TextView with exactly the given text. The
 * test changes the server's appBuild object in place through reflection and keeps a deep copy to
 * put the seeded fields back in finally blocks. It covers the plain dialog, a forced one that
 * opens the market, a current build with no dialog, and the APK download with its progress dialog.
 */
package com.beltara.imusic.activity.main;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import backend.BackendServer;

import com.beltara.imusic.AppTestBase;
import com.beltara.imusic.R;
import com.beltara.imusic.widget.dialog.DownloadDialog;
import com.google.gson.JsonObject;
import com.king.app.updater.service.DownloadService;

import java.util.List;

import okhttp3.HttpUrl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The update check at start, the update dialog, the APK download (AppUpdater) and the market. */
public class MainActivityUpdateTest extends AppTestBase {

    /** The update dialog, shown once the server says build 7 is not the newest. */
    private static View updateDialog() {
        // Polls because the check answers asynchronously; matching the title keeps an earlier
        // dialog from being taken for the update dialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("版本更新"));
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static View withText(View view, String text) {
        // The view itself is tested first and then its children in order; the loop stops at the
        // first match, and null comes back when no text matches exactly.
        View found = view instanceof TextView && text.equals(((TextView) view).getText().toString()) ? view : null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = withText(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    @Test
    public void olderBuildOffersUpdateDownloadsApkOrOpensMarket() {
        open(MainActivity.class);
        View dialog = updateDialog();
        assertTrue(texts(dialog).contains("1. 新增曲库筛选\n2. 优化乐谱加载速度"));
        // Cancel closes the optional update without starting anything.
        withText(dialog, "取消").performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // test-side: the server's newest build made forced and without an APK
        JsonObject build = ReflectionHelpers.getField(ReflectionHelpers.getStaticField(BackendServer.class, "store"), "appBuild");
        // deepCopy keeps the seeded values before the properties below overwrite them in the
        // shared object.
        JsonObject seeded = build.deepCopy();
        build.addProperty("isForced", true);
        build.addProperty("apk", "");
        try {
            MainActivity main = open(MainActivity.class);
            View forced = updateDialog();
            // A forced update has no cancel button and is not cancelable.
            assertNull(withText(forced, "取消"));
            assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
            withText(forced, "更新").performClick();
            // With an empty apk field, the update button opens the market page for the app's
            // package instead of downloading, and the dialog stays up.
            assertEquals("market://details?id=com.beltara.imusic", nextStarted(main).getDataString());
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            // Dismissed here so the later check of the latest dialog starts from a closed one.
            ShadowDialog.getLatestDialog().dismiss();

            // the newest build itself gets no dialog
            build.addProperty("build", 7);
            List<HttpUrl> requests = recordRequests();
            open(MainActivity.class);
            // The recorded request shows the check was sent; settling lets its answer be handled
            // before asserting that no dialog showed.
            waitUntil(() -> !requests.isEmpty());
            settle();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Every seeded field is put back, undoing isForced, apk and build in one pass, because
            // add replaces an existing property.
            seeded.entrySet().forEach(entry -> build.add(entry.getKey(), entry.getValue()));
        }

        // the system binds AppUpdater to its download service
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), DownloadService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(RuntimeEnvironment.getApplication(), DownloadService.class), service.onBind(bind));
        open(MainActivity.class);
        View update = updateDialog();
        Dialog shown = ShadowDialog.getLatestDialog();
        withText(update, "更新").performClick();
        // The update dialog closes as the download starts, and the newest dialog must then be a
        // DownloadDialog.
        assertFalse(shown.isShowing());
        Dialog download = ShadowDialog.getLatestDialog();
        assertTrue(download instanceof DownloadDialog);
        // Done when the title reads 下载完成; the bar is then full at 100 and the install button
        // shows.
        waitUntil(() -> "下载完成".equals(text(download.getWindow().getDecorView(), R.id.tv_download_title)));
        assertEquals(100, ((ProgressBar) download.findViewById(R.id.progress)).getProgress());
        assertEquals(View.VISIBLE, download.findViewById(R.id.btn_install).getVisibility());

        // a forced update's download stays up on the back key
        build.addProperty("isForced", true);
        try {
            open(MainActivity.class);
            withText(updateDialog(), "更新").performClick();
            Dialog forcedDownload = ShadowDialog.getLatestDialog();
            waitUntil(() -> "下载完成".equals(text(forcedDownload.getWindow().getDecorView(), R.id.tv_download_title)));
            // Back on a forced download dialog must leave it showing.
            forcedDownload.onBackPressed();
            assertTrue(forcedDownload.isShowing());
        } finally {
            build.add("isForced", seeded.get("isForced"));
        }
    }
}
