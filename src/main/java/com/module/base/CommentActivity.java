package com.module.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

/**
 * Base screen: onCreate sets initLayoutId() as the content, then runs initData(getIntent()),
 * initView(), initEvent() and initLoad() in that order.
 */
public abstract class CommentActivity extends AppCompatActivity {

    protected Toolbar toolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initLayoutId());
        initData(getIntent());
        initView();
        initEvent();
        initLoad();
    }

    public abstract int initLayoutId();

    public abstract void initData(Intent intent);

    public abstract void initView();

    public abstract void initEvent();

    public abstract void initLoad();

    /** Makes the layout's R.id.toolbar the action bar, with the title and a back arrow. */
    protected void initToolBar(String title) {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's back arrow closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
