/*
 * Checks guest entry and the login screens' refusals. Agreeing and choosing guest entry starts
 * MainActivity with no stored user. A phone starting with 2, a missing SMS code, passwords of 7
 * and 17 characters, and a wrong password at the server are each refused, and no user is stored.
 */
package com.beltara.imusic.activity.login;

import com.beltara.imusic.AppTestBase;
import com.beltara.imusic.R;
import com.beltara.imusic.activity.main.MainActivity;
import com.beltara.imusic.net.MusicUser;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Guest entry, and the refusals of the login screens. */
public class LoginActivityTest extends AppTestBase {

    @Test
    public void guestEntersMainWithoutUser() {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.btn_agree);
        click(login, R.id.btn_inviter);
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertNull(MusicUser.getInstance().getUserInfo());
    }

    @Test
    public void badPhoneEmptyCodeShortAndWrongPasswordAreRefused() {
        MessageLoginActivity sms = open(MessageLoginActivity.class);
        // Eleven digits but starting with 2, so asking for a code must draw this toast.
        type(sms, R.id.et_phone, "23900000000");
        click(sms, R.id.btn_message_code);
        waitForToast("输入的手机号码不正确");
        type(sms, R.id.et_phone, "13900000000");
        // With a valid number now typed, login stays disabled only because no code has been typed.
        assertFalse("no code typed", sms.findViewById(R.id.btn_login).isEnabled());

        SetPasswordActivity first = open(SetPasswordActivity.class,
                new android.content.Intent().putExtra("isFirstSetPwd", true));
        // Matching passwords of 7 characters ("short77") and of 17 ("longer-than-16-ch") each
        // leave submit disabled.
        type(first, R.id.et_pwd, "short77");
        type(first, R.id.et_pwd_confirm, "short77");
        assertFalse(first.findViewById(R.id.btn_submit).isEnabled());
        type(first, R.id.et_pwd, "longer-than-16-ch");
        type(first, R.id.et_pwd_confirm, "longer-than-16-ch");
        assertFalse(first.findViewById(R.id.btn_submit).isEnabled());

        AccountLoginActivity account = open(AccountLoginActivity.class);
        type(account, R.id.et_phone, ACCOUNT);
        type(account, R.id.et_pwd, "wrong-password");
        click(account, R.id.btn_login);
        // The wrong password reaches the server, so this waits for its error toast; the screen
        // stays open and the user cleared before each test is still null.
        waitForToast("账号或密码错误");
        assertFalse(account.isFinishing());
        assertNull(MusicUser.getInstance().getUserInfo());
    }
}
