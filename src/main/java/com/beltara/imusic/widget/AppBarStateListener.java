package com.beltara.imusic.widget;

import com.google.android.material.appbar.AppBarLayout;

/**
 * AppBarLayout 折叠状态监听。threshold 为距完全折叠还剩多少像素时即算作折叠；
 * 每次偏移变化都回调，percentage 随折叠从 0 变到 1，到折叠时为 1
 */
public abstract class AppBarStateListener implements AppBarLayout.OnOffsetChangedListener {

    public enum CollapsingToolbarLayoutState {
        EXPANDED, // 展开
        COLLAPSED, // 折叠
        INTERMEDIATE // 中间状态
    }

    private final int threshold;

    public AppBarStateListener(int threshold) {
        this.threshold = threshold;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int offset = Math.abs(verticalOffset);
        // The offset at which the bar counts as collapsed. For example, a range of 600 px and a
        // threshold of 150 px collapse at 450 px, where percentage reaches 1.
        int collapseOffset = appBarLayout.getTotalScrollRange() - threshold;
        float percentage = collapseOffset <= 0 ? 1f : Math.min(1f, offset * 1f / collapseOffset);
        CollapsingToolbarLayoutState state;
        if (offset >= collapseOffset) {
            state = CollapsingToolbarLayoutState.COLLAPSED;
        } else if (offset == 0) {
            state = CollapsingToolbarLayoutState.EXPANDED;
        } else {
            state = CollapsingToolbarLayoutState.INTERMEDIATE;
        }
        onStateChanged(appBarLayout, state, percentage);
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, CollapsingToolbarLayoutState state, float percentage);
}
