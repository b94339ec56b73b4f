/*
 * Adds a fixed dp gap between neighbouring RecyclerView items. The gap sits before every item
 * except the first, along the list's scroll axis.
 */
package com.beltara.imusic.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 线性列表的条目间距（dp），只加在相邻条目之间；横向列表加在左边，纵向列表加在上边
 */
public class LinearDecorator extends RecyclerView.ItemDecoration {

    private final int space;

    public LinearDecorator(Context context, int dp) {
        // The dp value is converted to pixels once, at construction; for example, 10 dp at density
        // 3.0 is 30 px.
        space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position 0 gets no gap, and NO_POSITION (-1), returned for a view that is being removed,
        // is skipped as well.
        if (parent.getChildAdapterPosition(view) <= 0) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // A layout manager that is not a LinearLayoutManager, or a missing one, is treated as
        // vertical.
        boolean isHorizontal = layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).getOrientation() == RecyclerView.HORIZONTAL;
        if (isHorizontal) {
            outRect.left = space;
        } else {
            outRect.top = space;
        }
    }
}
