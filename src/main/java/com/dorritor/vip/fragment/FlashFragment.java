/*
 * Builds the tabbed flash screen: on the first lazy load it fetches the list of flash categories.
 * It then creates one FlashChildFragment per category, plus a leading tab whose child is given
 * type "0". The children and their titles go into a pager adapter on the child fragment manager,
 * and the tab layout is tied to the pager. The content view is shown only after a successful
 * category response.
 */
package com.dorritor.vip.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.dorritor.vip.R;
import com.dorritor.vip.base.StatusFragment;
import com.dorritor.vip.bean.FlashTypeBean;
import com.dorritor.vip.viewmodel.FlashTypeViewModel;
import com.dorritor.vip.viewmodel.HomeViewModel;
import com.example.libnetwork.ResponseCode;
import com.module.base.BaseFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FlashFragment extends StatusFragment {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.status_bar_space)
    View statusBarSpace;

    /**
     * One child fragment per tab, in tab order; it is rebuilt on every successful category
     * response.
     */
    private List<StatusFragment> fragmentList;

    public static FlashFragment newInstance() {
        return new FlashFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        statusBarSpace.setVisibility(View.VISIBLE);
    }

    @Override
    protected int initContentViewLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    protected void initData(Bundle arguments) {
        fragmentList = new ArrayList<>();
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void onLazyLoad() {
        // The view models are created here, not in initEvent, so nothing is fetched until the
        // first lazy load.
        HomeViewModel homeViewModel = ViewModelProviders.of(this).get(HomeViewModel.class);
        homeViewModel.getHomeBeanMutableLiveData().observe(this, homeBean -> {

        });
        homeViewModel.fetchHomeDate();

        FlashTypeViewModel typeViewModel = ViewModelProviders.of(this).get(FlashTypeViewModel.class);
        typeViewModel.getLiveData().observe(this, bean -> {
            if (null == bean) {
                return;
            }
            if (bean.getSuccess() == ResponseCode.STATUS_OK && bean.getResults() != null) {
                // Clearing first lets a repeated response rebuild the tabs instead of adding
                // duplicates.
                fragmentList.clear();
                // First tab shows all types
                String[] titles = new String[bean.getResults().getType().size() + 1];
                titles[0] = "全部";
                fragmentList.add(FlashChildFragment.newInstance("0"));
                // Tab i shows category i-1, so titles and children stay in step. For example,
                // three categories give four titles and four children, the first being the extra
                // "0" tab.
                for (int i = 1; i < bean.getResults().getType().size() + 1; i++) {
                    FlashTypeBean.Results.Type type = bean.getResults().getType().get(i - 1);
                    fragmentList.add(FlashChildFragment.newInstance(type.getPost_type_id()));
                    titles[i] = type.getPost_type_name();
                }
                BaseFragmentPagerAdapter baseFragmentPagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), fragmentList, titles);
                // The offscreen limit equals the number of tabs, so the pager keeps every child
                // page instead of destroying those out of view.
                viewPager.setOffscreenPageLimit(fragmentList.size());
                viewPager.setAdapter(baseFragmentPagerAdapter);
                tabLayout.setupWithViewPager(viewPager);
                showContentView();
            }
        });
        typeViewModel.fetchFlashType();
    }
}
