/*
 * Base screen for the app: it inflates the layout, binds views, sets up the immersive status bar
 * in onCreate, and defers initView and initData until the main thread is first idle. It routes
 * HTTP requests through HttpManager with this activity as the result handler, and shows a toast
 * for failures. Permission requests go through PermissionActivity, whose result comes back here
 * under a fixed request code and is passed to onPermissionRequestCallBack with the caller's own
 * code. The photo picker builds on that flow: showPhotoPicker asks for storage and camera
 * permissions, then opens Matisse, and the selected paths reach onPhotoSelect.
 */
package com.beltara.imusic.activity.base;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.beltara.imusic.R;
import com.beltara.imusic.activity.PermissionActivity;
import com.beltara.imusic.net.HttpConfig;
import com.beltara.imusic.net.MusicHttpParams;
import com.beltara.imusic.utils.PermissionUtil;
import com.beltara.imusic.utils.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.prirara.HttpManager;
import com.prirara.callback.HttpRequestCallback;
import com.prirara.callback.HttpResultCallback;
import com.prirara.param.BaseHttpParam;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;

public abstract class BaseActivity extends AppCompatActivity implements HttpResultCallback {
    /**
     * Request code used when starting PermissionActivity; the caller's own code is kept in
     * permissionRequestCode.
     */
    private static final int PERMISSION_REQUEST_CODE = 0x500;
    private static final int PHOTO_REQUEST_CODE = 0x501;//选取图片
    private static final int PHOTO_REQUEST_PERMISSION_CODE = 0x502;//图片选取相关权限

    private PermissionUtil permissionUtil;
    /**
     * The code passed to the latest requestPermission call, reported back when the
     * PermissionActivity result arrives. A newer request overwrites it.
     */
    private int permissionRequestCode;
    private Dialog progressDialog;
    /**
     * Picker limit stored by showPhotoPicker and read once the permission callback opens Matisse.
     */
    private int photoNum;
    /**
     * 状态栏透明和间距处理
     */
    protected ImmersionBar mImmersionBar;

