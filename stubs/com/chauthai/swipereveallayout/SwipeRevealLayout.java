/*
 * Stand-in for SwipeRevealLayout (com.chauthai.swipereveallayout), which no registry serves: a
 * row whose main view swipes aside to reveal an action view behind it.
 */
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * Two children: the first is the action view behind, placed by its layout_gravity (end, at the
 * right edge); the second is the main row in front. Swiping the front child left drags it by up to
 * the back child's width; released past half way (or flung left) it opens, otherwise it closes.
 */
public class SwipeRevealLayout extends FrameLayout {

    /**
     * Told when the row comes to rest open or closed (ViewBinderHelper keeps the state per item).
     */
    interface StateListener {
        void onOpened(SwipeRevealLayout layout);

        void onClosed(SwipeRevealLayout layout);
    }

    private final ViewDragHelper dragHelper;
    private boolean opened;
    private StateListener stateListener;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 1.0f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                return child == getFrontView();
            }

            @Override
            public void onViewCaptured(@NonNull View capturedChild, int activePointerId) {
                // The list above must not take the swipe for a scroll.
                getParent().requestDisallowInterceptTouchEvent(true);
            }

            @Override
            public int getViewHorizontalDragRange(@NonNull View child) {
                return getRevealWidth();
            }

            @Override
            public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                return Math.max(getClosedLeft() - getRevealWidth(), Math.min(getClosedLeft(), left));
            }

            @Override
            public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
                boolean open;
                if (Math.abs(xvel) > dragHelper.getMinVelocity()) {
                    open = xvel < 0;
                } else {
                    open = releasedChild.getLeft() < getClosedLeft() - getRevealWidth() / 2;
                }
                int left = open ? getClosedLeft() - getRevealWidth() : getClosedLeft();
                dragHelper.settleCapturedViewAt(left, releasedChild.getTop());
                ViewCompat.postInvalidateOnAnimation(SwipeRevealLayout.this);
            }

            @Override
            public void onViewDragStateChanged(int state) {
                View front = getFrontView();
                if (state == ViewDragHelper.STATE_IDLE && front != null) {
                    setOpened(front.getLeft() != getClosedLeft());
                }
            }
        });
    }

    private View getBackView() {
        return getChildAt(0);
    }

    private View getFrontView() {
        return getChildAt(1);
    }

    private int getClosedLeft() {
        return getPaddingLeft();
    }

    private int getRevealWidth() {
        View back = getBackView();
        return back == null ? 0 : back.getMeasuredWidth();
    }

    void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    private void setOpened(boolean opened) {
        if (this.opened == opened) {
            return;
        }
        this.opened = opened;
        if (stateListener != null) {
            if (opened) {
                stateListener.onOpened(this);
            } else {
                stateListener.onClosed(this);
            }
        }
    }

    /**
     * Reveals the back view, sliding when animation is true.
     */
    public void open(boolean animation) {
        moveFrontTo(getClosedLeft() - getRevealWidth(), animation);
        setOpened(true);
    }

    /**
     * Covers the back view again, sliding when animation is true.
     */
    public void close(boolean animation) {
        moveFrontTo(getClosedLeft(), animation);
        setOpened(false);
    }

    private void moveFrontTo(int left, boolean animation) {
        View front = getFrontView();
        if (front == null) {
            return;
        }
        if (animation) {
            if (dragHelper.smoothSlideViewTo(front, left, front.getTop())) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        } else {
            dragHelper.abort();
            front.offsetLeftAndRight(left - front.getLeft());
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Layout puts the front child back at rest; an open row stays open.
        View front = getFrontView();
        if (opened && front != null) {
            front.offsetLeftAndRight(-getRevealWidth());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
}
