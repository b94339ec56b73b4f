/*
 * A NestedScrollView whose scrolling can be switched off at runtime through the public
 * isScrollEnable flag.
 */
package com.beltara.imusic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

/**
 * 可关闭滚动的 NestedScrollView：isScrollEnable 为 false 时既不拦截也不处理触摸，
 * 拖动交给子 view
 */
public class MyNestScrollView extends NestedScrollView {

    public boolean isScrollEnable = true;

    public MyNestScrollView(Context context) {
        super(context);
    }

    public MyNestScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When scrolling is disabled the superclass is not called at all, and returning false lets
        // touches go to the children.
        return isScrollEnable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isScrollEnable && super.onTouchEvent(ev);
    }
}
