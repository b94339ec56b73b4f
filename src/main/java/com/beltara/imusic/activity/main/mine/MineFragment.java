/*
 * Runs the "mine" tab. It shows the cached user profile and VIP badge at once, then on every
 * resume fires five requests (user info, unread messages, practice days, rank, VIP list). Their
 * replies come back by request code to onRequestSuccess, which refreshes the matching views.
 * Profile and VIP replies are also written into the MusicUser singleton, which initUserInfo and
 * initVip read. Taps on the bound views all go to onClick, which opens a screen by view id; the
 * exception is clear-cache, which deletes a temp directory off the main thread behind a progress
 * dialog.
 */
package com.beltara.imusic.activity.main.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.beltara.imusic.R;
import com.beltara.imusic.activity.AboutUsActivity;
import com.beltara.imusic.activity.message.MessageListActivity;
import com.beltara.imusic.activity.music.accompany.AccompanyListActivity;
import com.beltara.imusic.activity.music.collect.MyCollectionActivity;
import com.beltara.imusic.activity.music.mine.MyMusicActivity;
import com.beltara.imusic.activity.order.OrderListActivity;
import com.beltara.imusic.activity.user.data.UserDataActivity;
import com.beltara.imusic.activity.user.info.UserSettingsActivity;
import com.beltara.imusic.activity.user.invite.InviteInfoActivity;
import com.beltara.imusic.activity.user.security.SecurityHomeActivity;
import com.beltara.imusic.activity.vip.BuyVipActivity;
import com.beltara.imusic.fragment.base.BaseFragment;
import com.beltara.imusic.net.HttpConfig;
import com.beltara.imusic.net.HttpUrlService;
import com.beltara.imusic.net.MusicUser;
import com.beltara.imusic.net.bean.BaseListResult;
import com.beltara.imusic.net.bean.UserInfo;
import com.beltara.imusic.net.bean.UserPracticesInfo;
import com.beltara.imusic.utils.ImageLoaderUtil;
import com.prirara.callback.HttpRequestCallback;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;

/**
 * 主页面-我的页面
 */
