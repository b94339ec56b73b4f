package com.ym.ultraviewpager;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The banner pager of the served ultraviewpager library (com.tmall.ultraviewpager.UltraViewPager)
 * under the name the app's layouts and code use.
 */
public class UltraViewPager extends com.tmall.ultraviewpager.UltraViewPager {

    public UltraViewPager(Context context) {
        super(context);
    }

    public UltraViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UltraViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
