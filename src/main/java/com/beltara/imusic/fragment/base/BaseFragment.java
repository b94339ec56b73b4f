/*
 * Base for the app's fragments that ties view setup and HTTP results to the fragment's lifecycle.
 * Views are bound to fields before onViewCreated runs the initView hook, so subclasses can use
 * them there. The fragment is also the result callback for the requests it sends: request builds
 * MusicHttpParams that carry this fragment and hands them to the HttpManager singleton. Errors
 * become toasts, while success and cancel do nothing unless a subclass overrides them. One loading
 * dialog is built on first use and reused afterwards.
 */
package com.beltara.imusic.fragment.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.beltara.imusic.net.MusicHttpParams;
import com.beltara.imusic.utils.ToastUtils;
import com.prirara.HttpManager;
import com.prirara.callback.HttpRequestCallback;
import com.prirara.callback.HttpResultCallback;
import com.prirara.param.BaseHttpParam;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * Fragment twin of BaseActivity: inflates getLayoutId, binds views, then calls initView once the
 * view exists. HTTP errors are shown as toasts.
 */
public abstract class BaseFragment extends Fragment implements HttpResultCallback {

    private Dialog progressDialog;

    protected abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false: the container only supplies layout params, and the fragment
        // manager adds the returned view itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding happens here, before onViewCreated, so bound fields are set by the time initView
        // runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    /**
     * Empty hook that runs on every view creation, so it can run again when the fragment's view is
     * rebuilt, for example on return from the back stack.
     */
    protected void initView() {

    }

    protected void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onError(String code, String message, int requestId, Bundle bundle) {
        // isEmpty covers both null and "", so either falls back to the generic message.
        if (TextUtils.isEmpty(message)) {
            showToast("出现未知错误!");
        } else {
            showToast(message);
        }
    }

    public void showToast(String msg) {
        // Must run while the fragment is attached, since requireContext throws
        // IllegalStateException otherwise.
        ToastUtils.show(requireContext(), msg);
    }

    @Override
    public void onRequestSuccess(Object result, int requestId, Bundle bundle) {

    }

    @Override
    public void onCancel(int requestId, Bundle bundle) {

    }

    protected void request(int what, boolean isShowProgress, HttpRequestCallback requestCallback) {
        // Shortcut that builds the params with getHttpParams and sends them at once.
        request(getHttpParams(what, isShowProgress, requestCallback));
    }

    protected void request(BaseHttpParam httpParams) {
        HttpManager.getInstance().httpRequest(httpParams);
    }

    /**
     * The params get the activity as context, so the request's progress dialog can show.
     */
    protected MusicHttpParams getHttpParams(int what, boolean isShowProgress, HttpRequestCallback requestCallback) {
        MusicHttpParams httpParams = new MusicHttpParams(requireActivity(), this, requestCallback, what);
        httpParams.setShowProgress(isShowProgress);
        return httpParams;
    }

    protected void showProgressDialog(String progressTip) {
        // The dialog is built once. The tip from the first call stays for every later call.
        if (progressDialog == null) {
            progressDialog = new QMUITipDialog.Builder(requireContext())
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord(TextUtils.isEmpty(progressTip) ? "正在加载..." : progressTip)
                    .create();
        }
        progressDialog.show();
    }

    protected void dismissProgressDialog() {
        // Does nothing when the dialog was never built or is already hidden, so it may be called
        // on any path.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
