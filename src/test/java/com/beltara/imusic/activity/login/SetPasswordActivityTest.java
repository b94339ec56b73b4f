/*
 * Covers both uses of SetPasswordActivity. In the reset path a registered number is logged out and
 * the forgot-password button opens the screen. Submit must stay disabled until the SMS code is
 * filled and both passwords match. After submitting, a fresh account login with the new password
 * must mark the user as having one. In the first-time path one recorded intent opens the screen
 * twice, once to skip to the main screen and once to set a password.
 */
package com.beltara.imusic.activity.login;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;

import com.beltara.imusic.AppTestBase;
import com.beltara.imusic.R;
import com.beltara.imusic.activity.main.MainActivity;
import com.beltara.imusic.net.MusicUser;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Resetting a forgotten password, and the first-time password after login. */
public class SetPasswordActivityTest extends AppTestBase {

    @Test
    public void forgottenPasswordResetBySmsThenNewPasswordLogsIn() {
        String phone = "13900000501";
        // The number is registered first, so the reset acts on an existing account.
        loginNewUser(phone);
        // Clearing the stored user logs out, so the account screen starts without a session.
        MusicUser.getInstance().setUserInfo(null);

        AccountLoginActivity account = open(AccountLoginActivity.class);
        click(account, R.id.btn_forget_pwd);
        SetPasswordActivity reset = open(SetPasswordActivity.class, shadowOf(account).getNextStartedActivity());
        View submit = reset.findViewById(R.id.btn_submit);
        type(reset, R.id.et_phone, phone);
        TextView codeButton = reset.findViewById(R.id.btn_message_code);
        codeButton.performClick();
        // Here a disabled code button, rather than the countdown text, is taken as proof the code
        // was sent.
        waitUntil(() -> !codeButton.isEnabled());
        type(reset, R.id.et_pwd, "newpass88");
        type(reset, R.id.et_pwd_confirm, "newpass88");
        assertFalse("the SMS code is still missing", submit.isEnabled());
        type(reset, R.id.et_message_code, BackendServer.lastSmsCode(phone));
        // A confirmation one character short must disable submit again, so the check reruns on
        // every edit.
        type(reset, R.id.et_pwd_confirm, "newpass8");
        assertFalse("the passwords differ", submit.isEnabled());
        type(reset, R.id.et_pwd_confirm, "newpass88");
        assertTrue(submit.isEnabled());
        submit.performClick();
        waitUntil(reset::isFinishing);

        // The user is logged out again, so the isSetPassword value below can only come from
        // logging in with the new password.
        MusicUser.getInstance().setUserInfo(null);
        AccountLoginActivity again = open(AccountLoginActivity.class);
        type(again, R.id.et_phone, phone);
        type(again, R.id.et_pwd, "newpass88");
        click(again, R.id.btn_login);
        waitUntil(again::isFinishing);
        assertTrue(MusicUser.getInstance().getUserInfo().isSetPassword());
    }

    @Test
    public void firstTimePasswordOrSkipLeadsToMain() {
        loginNewUser("13900000601");
        LoginActivity login = open(LoginActivity.class);
        // Starts the screen with the first-time flag true; 16 is passed through as given.
        SetPasswordActivity.open(login, true, 16);
        // The same intent opens both screens below, so they get identical extras.
        Intent first = shadowOf(login).getNextStartedActivity();

        SetPasswordActivity skipped = open(SetPasswordActivity.class, first);
        // In first-time mode group_set_pwd starts out gone.
        assertEquals(View.GONE, skipped.findViewById(R.id.group_set_pwd).getVisibility());
        click(skipped, R.id.btn_skin);
        assertEquals(MainActivity.class.getName(), nextStarted(skipped).getComponent().getClassName());
        assertTrue(skipped.isFinishing());
        // Skipping sets no password, so the flag stays false until the second screen submits one.
        assertFalse(MusicUser.getInstance().getUserInfo().isSetPassword());

        SetPasswordActivity set = open(SetPasswordActivity.class, first);
        type(set, R.id.et_pwd, "firstpw8");
        type(set, R.id.et_pwd_confirm, "firstpw8");
        // Unlike the reset path, no SMS code is typed; the first-time form submits with the two
        // passwords alone.
        click(set, R.id.btn_submit);
        assertEquals(MainActivity.class.getName(), nextStarted(set).getComponent().getClassName());
        assertTrue(set.isFinishing());
        assertTrue(MusicUser.getInstance().getUserInfo().isSetPassword());
    }
}
