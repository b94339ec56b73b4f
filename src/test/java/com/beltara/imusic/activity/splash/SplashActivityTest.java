/*
 * Checks what the splash screen does on first launch and which screen it opens next. Refusing the
 * policy dialog finishes the splash and keeps the first-launch flag. Accepting clears the flag
 * and, with no stored user, opens login. With a stored user the countdown leads to the main
 * screen. If the stored user has no password set, it leads to password setup in first-time mode. A
 * splash left with the back key before its countdown ends must start nothing.
 */
package com.beltara.imusic.activity.splash;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.beltara.imusic.AppTestBase;
import com.beltara.imusic.R;
import com.beltara.imusic.activity.login.LoginActivity;
import com.beltara.imusic.activity.login.SetPasswordActivity;
import com.beltara.imusic.activity.main.MainActivity;
import com.beltara.imusic.net.MusicUser;
import com.beltara.imusic.net.bean.UserInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The first-launch policy dialog, then the three routes after the countdown. */
public class SplashActivityTest extends AppTestBase {

    /**
     * Opens a splash, takes the intent it starts, and waits until the splash finishes. The test
     * uses this once the policy has been accepted.
     */
    private Intent routeAfterCountdown() {
        SplashActivity splash = open(SplashActivity.class);
        Intent next = nextStarted(splash);
        waitUntil(splash::isFinishing);
        return next;
    }

    @Test
    public void policyDialogOnFirstLaunchThenRoutesByStoredUser() throws InterruptedException {
        // The first-launch flag is still set, so the policy dialog shows.
        SplashActivity splash = open(SplashActivity.class);
        Dialog policy = ShadowDialog.getLatestDialog();
        assertTrue(policy.isShowing());
        assertTrue(texts(policy.getWindow().getDecorView()).toString().contains("用户隐私协议"));
        policy.findViewById(R.id.cancleBtn).performClick();
        assertTrue(splash.isFinishing());
        assertTrue("refusing keeps the first launch", MusicUser.getInstance().isFirstEntrance());

        // Refusing kept the flag, so this second launch shows the dialog again.
        splash = open(SplashActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
        assertFalse(MusicUser.getInstance().isFirstEntrance());
        // No user is stored yet, so accepting leads to login.
        assertEquals(LoginActivity.class.getName(), nextStarted(splash).getComponent().getClassName());

        UserInfo user = loginSeededUser();
        assertEquals(MainActivity.class.getName(), routeAfterCountdown().getComponent().getClassName());

        // Sending the user through JSON and changing only setPassword keeps every other field the
        // same. The two routes then differ by that field alone.
        JsonObject withoutPassword = new Gson().toJsonTree(user).getAsJsonObject();
        withoutPassword.addProperty("setPassword", false);
        MusicUser.getInstance().setUserInfo(new Gson().fromJson(withoutPassword, UserInfo.class));
        Intent firstPassword = routeAfterCountdown();
        assertEquals(SetPasswordActivity.class.getName(), firstPassword.getComponent().getClassName());
        assertTrue(firstPassword.getBooleanExtra("isFirstSetPwd", false));

        // A splash left with the back key before its countdown ends opens nothing later.
        ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class).setup();
        left.get().onBackPressed();
        left.pause().stop().destroy();
        // Three seconds of real time pass and the main looper is then drained, so any start the
        // countdown scheduled would have happened by the assertion.
        Thread.sleep(3000);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(left.get().getApplication()).getNextStartedActivity());
    }
}
