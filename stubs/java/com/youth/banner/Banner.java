// Stand-in for the youth banner library (com.youth.banner), which no registry serves here:
// a paging row of images (a ViewPager) shown through the app's ImageLoader, turning by itself
// every 2 s once started, with the title and a dot indicator in a bar over the bottom.
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {

    private static final int DELAY = 2000;

    private final ViewPager pager;
    private final TextView title;
    private final TextView dots;
    private ImageLoader imageLoader;
    private OnBannerListener listener;
    private List<?> images = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    /** As in the library: 0 no indicator, 1-2 indicator only, 3-5 indicator and title. */
    private int style = 1;

    /**
     * The library pauses autoplay while the banner is touched; nothing here does.
     */
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            // Past the last image this jumps to the first with no slide (next is 0), where the
            // library's looping pager slides on to the first; with 3 images: 0, 1, 2, jump to 0.
            int next = (pager.getCurrentItem() + 1) % images.size();
            pager.setCurrentItem(next, next != 0);
            postDelayed(this, DELAY);
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(0x66000000);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        bar.setPadding(padding, padding / 2, padding, padding / 2);
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setSingleLine();
        title.setEllipsize(TextUtils.TruncateAt.END);
        bar.addView(title, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        dots = new TextView(context);
        dots.setTextColor(Color.WHITE);
        bar.addView(dots);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition(position);
            }
        });
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            // A class that can't be instantiated throws here; the library only logs an error.
            pager.setPageTransformer(true, transformer.newInstance());
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public Banner setBannerStyle(int bannerStyle) {
        style = bannerStyle;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    public Banner setBannerTitles(List<String> titles) {
        this.titles = titles;
        return this;
    }

    public Banner setImages(List<?> imageUrls) {
        images = imageUrls;
        return this;
    }

    /** Shows the images set so far from the first one and starts turning them. */
    public Banner start() {
        title.setVisibility(style >= 3 ? VISIBLE : GONE);
        // Every style from 1 to 5 shows dots here; the library shows a number such as 2/5 for
        // styles 2 and 3.
        dots.setVisibility(style != 0 ? VISIBLE : GONE);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageLoader.displayImage(getContext(), images.get(position), image);
                image.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.OnBannerClick(position);
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Pages are made on the next layout; a list row rebound while detached is not measured
        // again unless asked (the library's setCurrentItem asks the same way).
        pager.requestLayout();
        showPosition(0);
        play();
        return this;
    }

    private void showPosition(int position) {
        title.setText(position < titles.size() ? titles.get(position) : "");
        StringBuilder indicator = new StringBuilder();
        for (int i = 0; i < images.size(); i++) {
            indicator.append(i == position ? '\u25CF' : '\u25CB');
        }
        dots.setText(indicator);
    }

    /** One pending turn at most; none while detached, so a banner out of sight stops turning. */
    private void play() {
        removeCallbacks(turn);
        if (images.size() > 1) {
            postDelayed(turn, DELAY);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        play();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
