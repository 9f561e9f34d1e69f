/*
 * Shows a paged, pull-to-refresh list of news for the category id passed to newInstance.
 * onLazyLoad registers an observer on NewsCategoryDetailViewModel and requests the current page.
 * The refresh and load-more listeners set in initEvent request pages through the same view model.
 * The observer shares the page counter with those listeners: it resets the list when page is 0,
 * and it advances page only for results that are not from cache.
 */
package com.dorritor.vip.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.dorritor.vip.R;
import com.dorritor.vip.adapter.HotNewsAdapter;
import com.dorritor.vip.base.StatusFragment;
import com.dorritor.vip.bean.NewsBean;
import com.dorritor.vip.viewmodel.NewsCategoryDetailViewModel;
import com.example.libnetwork.ResponseCode;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.library.base.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class NewsCategoryFragment extends StatusFragment {

    @BindView(R.id.recycler_view)
    LRecyclerView recyclerView;
    private HotNewsAdapter hotNewsAdapter;
    private NewsCategoryDetailViewModel newsCategoryDetailViewModel;
    private String nid;
    private List<NewsBean> recommLists;
    private int page = 0; //默认starIndex=0
    private int pageSize = 10; //pageSize默认值是10

    /**
     * The id is stored under "nid", the key initData reads it back from.
     */
    public static Fragment newInstance(String nid) {
        NewsCategoryFragment fragment = new NewsCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("nid", nid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int initContentViewLayoutId() {
        return R.layout.fragment_news_category;
    }

    @Override
    protected void initData(Bundle bundle) {
        nid = bundle.getString("nid");
        recommLists = new ArrayList<>();
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        hotNewsAdapter = new HotNewsAdapter(mActivity, recommLists, false);
        LRecyclerViewAdapter viewAdapter = new LRecyclerViewAdapter(hotNewsAdapter);
        recyclerView.setAdapter(viewAdapter);
    }

    @Override
    protected void initEvent() {
        recyclerView.setOnLoadMoreListener(() -> {
            // Load more asks for page as it stands, which already points past the last non-cached
            // page received.
            newsCategoryDetailViewModel.fetchNewsCategoryDetail(nid, page);
        });

        recyclerView.setOnRefreshListener(() -> {
            page = 0;
            newsCategoryDetailViewModel.fetchNewsCategoryDetail(nid, page);
        });
    }

    @Override
    protected void onLazyLoad() {
        newsCategoryDetailViewModel = ViewModelProviders.of(this).get(NewsCategoryDetailViewModel.class);
        newsCategoryDetailViewModel.getLiveData().observe(this, data -> {
            // This runs before any check, so the refresh or load indicator stops even when the
            // result is null or an error.
            recyclerView.refreshComplete(pageSize);
            if (data == null) {
                return;
            }
            if (data.getSuccess() != ResponseCode.STATUS_OK) {
                ToastUtil.showToast(mActivity, data.getMessage());
            } else {
                if (data.getResults() == null) {
                    return;
                }
                if (page == 0) {
                    recommLists.clear();
                    hotNewsAdapter.notifyDataSetChanged();
                    showContentView();
                }
                // A cached page does not move the counter. For example, a cached page 0 followed
                // by the network page 0 clears and fills the list twice, and only then does page
                // become 1.
                if (!data.isCache()) {
                    page++;
                }

                recommLists.addAll(data.getResults().getNews());
                // The new rows start at the old size; with 10 items held and 10 received, the
                // inserted range covers positions 10 to 19.
                hotNewsAdapter.notifyItemRangeInserted(recommLists.size() - data.getResults().getNews().size(), data.getResults().getNews().size());
                //可以预知是否还有更多数据，避免在没有更多数据的时候还发送一次请求
                recyclerView.setLoadMoreEnabled(data.getResults().getNews().size() == pageSize);
            }
        });
        newsCategoryDetailViewModel.fetchNewsCategoryDetail(nid, page);
    }
}
