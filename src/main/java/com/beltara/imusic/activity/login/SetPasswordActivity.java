/*
 * Lets a user set a first password or reset an existing one, chosen by the isFirstSetPwd extra
 * that open or openInSecurity passes. initData reads the extras and hides either the phone group
 * or the skip button. One shared TextWatcher recomputes button states on every edit. onClick sends
 * requests tagged with codes 2, 4 or 5, and onRequestSuccess switches on them. A successful code
 * request locks the code button for a 60-second countdown, and a successful password request
 * stores the returned UserInfo in MusicUser and finishes with RESULT_OK.
 */
package com.beltara.imusic.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.beltara.imusic.R;
import com.beltara.imusic.activity.base.BaseActivity;
import com.beltara.imusic.activity.main.MainActivity;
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

public class SetPasswordActivity extends BaseActivity {
    @BindView(R.id.tv_pwd_type)
    TextView tvPwdType;
    @BindView(R.id.tv_disc)
    TextView tvDisc;
    @BindView(R.id.group_set_pwd)
    ViewGroup groupPhone;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.btn_clear)
    View ivClear;
    @BindView(R.id.et_message_code)
    EditText etMessageCode;
    @BindView(R.id.btn_message_code)
    TextView btnMessageCode;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.btn_pwd_toggle)
    ImageView btnToggle;
    @BindView(R.id.et_pwd_confirm)
    EditText etPwdConfirm;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;
    @BindView(R.id.btn_skin)
    TextView btnSkip;

    /**
     * Read from the intent in initData. When true only the two password fields are needed; when
     * false the phone number and message code are needed too, and submit calls resetPwd.
     */
    private boolean isFirstSetPwd;
    /**
     * True only via openInSecurity; it hides the skip button and keeps a successful first-time set
     * from starting MainActivity.
     */
    private boolean isFromSecurity;

    /**
     * True from a successful code request until the countdown ends, so the watcher keeps the code
     * button disabled even while the phone field changes.
     */
    private boolean hasSendMessageCode = false;

    /**
     * After a successful submit the caller gets RESULT_OK under requestCode; isFromSecurity stays
     * false here, so the skip button shows when isFirst is true.
     */
    public static void open(Activity context, boolean isFirst, int requestCode) {
        context.startActivityForResult(new Intent(context, SetPasswordActivity.class)
                .putExtra("isFirstSetPwd", isFirst), requestCode);
    }

    /**
     * Forces first-time mode, hiding the phone and code fields, and marks the call as from
     * security so neither the skip button nor MainActivity appears.
     */
    public static void openInSecurity(Activity context, int requestCode) {
        context.startActivityForResult(new Intent(context, SetPasswordActivity.class)
                .putExtra("isFirstSetPwd", true)
                .putExtra("isFromSecurity", true), requestCode);
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle("");

        // One instance is attached to all four fields and reads all of them each time, so editing
        // any field recomputes every button state from scratch.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                boolean hasPhone = etPhone.getText().length() > 0;
                boolean hasMessageCode = etMessageCode.getText().length() > 0;
                boolean hasPwd = etPwd.getText().length() > 0;
                boolean hasPwdConfirm = etPwdConfirm.getText().length() > 0;
                // Counted in chars and inclusive: 7 chars disables submit, 8 or 16 allow it if the
                // other checks pass, and 17 disables it.
                boolean hasRightLength = etPwd.getText().length() >= 8 && etPwd.getText().length() <= 16;
                // Two empty fields count as matched, but hasPwd still keeps submit disabled then.
                boolean matched = TextUtils.equals(etPwd.getText(), etPwdConfirm.getText());

                ivClear.setVisibility(hasPhone ? View.VISIBLE : View.GONE);
                btnMessageCode.setEnabled(!hasSendMessageCode && hasPhone);

                // Resetting the password also needs the phone number and the message code
                boolean enable = true;
                if (!isFirstSetPwd) {
                    if (!hasPhone || !hasMessageCode) {
                        enable = false;
                    }
                }

                btnSubmit.setEnabled(enable && hasPwd && hasPwdConfirm && hasRightLength && matched);
            }
        };

        etMessageCode.addTextChangedListener(textWatcher);
        etPwdConfirm.addTextChangedListener(textWatcher);
        etPhone.addTextChangedListener(textWatcher);
        etPwd.addTextChangedListener(textWatcher);
    }

    @Override
    protected void initData() {
        super.initData();
        isFirstSetPwd = getIntent().getBooleanExtra("isFirstSetPwd", false);
        isFromSecurity = getIntent().getBooleanExtra("isFromSecurity", false);
        // Hiding the whole phone/code group is why the watcher skips the phone and code checks in
        // this mode.
        if (isFirstSetPwd) {
            groupPhone.setVisibility(View.GONE);
            tvPwdType.setText("首次设置密码");
            tvDisc.setText("设置密码后即可使用密码进行登录，你也可以跳过后面在个人中心进行设置");
        } else {
            btnSkip.setVisibility(View.GONE);
        }

        // Runs after the mode branch, so it hides skip even in first-time mode, where that branch
        // leaves it visible.
        if (isFromSecurity) {
            btnSkip.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_password;
    }

    @OnClick({
            R.id.btn_clear,
            R.id.btn_message_code,
            R.id.btn_pwd_toggle,
            R.id.btn_submit,
            R.id.btn_skin
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_clear:
                etPhone.setText("");
                break;

            case R.id.btn_message_code:
                String phone = etPhone.getText().toString();
                // Only a non-empty number starting with "1" is accepted; anything else shows a
                // toast and sends nothing. Length is not checked.
                if (TextUtils.isEmpty(phone) || !phone.startsWith("1")) {
                    showToast("输入的手机号码不正确");
                    break;
                }

                getMessageCode();
                break;

            case R.id.btn_pwd_toggle:
                // Compares by identity with the shared HideReturnsTransformationMethod instance.
                // If the text is shown, both fields become masked with the hide icon; otherwise
                // both become plain with the show icon, so the two fields always end in the same
                // mode.
                if (etPwd.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etPwdConfirm.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    btnToggle.setImageResource(R.mipmap.ic_pwd_hide);
                } else {
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etPwdConfirm.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    btnToggle.setImageResource(R.mipmap.ic_pwd_show);
                }

                // Keep the cursor at the end after switching the transformation
                Spannable spannable = etPwd.getText();
                if (spannable != null) {
                    Selection.setSelection(spannable, spannable.length());
                }
                break;

            case R.id.btn_submit:
                // First-time mode sends only the password under code 5; reset mode sends phone,
                // message code and password under code 4.
                if (isFirstSetPwd) {
                    firstSetPwd();
                } else {
                    resetPwd();
                }
                break;

            // Opens MainActivity and finishes without setting a result.
            case R.id.btn_skin:
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
        }
    }

    private void getMessageCode() {
        // Code 2 is what makes onRequestSuccess start the countdown; the phone is read when the
        // observable is built.
        request(2, true, new HttpRequestCallback() {
            @Override
            public Observable getObservable(Retrofit retrofit, Bundle bundle) {
                return retrofit.create(HttpUrlService.class)
                        .getMessageCode(etPhone.getText().toString(), "CHANGE_PASSWORD_CODE");
            }
        });
    }

    private void firstSetPwd() {
        request(5, true, new HttpRequestCallback() {
            @Override
            public Observable getObservable(Retrofit retrofit, Bundle bundle) {
                return retrofit.create(HttpUrlService.class)
                        .firstSetPwd(etPwd.getText().toString());
            }
        });
    }

    private void resetPwd() {
        request(4, true, new HttpRequestCallback() {
            @Override
            public Observable getObservable(Retrofit retrofit, Bundle bundle) {
                return retrofit.create(HttpUrlService.class)
                        .resetPwd(etPhone.getText().toString(), etMessageCode.getText().toString(), etPwd.getText().toString());
            }
        });
    }

    @Override
    public void onRequestSuccess(Object data, int requestCode, Bundle bundle) {
        // Any code other than 2, 4 or 5 goes to the base class handler.
        if (requestCode == 2) {
            btnMessageCode.setEnabled(false);
            hasSendMessageCode = true;
            startCountDown();
        } else if (requestCode == 4) {
            MusicUser.getInstance().setUserInfo((UserInfo) data);
            setResult(RESULT_OK);
            finish();
        } else if (requestCode == 5) {
            MusicUser.getInstance().setUserInfo((UserInfo) data);
            setResult(RESULT_OK);
            // From security, the activity only returns RESULT_OK to its caller.
            if (!isFromSecurity) {
                startActivity(new Intent(this, MainActivity.class));
            }
            finish();
        } else {
            super.onRequestSuccess(data, requestCode, bundle);
        }
    }

    private void startCountDown() {
        // interval emits 0, 1, 2… once a second, the first value one second after subscribing, and
        // take(60) completes after the 60th. So the label reads "(60)" at 1 s and "(1)" at 60 s,
        // then onComplete restores it right away. Values are observed on the main thread because
        // they touch views.
        Observable.interval(1, TimeUnit.SECONDS)
                .take(60)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Passing the subscription to disposeOnDestroy ties the countdown to the
                        // activity's lifetime.
                        disposeOnDestroy(d);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        btnMessageCode.setText("重新发送(" + (60 - aLong) + ")");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error resets the button the same way completion does, so a code can
                        // be requested again.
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
}
