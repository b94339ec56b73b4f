package com.beltara.imusic.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格列表的条目间距（dp）：列与列、行与行之间相同间距，外边不加；横向网格同样适用
 */
public class GridMangerDecorator extends RecyclerView.ItemDecoration {

    private final int space;

    public GridMangerDecorator(Context context, int dp) {
        space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            return;
        }
        // Any other layout manager is treated as a grid of one span.
        int spanCount = 1;
        int spanIndex = 0;
        int lineIndex = position;
        boolean isHorizontal = false;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            spanCount = gridLayoutManager.getSpanCount();
            GridLayoutManager.SpanSizeLookup lookup = gridLayoutManager.getSpanSizeLookup();
            spanIndex = lookup.getSpanIndex(position, spanCount);
            lineIndex = lookup.getSpanGroupIndex(position, spanCount);
            isHorizontal = gridLayoutManager.getOrientation() == RecyclerView.HORIZONTAL;
        }
        // Each span gives up the same share of the gaps, so all cells keep the same size. With 3
        // spans and 12 px: span 0 gets 0 and 8, span 1 gets 4 and 4, span 2 gets 8 and 0.
        int start = spanIndex * space / spanCount;
        int end = space - (spanIndex + 1) * space / spanCount;
        // Every line but the first gets the gap before it.
        int lineGap = lineIndex == 0 ? 0 : space;
        if (isHorizontal) {
            outRect.set(lineGap, start, 0, end);
        } else {
            outRect.set(start, lineGap, end, 0);
        }
    }
}
