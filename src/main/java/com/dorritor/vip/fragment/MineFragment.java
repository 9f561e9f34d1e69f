package com.dorritor.vip.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import butterknife.BindView;

import com.dorritor.vip.Constants;
import com.dorritor.vip.R;
import com.dorritor.vip.base.BaseFragment;
import com.dorritor.vip.ui.NoScrollViewPager;
import com.library.base.utils.SharePreferencesUtils;
import com.module.base.BaseFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Two pages: page 0 is phone binding and page 1 is the account. The current page follows the login
 * state.
 */
public class MineFragment extends BaseFragment {

    @BindView(R.id.view_pager)
    NoScrollViewPager viewPager;
    private AccountFragment accountFragment;

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initData(Bundle bundle) {

    }

    @Override
    protected void initView() {
        super.initView();
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(BindPhoneFragment.newInstance());
        accountFragment = AccountFragment.newInstance();
        fragmentList.add(accountFragment);
        // After a restore (a turned phone) the pager shows the account page kept by the child
        // fragment manager, not the new one, so refresh must go to the kept one.
        for (Fragment kept : getChildFragmentManager().getFragments()) {
            if (kept instanceof AccountFragment) accountFragment = (AccountFragment) kept;
        }
        viewPager.setAdapter(new BaseFragmentPagerAdapter(getChildFragmentManager(), fragmentList));
        // With two pages, a limit of 1 keeps both in memory, so switching between them does not
        // recreate either page.
        viewPager.setOffscreenPageLimit(fragmentList.size() - 1);
    }

    @Override
    protected void initEvent() {
        boolean loginStatus = SharePreferencesUtils.getBoolean(Constants.LOGIN_STATUS, false);
        String token = SharePreferencesUtils.getString(Constants.TOKEN, "");
        // The account page needs both the saved login flag and a non-empty token; missing either
        // shows page 0.
        if (!loginStatus || TextUtils.isEmpty(token)) {
            viewPager.setCurrentItem(0);
        } else {
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible) {
            // The account is refreshed only when it is the page on screen and has its view; a
            // restored account page not yet shown loads itself when it is.
            if (viewPager.getCurrentItem() == 1 && accountFragment.getView() != null) {
                accountFragment.refresh();
            }
        }
    }

    /** 跳转到绑定手机号码界面 */
    public void logout() {
        // As in login, a view not bound or already cleared leaves nothing to switch.
        if(viewPager==null)
            return;
        viewPager.setCurrentItem(0);
    }

    /** 跳转到账户界面 */
    public void login() {
        // This may be called before the view is bound or after it is cleared; in that case it does
        // nothing.
        if(viewPager==null)
            return;
        viewPager.setCurrentItem(1);
        accountFragment.refresh();
    }
}
