/*
 * Drives the home screen's paged subject list. The first page combines three server calls
 * (subjects, a free-music row and banners) into one HomePageResult, while later pages fetch
 * subjects only. getListParams builds the request under code 16, which isRecyclerViewDataRequest
 * accepts, and convertToListData unpacks the reply. On page 1 it also builds a list header once,
 * fills the horizontal free row, and shows or hides the banner carousel. The header's views are
 * kept in fields that later page-1 loads reuse.
 */
package com.beltara.imusic.activity.main.home;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.beltara.imusic.R;
import com.beltara.imusic.activity.music.practices.PracticesVoiceActivity;
import com.beltara.imusic.adapter.base.BaseAdapter;
import com.beltara.imusic.fragment.base.BaseListFragment;
import com.beltara.imusic.net.HttpUrlService;
import com.beltara.imusic.net.bean.BannerInfo;
import com.beltara.imusic.net.bean.BaseListResult;
import com.beltara.imusic.net.bean.MusicInfo;
import com.beltara.imusic.net.bean.SubjectInfo;
import com.beltara.imusic.utils.EventMessage;
import com.beltara.imusic.widget.LinearDecorator;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prirara.BaseResult;
import com.prirara.callback.HttpRequestCallback;
import com.prirara.param.BaseHttpParam;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;

public class HomeFragment extends BaseListFragment<SubjectInfo> {
    @BindView(R.id.rv_home)
    XRecyclerView rvHome;

    private View groupBanner;
    private CarouselView carouselView;
    private FreeAdapter freeAdapter;

    @Override
    protected void initView() {
        initRefreshRecyclerView(rvHome, true, false, new LinearLayoutManager(requireContext()), null);
        // Triggers the first load right away instead of waiting for the user to pull down.
        rvHome.refresh();
    }

    private void initHeaderView() {
        // Every view below is looked up inside this inflated header, not in the fragment layout.
        View headerView = adapter.addHeaderView(R.layout.header_home_fragment, rvHome);

        RecyclerView rvFree = headerView.findViewById(R.id.rv_free);
        // The free row scrolls horizontally and has its own adapter, which is filled later from
        // HomePageResult.freeList.
        rvFree.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        freeAdapter = new FreeAdapter(requireActivity());
        rvFree.setAdapter(freeAdapter);
        rvFree.addItemDecoration(new LinearDecorator(requireContext(), 12));

        View btnMusic = headerView.findViewById(R.id.btn_music);
        btnMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posts an EventMessage on the default EventBus rather than starting a screen; a
                // subscriber elsewhere decides what happens.
                EventBus.getDefault().post(new EventMessage(1, 1));
            }
        });

        View btnPractices = headerView.findViewById(R.id.btn_practices);
        btnPractices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PracticesVoiceActivity.open(requireContext());
            }
        });

        // Kept in fields because convertToListData toggles and fills them on each page-1 load.
        groupBanner = headerView.findViewById(R.id.group_banner);
        carouselView = new CarouselView(headerView.findViewById(R.id.vp_banner), true);
    }

    @Override
    protected BaseAdapter<SubjectInfo, ?> getAdapter() {
        return new HomeAdapter(requireContext());
    }

    @Override
    protected List<SubjectInfo> convertToListData(Object obj, int requestCode) {
        HomePageResult result = (HomePageResult) obj;
        // The header, the free row and the banner are only touched on page 1. Later pages only
        // append subjectList.
        if (page == 1) {
            // Builds the header only while the adapter's item count still equals its entity count,
            // that is, before addHeaderView has added an extra item. Later refreshes reuse the
            // existing header views.
            if (adapter.getItemCount() == adapter.getEntities().size()) {
                initHeaderView();
            }
            // freeAdapter is created in initHeaderView, so this line depends on the check above
            // having run on the first page-1 load.
            freeAdapter.setEntities(result.freeList);

            // A null or empty banner list hides the whole banner group instead of showing an empty
            // carousel.
            if (result.bannerList == null || result.bannerList.isEmpty()) {
                groupBanner.setVisibility(View.GONE);
            } else {
                groupBanner.setVisibility(View.VISIBLE);
                carouselView.setCarousels(result.bannerList);
            }
        }
        // Only subjects go to the base class as list items; the free row and the banners live in
        // the header.
        return result.subjectList;
    }

    @Override
    protected BaseHttpParam getListParams() {
        // Request code 16 must stay equal to the value checked in isRecyclerViewDataRequest.
        return getHttpParams(16, false, new HttpRequestCallback() {
            @Override
            public Observable getObservable(Retrofit retrofit, Bundle bundle) {
                HttpUrlService service = retrofit.create(HttpUrlService.class);
                Observable observable = service.getMainSubject();
                // Pages after the first skip the free-row and banner calls.
                if (page != 1) {
                    return observable;
                }
                // zipWith waits for both calls and merges them into one BaseResult whose result
                // map is a HomePageResult. The code and description come from the subject call
                // when it fails. Otherwise they are a fixed code with empty text when the free
                // call fails, or else the free call's own. Example: subjects succeed and the free
                // call fails, so merged carries the fixed code, yet both lists are still copied
                // in.
                observable = observable.zipWith(
                        service.getMusicList(0, 0, false, true),
                        new BiFunction<BaseResult, BaseResult, BaseResult>() {
                            @Override
                            public BaseResult apply(BaseResult subjectResult, BaseResult freeResult) throws Exception {
                                BaseResult merged;
                                if (!subjectResult.isSuccessfulResult()) {
                                    merged = new BaseResult<>(subjectResult.getCode(), subjectResult.getDescription());
                                } else if (!freeResult.isSuccessfulResult()) {
                                    merged = new BaseResult<>("000000", "");
                                } else {
                                    merged = new BaseResult<>(freeResult.getCode(), freeResult.getDescription());
                                }
                                HomePageResult homePageResult = new HomePageResult();
                                homePageResult.subjectList = ((BaseListResult) subjectResult.getResultMap()).getList();
                                homePageResult.freeList = ((BaseListResult) freeResult.getResultMap()).getList();
                                merged.setResultMap(homePageResult);
                                return merged;
                            }
                        });

                // This second zip must come after the first, because it casts
                // merged.getResultMap() to the HomePageResult built there.
                observable = observable.zipWith(service.getBanner(),
                        new BiFunction<BaseResult, BaseResult, BaseResult>() {
                    @Override
                    public BaseResult apply(BaseResult merged, BaseResult bannerResult) throws Exception {
                        if (!bannerResult.isSuccessfulResult()) {
                            merged.setCode(bannerResult.getCode());
                            merged.setDescription(bannerResult.getDescription());
                        }
                        ((HomePageResult) merged.getResultMap()).bannerList =
                                ((BaseListResult) bannerResult.getResultMap()).getList();
                        return merged;
                    }
                });

                return observable;
            }
        }).setAddToken(false).setUserCode(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected boolean isRecyclerViewDataRequest(int requestCode) {
        // Only responses for code 16 are treated as list data.
        return 16 == requestCode;
    }

    // 首页合并请求的结果
    class HomePageResult {
        /**
         * subjectList feeds the vertical list, freeList the horizontal header row, and bannerList
         * the carousel.
         */
        List<SubjectInfo> subjectList;
        List<MusicInfo> freeList;
        List<BannerInfo> bannerList;
    }
}
