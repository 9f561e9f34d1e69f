/*
 * Opens a single-fragment list for one news category: actionStart sends the category id as "nid"
 * along with a title, initData reads both, createFragment passes nid to NewsCategoryFragment, and
 * initView puts the title in the toolbar.
 */
package com.dorritor.vip.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dorritor.vip.fragment.NewsCategoryFragment;
import com.module.base.BaseSingleFragmentActivity;

public class NewsCategoryActivity extends BaseSingleFragmentActivity {

    private String nid;
    private String title;

    @Override
    public Fragment createFragment() {
        // nid is null unless initData has already run.
        return NewsCategoryFragment.newInstance(nid);
    }

    public static void actionStart(Context context, String nid, String title) {
        Intent intent = new Intent(context, NewsCategoryActivity.class);
        intent.putExtra("nid", nid);
        intent.putExtra("title", title);
        context.startActivity(intent);

    }

    @Override
    public void initView() {
        super.initView();
        initToolBar(title);
    }

    @Override
    public void initData(Intent intent) {
        super.initData(intent);
        nid = intent.getStringExtra("nid");
        title = intent.getStringExtra("title");
    }
}
