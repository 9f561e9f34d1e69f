/*
 * Opens a url in a WebView screen. actionStart puts the url in an intent extra, and
 * CommentActivity's onCreate order then reads it in initData, builds the WebView in initView and
 * loads it in initLoad.
 */
package com.module.base;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the page at the given url; links open in the same view and the toolbar shows the page
 * title.
 */
public class WebActivity extends CommentActivity {

    private String url;
    private WebView webView;

    public static void actionStart(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        // The key must match the one initData reads.
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public int initLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void initData(Intent intent) {
        url = intent.getStringExtra("url");
    }

    @Override
    public void initView() {
        // The title starts empty until onReceivedTitle fills it in.
        initToolBar("");
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this view rather than passing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                toolbar.setTitle(title);
            }
        });
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initLoad() {
        // initLoad runs after initView, so webView is already set.
        webView.loadUrl(url);
    }
}