    /**
     * The screen's timers (the splash countdown, the SMS code countdowns), which end with it.
     */
    private final CompositeDisposable timers = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A subclass that keeps the default of -1 gets no content view from this class.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
        }
        ButterKnife.bind(this);
        // The idle handler returns false, so it is removed after one run, and initView and
        // initData run once after the queue first goes idle, not inside onCreate.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                initView();
                initData();
                return false;
            }
        });
        if(isTransparentStatusBar()){
            // The default looks up R.id.group_title; when the layout lacks that view, the
            // fitsSystemWindows variant is used instead.
            View marginTopView = getMarginView();
            if(marginTopView != null){
                initImmersionBar(marginTopView);//传递的是状态栏占位的view
            }else{
                initImmersionBar(getFitSystemWindows());//传递的是contentView的根节点是否需要空出状态栏的距离
            }
        }
    }
    protected int getLayoutId() {
        return -1;
    }

    protected void initView() {

    }

    protected void initData() {

    }
    protected boolean isTransparentStatusBar(){
        return true;
    }

    /**
     * Needs a layout that has both R.id.tv_title and R.id.iv_back; the back view closes the screen
     * through the overridden finish.
     */
    protected void initTitle(String titleWord){
        ((TextView) findViewById(R.id.tv_title)).setText(titleWord);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    protected void showSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Toggles the keyboard only while the input method is not yet active for this view.
        if (!imm.isActive(view)) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 复制内容到剪切板
     *
     * @param copyStr
     */
    public void copyContentToClipboard(String copyStr) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("text", copyStr);
        clipboard.setPrimaryClip(clipData);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    @Override
    public void finish() {
        // There is no enter animation for the screen underneath; this one slides out to the right.
        super.finish();
        overridePendingTransition(0, android.R.anim.slide_out_right);
    }

    @Override
    public void onError(String code, String message, int requestId, Bundle bundle) {
        // A null or empty message falls back to a generic error toast.
        if (TextUtils.isEmpty(message)) {
            showToast("出现未知错误!");
        } else {
            showToast(message);
        }
    }

    public void showToast(String msg) {
        ToastUtils.show(this, msg);
    }

    @Override
    public void onRequestSuccess(Object result, int requestId, Bundle bundle) {

    }

    @Override
    public void onCancel(int requestId, Bundle bundle) {

    }

    protected void request(int what, boolean isShowProgress, HttpRequestCallback requestCallback) {
        request(getHttpParams(what, isShowProgress, requestCallback));
    }

    protected void request(int what, String progressTip, HttpRequestCallback requestCallback) {
        request(getHttpParams(what, progressTip, requestCallback));
    }

    /**
     * Shows the progress indicator by default.
     */
    protected void request(int what, HttpRequestCallback requestCallback) {
        request(what, true, requestCallback);
    }

    protected void request(BaseHttpParam httpParams) {
        HttpManager.getInstance().httpRequest(httpParams);
    }

    protected MusicHttpParams getHttpParams(int what, boolean isShowProgress, HttpRequestCallback requestCallback) {
        // This activity is passed as the first two constructor arguments, and the what code
        // becomes the request id seen in the callbacks.
        MusicHttpParams httpParams = new MusicHttpParams(this, this, requestCallback, what);
        httpParams.setShowProgress(isShowProgress);
        return httpParams;
    }

    protected MusicHttpParams getHttpParams(int what, String progressTip, HttpRequestCallback requestCallback) {
        MusicHttpParams httpParams = new MusicHttpParams(this, this, requestCallback, what);
        httpParams.setShowProgress(true);
        httpParams.setLoadingTip(progressTip);
        return httpParams;
    }

    protected void showProgressDialog() {
        showProgressDialog(null);
    }

    /**
     * The dialog is built once and then reused, so only the first call's tip is used; a null or
     * empty tip gives the default loading text.
     */
    protected void showProgressDialog(String progressTip) {
        if (progressDialog == null) {
            progressDialog = new QMUITipDialog.Builder(this)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord(TextUtils.isEmpty(progressTip) ? "正在加载..." : progressTip)
                    .create();
        }
        progressDialog.show();
    }

    protected void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    protected void requestPermission(int requestCode, String... permissions) {
        permissionRequestCode = requestCode;
        // Below Android M, or with no permissions listed, the callback reports success at once and
        // no screen is shown.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || permissions.length <= 0) {
            onPermissionRequestCallBack(requestCode, true);
        } else {
            if (permissionUtil == null) {
                permissionUtil = new PermissionUtil(this);
            }
            // When a permission is still denied, the permission screen is launched. Otherwise the
            // request counts as granted right away.
            boolean hasDenied = permissionUtil.hasDeniedPermission(permissions);
            if (hasDenied) {
                startPermissionActivity(permissions);
            } else {
                // 已经全部通过
                onPermissionRequestCallBack(requestCode, true);
            }
        }
    }

    /**
     * Ends the timer when the screen is destroyed.
     */
    protected void disposeOnDestroy(Disposable timer) {
        timers.add(timer);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timers.dispose();
    }

    private void startPermissionActivity(String... permissions) {
        Intent intent = new Intent(this, PermissionActivity.class);
        intent.putExtra("permission.request", permissions);
        startActivityForResult(intent, PERMISSION_REQUEST_CODE);
    }

    /**
     * This method handles only the photo permission code. Subclasses that override it for their
     * own codes must call super, or the picker never opens.
     */
    protected void onPermissionRequestCallBack(int requestCode, boolean isGranted) {
        if(requestCode == PHOTO_REQUEST_PERMISSION_CODE){
            if(isGranted){
                File file = new File(HttpConfig.DIRECTORY_CAPTURE_PIC);
                // Creates the capture directory first so the camera option has somewhere to save.
                if (!file.exists()) {
                    file.mkdirs();
                }
                Matisse.from(this)
                        .choose(MimeType.ofImage())
                        .countable(true)
                        .maxSelectable(photoNum)
                        .capture(true)
                        .captureStrategy(
                                new CaptureStrategy(true, "com.beltara.imusic.ImageProvider", HttpConfig.DIRECTORY_CAPTURE_SUF))
                        .thumbnailScale(0.6f)
                        .imageEngine(new GlideEngine())
                        .forResult(PHOTO_REQUEST_CODE);
            }else{
                showToast("缺少权限！");
            }
        }
    }

    protected void showPhotoPicker(int maxSize) {
        // The limit is stored first because the permission callback can run either at once or
        // after PermissionActivity returns.
        this.photoNum = maxSize;
        requestPermission(PHOTO_REQUEST_PERMISSION_CODE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    protected void onPhotoSelect(List<String> photos) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // 只有 RESULT_OK 表示权限全部授予；结果码 1（被拒绝）和返回键的取消都算拒绝
                if (resultCode != RESULT_OK) {
                    onPermissionRequestCallBack(permissionRequestCode, false);
                } else {
                    onPermissionRequestCallBack(permissionRequestCode, true);
                }
                break;
            case PHOTO_REQUEST_CODE://拍照或选取图片
                // When the picker is cancelled, onPhotoSelect is not called.
                if (resultCode == RESULT_OK) {
                    List<String> paths = Matisse.obtainPathResult(data);
                    onPhotoSelect(paths);
                }
                break;

        }
    }

    /****
     * 初始化沉浸式
     * Init immersion bar.
     */
    protected void initImmersionBar(final View topView) {
        initImmersionBar(topView, true);
    }

    /****
     * 初始化沉浸式
     * Init immersion bar.
     */
    protected void initImmersionBar(final View topView, final boolean isStatusDarkFont) {
        mImmersionBar = ImmersionBar.with(this);
        ImmersionBar barCfg = mImmersionBar.transparentStatusBar()//透明状态栏
                .barAlpha(0f)//状态栏透明度
                .statusBarDarkFont(isStatusDarkFont, 0.2f)//状态栏字体是否深色
                .keyboardEnable(true)
                .fullScreen(false);
        if (topView != null) {
            // Pads the given view by the status bar height so that content does not slide under
            // the bar.
            barCfg.titleBarMarginTop(topView);// 给头部占位view
        }
        barCfg.init();
    }

    /****
     * 初始化带背景的状态栏
     */
    protected void initImmersionBar(boolean fitsSystemWindows) {
        initImmersionBar(fitsSystemWindows, true);
    }

    /****
     * 初始化带背景的状态栏
     * fitsSystemWindows     contentView 的顶部状态栏是否需要占位，false:不需要占位，true:需要占位
     */
    protected void initImmersionBar(boolean fitsSystemWindows, boolean isStatusDarkFont) {
        // -1 means no explicit status bar color.
        initImmersionBar(fitsSystemWindows, -1, isStatusDarkFont);
    }

    /****
     * 初始化带背景的状态栏
     * fitsSystemWindows     contentView 的顶部状态栏是否需要占位，false:不需要占位，true:需要占位
     */
    protected void initImmersionBar(boolean fitsSystemWindows, int statusBarColor, boolean isStatusDarkFont) {
        mImmersionBar = ImmersionBar.with(this);

        // Only a positive color value is applied, so the -1 from the shorter overload leaves the
        // bar with no color set.
        if (statusBarColor > 0) {
            mImmersionBar.transparentStatusBar()//透明状态栏
                    .barAlpha(0f)//状态栏透明度
                    .statusBarColor(statusBarColor)//状态栏颜色
                    .statusBarDarkFont(isStatusDarkFont, 0.2f)//状态栏字体是否深色
                    .keyboardEnable(true)//防止键盘覆盖
                    .fullScreen(false)
                    .fitsSystemWindows(fitsSystemWindows)//contentView 的顶部状态栏是否需要占位，false:不需要占位，true:需要占位
                    .init();
        } else {
            mImmersionBar.transparentStatusBar()//透明状态栏
                    .barAlpha(0f)//状态栏透明度
                    .statusBarDarkFont(isStatusDarkFont, 0.2f)//状态栏字体是否深色
                    .keyboardEnable(true)//防止键盘覆盖
                    .fullScreen(false)
                    .fitsSystemWindows(fitsSystemWindows)//contentView 的顶部状态栏是否需要占位，false:不需要占位，true:需要占位
                    .init();
        }
    }

    /****
     * 返回此view，作为margin view
     */
    protected View getMarginView() {
        return findViewById(R.id.group_title);//设置占位状态栏view
    }

    //设置true:contentView 的顶部状态栏是否需要占位，false:不需要占位，true:需要占位
    protected boolean getFitSystemWindows() {
        return true;
    }

}
