/*
 * Hosts the four main pages in a ViewPager with a tab bar and routes outside events to them.
 * initData creates the page list; initView fills it, binds the pager and keeps the tab highlight
 * in step with the page; initEvent registers the share broadcast receiver that onDestroy removes;
 * initLoad sets up the update check and push registration. onNewIntent turns an "action" extra
 * into a call on the flash or mine page or a jump to the first page. The page order, the order of
 * mTabs and the cases in onClick must stay aligned.
 */
package com.dorritor.vip.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.dorritor.vip.R;
import com.dorritor.vip.base.BaseActivity;
import com.dorritor.vip.fragment.FlashChildFragment;
import com.dorritor.vip.fragment.MineFragment;
import com.dorritor.vip.fragment.NewsFragment2;
import com.dorritor.vip.fragment.ProjectFragment2;
import com.dorritor.vip.viewmodel.HomeViewModel;
import com.example.libnetwork.ResponseCode;
import com.library.base.utils.ACache;
import com.library.base.utils.LogUtils;
import com.library.base.utils.StatusBarUtil;
import com.module.base.BaseFragmentPagerAdapter;
import com.module.base.WebActivity;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页面: 分享回调入口
 */
public class MainActivity extends BaseActivity {

    /**
     * The order of ids fixes the list order, so mTabs index i is the tab for pager page i.
     */
    @BindViews({R.id.tab_news, R.id.tab_article, R.id.tab_project, R.id.tab_mine})
    List<TextView> mTabs;

    private List<Fragment> fragmentList;
    @BindView(R.id.vp_content)
    ViewPager viewPager;
    private FlashChildFragment flashChildFragment;
    private MineFragment mineFragment;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    /**
     * If this starts a fresh instance, initData ignores the extra, so the action takes effect only
     * through onNewIntent.
     */
    public static void actionStart(Context context, String action) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("action", action);
        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) return;
        String action = intent.getStringExtra("action");
        if (TextUtils.isEmpty(action)) return;
        LogUtils.e("action=" + action);
        // Unknown actions fall through with no effect.
        switch (action) {
            case "logout":
                mineFragment.logout();
                break;
            case "login":
                mineFragment.login();
                break;
            case "shareCallback":
                flashChildFragment.shareCallback();
                break;
            case "goFlash":
                // Page 0 is the flash page, added first in initView.
                viewPager.setCurrentItem(0);
                break;
        }
    }

    @Override
    public void initData(Intent intent) {
        // initView adds to this list, so initData must run before initView.
        fragmentList = new ArrayList<>();
    }

    @Override
    public void initView() {
        super.initView();
        StatusBarUtil.transparencyBar(this);
        flashChildFragment = FlashChildFragment.newInstance("0");
        fragmentList.add(flashChildFragment);//快讯
        fragmentList.add(NewsFragment2.newInstance());//新闻
        fragmentList.add(ProjectFragment2.newInstance());//项目
        mineFragment = MineFragment.newInstance();
        fragmentList.add(mineFragment);//我的
        // After a restore (a turned phone) the pager shows the pages the fragment manager kept, not
        // these new ones, so onNewIntent and the share receiver must reach the kept ones.
        for (Fragment kept : getSupportFragmentManager().getFragments()) {
            if (kept instanceof FlashChildFragment) flashChildFragment = (FlashChildFragment) kept;
            if (kept instanceof MineFragment) mineFragment = (MineFragment) kept;
        }
        BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        // With four pages the limit is 3, so no page is torn down when it moves off screen.
        viewPager.setOffscreenPageLimit(fragmentList.size() - 1);
        viewPager.setAdapter(adapter);
        // The listener below is added after the adapter, so it never sees the starting page and
        // the first tab is highlighted by hand.
        mTabs.get(0).setSelected(true);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selects only the tab whose index matches the new page; for position 2, only the
                // project tab stays selected.
                for (int i = 0; i < mTabs.size(); i++) {
                    mTabs.get(i).setSelected(position == i);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initEvent() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.dorritor.vip.share");
        // Registered here and removed in onDestroy. The two calls must stay paired, because
        // unregistering a receiver that was never registered throws.
        registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            flashChildFragment.shareCallback();
        }
    };

    @Override
    public void initLoad() {
        HomeViewModel home = ViewModelProviders.of(this).get(HomeViewModel.class);
        home.getHomeBeanMutableLiveData().observe(this, homeBean -> {
            if (homeBean == null) return;
            LogUtils.e(homeBean.toString());
            // The dialog appears only when the response succeeded and the version's update flag is
            // 1. With isMust "1" the dialog can't be cancelled and "不更新" closes the activity; any
            // other value only dismisses it.
            if (homeBean.getSuccess() == ResponseCode.STATUS_OK && homeBean.getResults().getVersion().getUpdate() == 1) {
                new AlertDialog.Builder(this).setTitle("发现新版本")
                        .setMessage(homeBean.getResults().getVersion().getUpdate_log())
                        // A must update can't be dismissed with Back or a tap outside.
                        .setCancelable(!"1".equals(homeBean.getResults().getVersion().getIsMust()))
                        .setNegativeButton("不更新", (dialog, which) -> {
                            if ("1".equals(homeBean.getResults().getVersion().getIsMust())) {
                                finish();
                            } else {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("立即更新", (dialog, which) -> {
                            // The update url opens in WebActivity; the dialog closes but this
                            // activity stays open.
                            WebActivity.actionStart(this, homeBean.getResults().getVersion().getUrl());
                            dialog.dismiss();
                        }).create().show();
            }
        });

        XGPushConfig.enableDebug(this, true);
        // The home request, and with it the update check, is fetched only after push registration
        // succeeds. A failed registration only logs, so no update dialog appears in that case.
        XGPushManager.registerPush(this, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Log.d("TPush", "注册成功，设备token为：" + data);
                // The device token is cached under "xg_token" before the home fetch starts.
                ACache.get(MainActivity.this).put("xg_token", data.toString());
                home.fetchHomeDate();
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.d("TPush", "注册失败，错误码：" + errCode + ",错误信息：" + msg);
            }
        });

    }

    @OnClick({R.id.tab_news, R.id.tab_article, R.id.tab_project, R.id.tab_mine})
    public void onClick(View view) {
        // Each tab id maps to the page with the same index in fragmentList; any other id is
        // ignored.
        switch (view.getId()) {
            case R.id.tab_news:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tab_article:
                viewPager.setCurrentItem(1);
                break;
            case R.id.tab_project:
                viewPager.setCurrentItem(2);
                break;
            case R.id.tab_mine:
                viewPager.setCurrentItem(3);
                break;
        }
    }

    @Override
    public int initLayoutId() {
        return R.layout.activity_main;
    }

}
