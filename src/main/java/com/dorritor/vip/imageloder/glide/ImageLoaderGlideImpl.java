/*
 * Implements ImageLoader on top of Glide: each method turns one call into a Glide request for a
 * resource id, URL string or Uri and delivers the result into an ImageView. The circular and
 * rounded variants decode to a Bitmap and override the target's setResource so the view receives a
 * RoundedBitmapDrawable instead of the raw bitmap, while the other methods use Glide's default
 * ImageView target.
 */
package com.dorritor.vip.imageloder.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;
import android.widget.ImageView;

import com.dorritor.vip.imageloder.ImageLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * @describe 图片处理的代理类
 */
public class ImageLoaderGlideImpl implements ImageLoader {

    @Override
    public void loadInto(Context context, int resId, ImageView destination) {
        Glide.with(context).load(resId).into(destination);
    }

    @Override
    public void clear(View view) {
        // Cancels any pending Glide load tied to this view and releases what it held.
        Glide.clear(view);
    }

    @Override
    public void loadInto(Context context, String url, ImageView destination) {
        Glide.with(context).load(url).into(destination);
    }

    @Override
    public void loadInto(Context context, Uri uri, ImageView destination) {
        Glide.with(context).load(uri).into(destination);
    }

    @Override
    public void loadIntoDefaultError(Context context, String url, ImageView destination) {
        Glide.with(context).load(url).into(destination);
    }

    @Override
    public void loadIntoCircle(Context context, String url, ImageView destination) {
        // The image is passed through a CircleTransform created from the context on every call.
        Glide.with(context).load(url).transform(new CircleTransform(context)).into(destination);
    }

    @Override
    public void loadIntoCircleDefaultError(Context context, String url, final ImageView imageView) {
        // asBitmap makes the target receive a Bitmap, and centerCrop fills the view's bounds
        // before the circular drawable is built from it.
        Glide.with(context).load(url).asBitmap().centerCrop().into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                imageView.setImageDrawable(circularBitmapDrawable);
            }
        });
    }

    @Override
    public void loadIntoCircleDefaultError(Context context, int resId, ImageView destination) {
        Glide.with(context).load(resId).asBitmap().centerCrop().into(new BitmapImageViewTarget(destination) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable bitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                bitmapDrawable.setCircular(true);
                destination.setImageDrawable(bitmapDrawable);
            }
        });
    }

    @Override
    public void loadIntoDefaultCustom(Context context, String url, ImageView destination, int errorResId) {
        // The same resource is shown while loading and again after a failure.
        Glide.with(context).load(url).placeholder(errorResId).error(errorResId).into(destination);
    }

    @Override
    public void loadIntoAsGif(Context context, int resId, ImageView destination) {
        // SOURCE keeps the original GIF data in the disk cache instead of transformed frames, and
        // fitCenter scales it to fit inside the view.
        Glide.with(context).load(resId).asGif()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .fitCenter()
                .into(destination);
    }

    @Override
    public void loadIntoRoundDefaultError(Context context, String url, final ImageView destination, final int radius) {
        // Unlike the circular loaders, no centerCrop is applied here; radius goes straight to
        // setCornerRadius, which takes pixels.
        Glide.with(context).load(url).asBitmap().into(new BitmapImageViewTarget(destination) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable roundedBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                roundedBitmapDrawable.setCornerRadius(radius);
                destination.setImageDrawable(roundedBitmapDrawable);
            }
        });
    }
}
