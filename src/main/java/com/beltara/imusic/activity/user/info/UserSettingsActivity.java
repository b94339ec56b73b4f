/*
 * Shows the cached user profile and lets the user change the avatar, open the nickname editor or
 * log out. Avatar changes go in two stages: the chosen image is uploaded through OssManager, then
 * the returned url is sent to the server, whose AvatarInfo reply updates the cached profile and
 * the image. The upload callbacks post to the UI thread with runOnUiThread before touching dialogs
 * or views. Nickname changes happen in ModifyUserActivity, which updates MusicUser itself; this
 * screen only re-reads the nickname when that activity returns RESULT_OK under NICKNAME.
 */
package com.beltara.imusic.activity.user.info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.beltara.imusic.IMusicApplication;
import com.beltara.imusic.R;
import com.beltara.imusic.activity.base.BaseActivity;
import com.beltara.imusic.net.HttpUrlService;
import com.beltara.imusic.net.MusicUser;
import com.beltara.imusic.net.bean.AvatarInfo;
import com.beltara.imusic.net.bean.UserInfo;
import com.beltara.imusic.utils.ImageLoaderUtil;
import com.beltara.imusic.utils.OssManager;
import com.prirara.callback.HttpRequestCallback;

import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import retrofit2.Retrofit;

/**
 * 用户设置界面
 */

public class UserSettingsActivity extends BaseActivity {

    /**
     * AVATAR is the server request code matched in onRequestSuccess; NICKNAME is the activity
     * request code matched in onActivityResult.
     */
    private static final int AVATAR = 52, NICKNAME = 256;

    @BindView(R.id.iv_user)
    ImageView ivUser;
    @BindView(R.id.tv_user_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_ID)
    TextView tvID;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;

    public static void open(Context context) {
        context.startActivity(new Intent(context, UserSettingsActivity.class));
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle("个人资料");

        UserInfo userInfo = MusicUser.getInstance().getUserInfo();

        ImageLoaderUtil.loadCircleImg(ivUser, R.mipmap.ic_default_user, userInfo.getAvatar());
        tvNickname.setText(userInfo.getNickName());
        tvID.setText(String.valueOf(userInfo.getId()));
        tvPhone.setText(userInfo.getMobile());

        // getCreateTime is treated as epoch milliseconds, as new Date(long) expects; for example
        // 86400000 formats as 1970.01.02 in a UTC time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        tvCreateTime.setText(format.format(new Date(userInfo.getCreateTime())));
    }

    @OnClick({R.id.btn_avatar, R.id.btn_name, R.id.btn_logout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_avatar:
                // The picked images arrive in onPhotoSelect below.
                showPhotoPicker(1);
                break;
            case R.id.btn_name:
                ModifyUserActivity.open(this, NICKNAME);
                break;
            case R.id.btn_logout:
                IMusicApplication.getInstance().logout();
                break;
        }
    }

    @Override
    protected void onPhotoSelect(List<String> imgList) {
        // A null or empty pick does nothing; when several images come back, only the first is
        // uploaded.
        if (null == imgList || imgList.isEmpty()) {
            return;
        }
        // This dialog covers only the upload; it is dismissed before the server request, which
        // shows its own message.
        showProgressDialog();
        String img = imgList.get(0);
        OssManager.getInstance().putAvatar(img, new OssManager.UploadCallback() {
            @Override
            public void onSuccess(final String url) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        // Only the url returned by the upload is sent here; the cached profile is
                        // not touched until the server replies.
                        request(AVATAR, "正在上传...", new HttpRequestCallback() {
                            @Override
                            public Observable getObservable(Retrofit retrofit, Bundle bundle) {
                                return retrofit.create(HttpUrlService.class).modifyUserAvatar(url);
                            }
                        });
                    }
                });
            }

            @Override
            public void onError(final String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        showToast(msg);
                    }
                });
            }
        });
    }

    @Override
    public void onRequestSuccess(Object o, int requestCode, Bundle extraInfo) {
        // Only AVATAR is handled here; any other code goes to the base class.
        switch (requestCode) {
            case AVATAR:
                // 头像
                AvatarInfo info = (AvatarInfo) o;
                // The avatar from the server reply, not the uploaded url, is stored and displayed.
                MusicUser.getInstance().getUserInfo().setAvatar(info.getAvatar());
                ImageLoaderUtil.loadCircleImg(ivUser, R.mipmap.ic_default_user, info.getAvatar());
                break;
            default:
                super.onRequestSuccess(o, requestCode, extraInfo);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The label is refreshed from MusicUser because ModifyUserActivity stores the name there
        // before returning RESULT_OK; a cancelled edit leaves the label unchanged.
        if (requestCode == NICKNAME && resultCode == RESULT_OK) {
            // 修改昵称成功
            tvNickname.setText(MusicUser.getInstance().getUserInfo().getNickName());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_settings;
    }
}
