/*
 * Walks the security overview through three changes in one test, each following the same pattern.
 * Clicking a row starts a child screen for a result. The test opens that child with the same
 * intent and completes it against the backend. It then hands the child's result code back through
 * receiveResult, and the overview text updates. The first user is created by signing in with
 * WeChat, so it starts with WeChat bound and no phone. A second user, made with a phone, then
 * binds WeChat through WXEntryActivity.
 */
package com.beltara.imusic.activity.user.security;

import android.os.Looper;

import backend.BackendServer;

import com.beltara.imusic.AppTestBase;
import com.beltara.imusic.R;
import com.beltara.imusic.activity.login.SetPasswordActivity;
import com.beltara.imusic.net.MusicUser;
import com.beltara.imusic.net.bean.UserInfo;
import com.beltara.imusic.wxapi.WXEntryActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The security overview, updated by binding a phone, setting a password and binding WeChat (WXEntryActivity's type 1). */
public class SecurityHomeActivityTest extends AppTestBase {

    /**
     * Clicks a row and returns the request the screen started; its intent is needed twice, to open
     * the child and to match the result given back to the screen.
     */
    private static ShadowActivity.IntentForResult row(SecurityHomeActivity home, int id) {
        click(home, id);
        return shadowOf(home).getNextStartedActivityForResult();
    }

    @Test
    public void bindingPhonePasswordAndWeChatUpdateTheOverview() {
        // Posts straight to weixin/token with a WeChat code and stores the returned resultMap as
        // the current user. The overview therefore opens already bound to WeChat, with no phone.
        JsonObject weChat = new JsonObject();
        weChat.addProperty("code", "wx-user-2601");
        weChat.addProperty("userType", "8");
        MusicUser.getInstance().setUserInfo(new Gson().fromJson(
                post("ai/v1/weixin/token", weChat, null).get("resultMap"), UserInfo.class));
        SecurityHomeActivity home = open(SecurityHomeActivity.class);
        assertEquals("已绑定微信", text(home, R.id.tv_wechat));
        // A bound WeChat disables its row, while the phone row stays clickable because this user
        // has no mobile yet.
        assertFalse(home.findViewById(R.id.btn_wechat).isEnabled());
        assertTrue(home.findViewById(R.id.btn_phone).isEnabled());

        ShadowActivity.IntentForResult phoneRow = row(home, R.id.btn_phone);
        PhoneBindingActivity binding = open(PhoneBindingActivity.class, phoneRow.intent);
        String phone = "13900002601";
        type(binding, R.id.et_phone, phone);
        click(binding, R.id.btn_message_code);
        // The code is generated on the server when the SMS request arrives, so the test waits
        // until BackendServer has one for this number before typing it.
        waitUntil(() -> BackendServer.lastSmsCode(phone) != null);
        type(binding, R.id.et_message_code, BackendServer.lastSmsCode(phone));
        click(binding, R.id.btn_login);
        waitUntil(binding::isFinishing);
        // Only the child's result code is passed back, with null data; the overview must still
        // show the new number.
        shadowOf(home).receiveResult(phoneRow.intent, shadowOf(binding).getResultCode(), null);
        assertEquals(phone, text(home, R.id.tv_phone));
        assertFalse(home.findViewById(R.id.btn_phone).isEnabled());

        ShadowActivity.IntentForResult passwordRow = row(home, R.id.btn_password);
        SetPasswordActivity password = open(SetPasswordActivity.class, passwordRow.intent);
        // "security8" has 8 characters, the shortest length the backend's password check accepts
        // (8 to 16).
        type(password, R.id.et_pwd, "security8");
        type(password, R.id.et_pwd_confirm, "security8");
        click(password, R.id.btn_submit);
        waitUntil(password::isFinishing);
        shadowOf(home).receiveResult(passwordRow.intent, shadowOf(password).getResultCode(), null);
        assertEquals("已设置密码", text(home, R.id.tv_password));

        long id = loginNewUser("13900002602").getId();
        home = open(SecurityHomeActivity.class);
        ShadowActivity.IntentForResult weChatRow = row(home, R.id.btn_wechat);
        ActivityController<BindWeChatActivity> bind =
                Robolectric.buildActivity(BindWeChatActivity.class, weChatRow.intent).setup();
        // Runs the tasks that the bind screen's setup posted to the main looper before the WeChat
        // answer is delivered.
        shadowOf(Looper.getMainLooper()).idle();
        // This is the authorisation answer WeChat would return; fromWeChat packs it into the
        // intent WXEntryActivity receives.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wx-user-2602";
        WXEntryActivity entry = open(WXEntryActivity.class, fromWeChat(resp));
        waitUntil(entry::isFinishing);
        assertEquals("bound to the same user", id, MusicUser.getInstance().getUserInfo().getId());
        // Pausing and resuming imitates coming back from WeChat, after which the bind screen has a
        // result code for the overview.
        bind.pause().resume();
        shadowOf(home).receiveResult(weChatRow.intent, shadowOf(bind.get()).getResultCode(), null);
        assertEquals("已绑定微信", text(home, R.id.tv_wechat));
    }
}
