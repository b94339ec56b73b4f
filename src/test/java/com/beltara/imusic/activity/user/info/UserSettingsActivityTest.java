package com.beltara.imusic.activity.user.info;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.beltara.imusic.AppTestBase;
import com.beltara.imusic.R;
import com.beltara.imusic.activity.PermissionActivity;
import com.beltara.imusic.net.MusicUser;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J33: the permission screen, then the photo picker, as the avatar change drives them. */
public class UserSettingsActivityTest extends AppTestBase {

    /** Taps the avatar and answers the permission screen it opens with the given grants. */
    private static void askPermissions(UserSettingsActivity settings, int grant) {
        settings.findViewById(R.id.btn_avatar).performClick();
        Intent request = nextStarted(settings);
        assertEquals(PermissionActivity.class.getName(), request.getComponent().getClassName());
        String[] permissions = request.getStringArrayExtra("permission.request");
        assertTrue(Arrays.asList(permissions).contains(Manifest.permission.CAMERA));
        PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class, request).setup().get();
        // the system's permission dialog
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted(screen).getAction());
        int[] results = new int[permissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        results[results.length - 1] = grant;
        screen.onRequestPermissionsResult(shadowOf(screen).getLastRequestedPermission().requestCode, permissions, results);
        ShadowActivity shadow = shadowOf(screen);
        assertTrue(screen.isFinishing());
        shadowOf(settings).receiveResult(request, shadow.getResultCode(), shadow.getResultIntent());
    }

    @Test
    public void refusedPermissionToastsAndPickedPhotoBecomesTheAvatar() throws Exception {
        loginSeededUser();
        UserSettingsActivity settings = open(UserSettingsActivity.class);

        askPermissions(settings, PackageManager.PERMISSION_DENIED);
        waitForToast("缺少权限！");
        assertEquals(null, shadowOf(settings.getApplication()).getNextStartedActivity());

        askPermissions(settings, PackageManager.PERMISSION_GRANTED);
        Intent picker = nextStarted(settings);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());

        File photo = new File(settings.getCacheDir(), "me.png");
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        shadowOf(settings).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitUntil(() -> {
            String avatar = MusicUser.getInstance().getUserInfo().getAvatar();
            return avatar != null && avatar.contains("avatar/") && avatar.endsWith(".png");
        });
    }
}
