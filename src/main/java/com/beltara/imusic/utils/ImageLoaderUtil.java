/*
 * Wraps Glide with three fixed display styles for an ImageView: a circle crop with a placeholder,
 * a center crop with corners rounded by a dp radius, and an untransformed stretch that fills the
 * view.
 */
package com.beltara.imusic.utils;

import android.util.TypedValue;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片加载（Glide）
 */
public class ImageLoaderUtil {

    /**
     * 圆形图片；加载中、地址为空或加载失败时显示 placeholder
     */
    public static void loadCircleImg(ImageView imageView, int placeholder, String url) {
        Glide.with(imageView)
                .load(url)
                .apply(RequestOptions.circleCropTransform())
                .placeholder(placeholder)
                .error(placeholder)
                .into(imageView);
    }

    /**
     * 居中裁剪后加圆角，radius 单位为 dp
     */
    public static void loadRoundedCornersImg(ImageView imageView, String url, int radius) {
        // Glide's RoundedCorners works in pixels, so the dp radius is converted with the view's
        // display density; for example, 8 dp at density 2.0 gives 16 px.
        int radiusPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radius,
                imageView.getResources().getDisplayMetrics());
        Glide.with(imageView)
                .load(url)
                .transform(new CenterCrop(), new RoundedCorners(radiusPx))
                .into(imageView);
    }

    /**
     * 图片拉伸铺满控件，不做裁剪和缩放变换
     */
    public static void loadFitXYImg(ImageView imageView, String url) {
        // Scaling is left to the view: FIT_XY stretches the image, and dontTransform stops Glide
        // from cropping or fitting it first.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(imageView)
                .load(url)
                .dontTransform()
                .into(imageView);
    }
}
