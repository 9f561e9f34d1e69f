/*
 * Shows a paged news feed in a pull-to-refresh, load-more list, with a header of slides and events
 * built from the first successful home response. initView wires the list and its listeners,
 * initEvent gets NewsHomeViewModel, observes it and asks for page 1, and onLazyLoad loads the
 * article categories. The header's click callback and the menu popup both use those categories.
 * The field page is shared by the listeners and the observer: it holds the next page to ask for,
 * goes back to 1 on refresh and rises after each good response. The listeners call
 * newsHomeViewModel when they fire, so initEvent must have run by then.
 */
package com.dorritor.vip.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.dorritor.vip.R;
import com.dorritor.vip.activity.ConferenceCardActivity;
import com.dorritor.vip.activity.NewsCategoryActivity;
import com.dorritor.vip.adapter.HotNewsAdapter;
import com.dorritor.vip.base.BaseFragment;
import com.dorritor.vip.bean.NewsBean;
import com.dorritor.vip.bean.NewsCategoryBean;
import com.dorritor.vip.bean.NewsHomeBean;
import com.dorritor.vip.popup.ArticleTypePopupWindow;
import com.dorritor.vip.ui.NewsHeader;
import com.dorritor.vip.viewmodel.NewsCategoryViewModel;
import com.dorritor.vip.viewmodel.NewsHomeViewModel;
import com.example.libnetwork.ResponseCode;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment2 extends BaseFragment {
    @BindView(R.id.recycler_view)
    LRecyclerView recyclerView;
    @BindView(R.id.menu)
    ImageView menu;
    @BindView(R.id.title_bar)
    RelativeLayout titleBar;

    @BindView(R.id.status_bar_space)
    View statusBarSpace;

    /**
     * Holds the latest category response, stored even when it failed, and read by the header's
     * click callback.
     */
    private NewsCategoryBean newsCategoryBean;

    /**
     * Built on the first menu click and reused after that.
     */
    private ArticleTypePopupWindow articleTypePopupWindow;
    private HotNewsAdapter hotNewsAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * The same list object is passed to hotNewsAdapter, so changing it and then notifying the
     * adapter updates the rows.
     */
    private List<NewsBean> hotNewsBeans;
    /**
     * Next page to request. It starts at 1, so the first response clears the list.
     */
    private int page = 1;

    private NewsHomeViewModel newsHomeViewModel;

    public static NewsFragment2 newInstance() {
        return new NewsFragment2();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_news_v2;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The spacer above the title bar is shown only on API 19 (KITKAT) and later, and is
        // removed from layout below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBarSpace.setVisibility(View.VISIBLE);
        } else {
            statusBarSpace.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData(Bundle arguments) {
    }

    @Override
    protected void initView() {
        super.initView();
        recyclerView.setFooterViewColor(R.color.colorAccent, R.color.colorAccent, R.color.white);
        recyclerView.setRefreshProgressStyle(23);
        recyclerView.setLoadingMoreProgressStyle(22);
        // Footer texts for the loading, all-loaded and load-failed (tap to retry) states.
        recyclerView.setFooterViewHint("正在加载中...", "已加载完毕", "加载异常，点击重新加载");
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        hotNewsBeans = new ArrayList<>();
        hotNewsAdapter = new HotNewsAdapter(mActivity, hotNewsBeans, true);
        // LRecyclerViewAdapter wraps the item adapter so header views can be added; the observer's
        // header check counts views on this wrapper.
        lRecyclerViewAdapter = new LRecyclerViewAdapter(hotNewsAdapter);
        recyclerView.setAdapter(lRecyclerViewAdapter);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadMoreEnabled(true);
        // After a 1000 ms delay, load-more asks for the current page. The observer has already
        // moved page past the last one it loaded.
        recyclerView.setOnLoadMoreListener(() -> {
            recyclerView.postDelayed(() -> newsHomeViewModel.fetchNewsHome(page), 1000);
        });

        recyclerView.setOnRefreshListener(() -> {
            recyclerView.postDelayed(() -> {
                // page is reset inside the delayed runnable, so the response takes the page == 1
                // branch and replaces the list.
                page = 1;
                newsHomeViewModel.fetchNewsHome(page);
            }, 1000);
        });
    }

    @Override
    protected void initEvent() {
        // The view model is scoped to this fragment.
        newsHomeViewModel = ViewModelProviders.of(this).get(NewsHomeViewModel.class);
        newsHomeViewModel.getLiveData().observe(this, (NewsHomeBean newsHome) -> {
            // Called before any check, so the refresh or load-more indicator stops even for a null
            // or failed response.
            recyclerView.refreshComplete(10);
            if (newsHome == null) {
                return;
            }
            // On a failed or empty response neither the list nor page changes, so the next
            // load-more asks for the same page again.
            if (newsHome.getSuccess() != ResponseCode.STATUS_OK || newsHome.getResults() == null) {
                return;
            }
            // The header is built only while the wrapper has none, so later pages and refreshes
            // keep the first slides and events.
            if (lRecyclerViewAdapter.getHeaderViewsCount() == 0) {
                NewsHeader newsHeader = new NewsHeader(mActivity);
                // On a header click, the categories are scanned and ConferenceCardActivity opens
                // for the first whose name contains "会议". Nothing happens if no category response
                // with results is held yet.
                newsHeader.setData(newsHome.getResults().getSlides(), newsHome.getResults().getEvents(), () -> {
                    if (newsCategoryBean != null && newsCategoryBean.getResults() != null) {
                        List<NewsCategoryBean.Results.Category> categorys = newsCategoryBean.getResults().getCategory();
                        for (NewsCategoryBean.Results.Category category : categorys) {
                            if (category.getNews_category_name().contains("会议")) {
                                ConferenceCardActivity.actionStart(mActivity, category.getNews_category_id(), category.getNews_category_name());
                                break;
                            }
                        }
                    }
                });
                lRecyclerViewAdapter.addHeaderView(newsHeader.getView());
            }
            // Page 1 means a first load or a refresh, so the old items are dropped and the change
            // announced. Any other page is appended.
            if (page == 1) {
                hotNewsBeans.clear();
                hotNewsAdapter.notifyDataSetChanged();
            }
            hotNewsBeans.addAll(newsHome.getResults().getRecommList());
            // Then the appended range is announced. For example, 10 held plus 10 new gives a start
            // of 20 - 10 = 10 and a count of 10.
            hotNewsAdapter.notifyItemRangeInserted(hotNewsBeans.size() - newsHome.getResults().getRecommList().size(), newsHome.getResults().getRecommList().size());
            // page moves on only after a good response. For example, a refresh loads page 1 and
            // leaves page at 2 for the next load-more.
            page++;
        });
        // First request; page is still 1 here.
        newsHomeViewModel.fetchNewsHome(page);
    }

    @Override
    protected void onLazyLoad() {
        NewsCategoryViewModel newsCategoryViewModel = ViewModelProviders.of(this).get(NewsCategoryViewModel.class);
        newsCategoryViewModel.getLiveData().observe(this, (NewsCategoryBean newsCategory) -> {
            if (newsCategory == null) {
                return;
            }
            // Stored before the success check, so a failed response also replaces the earlier one.
            newsCategoryBean = newsCategory;
            if (newsCategory.getSuccess() != ResponseCode.STATUS_OK || newsCategory.getResults() == null) {
                return;
            }
            // The listener is set only after a good category response and captures that response.
            // The popup is built from its categories on the first click and kept after that.
            menu.setOnClickListener(v -> {
                if (articleTypePopupWindow == null) {
                    articleTypePopupWindow = new ArticleTypePopupWindow(mActivity, newsCategory.getResults().getCategory());
                    // Puts the menu icon back however the popup gets closed.
                    articleTypePopupWindow.setOnDismissListener(() -> {
                        menu.setImageResource(R.drawable.menu);
                    });
                }
                articleTypePopupWindow.setOnNewsCategoryClickListener(category -> NewsCategoryActivity.actionStart(mActivity, category.getNews_category_id(), category.getNews_category_name()));
                // Each click toggles the popup. Closing it restores the menu icon; opening it
                // anchors it to titleBar and shows the close icon.
                if (articleTypePopupWindow.isShowing()) {
                    articleTypePopupWindow.dismiss();
                    menu.setImageResource(R.drawable.menu);
                } else {
                    articleTypePopupWindow.show(titleBar);
                    menu.setImageResource(R.drawable.close);
                }
            });
        });
        newsCategoryViewModel.fetchNewsCategory();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the fragment stops being visible, an open popup is dismissed.
        if (!isVisibleToUser) {
            if (articleTypePopupWindow != null && articleTypePopupWindow.isShowing()) {
                articleTypePopupWindow.dismiss();
            }
        }
    }
}
