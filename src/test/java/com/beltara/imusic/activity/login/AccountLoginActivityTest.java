/*
 * Walks the password login flow: agree on LoginActivity, open AccountLoginActivity from the intent
 * LoginActivity started for a result, and log in with the seeded account. RESULT_OK is then handed
 * back to LoginActivity, which must start MainActivity and finish.
 */
package com.beltara.imusic.activity.login;

import android.app.Activity;

import com.beltara.imusic.AppTestBase;
import com.beltara.imusic.R;
import com.beltara.imusic.activity.main.MainActivity;
import com.beltara.imusic.net.MusicUser;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The seeded account logs in with its password and reaches the main screen. */
public class AccountLoginActivityTest extends AppTestBase {

    @Test
    public void passwordLogsInToMain() {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.btn_agree);
        click(login, R.id.btn_pwd);
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        AccountLoginActivity account = open(AccountLoginActivity.class, started.intent);

        type(account, R.id.et_phone, ACCOUNT);
        type(account, R.id.et_pwd, PASSWORD);
        click(account, R.id.btn_login);
        // The login request runs in the background, so this waits, up to 10 seconds, for the
        // screen to finish itself before the result code and the stored user are checked.
        waitUntil(account::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(account).getResultCode());
        assertEquals(ACCOUNT, MusicUser.getInstance().getUserInfo().getMobile());
        assertFalse(MusicUser.getInstance().getUserToken().isEmpty());

        // The result is fed back to LoginActivity by hand, with the same intent it started, so
        // that its result handling runs.
        shadowOf(login).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
    }
}
