/*
 * Builds a two-part screen in one RecyclerView using a vlayout DelegateAdapter. The first part
 * lists recommended coins, and the second hosts three ProjectChildFragment tabs. onLazyLoad
 * fetches the recommended projects and, on a good response, replaces coinList and refreshes the
 * header adapter; a failure shows the server message as a toast. It also requests page 0 of the
 * list for type "0".
 */
package com.dorritor.vip.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.dorritor.vip.R;
import com.dorritor.vip.adapter.ProjectBottomAdaper;
import com.dorritor.vip.adapter.ProjectHeaderAdapter;
import com.dorritor.vip.base.BaseFragment;
import com.dorritor.vip.bean.RecommendProjectBean;
import com.dorritor.vip.viewmodel.ProjectListViewModel;
import com.dorritor.vip.viewmodel.RecommendProjectViewModel;
import com.example.libnetwork.ResponseCode;
import com.library.base.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ProjectFragment extends BaseFragment {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private ProjectHeaderAdapter projectHeaderAdapter;
    /**
     * The same list object is given to projectHeaderAdapter, so replacing its contents and
     * notifying the adapter updates the header rows.
     */
    private List<RecommendProjectBean.Results.Coin> coinList;

    public static ProjectFragment newInstance() {
        return new ProjectFragment();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_project;
    }

    @Override
    protected void initData(Bundle arguments) {

    }

    @Override
    protected void initView() {
        super.initView();
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(mActivity);
        recyclerView.setLayoutManager(virtualLayoutManager);
        // The DelegateAdapter uses the same VirtualLayoutManager as the RecyclerView. Its parts
        // are shown in the order added: header first, then the bottom tabs.
        DelegateAdapter delegateAdapter = new DelegateAdapter(virtualLayoutManager);
        coinList = new ArrayList<>();
        projectHeaderAdapter = new ProjectHeaderAdapter(mActivity, coinList);
        delegateAdapter.addAdapter(projectHeaderAdapter);
        List<Fragment> fragments = new ArrayList<>();
        // The type strings "0", "1" and "2" are listed in the same order as the titles passed
        // below.
        fragments.add(ProjectChildFragment.newInstance("0"));
        fragments.add(ProjectChildFragment.newInstance("1"));
        fragments.add(ProjectChildFragment.newInstance("2"));
        // The child fragment manager makes the tab fragments children of this fragment.
        ProjectBottomAdaper projectBottomAdaper = new ProjectBottomAdaper(mActivity, fragments, getChildFragmentManager(), new String[]{"全部", "热门", "精选"});
        delegateAdapter.addAdapter(projectBottomAdaper);
        recyclerView.setAdapter(delegateAdapter);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void onLazyLoad() {
        RecommendProjectViewModel recommendProjectViewModel = ViewModelProviders.of(this).get(RecommendProjectViewModel.class);
        recommendProjectViewModel.getLiveData().observe(this, (RecommendProjectBean recommendProjectBean) -> {
            if (recommendProjectBean == null) {
                return;
            }
            // On a non-OK status, the message is shown and the current coins are kept.
            if (recommendProjectBean.getSuccess() != ResponseCode.STATUS_OK) {
                ToastUtil.showToast(mActivity, recommendProjectBean.getMessage());
                return;
            }
            if (recommendProjectBean.getResults() != null) {
                // The whole list is replaced, so a full data-set change is announced instead of a
                // range.
                coinList.clear();
                coinList.addAll(recommendProjectBean.getResults().getCoin());
                projectHeaderAdapter.notifyDataSetChanged();
            } else {
                // An OK status without results also shows the message and leaves the list as it
                // was.
                ToastUtil.showToast(mActivity, recommendProjectBean.getMessage());
            }

        });
        recommendProjectViewModel.fetchRecommentProject();

        ProjectListViewModel projectListViewModel = ViewModelProviders.of(this).get(ProjectListViewModel.class);
        projectListViewModel.getLiveData().observe(this, bean -> {
        });
        projectListViewModel.fetchProjectList("0", 0);
    }
}
