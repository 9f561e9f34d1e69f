package com.dorritor.vip.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.dorritor.vip.R;
import com.dorritor.vip.activity.ConferenceCardActivity;
import com.dorritor.vip.activity.NewsCategoryActivity;
import com.dorritor.vip.adapter.BannerAdapter;
import com.dorritor.vip.adapter.ConferenceAdapter;
import com.dorritor.vip.adapter.HotNewsAdapter;
import com.dorritor.vip.base.BaseFragment;
import com.dorritor.vip.bean.NewsBean;
import com.dorritor.vip.bean.NewsCategoryBean;
import com.dorritor.vip.bean.NewsHomeBean;
import com.dorritor.vip.popup.ArticleTypePopupWindow;
import com.dorritor.vip.viewmodel.NewsCategoryViewModel;
import com.dorritor.vip.viewmodel.NewsHomeViewModel;

import com.example.libnetwork.ResponseCode;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the news home screen as one RecyclerView in which a DelegateAdapter stacks three sections
 * in order: banner slides, conference cards and recommended news. initEvent observes
 * NewsHomeViewModel and fills the three section lists from each successful result. onLazyLoad
 * loads the news categories, which feed both the conference cards' more action and the category
 * popup behind the menu icon. The popup is dismissed whenever the fragment stops being visible to
 * the user.
 */
public class NewsFragment extends BaseFragment {

    @BindView(R.id.title_bar)
    RelativeLayout titleBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.menu)
    ImageView menu;
    @BindView(R.id.status_bar_space)
    View statusBarSpace;
    private BannerAdapter bannerAdapter;
    private List<NewsHomeBean.Results.Slides> bannerBeans;
    private ConferenceAdapter conferenceAdapter;
    private List<NewsHomeBean.Results.Events> conferenceCardBeans;
    private HotNewsAdapter hotNewsAdapter;
    private List<NewsBean> hotNewsBeans;
    private NewsCategoryBean newsCategoryBean;
    private ArticleTypePopupWindow articleTypePopupWindow;

    public static NewsFragment newInstance() {
        return new NewsFragment();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_article;
    }

    @Override
    protected void initData(Bundle bundle) {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // From API 19 the status-bar spacer is shown; on older versions it is GONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBarSpace.setVisibility(View.VISIBLE);
        } else {
            statusBarSpace.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);
        // Sections appear in the order their adapters are added: banner, then conferences, then
        // hot news.
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);

        //banner
        bannerBeans = new ArrayList<>();
        bannerAdapter = new BannerAdapter(mActivity, bannerBeans);
        delegateAdapter.addAdapter(bannerAdapter);

        //会议卡
        conferenceCardBeans = new ArrayList<>();
        conferenceAdapter = new ConferenceAdapter(mActivity, conferenceCardBeans);
        delegateAdapter.addAdapter(conferenceAdapter);

        //热门新闻
        hotNewsBeans = new ArrayList<>();
        hotNewsAdapter = new HotNewsAdapter(mActivity, hotNewsBeans, true);
        delegateAdapter.addAdapter(hotNewsAdapter);

        recyclerView.setAdapter(delegateAdapter);
        conferenceAdapter.setOnMoreClickListener(() -> {
            // Until a category result has arrived, tapping more does nothing.
            if (newsCategoryBean == null || newsCategoryBean.getResults() == null) {
                return;
            }
            for (NewsCategoryBean.Results.Category category :
                    newsCategoryBean.getResults().getCategory()) {
                // The first category whose name contains 会议 opens the conference list and ends the
                // search; with no match, nothing opens.
                if (category.getNews_category_name().contains("会议")) {
                    ConferenceCardActivity.actionStart(mActivity, category.getNews_category_id(), category.getNews_category_name());
                    return;
                }
            }
        });
    }

    @Override
    protected void initEvent() {
        NewsHomeViewModel newsHotViewModel = ViewModelProviders.of(this).get(NewsHomeViewModel.class);
        newsHotViewModel.getLiveData().observe(this, data -> {
            if (data == null) {
                return;
            }
            // Results that are not STATUS_OK leave all three sections unchanged.
            if (data.getSuccess() == ResponseCode.STATUS_OK) {
                if (data.getResults() == null) {
                    return;
                }
                // Each list is cleared before filling, so a repeated result replaces the section
                // instead of appending to it.
                bannerBeans.clear();
                bannerBeans.addAll(data.getResults().getSlides());
                bannerAdapter.notifyDataSetChanged();

                conferenceCardBeans.clear();
                conferenceCardBeans.addAll(data.getResults().getEvents());
                conferenceAdapter.notifyDataSetChanged();

                hotNewsBeans.clear();
                hotNewsBeans.addAll(data.getResults().getRecommList());
                hotNewsAdapter.notifyDataSetChanged();
            }
        });
        newsHotViewModel.fetchNewsHome(1);
    }

    @Override
    protected void onLazyLoad() {
        NewsCategoryViewModel newsCategoryViewModel = ViewModelProviders.of(this).get(NewsCategoryViewModel.class);
        newsCategoryViewModel.getLiveData().observe(this, data -> {
            if (data == null) {
                return;
            }
            // This is stored before the status check, so even a failed result becomes the bean
            // that the conference more action searches.
            this.newsCategoryBean = data;
            if (data.getSuccess() == ResponseCode.STATUS_OK) {
                if (data.getResults() == null) {
                    return;
                }
                // The menu gets its click action from this class only after a successful category
                // result, and each such result sets a new listener.
                menu.setOnClickListener(view -> {
                    // The popup is built on the first tap from that listener's result; later
                    // results set new listeners, but the existing popup keeps its first category
                    // list.
                    if (articleTypePopupWindow == null) {
                        articleTypePopupWindow = new ArticleTypePopupWindow(mActivity, data.getResults().getCategory());
                        // Restores the menu icon whenever the popup closes, including the dismiss
                        // in setUserVisibleHint.
                        articleTypePopupWindow.setOnDismissListener(() -> menu.setImageResource(R.drawable.menu));
                    }
                    // The category click action is set again on every tap and opens
                    // NewsCategoryActivity for the chosen category.
                    articleTypePopupWindow.setOnNewsCategoryClickListener(category -> NewsCategoryActivity.actionStart(mActivity, category.getNews_category_id(), category.getNews_category_name()));
                    // Each tap toggles the popup and swaps the icon between menu and close to
                    // match.
                    if (articleTypePopupWindow.isShowing()) {
                        articleTypePopupWindow.dismiss();
                        menu.setImageResource(R.drawable.menu);
                    } else {
                        articleTypePopupWindow.show(titleBar);
                        menu.setImageResource(R.drawable.close);
                    }
                });
            }

        });
        newsCategoryViewModel.fetchNewsCategory();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Leaving the user's view closes an open popup, so it does not stay over another page.
        if (!isVisibleToUser) {
            if (articleTypePopupWindow != null && articleTypePopupWindow.isShowing()) {
                articleTypePopupWindow.dismiss();
            }
        }
    }
}
