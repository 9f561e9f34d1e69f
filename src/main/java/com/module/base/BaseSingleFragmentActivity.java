package com.module.base;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Screen whose only content is the fragment from createFragment(), under a toolbar. Subclasses
 * call initToolBar themselves.
 */
public abstract class BaseSingleFragmentActivity extends CommentActivity {

    /** Called from initView, so fields read in initData are already set. */
    public abstract Fragment createFragment();

    @Override
    public int initLayoutId() {
        return R.layout.activity_single_fragment;
    }

    @Override
    public void initData(Intent intent) {
    }

    @Override
    public void initView() {
        FragmentManager manager = getSupportFragmentManager();
        // After a recreation the fragment manager has already restored the fragment.
        if (manager.findFragmentById(R.id.fragment_container) == null) {
            manager.beginTransaction().add(R.id.fragment_container, createFragment()).commit();
        }
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initLoad() {
    }
}
