/*
 * Binds a mobile number to the current account in two server calls: request 2 sends an SMS code to
 * the entered number, and request 81 submits the number with that code. A single TextWatcher on
 * both inputs keeps the bind, send-code and clear buttons in step with the text.
 * hasSendMessageCode keeps the send-code button disabled during the 60-second resend countdown. A
 * successful bind stores the returned UserInfo in MusicUser and finishes with RESULT_OK.
 */
package com.beltara.imusic.activity.user.security;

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

public class PhoneBindingActivity extends BaseActivity {

    private final static int BINDING = 256;

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.btn_clear)
    View ivClear;
    @BindView(R.id.et_message_code)
    EditText etMessageCode;
    @BindView(R.id.btn_message_code)
    TextView btnMessageCode;
    @BindView(R.id.btn_login)
    View btnLogin;

    /**
     * True from a successful code request until the countdown completes or fails; the TextWatcher
     * reads it so typing cannot re-enable the send button mid-countdown.
     */
    private boolean hasSendMessageCode = false;

    public static void open(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, PhoneBindingActivity.class), requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_binding;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle("");

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Shared by both fields, so an edit to either recomputes all three states. Bind needs
            // both fields nonempty, send-code needs a phone and no running countdown, and the
            // clear button shows only while a phone is entered.
            @Override
            public void afterTextChanged(Editable s) {
                btnLogin.setEnabled(etPhone.length() > 0 && etMessageCode.getText().length() > 0);
                boolean hasPhone = etPhone.getText().length() > 0;
                btnMessageCode.setEnabled(!hasSendMessageCode && hasPhone);
                ivClear.setVisibility(hasPhone ? View.VISIBLE : View.GONE);
            }
        };
        etPhone.addTextChangedListener(textWatcher);
        etMessageCode.addTextChangedListener(textWatcher);
    }

    @OnClick({R.id.btn_clear, R.id.btn_message_code, R.id.btn_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_clear:
                // Clearing goes through the TextWatcher, which then hides this button and disables
                // both action buttons.
                etPhone.setText("");
                break;

            case R.id.btn_message_code:// 获取验证码
                String phone = etPhone.getText().toString();
                // Input must be nonempty and start with "1"; otherwise a toast is shown and no
                // request is made.
                if (TextUtils.isEmpty(phone) || !phone.startsWith("1")) {
                    showToast("输入的手机号码不正确");
                    return;
                }
                getMessageCode();
                break;

            case R.id.btn_login:
                String phoneNumber = etPhone.getText().toString();
                String messageCode = etMessageCode.getText().toString();
                if (TextUtils.isEmpty(phoneNumber) || !phoneNumber.startsWith("1")) {
                    showToast("输入的手机号码不正确");
                    return;
                }
                if (TextUtils.isEmpty(messageCode)) {
                    showToast("请输入验证码");
                    return;
                }

                bindMobile();

                break;
        }
    }

    private void getMessageCode() {
        // The id 2 passed here is matched in onRequestSuccess to start the countdown.
        request(2, true, new HttpRequestCallback() {
            @Override
            public Observable getObservable(Retrofit retrofit, Bundle params) {
                return retrofit.create(HttpUrlService.class).getMessageCode(etPhone.getText().toString(), "LOGIN_CODE");
            }
        });
    }

    private void bindMobile() {
        // The id 81 is matched in onRequestSuccess, which casts the response to UserInfo, so this
        // call must produce that type or a ClassCastException follows.
        request(81, true, new HttpRequestCallback() {
            @Override
            public Observable getObservable(Retrofit retrofit, Bundle params) {
                return retrofit.create(HttpUrlService.class).bindMobile(etPhone.getText().toString(), etMessageCode.getText().toString());
            }
        });
    }

    @Override
    public void onRequestSuccess(Object t, int requestCode, Bundle params) {
        if (requestCode == 2) {
            // The button is disabled directly because the countdown only changes its text, and the
            // TextWatcher does not run again until the next edit.
            btnMessageCode.setEnabled(false);
            hasSendMessageCode = true;
            startCountDown();
        } else if (requestCode == 81) {
            MusicUser.getInstance().setUserInfo((UserInfo) t);
            setResult(RESULT_OK);
            finish();
        } else {
            super.onRequestSuccess(t, requestCode, params);
        }
    }

    private void startCountDown() {
        // Emits ticks 0 to 59 one second apart, and the label shows 60 minus the tick: "(60)"
        // after the first second, down to "(1)" after sixty seconds. onComplete then restores the
        // label and re-enables the button. The subscription goes to disposeOnDestroy so the ticks
        // stop when the activity is destroyed.
        Observable.interval(1, TimeUnit.SECONDS)
                .take(60)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposeOnDestroy(d);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        btnMessageCode.setText("重新发送(" + (60 - aLong) + ")");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error resets the button the same way completion does, so a failed
                        // countdown does not leave it disabled.
                        btnMessageCode.setEnabled(true);
                        hasSendMessageCode = false;
                        btnMessageCode.setText("获取验证码");
                    }

                    @Override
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
        if (requestCode == BINDING && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
