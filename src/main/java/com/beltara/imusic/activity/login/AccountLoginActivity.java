/*
 * Signs a user in with account and password and reports success to the activity that started it
 * through setResult. One TextWatcher keeps the clear buttons and the login button in step with
 * both fields. The login click sends request 1, and onRequestSuccess stores the returned UserInfo
 * in MusicUser and finishes with RESULT_OK. The screen can also hand off to message login or
 * password reset, and an OK result from either of those finishes this screen with OK too, so
 * success reaches the original caller.
 */
package com.beltara.imusic.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.beltara.imusic.R;
import com.beltara.imusic.activity.base.BaseActivity;
import com.beltara.imusic.net.HttpUrlService;
import com.beltara.imusic.net.MusicUser;
import com.beltara.imusic.net.bean.UserInfo;
import com.prirara.callback.HttpRequestCallback;

import io.reactivex.Observable;

import retrofit2.Retrofit;

public class AccountLoginActivity extends BaseActivity {
    @BindView(R.id.et_phone)
    EditText etAccount;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.btn_clear)
    View ivClear;
    @BindView(R.id.btn_clear_pwd)
    View ivClearPwd;
    @BindView(R.id.btn_login)
    View btnLogin;

    public static void open(Activity activity,int requestCode) {
        activity.startActivityForResult(new Intent(activity, AccountLoginActivity.class),requestCode);
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle("");
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher recomputes from both fields whatever field changed. For example,
                // account "abc" with an empty password shows the account clear button, hides the
                // password one and disables login.
                boolean hasAccount = etAccount.getText().length() > 0;
                boolean hasPwd = etPwd.getText().length() > 0;
                ivClear.setVisibility(hasAccount ? View.VISIBLE : View.GONE);
                ivClearPwd.setVisibility(hasPwd ? View.VISIBLE : View.GONE);
                btnLogin.setEnabled(hasAccount && hasPwd);
            }
        };

        etAccount.addTextChangedListener(watcher);
        etPwd.addTextChangedListener(watcher);
    }

    @OnClick({R.id.btn_login, R.id.btn_clear,
            R.id.btn_clear_pwd, R.id.btn_message,
            R.id.btn_forget_pwd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // The lambda reads both fields when the request is built, so the values sent are
                // whatever the fields hold at that moment.
                request(1, new HttpRequestCallback() {
                    @Override
                    public Observable getObservable(Retrofit retrofit, Bundle args) {
                        return retrofit.create(HttpUrlService.class)
                                .loginWithPwd(etAccount.getText().toString(), etPwd.getText().toString());
                    }
                });
                break;
            case R.id.btn_clear:
                etAccount.setText("");
                break;
            case R.id.btn_clear_pwd:
                etPwd.setText("");
                break;
            case R.id.btn_message:
                // The request codes 16 and 17 both end in onActivityResult, which does not check
                // the code and only looks at the result.
                MessageLoginActivity.open(this,16);
                break;
            case R.id.btn_forget_pwd:
                SetPasswordActivity.open(this, false,17);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestSuccess(Object data, int requestCode, Bundle args) {
        super.onRequestSuccess(data, requestCode, args);
        // This casts without checking requestCode, which holds because request 1 is the only
        // request this screen sends.
        MusicUser.getInstance().setUserInfo((UserInfo) data);
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //登录成功
        if (resultCode == RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_login;
    }
}
