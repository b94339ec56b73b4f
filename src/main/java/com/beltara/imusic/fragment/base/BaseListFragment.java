/*
 * Runs a paged list in a fragment backed by an XRecyclerView. initRefreshRecyclerView wires the
 * view, adapter and listeners, and must run before any list result arrives, since
 * resetRecyclerView uses both. A pull-refresh or load-more sets page and calls loadListData, which
 * sends the subclass's params through HttpManager. The answer comes back through onRequestSuccess
 * or onError, where isRecyclerViewDataRequest picks out the list's requests and passes the rest to
 * BaseFragment.
 */
package com.beltara.imusic.fragment.base;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltara.imusic.adapter.base.BaseAdapter;
import com.beltara.imusic.net.bean.BaseListResult;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.prirara.HttpManager;
import com.prirara.param.BaseHttpParam;

import java.util.List;

/**
 * Fragment twin of BaseListActivity. Page 1 replaces the adapter contents and higher pages append.
 * page starts at 0, so a refresh or load-more must set it first.
 */
public abstract class BaseListFragment<T> extends BaseFragment {
    protected BaseAdapter<T, ?> adapter;
    protected int page;
    protected boolean isCanLoadMore = true;

    private XRecyclerView xRecyclerView;

    /**
     * Decides which request ids feed this list; every other id goes to the parent's handling
     * unchanged.
     */
    protected abstract boolean isRecyclerViewDataRequest(int requestCode);

    @Override
    public void onRequestSuccess(Object result, int requestId, Bundle bundle) {
        if (isRecyclerViewDataRequest(requestId)) {
            List<T> list = convertToListData(result, requestId);
            // A null or empty page counts as the end: if page 3 returns nothing, setNoMore(true)
            // stops further load-more.
            resetRecyclerView(list == null || list.isEmpty());
            if (page == 1) {
                adapter.setEntities(list);
            } else {
                adapter.addItems(list);
            }
        } else {
            super.onRequestSuccess(result, requestId, bundle);
        }
    }

    @Override
    public void onError(String code, String message, int requestId, Bundle bundle) {
        if (isRecyclerViewDataRequest(requestId)) {
            // A failed page steps back one, so the next load-more asks for it again.
            page--;
            // Marks the list as having no more, so load-more stays stopped until a later
            // successful, non-empty page clears it.
            resetRecyclerView(true);
        }
        super.onError(code, message, requestId, bundle);
    }

    /**
     * The result is either a BaseListResult wrapper or the list itself.
     */
    protected List<T> convertToListData(Object result, int requestId) {
        List<T> list;
        if (result instanceof BaseListResult) {
            list = (List<T>) ((BaseListResult) result).getList();
        } else {
            // A null result stays null here, which onRequestSuccess treats as an empty page.
            list = (List<T>) result;
        }
        return list;
    }

    protected void initRefreshRecyclerView(final XRecyclerView xRecyclerView) {
        // Defaults: pull-refresh and load-more both on, a vertical linear list, no item
        // decoration.
        initRefreshRecyclerView(xRecyclerView, true, true, new LinearLayoutManager(requireContext()), null);
    }

    protected void initRefreshRecyclerView(final XRecyclerView xRecyclerView, boolean isPullRefreshEnabled, final boolean canLoadMore, RecyclerView.LayoutManager layoutManager, RecyclerView.ItemDecoration itemDecoration) {
        this.xRecyclerView = xRecyclerView;
        // The adapter is built here, so getAdapter must work by the time this method is called.
        adapter = getAdapter();
        isCanLoadMore = canLoadMore;

        // 1.设置可以下拉刷新
        xRecyclerView.setPullRefreshEnabled(isPullRefreshEnabled);
        // 2.设置可以上拉加载更多
        xRecyclerView.setLoadingMoreEnabled(canLoadMore);
        xRecyclerView.setLayoutManager(layoutManager);
        xRecyclerView.setAdapter(adapter);
        if (itemDecoration != null) {
            xRecyclerView.addItemDecoration(itemDecoration);
        }
        xRecyclerView.setLoadingMoreProgressStyle(4);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                // Restores the load-more setting on each refresh, back to the value given at
                // setup.
                xRecyclerView.setLoadingMoreEnabled(canLoadMore);
                loadListData();
            }

            @Override
            public void onLoadMore() {
                // Pairs with the decrement in onError, so a failed page is asked for again.
                page++;
                loadListData();
            }
        });
    }

    protected abstract BaseHttpParam getListParams();

    protected abstract BaseAdapter<T, ?> getAdapter();

    protected void loadListData() {
        BaseHttpParam httpParams = getListParams();
        // With no params nothing is sent; the view just stops refreshing and shows no more.
        if (httpParams == null) {
            resetRecyclerView(true);
        } else {
            httpParams.setShowProgress(false);
            httpParams.setPage(page);
            HttpManager.getInstance().httpRequest(httpParams);
        }
    }

    private void resetRecyclerView(boolean isNoMore) {
        xRecyclerView.refreshComplete();
        // No-more holds when load-more was disabled at setup, whatever the page returned.
        xRecyclerView.setNoMore(!isCanLoadMore || isNoMore);
        adapter.notifyDataSetChanged();
    }
}
