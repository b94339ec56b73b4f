/*
 * Opens WXPayEntryActivity twice, once with an OK PayResp and once with a user-cancel PayResp.
 * Each screen finishes as soon as it opens: the first shows the success toast and the second the
 * failure toast. The recorded event types come out in the same order, 50 then 52.
 */
package com.beltara.imusic.wxapi;

import android.content.Intent;

import com.beltara.imusic.AppTestBase;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** WeChat's pay result, OK or not, turns into a toast and event 50 or 52. */
public class WXPayEntryActivityTest extends AppTestBase {

    /** WeChat's answer as it reaches the app. */
    private static Intent payResponse(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        // fromWeChat packs the response into an intent; setClass points it at the pay entry
        // screen.
        return fromWeChat(resp).setClass(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class);
    }

    @Test
    public void okPostsPaidAnythingElseFailed() {
        EventRecorder events = new EventRecorder();
        WXPayEntryActivity paid = open(WXPayEntryActivity.class, payResponse(BaseResp.ErrCode.ERR_OK));
        // The screen finishes during open, with no user action.
        assertTrue(paid.isFinishing());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        WXPayEntryActivity cancelled = open(WXPayEntryActivity.class, payResponse(BaseResp.ErrCode.ERR_USER_CANCEL));
        assertTrue(cancelled.isFinishing());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // Unregistering before the read fixes the list, so the order [50, 52] follows the order of
        // the two opens.
        EventBus.getDefault().unregister(events);
        assertEquals(Arrays.asList(50, 52), events.types);
    }
}
