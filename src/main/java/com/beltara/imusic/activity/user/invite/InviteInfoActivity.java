/*
 * Shows the user's own invite code, how many users they have invited, and whether they have
 * accepted someone else's invite. initView reads the code and the invitee flag from the cached
 * MusicUser profile and requests the invite list only for its total count. Entering another user's
 * code opens InviteCodeDialog; the code reaches the request through a Bundle, and on success the
 * cached profile is marked as invitee and that row is disabled. Both request results then also
 * reach the base class's onRequestSuccess.
 */
package com.beltara.imusic.activity.user.invite;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.beltara.imusic.R;
import com.beltara.imusic.activity.base.BaseActivity;
import com.beltara.imusic.net.HttpUrlService;
import com.beltara.imusic.net.MusicHttpParams;
import com.beltara.imusic.net.MusicUser;
import com.beltara.imusic.net.bean.BaseListResult;
import com.beltara.imusic.net.bean.UserInfo;
import com.beltara.imusic.widget.dialog.InviteCodeDialog;
import com.prirara.callback.HttpRequestCallback;

import io.reactivex.Observable;

import retrofit2.Retrofit;

/**
 * 用户邀请信息
 */

public class InviteInfoActivity extends BaseActivity {

    /**
     * Request codes that onRequestSuccess uses to tell the two server replies apart.
     */
    private static final int INVITE_LIST = 65, OTHER_INVITE = 66;

    @BindView(R.id.tv_invite_code)
    TextView tvInviteCode;
    @BindView(R.id.tv_invite_count)
    TextView tvInviteCount;
    @BindView(R.id.tv_other_invite_code)
    TextView tvOtherInviteCode;
    @BindView(R.id.btn_other_invite)
    View btnOtherInvite;
    @BindView(R.id.arrow_other_invite)
    View arrowOtherInvite;

    public static void open(Context context) {
        context.startActivity(new Intent(context, InviteInfoActivity.class));
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle("邀请用户");

        UserInfo userInfo = MusicUser.getInstance().getUserInfo();

        // 邀请码
        tvInviteCode.setText(userInfo.getInviteCode());

        // 被邀请用户
        initOtherInvite(userInfo);

        // 邀请用户数量
        getInviteInfo();
    }

    /**
     * Only ever turns the row off; nothing here re-enables it, so once invitee is true the row
     * stays disabled on this screen.
     */
    private void initOtherInvite(UserInfo userInfo) {
        if (userInfo.isInvitee()) {
            tvOtherInviteCode.setText("已接受邀请");
            btnOtherInvite.setEnabled(false);
            arrowOtherInvite.setVisibility(View.GONE);
        }
    }

    private void getInviteInfo() {
        request(INVITE_LIST, new HttpRequestCallback() {
            @Override
            public Observable getObservable(Retrofit retrofit, Bundle bundle) {
                // Only the reply's total count is read from this request.
                return retrofit.create(HttpUrlService.class).getInviteList(1, 10);
            }
        });
    }

    @OnClick({R.id.btn_invite, R.id.btn_other_invite})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_invite:
                // 邀请用户
                ShareActivity.open(this);
                break;
            // The dialog is shown as a drop-down anchored under the invite code label.
            case R.id.btn_other_invite:
                // 被人邀请
                new InviteCodeDialog(this, new InviteCodeDialog.ConfirmCallback() {
                    @Override
                    public void onConfirm(String inviteCode) {
                        // The entered code travels in the params' extra Bundle and is read back in
                        // getObservable under the same "inviteCode" key; if the keys differed,
                        // getString would return null.
                        MusicHttpParams params = getHttpParams(OTHER_INVITE, "正在提交...", new HttpRequestCallback() {
                            @Override
                            public Observable getObservable(Retrofit retrofit, Bundle bundle) {
                                String inviteCode = bundle.getString("inviteCode");
                                return retrofit.create(HttpUrlService.class).submitInviteCode(inviteCode, 1);
                            }
                        });
                        Bundle bundle = new Bundle();
                        bundle.putString("inviteCode", inviteCode);
                        params.setExtraInfo(bundle);
                        request(params);
                    }
                }).showAsDropDown(tvInviteCode);
                break;
        }
    }

    @Override
    public void onRequestSuccess(Object o, int requestCode, Bundle extraInfo) {
        switch (requestCode) {
            case INVITE_LIST:
                // The count comes from getTotalCount, not from how many items this reply holds.
                BaseListResult result = (BaseListResult) o;
                tvInviteCount.setText(String.valueOf(result.getTotalCount()));
                break;
            case OTHER_INVITE:
                UserInfo userInfo = MusicUser.getInstance().getUserInfo();
                // Updated locally after success so the row changes without refetching the profile.
                userInfo.setInvitee(true);
                initOtherInvite(userInfo);
                break;
        }
        // Runs for both request codes, after the local updates above.
        super.onRequestSuccess(o, requestCode, extraInfo);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_info;
    }
}
