/*
 * Shows the slide list as one auto-playing image carousel that fills a single row of a vlayout
 * DelegateAdapter. The holder configures the Banner once when it is created, and each bind
 * rebuilds parallel image and title lists from the slides and starts the carousel. A tap reports a
 * slide index, which is looked up in the same list to choose between opening a news page and
 * opening a web page. The list is held by reference, so its contents at bind time are what the
 * carousel shows.
 */
package com.dorritor.vip.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.DefaultLayoutHelper;
import com.dorritor.vip.R;
import com.dorritor.vip.activity.NewsActivity;
import com.dorritor.vip.bean.NewsHomeBean;
import com.dorritor.vip.utils.GlideImageLoader;
import com.module.base.WebActivity;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends DelegateAdapter.Adapter<BannerAdapter.BannerHolder> implements OnBannerListener {

    private Context context;
    /**
     * Slides in carousel order; index i here matches image i and title i passed to the Banner, and
     * the click index is read back against this list.
     */
    private List<NewsHomeBean.Results.Slides> data;

    public BannerAdapter(@NonNull Context context, @NonNull List<NewsHomeBean.Results.Slides> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // One-item section, matching getItemCount, so the whole slide list lives in a single row.
        return DefaultLayoutHelper.newHelper(1);
    }

    @NonNull
    @Override
    public BannerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_banner, parent, false);
        return new BannerHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BannerHolder holder, int position) {
        holder.startBanner();
    }

    @Override
    public void OnBannerClick(int i) {

    }

    @Override
    public int getItemCount() {
        // One row whatever the slide count; the row is still created when the list is empty.
        return 1;
    }

    protected class BannerHolder extends RecyclerView.ViewHolder {

        private Banner banner;

        private BannerHolder(View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.banner);
            banner.setImageLoader(new GlideImageLoader());
            banner.setBannerAnimation(Transformer.Default);
            banner.setBannerStyle(5);
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int i) {
                    // The index comes from the Banner and matches a position in data because
                    // startBanner built the image list in the same order; a type other than "1" or
                    // "2" does nothing.
                    NewsHomeBean.Results.Slides slides = data.get(i);
                    if("1".equals(slides.getNews_slides_type())){//跳转新闻
                        NewsActivity.actionStart(context, slides.getNews_slides_target(), slides.getNews_slides_title());
                    }else if("2".equals(slides.getNews_slides_type())){//打开链接
                        WebActivity.actionStart(context, slides.getNews_slides_target());
                    }
                }
            });

        }

        private void startBanner() {
            // Both lists are rebuilt on each bind so they stay aligned one-to-one with data; for
            // example, three slides give three images and three titles at indices 0 to 2.
            List<String> images = new ArrayList<>();
            List<String> titles = new ArrayList<>();
            int size = data.size();
            for (int i = 0; i < size; i++) {
                images.add(data.get(i).getNews_slides_photo());
                titles.add(data.get(i).getNews_slides_title());
            }
            banner.setBannerTitles(titles);
            banner.setImages(images);
            // start() runs after both setters, so it works from the lists just set.
            banner.start();
        }

    }
}
