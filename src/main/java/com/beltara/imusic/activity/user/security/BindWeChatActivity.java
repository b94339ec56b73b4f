/*
 * Starts WeChat authorization for either login or binding, depending on the weChatType extra. It
 * returns RESULT_OK to the caller once the cached user info shows a bound WeChat account. initData
 * records the type on the MusicUser singleton before any click. The login button sends an auth
 * request to the WeChat app, and onResume checks the binding each time the screen returns to the
 * foreground. The rule link opens the user agreement article in WebActivity.
 */
package com.beltara.imusic.activity.user.security;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.beltara.imusic.R;
import com.beltara.imusic.activity.base.BaseActivity;
import com.beltara.imusic.activity.web.WebActivity;
import com.beltara.imusic.net.MusicUser;
import com.beltara.imusic.net.bean.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class BindWeChatActivity extends BaseActivity {

    @BindView(R.id.btn_rule)
    TextView tvRule;
    @BindView(R.id.btn_login)
    TextView btnLogin;

    /**
     * weChatType WE_CHAT_TYPE_BIND relabels the button. Any other value, including a missing extra
     * (read as WE_CHAT_TYPE_LOGIN), keeps the layout's label.
     */
    public static void open(Activity activity, int weChatType, int requestCode) {
        activity.startActivityForResult(new Intent(activity, BindWeChatActivity.class).putExtra("weChatType", weChatType), requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_wechat;
    }

    @Override
    protected void initView() {
        super.initView();
        // Html.fromHtml renders the u tag, so the agreement title appears underlined.
        tvRule.setText(Html.fromHtml("《<u>用户隐私协议</u>》"));
    }

    @Override
    protected void initData() {
        super.initData();
        int weChatType = getIntent().getIntExtra("weChatType", MusicUser.WE_CHAT_TYPE_LOGIN);
        if (weChatType == MusicUser.WE_CHAT_TYPE_BIND) {
            btnLogin.setText("绑定");
        }
        // Stored for every type, not only bind, so the shared user state matches the mode this
        // screen was opened with.
        MusicUser.getInstance().setWeChatType(weChatType);
    }

    @Override
    protected void onResume() {
        super.onResume();

        UserInfo userInfo = MusicUser.getInstance().getUserInfo();
        // This also runs on the first resume, so a user who is already bound leaves at once with
        // RESULT_OK.
        if (userInfo != null && userInfo.isBindWeChat()) { // 绑定了微信
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @OnClick({R.id.btn_rule, R.id.btn_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // 微信授权
                IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
                if (!api.isWXAppInstalled()) {
                    showToast("您的设备未安装微信客户端!");
                } else {
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_imusic_login";
                    api.sendReq(req);
                }
                break;

            case R.id.btn_rule:
                WebActivity.openForArticle(this, "XYB_USER_AGREEMENT", "用户协议");
                break;
        }
    }
}
