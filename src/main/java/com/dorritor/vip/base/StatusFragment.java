/*
 * Binds annotated views once the content view exists, and releases them on destroy. It also
 * supplies the loading, failure and empty layouts that the status base class switches between.
 */
package com.dorritor.vip.base;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorritor.vip.R;
import com.module.base.BaseStatusFragment;

public abstract class StatusFragment extends BaseStatusFragment {

    private Unbinder unbinder;

    @Override
    protected void initContentView() {
        unbinder = ButterKnife.bind(this, mRootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The unbinder exists only after initContentView has run, so destruction must not come
        // before it.
        unbinder.unbind();
    }

    @Override
    protected int initLoadingViewLayoutId() {
        // These three ids tell the base class which layout to show for each non-content state.
        return R.layout.status_loading;
    }

    @Override
    protected int initUnsuccessfulViewLayoutId() {
        return R.layout.status_unsuccessful;
    }

    @Override
    protected int initEmptyViewLayoutId() {
        return R.layout.status_empty;
    }
}
