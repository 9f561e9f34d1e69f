/*
 * Hosts a tabbed pager of market pages, with one MarketChildFragment for each trading coin
 * returned by CoinTradeViewModel. initView builds an empty adapter over fragmentList and titles
 * and links the tabs to the pager. onLazyLoad then observes the view model and starts the fetch,
 * and each successful result refills both lists and refreshes the adapter. Visibility changes of
 * this fragment are passed down to every child page currently in fragmentList.
 */
package com.dorritor.vip.fragment;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.dorritor.vip.R;
import com.dorritor.vip.base.StatusFragment;
import com.dorritor.vip.bean.CoinTradeBean;
import com.dorritor.vip.viewmodel.CoinTradeViewModel;
import com.example.libnetwork.ResponseCode;
import com.library.base.utils.LogUtils;
import com.module.base.BaseFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MarketFragment extends StatusFragment {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.status_bar_space)
    View statusBarSpace;
    private BaseFragmentPagerAdapter baseFragmentPagerAdapter;
    private List<MarketChildFragment> fragmentList;
    private List<String> titles;

    public static MarketFragment newInstance() {
        return new MarketFragment();
    }

    @Override
    protected int initContentViewLayoutId() {
        return R.layout.fragment_market;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On API 19 and later the spacer is shown; below that it is GONE and takes no room in the
        // layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBarSpace.setVisibility(View.VISIBLE);
        } else {
            statusBarSpace.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData(Bundle bundle) {
        fragmentList = new ArrayList<>();
    }

    @Override
    protected void initView() {
        super.initView();
        fragmentList = new ArrayList<>();
        titles = new ArrayList<>();
        baseFragmentPagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), fragmentList, titles);
        // fragmentList is still empty here, so the limit is 0 - 1 = -1, and ViewPager treats any
        // limit below 1 as 1.
        viewPager.setOffscreenPageLimit(fragmentList.size() - 1);
        viewPager.setAdapter(baseFragmentPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Only children already in the list are told; pages added by a later result learn the
        // state at the next change.
        for (MarketChildFragment fragment : fragmentList) {
            fragment.setParentFragmentVisible(isVisible);
        }
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void onLazyLoad() {
        CoinTradeViewModel coinTradeViewModel = ViewModelProviders.of(this).get(CoinTradeViewModel.class);
        coinTradeViewModel.getLiveData().observe(this, new Observer<CoinTradeBean>() {
            @Override
            public void onChanged(@Nullable CoinTradeBean data) {
                if (data == null) {
                    return;
                }
                // A result with any other status is dropped without showing the content view.
                if (data.getSuccess() == ResponseCode.STATUS_OK) {
                    if (data.getResults() == null) {
                        return;
                    }

                    fragmentList.clear();
                    // Each coin adds one child page and its title at the same index i.
                    for (int i = 0; i < data.getResults().getCoin().size(); i++) {
                        CoinTradeBean.Results.Coin tradeCoin = data.getResults().getCoin().get(i);
                        fragmentList.add(MarketChildFragment.newInstance(tradeCoin));
                        LogUtils.e("哈希="+fragmentList.get(i).hashCode());
                        titles.add(i, tradeCoin.getTrade_coin_name());
                    }
                    // Both lists were handed to the adapter in initView, so after refilling them
                    // notifyDataSetChanged makes the pager re-read its pages and tab titles.
                    baseFragmentPagerAdapter.notifyDataSetChanged();
                    LogUtils.e("设置新的adapter");
                    showContentView();
                }
            }
        });
        coinTradeViewModel.fetchCoinTrade();
    }
}
