/*
 * Tests WeChat sign-in in order. The login screen's WeChat button starts BindWeChatActivity, whose
 * login button shows the "WeChat not installed" toast here. The test then delivers a successful
 * SendAuth answer carrying the login state straight to WXEntryActivity, which signs the user in.
 * When the bind screen is resumed, it finishes with RESULT_OK.
 */
package com.beltara.imusic.wxapi;

import android.app.Activity;
import android.os.Looper;

import com.beltara.imusic.AppTestBase;
import com.beltara.imusic.R;
import com.beltara.imusic.activity.login.LoginActivity;
import com.beltara.imusic.activity.user.security.BindWeChatActivity;
import com.beltara.imusic.net.MusicUser;
import com.beltara.imusic.net.bean.UserInfo;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** WeChat log-in; the binding (type 1) runs in SecurityHomeActivityTest. */
public class WXEntryActivityTest extends AppTestBase {

    @Test
    public void authResponseFromWeChatLogsIn() {
        LoginActivity login = open(LoginActivity.class);
        // The agreement is ticked before the WeChat button is clicked.
        click(login, R.id.btn_agree);
        click(login, R.id.btn_we_chat);
        ActivityController<BindWeChatActivity> bind =
                Robolectric.buildActivity(BindWeChatActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        click(bind.get(), R.id.btn_login);
        waitForToast("您的设备未安装微信客户端!");

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wx-user-0701";
        resp.state = "wechat_sdk_imusic_login";
        WXEntryActivity entry = open(WXEntryActivity.class, fromWeChat(resp));
        waitUntil(entry::isFinishing);
        UserInfo user = MusicUser.getInstance().getUserInfo();
        // The signed-in user must be marked as WeChat-bound and hold a non-empty token.
        assertTrue(user.isBindWeChat());
        assertFalse(user.getToken().isEmpty());

        // Back from WeChat, the sign-in screen sees the user and reports success.
        bind.pause().resume();
        assertTrue(bind.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(bind.get()).getResultCode());
    }
}
