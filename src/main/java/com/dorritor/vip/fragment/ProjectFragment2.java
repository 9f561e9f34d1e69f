/*
 * Shows a project screen with a horizontal strip of coins on top and three paged child lists
 * below, each page reached through a tab with a custom layout. initView builds the strip over an
 * empty list and wires up the pager and tabs. onLazyLoad then observes RecommendProjectViewModel
 * and starts a fetch. On a successful response it refills that same list and refreshes the strip;
 * otherwise it shows the server's message in a toast. The observer uses coinList and
 * projectHeaderAdapter, so initView must have run before any response arrives.
 */
package com.dorritor.vip.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dorritor.vip.R;
import com.dorritor.vip.adapter.ProjectHeaderAdapter;
import com.dorritor.vip.base.BaseFragment;
import com.dorritor.vip.bean.RecommendProjectBean;
import com.dorritor.vip.viewmodel.RecommendProjectViewModel;
import com.example.libnetwork.ResponseCode;
import com.library.base.utils.ToastUtil;
import com.module.base.BaseFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ProjectFragment2 extends BaseFragment {

    /**
     * These four fields are filled by the view binder from the layout and set back to null on
     * unbind, so they can only be used while the view exists.
     */
    @BindView(R.id.status_bar_space)
    View statusBarSpace;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.viewpager)
    ViewPager viewPager;

    /**
     * This one list object backs the header adapter, and responses replace its contents in place,
     * so reassigning the field would leave the adapter showing a stale list.
     */
    private List<RecommendProjectBean.Results.Coin> coinList;
    private ProjectHeaderAdapter projectHeaderAdapter;

    public static ProjectFragment2 newInstance() {
        return new ProjectFragment2();
    }

    public ProjectFragment2() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The spacer is shown only on API 19 (KITKAT) and above; on older versions it is GONE and
        // takes no room.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBarSpace.setVisibility(View.VISIBLE);
        } else {
            statusBarSpace.setVisibility(View.GONE);
        }
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_project2;
    }

    @Override
    protected void initView() {
        super.initView();
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        coinList = new ArrayList<>();
        projectHeaderAdapter = new ProjectHeaderAdapter(mActivity, coinList);
        recyclerView.setAdapter(projectHeaderAdapter);

        List fragments = new ArrayList<>();
        fragments.add(ProjectChildFragment.newInstance("0"));
        fragments.add(ProjectChildFragment.newInstance("1"));
        fragments.add(ProjectChildFragment.newInstance("2"));
        BaseFragmentPagerAdapter baseFragmentPagerAdapter = new BaseFragmentPagerAdapter(
                getChildFragmentManager(), fragments, new String[]{"全部", "热门", "精选"});

        viewPager.setAdapter(baseFragmentPagerAdapter);
        // With three pages the limit is 2, so the pager keeps every child fragment alive rather
        // than recreating pages as the user swipes.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        // setupWithViewPager creates one tab per adapter page. That is why the loop below can
        // index tabs 0 to 2 and read getPageTitle(i) for the same position without getTabAt
        // returning null.
        tabLayout.setupWithViewPager(viewPager);
        //修改TabLayout的 自定义视图
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // Passing false inflates the view with the tab layout's layout params but leaves
            // attaching to setCustomView.
            View customView = LayoutInflater.from(mActivity).inflate(R.layout.tab_project_child, tabLayout, false);
            TextView title = (TextView) customView.findViewById(R.id.text);
            tabLayout.getTabAt(i).setCustomView(customView);
            title.setText(baseFragmentPagerAdapter.getPageTitle(i));
        }
    }

    @Override
    protected void initData(Bundle arguments) {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void onLazyLoad() {
        RecommendProjectViewModel recommendProjectViewModel =
                ViewModelProviders.of(this).get(RecommendProjectViewModel.class);
        recommendProjectViewModel.getLiveData().observe(this,
                (recommendProjectBean) -> {
                    // A null value carries no message to show, so it is ignored and the strip
                    // keeps what it last displayed.
                    if (recommendProjectBean == null) {
                        return;
                    }
                    if (recommendProjectBean.getSuccess() == ResponseCode.STATUS_OK) {
                        if (recommendProjectBean.getResults() != null) {
                            // Clearing before adding replaces the previous coins instead of
                            // appending, so repeated responses do not pile up.
                            coinList.clear();
                            coinList.addAll(recommendProjectBean.getResults().getCoin());
                            projectHeaderAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showToast(mActivity, recommendProjectBean.getMessage());
                        }
                    } else {
                        ToastUtil.showToast(mActivity, recommendProjectBean.getMessage());
                    }
                });
        recommendProjectViewModel.fetchRecommentProject();
    }
}
