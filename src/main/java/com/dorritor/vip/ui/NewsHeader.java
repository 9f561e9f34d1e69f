/*
 * Builds the header of the news list: a slide banner, a "more" control and a horizontal row of
 * conference cards, all inflated once in the constructor. setData fills them. Slide photos and
 * titles go to the banner in slide order, and tapping a slide opens a news page or a web page
 * depending on its type. The events feed the card row, and tapping "more" calls the given
 * listener. Callers place the view from getView in their layout.
 */
package com.dorritor.vip.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorritor.vip.R;
import com.dorritor.vip.activity.NewsActivity;
import com.dorritor.vip.adapter.ConferenceCardAdapter;
import com.dorritor.vip.bean.NewsHomeBean;
import com.dorritor.vip.utils.GlideImageLoader;
import com.module.base.WebActivity;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class NewsHeader implements OnBannerListener {


    private View view;
    private Banner banner;
    private TextView more;
    private RecyclerView recyclerView;
    private Context context;

    public View getView() {
        return view;
    }

    public NewsHeader(Context context) {
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.news_header, null, false);
        banner = view.findViewById(R.id.banner);
        more = view.findViewById(R.id.more);
        recyclerView = view.findViewById(R.id.conference_recycler_view);
    }

    private void startBanner(){

    }

    public void setData(List<NewsHomeBean.Results.Slides> slides, List<NewsHomeBean.Results.Events> events,OnMoreClickListener onMoreClickListener) {
        banner.setImageLoader(new GlideImageLoader());
        banner.setBannerAnimation(Transformer.Default);
        banner.setBannerStyle(5);
        banner.setOnBannerListener(position -> {
            NewsHomeBean.Results.Slides slide = slides.get(position);
            // Type "1" opens an in-app news page with the slide's target and title, and type "2"
            // opens the target in a web page; any other type does nothing.
            if("1".equals(slide.getNews_slides_type())){
                NewsActivity.actionStart(context,slide.getNews_slides_target(),slide.getNews_slides_title());
            }else if("2".equals(slide.getNews_slides_type())){
                WebActivity.actionStart(context,slide.getNews_slides_target());
            }
        });
        List<String> list = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // Photos and titles are collected in slide order, so banner position i matches
        // slides.get(i) in the click handler.
        for (int i = 0, size = slides.size(); i < size; i++) {
            list.add(slides.get(i).getNews_slides_photo());
            titles.add(slides.get(i).getNews_slides_title());
        }
        banner.setBannerTitles(titles);
        banner.setImages(list);
        // Starts only after the loader, listener, titles and images are all set.
        banner.start();

        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(new ConferenceCardAdapter(context,events));
        // Each call replaces the previous handler, so the listener passed last is the one called.
        more.setOnClickListener(v->onMoreClickListener.onMoreClick());
    }


    @Override
    public void OnBannerClick(int position) {

    }

    public interface OnMoreClickListener{
        void onMoreClick();
    }
}