public class MineFragment extends BaseFragment {
    @BindView(R.id.iv_user)
    ImageView ivUser;
    @BindView(R.id.iv_vip)
    View ivVip;
    @BindView(R.id.btn_become_vip)
    View groupBecomeVip;
    @BindView(R.id.tv_message_count)
    TextView tvMessageCount;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_id)
    TextView tvID;
    @BindView(R.id.tv_user_day)
    TextView tvUserDay;
    @BindView(R.id.tv_user_music_count)
    TextView tvCount;
    @BindView(R.id.tv_version_name)
    TextView tvVersionName;

    @Override
    protected void initView() {
        // Renders whatever MusicUser already holds, so the page is filled before any request
        // returns.
        initUserInfo(MusicUser.getInstance().getUserInfo());
        initVip();
        tvVersionName.setText("当前版本：V1.0.1");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Request codes 49, 51, 50, 56 and 54 are the keys onRequestSuccess switches on; changing
        // one means changing its case too.
        getUserInfo();
        // Redraws from the cache right away; the reply to code 49 redraws again once it arrives.
        initUserInfo(MusicUser.getInstance().getUserInfo());
        getPracticesInfo();
        getRankInfo();
        getVipInfo();
        request(51, false, (retrofit, bundle) -> retrofit.create(HttpUrlService.class).getMessageList());
    }

    private void getVipInfo() {
        request(54, false, new HttpRequestCallback() {
            @Override
            public Observable getObservable(Retrofit retrofit, Bundle bundle) {
                return retrofit.create(HttpUrlService.class).getVipInfo();
            }
        });
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        request(49, false, new HttpRequestCallback() {
            @Override
            public Observable getObservable(Retrofit retrofit, Bundle bundle) {
                return retrofit.create(HttpUrlService.class).getUserInfo();
            }
        });
    }

    /**
     * 获取用户练习信息
     */
    private void getPracticesInfo() {
        request(getHttpParams(50, false, new HttpRequestCallback() {
            @Override
            public Observable getObservable(Retrofit retrofit, Bundle bundle) {
                // Asks for practice data from time 0 up to the current time in milliseconds,
                // covering the user's whole history.
                return retrofit.create(HttpUrlService.class).getPracticesInfo(0L, System.currentTimeMillis());
            }
        }).setUserCode(false));
    }

    /**
     * 获取用户排名信息
     */
    private void getRankInfo() {
        request(getHttpParams(56, false, new HttpRequestCallback() {
            @Override
            public Observable getObservable(Retrofit retrofit, Bundle bundle) {
                return retrofit.create(HttpUrlService.class).getUserRank("trainNum");
            }
        }).setUserCode(false));
    }

    @Override
    public void onRequestSuccess(Object obj, int requestCode, Bundle bundle) {
        switch (requestCode) {
            // The reply is stored in MusicUser before rendering, so later initUserInfo calls that
            // read the cache show the new data.
            case 49:
                UserInfo info = (UserInfo) obj;
                MusicUser.getInstance().setUserInfo(info, false);
                initUserInfo(info);
                break;
            case 51:
                BaseListResult result = (BaseListResult) obj;
                // The badge shows the total count only when it is positive: a total of 3 shows
                // "3", and a total of 0 hides the badge.
                if (result.getTotalCount() > 0) {
                    tvMessageCount.setVisibility(View.VISIBLE);
                    tvMessageCount.setText(String.valueOf(result.getTotalCount()));
                } else {
                    tvMessageCount.setVisibility(View.GONE);
                }
                break;
            case 50:
                UserPracticesInfo practicesInfo = (UserPracticesInfo) obj;
                tvUserDay.setText(String.valueOf(practicesInfo.getTotalDayNum()));
                break;
            case 56:
                BaseListResult rankResult = (BaseListResult) obj;
                // The rank reply's total count is what fills the music-count text view.
                tvCount.setText(String.valueOf(rankResult.getTotalCount()));
                break;
            case 54:
                BaseListResult result2 = (BaseListResult) obj;
                // The VIP list goes into MusicUser first, because initVip reads isSuperVip from
                // there rather than from this reply.
                MusicUser.getInstance().setVips(result2.getList());
                initVip();
                break;
            default:
                // Other codes fall through to the base class handling.
                super.onRequestSuccess(obj, requestCode, bundle);
                break;
        }
    }

    private void initUserInfo(UserInfo info) {
        tvUserName.setText(info.getNickName());
        tvID.setText("AzyID：" + info.getId());
        ImageLoaderUtil.loadCircleImg(ivUser, R.mipmap.ic_default_user, info.getAvatar());
    }

    private void initVip() {
        // Only super VIP status shows the badge; any other state hides it.
        if (MusicUser.getInstance().isSuperVip()) {
            ivVip.setVisibility(View.VISIBLE);
        } else {
            ivVip.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_user, R.id.iv_vip, R.id.btn_become_vip, R.id.btn_my_music,
            R.id.btn_my_collection, R.id.btn_message, R.id.btn_account_save, R.id.btn_invite_code,
            R.id.btn_clear_cache, R.id.btn_pay_record, R.id.btn_record, R.id.btn_about_us,
            R.id.group_day, R.id.group_music})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_user:
                UserSettingsActivity.open(requireContext());
                break;
            // The VIP badge and the become-VIP button lead to the same purchase screen.
            case R.id.iv_vip:
            case R.id.btn_become_vip:
                BuyVipActivity.open(requireContext());
                break;
            case R.id.btn_my_music:
                MyMusicActivity.open(requireContext());
                break;
            case R.id.btn_my_collection:
                MyCollectionActivity.open(requireContext());
                break;
            case R.id.btn_message:
                MessageListActivity.open(requireContext());
                break;
            case R.id.btn_account_save:
                SecurityHomeActivity.open(requireContext());
                break;
            case R.id.btn_invite_code:
                InviteInfoActivity.open(requireContext());
                break;
            case R.id.btn_clear_cache:
                clearCache();
                break;
            case R.id.btn_pay_record:
                OrderListActivity.open(requireContext());
                break;
            case R.id.btn_record:
                AccompanyListActivity.open(requireContext());
                break;
            case R.id.btn_about_us:
                AboutUsActivity.open(requireContext());
                break;
            // Both stat groups open the same user data screen.
            case R.id.group_day:
            case R.id.group_music:
                UserDataActivity.open(requireContext());
                break;
            default:
                break;
        }
    }

    private void clearCache() {
        showProgressDialog("清除缓存中...");
        // interval(3, 1, SECONDS).take(1) emits a single tick after 3 seconds. Zipping it with the
        // deletion result holds the reply until both are ready, so the dialog stays up at least 3
        // seconds even when deletion is instant. The tick value itself is dropped in the zipper.
        Observable.interval(3, 1, TimeUnit.SECONDS)
                .take(1)
                .zipWith(
                        Observable.just(HttpConfig.getPDFTempDir(requireContext()))
                                .map(new Function<File, Boolean>() {
                                    @Override
                                    public Boolean apply(File file) throws Exception {
                                        return deleteFileDir(file);
                                    }
                                }),
                        new BiFunction<Long, Boolean, Boolean>() {
                            @Override
                            public Boolean apply(Long aLong, Boolean aBoolean) throws Exception {
                                return aBoolean;
                            }
                        }
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        dismissProgressDialog();
                        // The toast reflects deleteFileDir's return value for the top directory.
                        showToast(aBoolean ? "清除成功!" : "清除失败!");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error from deletion or timing dismisses the dialog and reports
                        // failure, run through ivUser's message queue on the UI thread.
                        ivUser.post(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();
                                showToast("清除失败!");
                            }
                        });
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private boolean deleteFileDir(File file) {
        // A missing path counts as already cleared.
        if (!file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            // Children are removed depth-first and their individual results are ignored. The
            // return value only reports whether this directory itself was deleted, which fails if
            // any child is left. Example: one file inside that can't be removed makes the final
            // delete return false, so the user sees the failure toast.
            for (File childFile : file.listFiles()) {
                if (childFile.isDirectory()) {
                    deleteFileDir(childFile);
                } else {
                    childFile.delete();
                }
            }
            return file.delete();
        }
        // A plain file is just deleted and its result returned.
        return file.delete();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }
}
