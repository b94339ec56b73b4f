/*
 * Shows the signed-in user's practice statistics and two ranking tabs. initView builds a ViewPager
 * of two CountRankFragments, one ordered by "trainNum" and one by "totalTime", links the TabLayout
 * to it, loads the avatar and sends two requests. onRequestSuccess tells the replies apart by
 * request type. Type 50 fills the day, count and minute totals along with per-day averages, and
 * type 56 fills the song count from the rank list's total count.
 */
package com.beltara.imusic.activity.user.data;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.beltara.imusic.R;
import com.beltara.imusic.activity.base.BaseActivity;
import com.beltara.imusic.net.HttpUrlService;
import com.beltara.imusic.net.MusicHttpParams;
import com.beltara.imusic.net.MusicUser;
import com.beltara.imusic.net.bean.BaseListResult;
import com.beltara.imusic.net.bean.UserPracticesInfo;
import com.beltara.imusic.utils.DefaultFragmentFactory;
import com.beltara.imusic.utils.ImageLoaderUtil;
import com.google.android.material.tabs.TabLayout;
import com.prirara.callback.HttpRequestCallback;

import io.reactivex.Observable;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

public class UserDataActivity extends BaseActivity {

    /**
     * Matched by index with the fragments added in initViewPager, so the first title goes to the
     * trainNum page and the second to the totalTime page.
     */
    private static final String[] TAB_TITLES = {"次数排行", "时间排行"};

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.tv_music_count)
    TextView tvMusicCount;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_day_count)
    TextView tvDayCount;
    @BindView(R.id.tv_minutes)
    TextView tvMinutes;
    @BindView(R.id.tv_minutes_day)
    TextView tvMinutesDay;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    public static void open(Context context) {
        context.startActivity(new Intent(context, UserDataActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_data;
    }

    @Override
    protected View getMarginView() {
        return tabLayout;
    }

    @Override
    protected void initView() {
        super.initView();
        // Runs before initTab because setupWithViewPager reads the pager's adapter to build the
        // tabs.
        initViewPager();
        initTab();
        ImageLoaderUtil.loadCircleImg(ivAvatar, R.mipmap.ic_default_user, MusicUser.getInstance().getUserInfo()
                .getAvatar());
        getPracticesInfo();
        getRankInfo();
    }

    private void initViewPager() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(getRankFragment("trainNum"));
        fragments.add(getRankFragment("totalTime"));

        viewPager.setAdapter(new DefaultFragmentFactory<>(getSupportFragmentManager(), fragments, TAB_TITLES));
    }

    /**
     * Passes the order key through the fragment's arguments bundle, where CountRankFragment reads
     * it as "orderBy" in its initView.
     */
    private Fragment getRankFragment(String orderBy) {
        CountRankFragment fragment = new CountRankFragment();
        Bundle bundle = new Bundle();
        bundle.putString("orderBy", orderBy);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initTab() {
        for (int i = 0; i < TAB_TITLES.length; i++) {
            tabLayout.addTab(tabLayout.newTab());
        }
        tabLayout.setupWithViewPager(viewPager);
    }

    private void getPracticesInfo() {
        MusicHttpParams httpParams = getHttpParams(50, true, new HttpRequestCallback() {
            @Override
            public Observable getObservable(Retrofit retrofit, Bundle bundle) {
                // The range from 0 to the current time asks for the whole practice history.
                return retrofit.create(HttpUrlService.class).getPracticesInfo(0L, System.currentTimeMillis());
            }
        });
        httpParams.setUserCode(false);
        request(httpParams);
    }

    /**
     * Requests the same count ranking as the first tab, but only its total count is used, for
     * tvMusicCount.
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
    public void onRequestSuccess(Object object, int requestType, Bundle bundle) {
        if (requestType == 50) {
            UserPracticesInfo info = (UserPracticesInfo) object;
            tvDay.setText(String.valueOf(info.getTotalDayNum()));
            tvCount.setText(String.valueOf(info.getTrainNum()));
            // The scale is 1 and the divide mode is HALF_UP, so each result keeps one decimal.
            // Example: 7 sessions over 3 days gives 7.0 / 3 = 2.3. A totalTime of 125 gives 125.0
            // / 60 = 2.1 minutes.
            BigDecimal count = BigDecimal.valueOf(info.getTrainNum()).setScale(1, RoundingMode.HALF_UP);
            BigDecimal minutes = BigDecimal.valueOf(info.getTotalTime()).setScale(1, RoundingMode.HALF_UP)
                    .divide(new BigDecimal(60), RoundingMode.HALF_UP);
            // Days below one are raised to one so the per-day divisions never divide by zero; with
            // 0 days and 7 sessions the average shows 7.0.
            BigDecimal dayNum = BigDecimal.valueOf(info.getTotalDayNum());
            if (dayNum.compareTo(BigDecimal.ONE) < 0) {
                dayNum = BigDecimal.ONE;
            }

            tvMinutes.setText(minutes.toPlainString());
            // divide with only a rounding mode keeps the dividend's scale of 1, so both averages
            // also show one decimal, such as 2.1 / 3 = 0.7 minutes a day.
            tvDayCount.setText(count.divide(dayNum, RoundingMode.HALF_UP).toPlainString());
            tvMinutesDay.setText(minutes.divide(dayNum, RoundingMode.HALF_UP).toPlainString());
            // Type 50 returns here without reaching the superclass, while type 56 and any other
            // type fall through to super.onRequestSuccess.
            return;
        } else if (requestType == 56) {
            BaseListResult result = (BaseListResult) object;
            tvMusicCount.setText(String.valueOf(result.getTotalCount()));
        }
        super.onRequestSuccess(object, requestType, bundle);
    }

    @OnClick(R.id.iv_back)
    public void onClick(View view) {
        // Closes the screen when the iv_back view is clicked.
        finish();
    }
}
