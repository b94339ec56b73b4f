/*
 * Builds an invite card with the current user's avatar, nickname, invite code and a QR code of
 * that code. The user can send the card to a WeChat chat or timeline, or save it to the gallery.
 * initView fills the views from the MusicUser singleton and schedules QR generation. Every share
 * path later snapshots the laid-out groupShare view into a bitmap through createImageBitmap.
 * Saving first asks for storage permission with code 16; the matching branch of
 * onPermissionRequestCallBack writes the snapshot on an IO thread and registers it with the media
 * store on the main thread.
 */
package com.beltara.imusic.activity.user.invite;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.beltara.imusic.R;
import com.beltara.imusic.activity.base.BaseActivity;
import com.beltara.imusic.net.HttpConfig;
import com.beltara.imusic.net.MusicUser;
import com.beltara.imusic.net.bean.UserInfo;
import com.beltara.imusic.utils.ImageLoaderUtil;
import com.beltara.imusic.utils.QRCodeUtils;
import com.beltara.imusic.utils.WeChatShareUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareActivity extends BaseActivity {

    @BindView(R.id.group_share)
    View groupShare;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.iv_bg_color)
    ImageView ivBgColor;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.iv_qr_code)
    ImageView ivQRCode;
    @BindView(R.id.tv_user_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_invite_code)
    TextView tvInviteCode;

    private IWXAPI wxapi;

    private int shareType = 0;

    public static void open(Context context) {
        context.startActivity(new Intent(context, ShareActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle("我的邀请码");

        ImageLoaderUtil.loadRoundedCornersImg(ivBg, "https://assets.example/app/share.png", 8);

        // The cached user info must be present here, because every field below is read from it
        // without a null check.
        UserInfo userInfo = MusicUser.getInstance().getUserInfo();
        ImageLoaderUtil.loadCircleImg(ivAvatar, R.mipmap.ic_default_user, userInfo.getAvatar());
        tvNickname.setText(userInfo.getNickName());
        tvInviteCode.setText(userInfo.getInviteCode());
        createQRCode(userInfo.getInviteCode());

        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
    }

    /**
     * 生成二维码
     *
     * @param data 二维码内容
     */
    private void createQRCode(String data) {
        // post defers the work until the view has been laid out, so getWidth and getHeight return
        // real sizes instead of 0. The bitmap fits the content area: a 300 px wide view with 20 px
        // padding on each side gives 260 px. Generation runs on an IO thread and the result is
        // applied on the main thread.
        ivQRCode.post(() -> Observable.just(data)
                .map(d -> QRCodeUtils.generateBitmap(d, ivQRCode.getWidth() - ivQRCode.getPaddingLeft() - ivQRCode.getPaddingRight(), ivQRCode.getHeight() - ivQRCode.getPaddingTop() - ivQRCode.getPaddingBottom(), 5))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        ivQRCode.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any generation failure shows a toast and closes the whole screen rather
                        // than leaving the QR view empty.
                        showToast("生成二维码失败，请稍后重试");
                        finish();
                    }

                    @Override
                    public void onComplete() {

                    }
                })
        );
    }

    /**
     * Both WeChat buttons share at once. Saving only asks for permission here and continues in
     * onPermissionRequestCallBack under request code 16.
     */
    @OnClick({R.id.btn_we_chat, R.id.btn_time_line, R.id.btn_download})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_we_chat:
                shareToWeChat(SendMessageToWX.Req.WXSceneSession);
                break;

            case R.id.btn_time_line:
                shareToWeChat(SendMessageToWX.Req.WXSceneTimeline);
                break;

            case R.id.btn_download:
                shareType = 2;
                requestPermission(16, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                break;
        }
    }

    /**
     * Snapshots the card, sets the full image as the message body and a 150×150 scaled copy as the
     * thumbnail, then sends the request for the given scene (chat session or timeline). The
     * thumbnail is scaled before the full bitmap is recycled, because scaling a recycled bitmap
     * throws.
     */
    private void shareToWeChat(int scene) {
        Bitmap bitmap = createImageBitmap(groupShare);

        WXImageObject imgObj = new WXImageObject(bitmap);

        WXMediaMessage mediaMessage = new WXMediaMessage();
        mediaMessage.mediaObject = imgObj;

        Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
        bitmap.recycle();
        mediaMessage.thumbData = WeChatShareUtil.bmpToByteArray(thumbBitmap, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = mediaMessage;
        req.scene = scene;
        wxapi.sendReq(req);
    }

    /**
     * Makes a per-request transaction id by appending the current millisecond time to the type, so
     * "img" at time 12345 gives "img12345"; a null type yields the bare time.
     */
    private String buildTransaction(final String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @Override
    protected void onPermissionRequestCallBack(int requestCode, boolean isGranted) {
        super.onPermissionRequestCallBack(requestCode, isGranted);
        // Only request code 16, issued by the download button, is handled here; the base class has
        // already seen every code above.
        if (requestCode == 16) {
            if (isGranted) {
                // createImageBitmap runs at once on the calling main thread when just() is
                // assembled, which keeps the view drawing on the UI thread; only saveBitmap inside
                // map moves to the IO thread.
                Observable.just(createImageBitmap(groupShare))
                        .map(new Function<Bitmap, File>() {
                            @Override
                            public File apply(Bitmap bitmap) throws Exception {
                                return saveBitmap(bitmap);
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<File>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(File file) {
                                // 保存到系统
                                String path = file.getAbsolutePath();
                                try {
                                    // Copies the file into the system image collection. If the
                                    // file cannot be found the trace is printed, and the scan
                                    // broadcast and success toast still follow.
                                    MediaStore.Images.Media.insertImage(getContentResolver(), path, file.getName(), null);
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                }

                                // 通知相册更新
                                Uri uri = Uri.fromFile(file);
                                // Asks the media scanner to index the saved file so it shows up in
                                // gallery apps.
                                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                                showToast("邀请图片已保存到本地");
                            }

                            @Override
                            public void onError(Throwable e) {
                                showToast("保存图片出错。" + e.getMessage());
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            } else {
                showToast("权限不足，请授予权限!");
            }
        }
    }

    /**
     * Renders the view at its current size over a white fill, so transparent parts become white in
     * the shared or saved image. The view must already be laid out, since a width or height of 0
     * makes createBitmap throw.
     */
    private Bitmap createImageBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Writes the snapshot as a quality-100 JPEG to a file chosen per user id. If that file already
     * exists it is returned as is and the new bitmap is not written, so the first saved card keeps
     * being reused for that user.
     */
    private File saveBitmap(Bitmap bitmap) throws IOException {
        File shareFile = HttpConfig.getShareFile(this, MusicUser.getInstance().getUserId());
        if (shareFile.exists()) {
            return shareFile;
        }

        FileOutputStream outputStream = new FileOutputStream(shareFile);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
        } finally {
            // The finally block closes the stream even when compress or flush throws; the
            // IOException then reaches the observer's onError, which shows its message.
            outputStream.close();
        }

        bitmap.recycle();

        return shareFile;
    }

}
