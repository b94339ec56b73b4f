/*
 * Pages a list of BannerInfo for a ViewPager, where each page is a FrameLayout wrapping a
 * centre-cropped, rounded image loaded from the banner's URL. The BannerInfo rides on the image's
 * tag. The adapter itself is the click listener, opening a web page or a subject screen depending
 * on the banner's link type. CarouselView sets the list before attaching the adapter.
 */
package com.beltara.imusic.activity.main.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.beltara.imusic.R;
import com.beltara.imusic.activity.subject.SubjectActivity;
import com.beltara.imusic.activity.web.WebActivity;
import com.beltara.imusic.net.bean.BannerInfo;
import com.beltara.imusic.utils.ImageLoaderUtil;

import java.util.List;

public class BannerAdapter extends PagerAdapter implements View.OnClickListener {
    private Context            mContext;
    private List<BannerInfo>   banners;
    /**
     * A single LayoutParams instance is shared by every page image and makes it fill its frame.
     */
    private ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    private int                imgRadius;

    public BannerAdapter(Context context, int imgRadius) {
        this.mContext = context;
        this.imgRadius = imgRadius;
    }

    public void setBanners(List<BannerInfo> banners) {
        this.banners = banners;
    }

    @Override public int getCount() {
        // A null list yields zero pages.
        return banners == null ? 0 : banners.size();
    }

    @Override public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override public Object instantiateItem(ViewGroup container, int position) {
        FrameLayout layout = new FrameLayout(mContext);
        ImageView imageView = new ImageView(mContext);
        layout.addView(imageView, params);

        BannerInfo banner = banners.get(position);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setOnClickListener(this);
        // The banner is stored under R.id.tag_img so onClick can recover it from the clicked view.
        imageView.setTag(R.id.tag_img, banner);
        ImageLoaderUtil.loadRoundedCornersImg(imageView, banner.getImgUrl(), imgRadius);
        container.addView(layout);
        return layout;
    }

    @Override public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override public void onClick(View view) {
        // Recovers the banner stored by instantiateItem; link types other than 1 and 3 do nothing.
        BannerInfo banner = (BannerInfo) view.getTag(R.id.tag_img);
        //链接内容类型(1h5-url，3专辑）
        if (banner.getLinkType() == 1) {
            WebActivity.open(mContext, banner.getLinkParam(), banner.getTitle());
        } else if (banner.getLinkType() == 3) {
            SubjectActivity.open(mContext, banner.getLinkParam());
        }
    }
}
