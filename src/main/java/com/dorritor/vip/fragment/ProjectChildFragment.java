/*
 * One tab of a project list: the type string passed to newInstance selects which list
 * ProjectListViewModel fetches, in zero-based pages of pageSize items. initData reads the type,
 * initContentView builds the list and adapter, initEvent sets up load-more, and onLazyLoad creates
 * the view model, observes it and requests page 0. The load-more listener uses
 * projectListViewModel when it fires, so onLazyLoad must have run first. The observer clears the
 * list on page 0 and appends on later pages. It turns load-more off once a page comes back short.
 */
package com.dorritor.vip.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.dorritor.vip.R;
import com.dorritor.vip.adapter.ProjectChildAdapter;
import com.dorritor.vip.base.StatusFragment;
import com.dorritor.vip.bean.RecommendProjectBean;
import com.dorritor.vip.viewmodel.ProjectListViewModel;
import com.example.libnetwork.ResponseCode;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class ProjectChildFragment extends StatusFragment {
    @BindView(R.id.recycler_view)
    LRecyclerView recyclerView;

    private ProjectChildAdapter projectChildAdapter;
    private List<RecommendProjectBean.Results.Coin> coinList;

    private String type;
    /**
     * Last page requested, zero-based. Load-more raises it before fetching, and a failure lowers
     * it again.
     */
    private int page = 0;
    /**
     * Items expected per page. It is passed to refreshComplete and compared with each page's
     * count.
     */
    private int pageSize = 10;

    private ProjectListViewModel projectListViewModel;

    public static ProjectChildFragment newInstance(String type) {
        ProjectChildFragment projectChildFragment = new ProjectChildFragment();
        Bundle bundle = new Bundle();
        // The type is kept in the arguments bundle under "type", which initData reads back.
        bundle.putString("type", type);
        projectChildFragment.setArguments(bundle);
        return projectChildFragment;
    }

    @Override
    protected int initContentViewLayoutId() {
        return R.layout.fragment_project_child;
    }

    @Override
    protected void initData(Bundle arguments) {
        // Relies on the bundle set by newInstance; a fragment created any other way has null
        // arguments here.
        type = arguments.getString("type");
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        recyclerView.setFooterViewColor(R.color.colorPrimaryText, R.color.colorPrimaryText, R.color.colorBackground);
        recyclerView.setRefreshProgressStyle(23);
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.setFooterViewHint("正在加载中...", "已加载完毕", "加载异常，点击重新加载");
        coinList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        projectChildAdapter = new ProjectChildAdapter(getContext(), coinList);
        LRecyclerViewAdapter adapter = new LRecyclerViewAdapter(projectChildAdapter);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initEvent() {
        // Only load-more paging is offered; pull-to-refresh is off.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setOnLoadMoreListener(() -> {
            // page is raised before the fetch, so the observer sees the number of the page just
            // requested.
            page++;
            projectListViewModel.fetchProjectList(type, page);
        });
    }

    @Override
    protected void onLazyLoad() {
        projectListViewModel = ViewModelProviders.of(this).get(ProjectListViewModel.class);
        projectListViewModel.getLiveData().observe(this, bean -> {
            if (bean == null) {
                return;
            }
            if (bean.getSuccess() != ResponseCode.STATUS_OK || bean.getResults() == null) {
                // Ends the load-more, and steps back so the next one asks for the failed page again.
                recyclerView.refreshComplete(pageSize);
                if (page > 0)
                    page--;
                return;
            }
            // Page 0 is the first load: old items are dropped, and the status view gives way to
            // the content.
            if (page == 0) {
                coinList.clear();
                projectChildAdapter.notifyDataSetChanged();
                showContentView();
            }
            recyclerView.refreshComplete(pageSize);
            coinList.addAll(bean.getResults().getCoin());
            // The new items are announced as one appended range. For example, 10 held plus 10 new
            // gives a start of 10 and a count of 10.
            projectChildAdapter.notifyItemRangeInserted(coinList.size() - bean.getResults().getCoin().size(), bean.getResults().getCoin().size());
            // Load-more stays on only when a full page arrives. For example, 10 items keeps it on,
            // while 7 turns it off.
            recyclerView.setLoadMoreEnabled(bean.getResults().getCoin().size() != pageSize ? false : true);
        });
        // First request, for page 0.
        projectListViewModel.fetchProjectList(type, page);
    }
}
