/*
 * Paged two-column grid of news cards for one category, with pull-to-refresh and load-more.
 * initData reads the category id and creates the backing list, and initContentView attaches an
 * adapter over that list. onLazyLoad creates the view model, observes its results and issues the
 * first fetch, while the refresh and load-more listeners set up in initEvent re-issue fetches. A
 * page counter decides whether a result replaces the list or extends it.
 */
package com.dorritor.vip.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;

import butterknife.BindView;

import com.dorritor.vip.R;
import com.dorritor.vip.adapter.ConferenceCardLargeAdapter;
import com.dorritor.vip.base.StatusFragment;
import com.dorritor.vip.bean.NewsBean;
import com.dorritor.vip.viewmodel.NewsCategoryDetailViewModel;
import com.example.libnetwork.ResponseCode;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.library.base.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ConferenceCardFragment extends StatusFragment {


    @BindView(R.id.recycler_view)
    LRecyclerView recyclerView;
    private String categoryId;
    private int page = 0;
    private int pageSize = 10;
    private NewsCategoryDetailViewModel newsCategoryDetailViewModel;
    private ConferenceCardLargeAdapter conferenceAdapter;
    /**
     * The adapter is constructed with this list; the observer later mutates it in place and
     * reports each change through the notify calls.
     */
    private List<NewsBean> recommLists;

    public static ConferenceCardFragment newInstance(String categoryId) {
        ConferenceCardFragment conferenceFragment = new ConferenceCardFragment();
        Bundle bundle = new Bundle();
        bundle.putString("categoryId", categoryId);
        conferenceFragment.setArguments(bundle);
        return conferenceFragment;
    }

    @Override
    protected int initContentViewLayoutId() {
        return R.layout.fragment_conference;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        // The span count of 2 gives the two-column card grid.
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
        conferenceAdapter = new ConferenceCardLargeAdapter(mActivity, recommLists);
        LRecyclerViewAdapter adapter = new LRecyclerViewAdapter(conferenceAdapter);
        recyclerView.setAdapter(adapter);

        showContentView();
    }

    @Override
    protected void initData(Bundle arguments) {
        recommLists = new ArrayList<>();
        categoryId = arguments.getString("categoryId");
    }

    @Override
    protected void initEvent() {
        // Load-more fetches the current page, which the observer has already advanced; this
        // listener and the refresh listener dereference the view model created in onLazyLoad.
        recyclerView.setOnLoadMoreListener(() -> {
            newsCategoryDetailViewModel.fetchNewsCategoryDetail(categoryId, page);
        });
        recyclerView.setOnRefreshListener(() -> {
            // Refresh resets the page to 0 so the next result clears the list instead of appending
            // to it.
            page = 0;
            newsCategoryDetailViewModel.fetchNewsCategoryDetail(categoryId, page);
        });

    }

    @Override
    protected void onLazyLoad() {
        newsCategoryDetailViewModel = ViewModelProviders.of(this).get(NewsCategoryDetailViewModel.class);
        newsCategoryDetailViewModel.getLiveData().observe(this, newsCategoryDetail -> {
            // refreshComplete runs before any check, so the refresh or load-more indicator is
            // stopped even for a null or failed response.
            recyclerView.refreshComplete(pageSize);
            if (newsCategoryDetail == null) {
                return;
            }
            if (newsCategoryDetail.getSuccess() != ResponseCode.STATUS_OK) {
                //error
                ToastUtil.showToast(mActivity, newsCategoryDetail.getMessage());
            } else {
                if (newsCategoryDetail.getResults() == null) {
                    return;
                }
                // With page 0 the old items are removed first. For example, a refresh after two
                // loaded pages empties the list, then adds the new first page.
                if (page == 0) {
                    recommLists.clear();
                    conferenceAdapter.notifyDataSetChanged();
                    showContentView();
                }
                // Cached results do not advance the page, so a cached page 0 is shown first and
                // then replaced when the fresh page 0 arrives.
                if (!newsCategoryDetail.isCache()) {
                    page++;
                }
                recommLists.addAll(newsCategoryDetail.getResults().getNews());
                // Inserted range = new size minus batch size. For example, 10 items already shown
                // plus a batch of 4 notifies positions 10–13.
                conferenceAdapter.notifyItemRangeInserted(recommLists.size() - newsCategoryDetail.getResults().getNews().size(), newsCategoryDetail.getResults().getNews().size());
                // Load-more stays enabled only for a full page of 10; a shorter batch such as 4
                // means no further pages, so it is switched off.
                recyclerView.setLoadMoreEnabled(newsCategoryDetail.getResults().getNews().size() == pageSize);
            }
        });

        newsCategoryDetailViewModel.fetchNewsCategoryDetail(categoryId, page);
    }
}
