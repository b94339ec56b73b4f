/*
 * Entry screen for signing in. A selectable view stands in for the agreement checkbox, and each
 * login route is blocked until it is selected. Message login, WeChat binding and password login
 * are all started with request code 16. An OK result for 16 goes to toNext, which reads the stored
 * UserInfo to choose between the main screen and setting a password. The inviter button skips
 * login and opens the main screen directly.
 */
package com.beltara.imusic.activity.login;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.beltara.imusic.R;
import com.beltara.imusic.activity.base.BaseActivity;
import com.beltara.imusic.activity.main.MainActivity;
import com.beltara.imusic.activity.user.security.BindWeChatActivity;
import com.beltara.imusic.activity.web.WebActivity;
import com.beltara.imusic.net.MusicUser;
import com.beltara.imusic.net.bean.UserInfo;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.btn_rule)
    TextView tvRule;

    @BindView(R.id.rb_rule)
    View rbRule;

    @Override
    protected void initView() {
        super.initView();
        // Html.fromHtml renders the u tag so the agreement title shows underlined.
        tvRule.setText(Html.fromHtml("《<u>用户隐私协议</u>》"));
    }

    @OnClick({R.id.btn_agree, R.id.btn_login, R.id.btn_we_chat, R.id.btn_rule, R.id.btn_pwd, R.id.btn_inviter})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_agree:
                // The agreement flag lives only in the view's selected state, so it starts cleared
                // every time this activity is created.
                rbRule.setSelected(!rbRule.isSelected());
                break;
            case R.id.btn_login:
                // Each guarded case returns before the switch ends, so a blocked click opens
                // nothing beyond the toast.
                if (!rbRule.isSelected()) {
                    showToast("请阅读并同于《用户隐私协议》");
                    return;
                }
                MessageLoginActivity.open(this, 16);
                break;
            case R.id.btn_we_chat:
                if (!rbRule.isSelected()) {
                    showToast("请阅读并同于《用户隐私协议》");
                    return;
                }
                BindWeChatActivity.open(this, MusicUser.WE_CHAT_TYPE_LOGIN, 16);
                break;
            case R.id.btn_rule:
                // Opening the agreement is not guarded, so the user can read it before agreeing.
                WebActivity.openForArticle(this, "XYB_USER_AGREEMENT", "用户协议");
                break;
            case R.id.btn_pwd:
                if (!rbRule.isSelected()) {
                    showToast("请阅读并同于《用户隐私协议》");
                    return;
                }
                AccountLoginActivity.open(this, 16);
                break;
            case R.id.btn_inviter:
                if (!rbRule.isSelected()) {
                    showToast("请阅读并同于《用户隐私协议》");
                    return;
                }
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // All three login routes use 16, so any of them returning OK leads to toNext.
                case 16:
                    toNext();
                    break;
                default:
                    break;
            }
        }
    }

    private void toNext() {
        UserInfo userInfo = MusicUser.getInstance().getUserInfo();
        // With no stored user this returns without finishing, so the login screen stays open.
        if (userInfo == null) return;
        if (userInfo.isSetPassword()) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            SetPasswordActivity.open(this, true, 16);
        }
        // Finishes right after starting whichever screen was chosen, taking the login screen off
        // the back stack.
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }
}
