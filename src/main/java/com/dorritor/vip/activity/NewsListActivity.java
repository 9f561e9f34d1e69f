/*
 * Opens a screen whose only content is a NewsListFragment: callers start it through actionStart,
 * and the single-fragment base class hosts whatever createFragment returns.
 */
package com.dorritor.vip.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dorritor.vip.fragment.NewsListFragment;
import com.module.base.BaseSingleFragmentActivity;

public class NewsListActivity extends BaseSingleFragmentActivity {
    public static void actionStart(Context context){
        Intent intent = new Intent(context,NewsListActivity.class);
        context.startActivity(intent);
    }
    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public Fragment createFragment() {
        return NewsListFragment.newInstance();
    }
}
