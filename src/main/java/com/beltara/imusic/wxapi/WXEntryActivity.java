/*
 * Receives WeChat's callback after an auth or share request and finishes the activity once the
 * outcome is handled. A successful auth code is sent to the app's server either to bind WeChat or
 * to log in, depending on the mode stored in MusicUser. The server reply arrives in
 * onRequestSuccess, keyed by request id; it updates the stored user info and finishes. Failures,
 * share results, an unknown mode and any request error all end in finish().
 */
package com.beltara.imusic.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.beltara.imusic.activity.base.BaseActivity;
import com.beltara.imusic.net.HttpUrlService;
import com.beltara.imusic.net.MusicHttpParams;
import com.beltara.imusic.net.MusicUser;
import com.beltara.imusic.net.bean.UserInfo;
import com.beltara.imusic.net.wx.WeChatToken;
import com.beltara.imusic.net.wx.WxApiService;
import com.prirara.HttpManager;
import com.prirara.callback.HttpRequestCallback;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;

import retrofit2.Retrofit;

/**
 * 微信认证跳回返回
 */

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private IWXAPI wxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both the launch intent and later intents from onNewIntent are passed to the SDK, which
        // calls back onResp or onReq on this activity.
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
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // Message-send responses just close the activity. Every other successful response is
            // treated as an auth response and cast to SendAuth.Resp.
            if (ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX == resp.getType()) {
                finish();
            } else {
                String code = ((SendAuth.Resp) resp).code;
                // The mode is read when the response arrives, so it must be set before the auth
                // request is launched.
                if (MusicUser.getInstance().getWeChatType() == MusicUser.WE_CHAT_TYPE_BIND) {//绑定
                    bindWeChat(code);
                } else if (MusicUser.getInstance().getWeChatType() == MusicUser.WE_CHAT_TYPE_LOGIN) {//登录
                    loginWithWeChat(code);
                } else {
                    finish();
                }
            }
        } else {
            finish();
        }
    }

    /**
     * Builds a token exchange request with id 83 that skips the app token, the user code and the
     * base-result check. It sends the request to WeChat's own API rather than the app's server.
     */
    private void getAccessToken(final String code) {
        MusicHttpParams params = getHttpParams(83, true, new HttpRequestCallback() {
            @Override
            public Observable getObservable(Retrofit retrofit, Bundle bundle) {
                WxApiService api = retrofit.create(WxApiService.class);
                String appId = "YOUR_WECHAT_APP_ID";
                String appSecret = "YOUR_WECHAT_APP_SECRET";
                String grantType = "authorization_code";
                return api.getWeChatToken(code, appId, appSecret, grantType);
            }
        });
        params.setAddToken(false);
        params.setUserCode(false);
        params.setCheckForBaseResult(false);
        HttpManager.getInstance().requestWXApi("https://api.weixin.qq.com/", params);
    }


    @Override
    public void onRequestSuccess(Object result, int requestId, Bundle bundle) {
        super.onRequestSuccess(result, requestId, bundle);
        // Ids 82 and 6 share one branch because both bind and login return user info to store.
        switch (requestId) {
            case 83: {
                WeChatToken weChatToken = (WeChatToken) result;
                // The token result passes its openid into the bind request, chaining id 83 into id
                // 82.
                bindWeChat(weChatToken.getOpenid());
                break;
            }
            case 82:
            case 6: {
                MusicUser.getInstance().setUserInfo((UserInfo) result);
                finish();
                break;
            }
        }
    }

    private void bindWeChat(String code) {
        request(82, new HttpRequestCallback() {
            @Override
            public Observable getObservable(Retrofit retrofit, Bundle bundle) {
                return retrofit.create(HttpUrlService.class).bindWeChat(code, "8");
            }
        });
    }

    private void loginWithWeChat(String code) {
        request(6, new HttpRequestCallback() {
            @Override
            public Observable getObservable(Retrofit retrofit, Bundle params) {
                return retrofit.create(HttpUrlService.class).loginWithWeChat(code, "8");
            }
        });
    }


    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onError(String code, String message, int requestId, Bundle bundle) {
        super.onError(code, message, requestId, bundle);
        // Any failed request closes the activity once the base class has handled the error.
        finish();
    }
}
