/*
 * Drives the SMS login path end to end. The login screen refuses to go on until the agreement
 * button is clicked, and then starts the message-login screen for a result, which is opened from
 * that recorded intent. The code button must enter its 60-second countdown and disable itself. The
 * code BackendServer last produced for the number is typed in. The login screen is then fed the OK
 * result with receiveResult and must hand a new user on to the first-time password screen.
 */
package com.beltara.imusic.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import backend.BackendServer;

import com.beltara.imusic.AppTestBase;
import com.beltara.imusic.R;
import com.beltara.imusic.net.MusicUser;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The agreement gate, the SMS code with its countdown, then login and the next screen. */
public class MessageLoginActivityTest extends AppTestBase {

    @Test
    public void smsCodeLogsInAndLeadsToFirstPassword() {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.btn_login);
        waitForToast("请阅读并同于《用户隐私协议》");
        // Before agreeing, the click only shows the toast, so no activity has been started.
        assertNull(shadowOf(login).getNextStartedActivity());

        click(login, R.id.btn_agree);
        click(login, R.id.btn_login);
        // This intent is used twice: to open the SMS screen, and later passed to receiveResult so
        // the result matches this request.
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        MessageLoginActivity sms = open(MessageLoginActivity.class, started.intent);

        String phone = "13900000301";
        type(sms, R.id.et_phone, phone);
        TextView codeButton = sms.findViewById(R.id.btn_message_code);
        codeButton.performClick();
        // The countdown label starts at 60, so this exact text shows the code request went
        // through.
        waitUntil(() -> codeButton.getText().toString().equals("重新发送(60)"));
        assertFalse(codeButton.isEnabled());
        // BackendServer keys the code by phone, so the number typed above and the one looked up
        // here must be the same.
        type(sms, R.id.et_message_code, BackendServer.lastSmsCode(phone));
        click(sms, R.id.btn_login);
        // The success signs are that the screen finishes with RESULT_OK and the stored user
        // carries the typed mobile.
        waitUntil(sms::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(sms).getResultCode());
        assertEquals(phone, MusicUser.getInstance().getUserInfo().getMobile());

        // A new user has no password yet: the login screen goes on to the first-time password.
        shadowOf(login).receiveResult(started.intent, Activity.RESULT_OK, null);
        Intent next = nextStarted(login);
        assertEquals(SetPasswordActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isFirstSetPwd", false));
        // The login screen closes itself once it has handed over to the password screen.
        assertTrue(login.isFinishing());
    }
}
