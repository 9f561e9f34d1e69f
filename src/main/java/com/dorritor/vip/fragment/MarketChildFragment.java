/*
 * Shows the market list for one coin and refreshes it on a timer while the fragment is visible.
 * The coin comes in through the arguments, and its trade symbol is sent on every
 * MarketTradeViewModel fetch. Each response replaces the whole list and switches between the
 * content and empty views. The observer counts failures in a row, and after repeated failures the
 * polling task cancels itself. Becoming invisible also cancels the timer, and so does a parent
 * reporting that it is hidden.
 */
package com.dorritor.vip.fragment;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.dorritor.vip.R;
import com.dorritor.vip.adapter.MarketAdapter;
import com.dorritor.vip.base.StatusFragment;
import com.dorritor.vip.bean.CoinTradeBean;
import com.dorritor.vip.bean.MarketTradeBean;
import com.dorritor.vip.viewmodel.MarketTradeViewModel;
import com.example.libnetwork.ResponseCode;
import com.library.base.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MarketChildFragment extends StatusFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private List<MarketTradeBean.Results.Market> markets;
    private MarketAdapter marketAdapter;
    private MarketTradeViewModel marketTradeViewModel;
    /**
     * Coin from the arguments; its trade symbol selects the markets fetched.
     */
    private CoinTradeBean.Results.Coin coin;
    private Timer timer;
    /**
     * Failed fetches in a row; a success resets it to 0.
     */
    private int retryTime;
    private boolean parentFragmentVisible;


    /**
     * The coin goes in as a Serializable under "coin", which initData casts back.
     */
    public static MarketChildFragment newInstance(CoinTradeBean.Results.Coin coin) {
        MarketChildFragment marketChildFragment = new MarketChildFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("coin", coin);
        marketChildFragment.setArguments(bundle);
        return marketChildFragment;
    }


    @Override
    protected int initContentViewLayoutId() {
        return R.layout.fragment_market_child;
    }

    @Override
    protected void initData(Bundle arguments) {
        coin = (CoinTradeBean.Results.Coin) arguments.getSerializable("coin");
        markets = new ArrayList<>();
    }

    /**
     * The adapter is tied to the shared markets list, and the content view is shown before any
     * data has arrived.
     */
    @Override
    protected void initContentView() {
        super.initContentView();
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        marketAdapter = new MarketAdapter(mActivity, markets);
        recyclerView.setAdapter(marketAdapter);
        showContentView();
    }

    @Override
    protected void initEvent() {
        marketTradeViewModel = ViewModelProviders.of(this).get(MarketTradeViewModel.class);
        marketTradeViewModel.getLiveDate().observe(this, new Observer<MarketTradeBean>() {
            @Override
            public void onChanged(@Nullable MarketTradeBean bean) {
                if (null == bean) {
                    return;
                }
                if (bean.getSuccess() == ResponseCode.STATUS_OK && bean.getResults() != null) {
                    // No paging here: each successful response replaces the whole list.
                    markets.clear();
                    markets.addAll(bean.getResults().getMarket());
                    marketAdapter.notifyDataSetChanged();
                    // An empty market list switches to the empty view instead of showing a blank
                    // list.
                    if (markets.size() > 0) {
                        showContentView();
                    } else {
                        showEmptyView();
                    }
                    retryTime = 0;
                } else {
                    ToastUtil.showToast(mActivity, bean.getMessage());
                    retryTime++;
                }
            }
        });
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible) {
            // Refresh the market list periodically; stop after repeated failures.
            timer = new Timer();
            // The first fetch runs at once and the next ones every five seconds, on the Timer's
            // thread.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The count is raised by the observer after each failed response; after four
                    // failures in a row, the next tick cancels the timer.
                    if (retryTime <= 3) {
                        marketTradeViewModel.fetchMarketTrade(coin.getTrade_coin_symbol());
                    } else {
                        timer.cancel();
                    }
                }
            }, 0, 5000);
        } else {
            if (null != timer) {
                timer.cancel();
            }
        }
    }

    /**
     * Lets the parent stop polling while it is hidden, even if this fragment's own visibility has
     * not changed. Passing true only stores the flag and does not restart the timer.
     */
    public void setParentFragmentVisible(boolean parentFragmentVisible) {
        this.parentFragmentVisible = parentFragmentVisible;
        if (!parentFragmentVisible) {
            if (timer != null) {
                timer.cancel();
            }
        }
    }
}
