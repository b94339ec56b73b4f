/*
 * Loads one ranking list into a pull-to-refresh list, ordered by the key passed in the fragment's
 * arguments. initView reads orderBy, prepares rvRank and starts a refresh. getListParams builds
 * the request with code 18, and isRecyclerViewDataRequest marks that code as this list's data.
 * getAdapter picks a RankAdapter whose count mode is on only when orderBy is "trainNum".
 */
package com.beltara.imusic.activity.user.data;

import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;

import com.beltara.imusic.R;
import com.beltara.imusic.adapter.base.BaseAdapter;
import com.beltara.imusic.fragment.base.BaseListFragment;
import com.beltara.imusic.net.HttpUrlService;
import com.beltara.imusic.net.bean.RankInfo;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prirara.callback.HttpRequestCallback;
import com.prirara.param.BaseHttpParam;

import io.reactivex.Observable;

import retrofit2.Retrofit;

public class CountRankFragment extends BaseListFragment<RankInfo> {

    @BindView(R.id.rv_rank)
    XRecyclerView rvRank;

    /**
     * Read first in initView because both the adapter choice and the request use it. Stays null
     * without arguments, which gives the time-style adapter.
     */
    private String orderBy;

    @Override
    protected void initView() {
        if (getArguments() != null) {
            orderBy = getArguments().getString("orderBy");
        }
        initRefreshRecyclerView(rvRank);
        rvRank.refresh();
    }

    @Override
    protected BaseAdapter<RankInfo, ?> getAdapter() {
        return new RankAdapter(requireContext(), TextUtils.equals(orderBy, "trainNum"));
    }

    @Override
    protected boolean isRecyclerViewDataRequest(int requestCode) {
        return requestCode == 18;
    }

    @Override
    protected BaseHttpParam getListParams() {
        return getHttpParams(18, false, new HttpRequestCallback() {
            @Override
            public Observable getObservable(Retrofit retrofit, Bundle bundle) {
                return retrofit.create(HttpUrlService.class).getUserRank(orderBy);
            }
        }).setUserCode(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_count_rank;
    }

}
