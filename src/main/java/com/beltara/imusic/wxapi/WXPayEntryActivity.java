/*
 * Receives WeChat's payment result and shows a success or failure toast. It then posts an
 * EventMessage on the default EventBus, with code 50 for success or 52 for any non-OK result, and
 * closes.
 */
package com.beltara.imusic.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.beltara.imusic.activity.base.BaseActivity;
import com.beltara.imusic.utils.EventMessage;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付跳回返回
 */

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private IWXAPI wxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK dispatches both the launch intent and later intents to onResp.
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxapi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        wxapi.handleIntent(intent, this);
    }

    @Override
    public void onResp(BaseResp resp) {

        // Any error code, including user cancellation, counts as failure, so listeners only ever
        // see these two outcomes.
        if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            showToast("支付失败");
            EventBus.getDefault().post(new EventMessage(null, 52));
            finish();
            return;
        }
        showToast("支付成功");
        EventBus.getDefault().post(new EventMessage(null, 50));
        finish();

    }

    @Override
    public void onReq(BaseReq baseReq) {

    }
}
