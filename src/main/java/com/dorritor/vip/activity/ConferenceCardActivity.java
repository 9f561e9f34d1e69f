/*
 * Opens a single-fragment screen for one conference category: actionStart packs the category id
 * and name into the intent, initData reads them back, createFragment hands the id to
 * ConferenceCardFragment and initView shows the name in the toolbar.
 */
package com.dorritor.vip.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dorritor.vip.fragment.ConferenceCardFragment;
import com.module.base.BaseSingleFragmentActivity;

/**
 * 重大会议
 */
public class ConferenceCardActivity extends BaseSingleFragmentActivity {
    private String categoryId;
    private String categoryName;

    /**
     * The extra keys must match the ones read in initData, or both fields arrive null.
     */
    public static void actionStart(Context context, String categoryId, String categoryName) {
        Intent intent = new Intent(context, ConferenceCardActivity.class);
        intent.putExtra("categoryId", categoryId);
        intent.putExtra("categoryName", categoryName);
        context.startActivity(intent);

    }

    @Override
    public Fragment createFragment() {
        // categoryId is still null here unless initData has already run.
        return ConferenceCardFragment.newInstance(categoryId);
    }

    @Override
    public void initData(Intent intent) {
        super.initData(intent);
        categoryId = intent.getStringExtra("categoryId");
        categoryName = intent.getStringExtra("categoryName");
    }

    @Override
    public void initView() {
        super.initView();
        initToolBar(categoryName);
    }

}
