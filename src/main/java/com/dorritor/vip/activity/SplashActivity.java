package com.dorritor.vip.activity;

import android.content.Intent;
import android.os.Handler;

import com.dorritor.vip.R;
import com.dorritor.vip.base.BaseActivity;
import com.jaeger.library.StatusBarUtil;

public class SplashActivity extends BaseActivity {
    private final Handler handler = new Handler();

    @Override
    public int initLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        super.initView();
        StatusBarUtil.setTranslucent(this, 0);//状态栏沉浸
    }

    @Override
    public void initData(Intent intent) {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initLoad() {
        // Shows the splash for 3000 ms, then opens MainActivity and finishes, so Back does not
        // return to the splash. Leaving the splash first (Back) cancels it in onDestroy.
        handler.postDelayed(() -> {
            MainActivity.actionStart(SplashActivity.this);
            finish();
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

}
