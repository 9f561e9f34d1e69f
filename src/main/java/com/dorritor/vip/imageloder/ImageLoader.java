package com.dorritor.vip.imageloder;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.widget.ImageView;

/**
 * Image-loading contract. Callers get the implementation from ImageLoaderFactory, not by creating
 * one.
 */
public interface ImageLoader {

    /**
     * 加载对应的图片到相应的View
     *
     * @param context   上下文
     * @param img_url   图片URL
     * @param imageView 图片控件
     */
    void loadInto(Context context, String img_url, ImageView imageView);


    //圆角图片
    void loadIntoRoundDefaultError(Context context, String img_url, ImageView imageView, int roundSize);

    /**
     * 加载对应的图片到相应的View
     *
     * @param context           上下文
     * @param img_url           图片URL
     * @param imageView         图片控件
     * @param placeHolderResId  占位图
     */
    void loadIntoDefaultCustom(Context context, String img_url,
                               ImageView imageView, int placeHolderResId);

    /**
     * @param context   上下文
     * @param img_url   图片URL
     * @param imageView 图片控件
     */
    void loadIntoDefaultError(Context context, String img_url, ImageView imageView);

    /**
     * 加载当前图片
     *
     * @param context   上下文
     * @param img_url   图片URL
     * @param imageView 图片控件
     */
    void loadIntoCircleDefaultError(Context context, String img_url, ImageView imageView);


    /**
     * 加载当前图片
     *
     * @param context   上下文
     * @param resId     资源图片，R.drawable.xxx
     * @param imageView 图片控件
     */
    void loadInto(Context context, @DrawableRes int resId, ImageView imageView);

    /**
     * 加载当前图片成圆形
     *
     * @param context   上下文
     * @param resId     资源图片，R.drawable.xxx
     * @param imageView 图片控件
     */
    void loadIntoCircleDefaultError(Context context, int resId, ImageView imageView);

    /**
     * 加载当前图片成圆形
     *
     * @param context   上下文
     * @param img_url   图片URL
     * @param imageView 图片控件
     */
    void loadIntoCircle(Context context, String img_url, ImageView imageView);

    /**
     * 加载本地图片
     *
     * @param context   上下文
     * @param uri   本地图片
     * @param imageView 图片控件
     */
    void loadInto(Context context, Uri uri, ImageView imageView);

    /**
     * 加载 gif 图片
     */
    void loadIntoAsGif(Context context, int resId, ImageView imageView);


    /**
     * 清除当前控件所有图片加载
     */
    void clear(View imageView);
}
