/*
 * Binds the activity's annotated views whenever the base class calls initView.
 */
package com.dorritor.vip.base;

import butterknife.ButterKnife;

import com.module.base.CommentActivity;

public abstract class BaseActivity extends CommentActivity {

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }
}
