/*
 * Shows a paged, pull-to-refresh list of flash posts for one category, held in the category's type
 * argument. Page requests go through FlashListViewModel, and its observer either replaces the
 * shared list or appends to it, depending on page. While the fragment is visible, a Timer asks
 * FlashUpdateViewModel for newer posts. When some exist, a banner appears, and tapping it reloads
 * from page 0. Share taps remember the post id so that shareCallback can report it later, and the
 * response pops up a coin window for three seconds. initEvent must run before onLazyLoad or the
 * timer, because they use the view models it creates.
 */
package com.dorritor.vip.fragment;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dorritor.vip.R;
import com.dorritor.vip.adapter.FlashAdapter;
import com.dorritor.vip.base.StatusFragment;
import com.dorritor.vip.bean.FlashBean;
import com.dorritor.vip.bean.UpdateBean;
import com.dorritor.vip.dialog.ShareCallbackCoinPopupWindow;
import com.dorritor.vip.dialog.ShareDialog;
import com.dorritor.vip.viewmodel.FlashListViewModel;
import com.dorritor.vip.viewmodel.FlashUpdateViewModel;
import com.dorritor.vip.viewmodel.ShareCallbackViewModel;
import com.example.libnetwork.ResponseCode;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.library.base.utils.LogUtils;
import com.library.base.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FlashChildFragment extends StatusFragment {

    @BindView(R.id.status_bar_space)
    View statusBarSpace;
    @BindView(R.id.recycler_view)
    LRecyclerView recyclerView;
    @BindView(R.id.update)
    TextView update;
    /**
     * Category id read from the arguments; it is sent with every list and update request and
     * passed to the adapter.
     */
    private String type;
    private FlashAdapter flashAdapter;
    /**
     * Backing list shared with flashAdapter; the list observer changes it in place and then
     * notifies the adapter, so it must not be replaced after initView.
     */
    private List<FlashBean.Results.Post> newsBeanList;
    /**
     * Index of the next page to request; a response that arrives while it is 0 replaces the whole
     * list.
     */
    private int page = 0;
    private int pageSize = 15;

    private Timer timer;
    /**
     * Count of update checks that failed in a row, kept by the update observer and read by the
     * polling task.
     */
    private int retryTime;

    private FlashListViewModel newsListViewModel;
    private FlashUpdateViewModel flashUpdateViewModel;
    private ShareCallbackViewModel shareCallbackViewModel;
    /**
     * Id of the post whose share was tapped last; it stays null until a share is tapped.
     */
    private String lastShareId;

    /**
     * The type is stored under "type", the key initData reads back.
     */
    public static FlashChildFragment newInstance(String type) {
        FlashChildFragment flashChildFragment = new FlashChildFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        flashChildFragment.setArguments(bundle);
        return flashChildFragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        statusBarSpace.setVisibility(View.VISIBLE);
    }

    @Override
    protected int initContentViewLayoutId() {
        return R.layout.fragment_news_child;
    }

    @Override
    protected void initData(Bundle arguments) {
        type = arguments.getString("type");
    }

    @Override
    protected void initView() {
        super.initView();
        recyclerView.setFooterViewColor(R.color.colorAccent, R.color.colorAccent, R.color.white);
        recyclerView.setRefreshProgressStyle(23);
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.setFooterViewHint("正在加载中...", "已加载完毕", "加载异常，点击重新加载");
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        newsBeanList = new ArrayList<>();
        flashAdapter = new FlashAdapter(mActivity, newsBeanList, type);
        // Remember the shared post so that shareCallback can report it; the dialog gets the
        // current time in milliseconds as a string.
        flashAdapter.setOnShareImageListener(shareId -> {
            lastShareId = shareId;
            ShareDialog.show(mActivity, System.currentTimeMillis() + "", shareId);
        });
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(flashAdapter);
        recyclerView.setAdapter(lRecyclerViewAdapter);
    }

    @Override
    protected void initEvent() {
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadMoreEnabled(true);
        // Load-more waits one second and then requests the current page, which the last non-cached
        // response already advanced.
        recyclerView.setOnLoadMoreListener(() -> recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                newsListViewModel.fetchFlashList(String.valueOf(type), page);
            }
        }, 1000));
        // Pulling to refresh starts over from page 0, so the response replaces the list and the
        // new-posts banner is hidden.
        recyclerView.setOnRefreshListener(() -> {
            page = 0;
            update.setVisibility(View.GONE);
            newsListViewModel.fetchFlashList(String.valueOf(type), page);
        });


        newsListViewModel = ViewModelProviders.of(this).get(FlashListViewModel.class);
        newsListViewModel.getLiveData().observe(this, new Observer<FlashBean>() {
            @Override
            public void onChanged(@Nullable FlashBean bean) {
                // The refresh/load-more indicator is ended first, so it also stops on null or
                // failed responses.
                recyclerView.refreshComplete(pageSize);
                if (null == bean) {
                    return;
                }
                if (bean.getSuccess() == ResponseCode.STATUS_OK && bean.getResults() != null) {
                    // A page-0 response clears the list before the new posts are appended.
                    if (page == 0) {
                        newsBeanList.clear();
                        flashAdapter.notifyDataSetChanged();
                        showContentView();
                    }
                    // Cached responses are shown without advancing the page. For example, a cached
                    // page 0 fills the list and leaves page at 0. The network page 0 that follows
                    // then replaces it and moves page to 1.
                    if (!bean.isCache()) {
                        page++;
                    }
                    newsBeanList.addAll(bean.getResults().getPost());
                    // Only the appended range is announced: with 15 posts already shown and 15
                    // more arriving, the insert starts at 15 with a count of 15.
                    flashAdapter.notifyItemRangeInserted(newsBeanList.size() - bean.getResults().getPost().size(), bean.getResults().getPost().size());
                    // A page with fewer than 15 posts is taken as the end and turns load-more off;
                    // a full page keeps it on.
                    recyclerView.setLoadMoreEnabled(bean.getResults().getPost().size() < pageSize ? false : true);
                } else {
                    ToastUtil.showToast(mActivity, bean.getMessage());
                }
            }
        });


        flashUpdateViewModel = ViewModelProviders.of(this).get(FlashUpdateViewModel.class);
        flashUpdateViewModel.getLiveData().observe(this, new Observer<UpdateBean>() {
            @Override
            public void onChanged(@Nullable UpdateBean bean) {
                if (null == bean) {
                    return;
                }
                // A success resets the failure count and any other result raises it, so the poller
                // stops only after failures in a row.
                if (bean.getSuccess() == ResponseCode.STATUS_OK) {
                    retryTime = 0;
                } else {
                    retryTime++;
                }
                if (newsListViewModel != null && bean.getSuccess() == ResponseCode.STATUS_OK && bean.getResults() != null) {
                    if (bean.getResults().getNum() > 0) {
                        // The page is left as it is, so a load-more still appends the next page.
                        // Tapping the banner or refreshing resets it to 0 and replaces the list
                        // with the newer posts.
                        update.setText(getResources().getString(R.string.str_update, bean.getResults().getNum()));
                        update.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Tapping the banner does the same as a pull-to-refresh, but without the pull indicator.
        update.setOnClickListener(v -> {
            page = 0;
            update.setVisibility(View.GONE);
            newsListViewModel.fetchFlashList(String.valueOf(type), page);
        });

        shareCallbackViewModel = ViewModelProviders.of(this).get(ShareCallbackViewModel.class);
        // A share response with results shows the coin amount in a popup anchored to the list,
        // dismissed three seconds later.
        shareCallbackViewModel.getLiveData().observe(this, shareCallback -> {
            if (null != shareCallback && shareCallback.getResults() != null) {
                ShareCallbackCoinPopupWindow shareCallbackCoinPopupWindow = new ShareCallbackCoinPopupWindow(mActivity, shareCallback.getResults().getCoin_num());
                shareCallbackCoinPopupWindow.show(recyclerView);
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        shareCallbackCoinPopupWindow.dismiss();
                    }
                }, 3000);
            }
        });
    }

    @Override
    protected void onLazyLoad() {
        // The first load uses the current page, which is 0 unless responses have already arrived.
        newsListViewModel.fetchFlashList(String.valueOf(type), page);
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible) {
            // Poll for new flashes while visible; stop after repeated failures.
            timer = new Timer();
            // The task runs at once and then every 50 seconds on the Timer's own thread. It sends
            // the lastupdated value of the latest list response and skips the check until a
            // response with results has arrived.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Polling goes on while at most three checks have failed in a row; after the
                    // fourth failure, the next tick cancels this timer.
                    if (retryTime <= 3) {
                        FlashBean data = newsListViewModel.getLiveData().getValue();
                        if (data != null) {
                            FlashBean.Results results = data.getResults();
                            if (null != results) {
                                flashUpdateViewModel.fetchFlashUpdate(String.valueOf(type), results.getLastupdated());
                            }
                        }
                    } else {
                        timer.cancel();
                    }
                }
            }, 0, 50000);
        } else {
            // timer is null if the fragment was never shown, hence the check.
            if (null != timer) {
                timer.cancel();
            }
        }
    }

    /**
     * Passes lastShareId and the "wechat_message" channel to shareCallbackViewModel; the result
     * reaches the coin popup observer set up in initEvent.
     */
    public void shareCallback() {
        LogUtils.e("分享回调");
        shareCallbackViewModel.shareImage(lastShareId, "wechat_message");
    }
}
