/*
 * Checks the user settings screen in three tests. Changing the avatar goes through a permission
 * screen. A denial, or leaving that screen with the back key, must start nothing. A full grant
 * opens a content picker, and the picked file is uploaded, stored as the avatar URL and shown. The
 * profile fields and the nickname editor are checked against a new user. Logging out must clear
 * the stored user and restart at login in a new task. Results of sub-screens are passed back by
 * hand with receiveResult, since no real activity manager runs.
 */
package com.beltara.imusic.activity.user.info;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.ImageView;

import com.beltara.imusic.AppTestBase;
import com.beltara.imusic.R;
import com.beltara.imusic.activity.PermissionActivity;
import com.beltara.imusic.activity.login.LoginActivity;
import com.beltara.imusic.net.MusicUser;
import com.beltara.imusic.net.bean.UserInfo;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The permission screen and the photo picker, as the avatar change drives them; the profile and nickname; log-out. */
public class UserSettingsActivityTest extends AppTestBase {

    /** Taps the avatar and answers the permission screen it opens with the given grants. */
    private static void askPermissions(UserSettingsActivity settings, int grant) {
        // Tapping the avatar must start the permission screen rather than the picker.
        settings.findViewById(R.id.btn_avatar).performClick();
        Intent request = nextStarted(settings);
        assertEquals(PermissionActivity.class.getName(), request.getComponent().getClassName());
        String[] permissions = request.getStringArrayExtra("permission.request");
        assertTrue(Arrays.asList(permissions).contains(Manifest.permission.CAMERA));
        PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class, request).setup().get();
        // the system's permission dialog
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted(screen).getAction());
        // For n requested permissions, the first n - 1 are granted and the last gets the given
        // result. Passing a denial therefore refuses exactly one permission.
        int[] results = new int[permissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        results[results.length - 1] = grant;
        // The request code is taken from the screen's own permission request so that the result
        // matches it.
        screen.onRequestPermissionsResult(shadowOf(screen).getLastRequestedPermission().requestCode, permissions, results);
        ShadowActivity shadow = shadowOf(screen);
        assertTrue(screen.isFinishing());
        // The permission screen's result goes back to settings as the reply to the intent it was
        // started with.
        shadowOf(settings).receiveResult(request, shadow.getResultCode(), shadow.getResultIntent());
    }

    @Test
    public void refusedPermissionToastsAndPickedPhotoBecomesTheAvatar() throws Exception {
        loginSeededUser();
        UserSettingsActivity settings = open(UserSettingsActivity.class);

        askPermissions(settings, PackageManager.PERMISSION_DENIED);
        waitForToast("缺少权限！");
        // The earlier nextStarted calls took the permission intents off the queue, so any picker
        // start would appear here.
        assertEquals(null, shadowOf(settings.getApplication()).getNextStartedActivity());

        // leaving the permission screen with the back key refuses too
        settings.findViewById(R.id.btn_avatar).performClick();
        Intent request = nextStarted(settings);
        PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class, request).setup().get();
        // This removes the system permission request intent, which is not used in this case.
        nextStarted(screen);
        screen.onBackPressed();
        // The back key leaves a result code and no data, which settings must treat as a refusal.
        shadowOf(settings).receiveResult(request, shadowOf(screen).getResultCode(), null);
        settle();
        assertNull(shadowOf(settings.getApplication()).getNextStartedActivity());

        askPermissions(settings, PackageManager.PERMISSION_GRANTED);
        Intent picker = nextStarted(settings);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());

        ImageView avatarView = settings.findViewById(R.id.iv_user);
        // The app's own placeholder image is used as the picked photo, so the upload can be
        // compared byte for byte.
        byte[] image = Files.readAllBytes(Paths.get("src/main/res/mipmap-xxhdpi/ic_default_user.png"));
        // The photo is written to the cache directory, so a file URI can point at it.
        File photo = new File(settings.getCacheDir(), "me.png");
        Files.write(photo.toPath(), image);
        shadowOf(settings).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The stored user's avatar changes to the uploaded file's URL once the upload completes.
        waitUntil(() -> {
            String avatar = MusicUser.getInstance().getUserInfo().getAvatar();
            return avatar != null && avatar.contains("avatar/") && avatar.endsWith(".png");
        });
        // The file is fetched back from the stored URL to confirm that the server holds the same
        // bytes.
        try (InputStream in = new URL(MusicUser.getInstance().getUserInfo().getAvatar()).openStream()) {
            assertArrayEquals("the uploaded file is served", image, in.readAllBytes());
        }
        // Glide replaces the placeholder with the uploaded image.
        waitUntil(() -> shadowOf(avatarView.getDrawable()).getCreatedFromResId() != R.mipmap.ic_default_user);
    }

    @Test
    public void profileShownAndNicknameChanged() {
        // The expected default nickname ends with this phone number's last four digits.
        UserInfo user = loginNewUser("13900002501");
        UserSettingsActivity settings = open(UserSettingsActivity.class);
        assertEquals("用户2501", text(settings, R.id.tv_user_nickname));
        assertEquals("13900002501", text(settings, R.id.tv_phone));
        assertEquals(String.valueOf(user.getId()), text(settings, R.id.tv_ID));
        // The account was created during this test, so its creation date is today's date.
        assertEquals(new SimpleDateFormat("yyyy.MM.dd").format(new Date()), text(settings, R.id.tv_create_time));

        click(settings, R.id.btn_name);
        // The intent is kept so that the editor's result can be sent back to settings for that
        // same request.
        ShadowActivity.IntentForResult nameRow = shadowOf(settings).getNextStartedActivityForResult();
        ModifyUserActivity modify = open(ModifyUserActivity.class, nameRow.intent);
        assertEquals("用户2501", text(modify, R.id.et_name));
        click(modify, R.id.btn_clear);
        click(modify, R.id.btn_submit);
        // An empty name is refused with a toast, and the editor stays open.
        waitForToast("请输入昵称");
        type(modify, R.id.et_name, "小提琴手");
        click(modify, R.id.btn_submit);
        waitUntil(modify::isFinishing);
        // The result carries no data, so the new nickname reaches settings without any intent
        // extra.
        shadowOf(settings).receiveResult(nameRow.intent, shadowOf(modify).getResultCode(), null);
        assertEquals("小提琴手", text(settings, R.id.tv_user_nickname));
    }

    @Test
    public void logOutReturnsToLoginWithoutStoredUser() {
        loginSeededUser();
        UserSettingsActivity settings = open(UserSettingsActivity.class);
        click(settings, R.id.btn_logout);
        Intent next = nextStarted(settings);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK must be set, so the login screen starts in a new task.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNull(MusicUser.getInstance().getUserInfo());
    }
}
