/*
 * Binds annotated views against the lazily created root view in initView, and releases those
 * bindings when the fragment is destroyed.
 */
package com.dorritor.vip.base;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.module.base.BaseLazyFragment;

public abstract class BaseFragment extends BaseLazyFragment {

    private Unbinder unbinder;

    @Override
    protected void initView() {
        unbinder = ButterKnife.bind(this, mRootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The unbinder is only assigned in initView, so that method must have run before
        // onDestroy.
        unbinder.unbind();
    }
}
