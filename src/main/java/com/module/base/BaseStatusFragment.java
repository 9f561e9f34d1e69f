package com.module.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Lazy fragment whose mRootView is a FrameLayout holding the content layout and the loading,
 * unsuccessful and empty layouts, one shown at a time, starting with loading. onCreateView runs
 * initData(getArguments()), initContentView(), initView() and initEvent().
 */
public abstract class BaseStatusFragment extends BaseLazyFragment {

    private View mContentView;
    private View mLoadingView;
    private View mUnsuccessfulView;
    private View mEmptyView;

    /** Not used: the container is built in code and the content comes from initContentViewLayoutId. */
    @Override
    protected final int initLayoutId() {
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        // Content first, so lookups by id under mRootView find the content views.
        mContentView = inflater.inflate(initContentViewLayoutId(), root, false);
        mLoadingView = inflater.inflate(initLoadingViewLayoutId(), root, false);
        mUnsuccessfulView = inflater.inflate(initUnsuccessfulViewLayoutId(), root, false);
        mEmptyView = inflater.inflate(initEmptyViewLayoutId(), root, false);
        root.addView(mContentView);
        root.addView(mLoadingView);
        root.addView(mUnsuccessfulView);
        root.addView(mEmptyView);
        mRootView = root;
        // Set before the init methods, which may already switch to content.
        show(mLoadingView);
        initData(getArguments());
        initContentView();
        initView();
        initEvent();
        return mRootView;
    }

    protected abstract int initContentViewLayoutId();

    protected abstract int initLoadingViewLayoutId();

    protected abstract int initUnsuccessfulViewLayoutId();

    protected abstract int initEmptyViewLayoutId();

    /** Runs once the content layout is under mRootView. */
    protected void initContentView() {
    }

    public void showContentView() {
        show(mContentView);
    }

    public void showEmptyView() {
        show(mEmptyView);
    }

    private void show(View shown) {
        mContentView.setVisibility(shown == mContentView ? View.VISIBLE : View.GONE);
        mLoadingView.setVisibility(shown == mLoadingView ? View.VISIBLE : View.GONE);
        mUnsuccessfulView.setVisibility(shown == mUnsuccessfulView ? View.VISIBLE : View.GONE);
        mEmptyView.setVisibility(shown == mEmptyView ? View.VISIBLE : View.GONE);
    }
}
