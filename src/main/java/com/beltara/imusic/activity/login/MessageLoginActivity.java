/*
 * Signs a user in with a phone number and an SMS code and returns RESULT_OK to its caller on
 * success. A shared TextWatcher turns the login, send code and clear controls on or off from the
 * two fields and from hasSendMessageCode. Sending a code is request 2; on success it starts a
 * 60-step countdown that keeps the send button disabled until it ends. Logging in is request 3,
 * and on success it stores UserInfo in MusicUser and finishes. The user can switch to password
 * login, and an OK result from it finishes this screen with OK too.
 */
package com.beltara.imusic.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.beltara.imusic.R;
import com.beltara.imusic.activity.base.BaseActivity;
import com.beltara.imusic.net.HttpUrlService;
import com.beltara.imusic.net.MusicUser;
import com.beltara.imusic.net.bean.UserInfo;
import com.prirara.callback.HttpRequestCallback;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;

public class MessageLoginActivity extends BaseActivity {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.btn_clear)
    View ivClear;
    @BindView(R.id.btn_message_code)
    TextView btnMessageCode;
    @BindView(R.id.et_message_code)
    EditText etMessageCode;
    @BindView(R.id.btn_login)
    View btnLogin;

    /**
     * True from a successful code send until the countdown ends or fails, and while true the
     * watcher keeps the send button disabled even as the phone text changes.
     */
    private boolean hasSendMessageCode = false;

    public static void open(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, MessageLoginActivity.class), requestCode);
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
                // Login needs both fields to be non-empty; the format of the number is checked
                // only on click.
                btnLogin.setEnabled(etPhone.length() > 0 && etMessageCode.getText().length() > 0);
                boolean hasPhone = etPhone.getText().length() > 0;
                // For example, typing a number during the countdown leaves the button disabled
                // because hasSendMessageCode is still true.
                btnMessageCode.setEnabled(!hasSendMessageCode && hasPhone);
                ivClear.setVisibility(hasPhone ? View.VISIBLE : View.GONE);
            }
        };

        etPhone.addTextChangedListener(watcher);
        etMessageCode.addTextChangedListener(watcher);
    }

    @OnClick({R.id.btn_account, R.id.btn_message_code, R.id.btn_login, R.id.btn_clear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_account:
                // 256 keeps this result apart from other request codes in onActivityResult.
                AccountLoginActivity.open(this, 256);
                break;
            case R.id.btn_login:
                String phone = etPhone.getText().toString();
                String code = etMessageCode.getText().toString();
                // The only format check is a leading "1" with no length check, so "1" passes and
                // "2123" fails.
                if (TextUtils.isEmpty(phone) || !phone.startsWith("1")) {
                    showToast("输入的手机号码不正确");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    showToast("请输入验证码");
                    return;
                }
                loginWithMessageCode();
                break;
            case R.id.btn_message_code:
                // Reuses the phone variable declared in the login case, which is possible because
                // switch cases share one scope.
                phone = etPhone.getText().toString();
                if (TextUtils.isEmpty(phone) || !phone.startsWith("1")) {
                    showToast("输入的手机号码不正确");
                    return;
                }
                getMessageCode();
                break;
            case R.id.btn_clear:
                etPhone.setText("");
                break;
            default:
                break;
        }

    }

    private void getMessageCode() {
        // 获取验证码
        request(2, true, new HttpRequestCallback() {
            @Override
            public Observable getObservable(Retrofit retrofit, Bundle args) {
                // "LOGIN_CODE" is passed with the number as the second argument of getMessageCode.
                return retrofit.create(HttpUrlService.class)
                        .getMessageCode(etPhone.getText().toString(), "LOGIN_CODE");
            }
        });
    }

    private void loginWithMessageCode() {
        request(3, true, new HttpRequestCallback() {
            @Override
            public Observable getObservable(Retrofit retrofit, Bundle args) {
                // Both fields are read when the request is built, so edits made after the click
                // are not sent.
                return retrofit.create(HttpUrlService.class)
                        .loginWithCode(etPhone.getText().toString(), etMessageCode.getText().toString(),"8");
            }
        });
    }

    @Override
    public void onRequestSuccess(Object data, int requestCode, Bundle args) {
        // Requests 2 and 3 are handled here without calling super, and only other codes reach the
        // base handling.
        if (requestCode == 2) {
            btnMessageCode.setEnabled(false);
            hasSendMessageCode = true;
            // The countdown starts only after the server accepts the send request, so a failed
            // send leaves the button usable.
            startCountDown();
        } else if (requestCode == 3) {
            MusicUser.getInstance().setUserInfo((UserInfo) data);
            setResult(Activity.RESULT_OK);
            finish();
        } else super.onRequestSuccess(data, requestCode, args);
    }

    private void startCountDown() {
        // take(60) limits interval to the values 0 to 59, one per second, with the first arriving
        // after one second. The label then counts 60 - aLong, from 60 down to 1, and completes
        // after the 60th tick.
        Observable.interval(1, TimeUnit.SECONDS)
                .take(60)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    public void onSubscribe(Disposable d) {
                        // Hands the subscription to disposeOnDestroy, which ties it to the
                        // activity's destroy.
                        disposeOnDestroy(d);
                    }

                    public void onNext(Long aLong) {
                        btnMessageCode.setText("重新发送(" + (60 - aLong) + ")");
                    }

                    public void onError(Throwable e) {
                        // Error and completion both restore the button and clear the flag, so the
                        // user can request a new code either way.
                        btnMessageCode.setEnabled(true);
                        hasSendMessageCode = false;
                        btnMessageCode.setText("获取验证码");
                    }

                    public void onComplete() {
                        btnMessageCode.setEnabled(true);
                        hasSendMessageCode = false;
                        btnMessageCode.setText("获取验证码");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the password login started with 256 is handled, and its OK result is passed on to
        // this screen's own caller.
        if (requestCode == 256 && resultCode == RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_login;
    }
}
