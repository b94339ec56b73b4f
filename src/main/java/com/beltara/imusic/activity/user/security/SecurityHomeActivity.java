/*
 * Shows which account credentials are already set (phone, password, WeChat) and opens the matching
 * screen for any that are not. initView fills the rows from the current user info. A click starts
 * another activity for a result. When that activity returns, the rows are filled again from the
 * user info, so a newly bound credential shows up without reopening this screen.
 */
package com.beltara.imusic.activity.user.security;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.beltara.imusic.R;
import com.beltara.imusic.activity.base.BaseActivity;
import com.beltara.imusic.activity.login.SetPasswordActivity;
import com.beltara.imusic.net.MusicUser;
import com.beltara.imusic.net.bean.UserInfo;

public class SecurityHomeActivity extends BaseActivity {
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.btn_phone)
    View btnPhone;
    @BindView(R.id.tv_password)
    TextView tvPwd;
    @BindView(R.id.btn_password)
    View btnPwd;
    @BindView(R.id.tv_wechat)
    TextView tvWechat;
    @BindView(R.id.btn_wechat)
    View btnWechat;
    @BindView(R.id.arrow_wechat)
    View arrowWechat;
    @BindView(R.id.arrow_password)
    View arrowPwd;
    @BindView(R.id.arrow_phone)
    View arrowPhone;

    public static void open(Context context) {
        context.startActivity(new Intent(context, SecurityHomeActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_security_home;
    }

    @Override
    protected boolean getFitSystemWindows() {
        return false;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle("账号安全");
        initInfo();
    }

    /**
     * userInfo is used without a null check, so a user must be present. Each block only moves a
     * row into its set state: text replaced, button disabled, arrow hidden. Nothing here
     * re-enables a row, so running this again after a return can add a binding but never undo one.
     */
    private void initInfo() {
        UserInfo userInfo = MusicUser.getInstance().getUserInfo();

        if (!TextUtils.isEmpty(userInfo.getMobile())) {
            tvPhone.setText(userInfo.getMobile());
            btnPhone.setEnabled(false);
            arrowPhone.setVisibility(View.GONE);
        }

        if (userInfo.isSetPassword()) {
            tvPwd.setText("已设置密码");
            btnPwd.setEnabled(false);
            arrowPwd.setVisibility(View.GONE);
        }

        if (userInfo.isBindWeChat()) {
            tvWechat.setText("已绑定微信");
            btnWechat.setEnabled(false);
            arrowWechat.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.btn_phone, R.id.btn_password, R.id.btn_wechat})
    public void onClick(View v) {
        // These request codes are the ones onActivityResult matches, so a code changed here and
        // not there stops the screen refreshing after that flow.
        switch (v.getId()) {
            case R.id.btn_phone:
                PhoneBindingActivity.open(this, 257);
                break;
            case R.id.btn_wechat:
                BindWeChatActivity.open(this, MusicUser.WE_CHAT_TYPE_BIND, 258);
                break;
            case R.id.btn_password:
                SetPasswordActivity.openInSecurity(this, 256);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Refreshes for any of the three codes whatever resultCode is, so a cancelled flow also
        // re-reads the user info. super is still called for every request code.
        switch (requestCode) {
            case 256:
            case 257:
            case 258:
                initInfo();
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
