/*
 * Stand-in for XRecyclerView (com.jcodecraeer.xrecyclerview), which no registry serves: a
 * RecyclerView that wraps its adapter with a refresh header at position 0 and a load-more footer
 * at the end, asks its LoadingListener for a refresh (refresh(), or a pull down at the top) and
 * for the next page when the list is scrolled to its end.
 */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The adapter given to setAdapter is shown one row down: adapter position p of its rows is p + 1
 * here (callers subtract 1 from getAdapterPosition()/getLayoutPosition()). The footer row is there
 * while loading more is enabled.
 */
public class XRecyclerView extends RecyclerView {

    /**
     * View types of the header and footer rows, far from any type an app's adapter uses.
     */
    private static final int TYPE_REFRESH_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_LOAD_MORE_FOOTER = Integer.MIN_VALUE + 1;

    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean isRefreshing;
    private boolean isLoadingData;
    private boolean isNoMore;
    private LoadingListener loadingListener;
    private WrapAdapter wrapAdapter;

    private final TextView refreshHeader;
    private final LinearLayout loadMoreFooter;
    private final ProgressBar footerProgress;
    private final TextView footerText;

    /**
     * Distance a pull down at the top must reach to ask for a refresh, and where it started.
     */
    private final float pullDistance;
    private float pullStartY = -1;

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        int padding = dp(12);
        pullDistance = dp(60);

        refreshHeader = new TextView(context);
        refreshHeader.setGravity(Gravity.CENTER);
        refreshHeader.setText("正在刷新...");
        refreshHeader.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));

        loadMoreFooter = new LinearLayout(context);
        loadMoreFooter.setGravity(Gravity.CENTER);
        loadMoreFooter.setPadding(padding, padding, padding, padding);
        loadMoreFooter.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        footerText = new TextView(context);
        footerText.setPadding(padding, 0, 0, 0);
        loadMoreFooter.addView(footerProgress);
        loadMoreFooter.addView(footerText);
        updateFooter();
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    /**
     * Shows or removes the footer row; while disabled, reaching the end asks for nothing.
     */
    public void setLoadingMoreEnabled(boolean enabled) {
        if (loadingMoreEnabled == enabled) {
            return;
        }
        loadingMoreEnabled = enabled;
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Picks among the library's footer indicator animations; the stand-in's footer has the one
     * small progress bar, so every style looks the same.
     */
    public void setLoadingMoreProgressStyle(int style) {
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    /**
     * Shows the refresh header and asks the listener for a refresh, when pull refresh is enabled.
     */
    public void refresh() {
        if (pullRefreshEnabled && loadingListener != null) {
            setRefreshing(true);
            loadingListener.onRefresh();
        }
    }

    /**
     * The refresh is over: hides the header; loading more may be asked again.
     */
    public void refreshComplete() {
        setRefreshing(false);
        isLoadingData = false;
        updateFooter();
    }

    /**
     * The page asked for has come: with noMore the footer says so and the end asks for nothing
     * more until setNoMore(false).
     */
    public void setNoMore(boolean noMore) {
        isLoadingData = false;
        isNoMore = noMore;
        updateFooter();
    }

    private void setRefreshing(boolean refreshing) {
        isRefreshing = refreshing;
        ViewGroup.LayoutParams params = refreshHeader.getLayoutParams();
        params.height = refreshing ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
        refreshHeader.setLayoutParams(params);
    }

    private void updateFooter() {
        footerProgress.setVisibility(isLoadingData ? View.VISIBLE : View.GONE);
        if (isLoadingData) {
            footerText.setText("正在加载...");
        } else if (isNoMore) {
            footerText.setText("没有更多了");
        } else {
            footerText.setText("上拉加载更多");
        }
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    /**
     * A GridLayoutManager gives the header and footer the full width and asks its own span sizes
     * for the rows of the adapter, one position down.
     */
    @Override
    public void setLayoutManager(@Nullable LayoutManager layout) {
        if (layout instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) layout;
            final GridLayoutManager.SpanSizeLookup rowLookup = gridManager.getSpanSizeLookup();
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (wrapAdapter != null && wrapAdapter.isHeaderOrFooter(position)) {
                        return gridManager.getSpanCount();
                    }
                    return rowLookup.getSpanSize(position - 1);
                }
            });
        }
        super.setLayoutManager(layout);
    }

    /**
     * When scrolling stops with the footer in view, asks the listener for the next page once,
     * until refreshComplete or setNoMore answers.
     */
    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || loadingListener == null || wrapAdapter == null
                || !loadingMoreEnabled || isLoadingData || isNoMore || isRefreshing) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager) || layoutManager.getChildCount() == 0) {
            return;
        }
        int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        if (lastVisible >= wrapAdapter.getItemCount() - 1) {
            isLoadingData = true;
            updateFooter();
            loadingListener.onLoadMore();
        }
    }

    /**
     * A pull down while the list is at its top, released past pullDistance, refreshes.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pullStartY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // At the top when the header row is laid out: its height is 0 when hidden, so
                // canScrollVertically(-1) counts it as a row above the first visible one.
                if (pullStartY >= 0 && !isRefreshing && refreshHeader.getParent() != null
                        && ev.getRawY() - pullStartY > pullDistance) {
                    refresh();
                }
                pullStartY = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                pullStartY = -1;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private static class FixedViewHolder extends ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The app's adapter with the header row before its rows and the footer row after them; its
     * change notices reach the list one position down.
     */
    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter<ViewHolder> adapter;

        @SuppressWarnings("unchecked")
        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                    notifyItemRangeChanged(positionStart + 1, itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyItemMoved(fromPosition + 1, toPosition + 1);
                }
            });
        }

        boolean isHeaderOrFooter(int position) {
            return position == 0 || (loadingMoreEnabled && position == getItemCount() - 1);
        }

        @Override
        public int getItemCount() {
            return adapter.getItemCount() + (loadingMoreEnabled ? 2 : 1);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (loadingMoreEnabled && position == getItemCount() - 1) {
                return TYPE_LOAD_MORE_FOOTER;
            }
            return adapter.getItemViewType(position - 1);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                return new FixedViewHolder(refreshHeader);
            }
            if (viewType == TYPE_LOAD_MORE_FOOTER) {
                return new FixedViewHolder(loadMoreFooter);
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (!isHeaderOrFooter(position)) {
                adapter.onBindViewHolder(holder, position - 1);
            }
        }
    }
}
