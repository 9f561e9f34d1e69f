package com.module.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base fragment. onCreateView inflates initLayoutId() into mRootView, then runs
 * initData(getArguments()), initView() and initEvent(). onLazyLoad() runs once, the first time the
 * fragment is visible, and onFragmentVisibleChange reports every change of visibility after that
 * point. Visibility follows setUserVisibleHint (a ViewPager sets it); a fragment outside a pager
 * keeps the default hint true and counts as visible once its view exists.
 */
public abstract class BaseLazyFragment extends Fragment {

    protected View mRootView;
    protected FragmentActivity mActivity;

    /** True between onActivityCreated and onDestroyView. */
    private boolean mViewReady;
    private boolean mVisible;
    private boolean mLazyLoaded;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(initLayoutId(), container, false);
        initData(getArguments());
        initView();
        initEvent();
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mViewReady = true;
        if (getUserVisibleHint()) {
            setVisible(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager may set the hint before the view exists; onActivityCreated picks it up then.
        if (mViewReady) {
            setVisible(isVisibleToUser);
        }
    }

    @Override
    public void onDestroyView() {
        // A destroyed view is no longer visible, so timers started on "visible" get stopped.
        setVisible(false);
        mViewReady = false;
        super.onDestroyView();
    }

    private void setVisible(boolean visible) {
        if (visible == mVisible) {
            return;
        }
        mVisible = visible;
        if (visible && !mLazyLoaded) {
            mLazyLoaded = true;
            onLazyLoad();
        }
        onFragmentVisibleChange(visible);
    }

    protected abstract int initLayoutId();

    /** Receives getArguments(), which may be null. */
    protected abstract void initData(Bundle arguments);

    protected void initView() {
    }

    protected abstract void initEvent();

    protected abstract void onLazyLoad();

    protected void onFragmentVisibleChange(boolean isVisible) {
    }
}
