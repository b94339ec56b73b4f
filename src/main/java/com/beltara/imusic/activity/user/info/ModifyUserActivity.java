/*
 * Lets the user edit their nickname and returns RESULT_OK to the caller once the server accepts
 * it. initView fills the field from the shared MusicUser profile and shows the clear button only
 * while the field has text. onClick either clears the field or sends a non-empty nickname through
 * HttpUrlService. onRequestSuccess writes the same text into the cached profile before finishing,
 * so a caller that started this screen with open can read the new name from MusicUser in its
 * onActivityResult.
 */
package com.beltara.imusic.activity.user.info;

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
import com.prirara.callback.HttpRequestCallback;

import io.reactivex.Observable;

import retrofit2.Retrofit;

/**
 * 修改昵称界面
 */

public class ModifyUserActivity extends BaseActivity {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.btn_clear)
    View btnClear;

    /**
     * Starts for result so the caller learns of a change; requestCode comes back to the caller's
     * onActivityResult.
     */
    public static void open(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ModifyUserActivity.class), requestCode);
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle("昵称");

        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs after every edit, including the setText calls in this class, so clearing the
            // field hides the button and the initial fill shows it.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    btnClear.setVisibility(View.GONE);
                } else {
                    btnClear.setVisibility(View.VISIBLE);
                }
            }
        });

        // Set after the listener is added so the clear button's visibility matches the preloaded
        // nickname.
        etName.setText(MusicUser.getInstance().getUserInfo().getNickName());
    }

    @OnClick({R.id.btn_clear, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_clear:
                etName.setText("");
                break;
            case R.id.btn_submit:
                // Only empty text is rejected here; whitespace-only text is still sent.
                if (etName.getText().length() == 0) {
                    showToast("请输入昵称");
                    return;
                }
                // The text is read inside getObservable, so the value sent is whatever the field
                // holds when the request is built; onRequestSuccess below does not check the
                // request code.
                request(53, true, new HttpRequestCallback() {
                    @Override
                    public Observable getObservable(Retrofit retrofit, Bundle bundle) {
                        return retrofit.create(HttpUrlService.class).modifyUserNickName(etName.getText().toString());
                    }
                });
                break;
        }
    }

    @Override
    public void onRequestSuccess(Object o, int requestCode, Bundle extraInfo) {
        showToast("修改成功");
        // The cached profile changes only after the server reports success, and it takes the
        // field's current text.
        MusicUser.getInstance().getUserInfo().setNickName(etName.getText().toString());
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify;
    }
}
