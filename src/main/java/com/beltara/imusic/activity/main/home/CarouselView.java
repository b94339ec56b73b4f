/*
 * Sets up an UltraViewPager as an image carousel with a dot indicator at the bottom centre, plus
 * optional infinite looping that auto-scrolls every 3000 ms. Each setCarousels call builds a new
 * BannerAdapter with the current corner radius, so setImgRadius must be called before it to take
 * effect.
 */
package com.beltara.imusic.activity.main.home;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.core.content.ContextCompat;

import com.beltara.imusic.R;
import com.beltara.imusic.net.bean.BannerInfo;
import com.ym.ultraviewpager.UltraViewPager;

import java.util.List;

public class CarouselView {
    private UltraViewPager viewPager;
    private BannerAdapter  adapter;
    private Context        mContext;
    private int            imgRadius = 4;

    public CarouselView(UltraViewPager viewPager, boolean infiniteLoop) {
        this.viewPager = viewPager;
        this.mContext = viewPager.getContext();
        initViewPager(infiniteLoop);
    }

    private void initViewPager(boolean infiniteLoop) {
        // Converts 3 dp to pixels for the dot radius and margins; at density 2 this is 6 px, and
        // margin * 2 passes 12 px.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, mContext.getResources().getDisplayMetrics());

        viewPager.initIndicator();
        viewPager.getIndicator()
                .setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                .setFocusColor(ContextCompat.getColor(mContext, R.color.color_main))
                .setNormalColor(Color.WHITE)
                .setRadius(margin)
                .setMargin(0, 0, margin, margin * 2);
        /*可设置图标的位置*/
        viewPager.getIndicator().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        /*构造 indicator*/
        viewPager.getIndicator().build();

        // 设置无限循环
        if (infiniteLoop) {
            viewPager.setInfiniteLoop(true);
            viewPager.setAutoScroll(3000);
        }
    }

    public void setImgRadius(int imgRadius) {
        this.imgRadius = imgRadius;
    }

    public void setCarousels(List<BannerInfo> data) {
        // With zero or one banner there is nothing to scroll between, so the indicator, looping
        // and auto scroll are all switched off.
        if (data == null || data.size() <= 1) {
            viewPager.disableIndicator();
            viewPager.setInfiniteLoop(false);
            viewPager.disableAutoScroll();
        }

        adapter = new BannerAdapter(mContext, imgRadius);
        adapter.setBanners(data);
        viewPager.setAdapter(adapter);
    }
}
