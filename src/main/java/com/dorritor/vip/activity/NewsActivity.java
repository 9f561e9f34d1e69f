/*
 * Shows one news article. actionStart passes the news id and title, initData reads them, initView
 * sets up the toolbar and a scrollable body, and initLoad observes NewsDetailViewModel before
 * asking it for that id. A successful response fills the headline, renders the HTML body through
 * MImageGetter, and writes a line with the date, author and category. Failed or empty responses
 * leave the views as laid out.
 */
package com.dorritor.vip.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.dorritor.vip.R;
import com.dorritor.vip.base.BaseActivity;
import com.dorritor.vip.bean.NewsDetailBean;
import com.dorritor.vip.ui.MImageGetter;
import com.dorritor.vip.viewmodel.NewsDetailViewModel;
import com.example.libnetwork.ResponseCode;

/**
 * 文章正体
 */
public class NewsActivity extends BaseActivity {
    private String newsId;
    private String title;
    @BindView(R.id.title)
    TextView vTtitle;
    @BindView(R.id.article_title)
    TextView articleTitle;
    @BindView(R.id.message)
    TextView message;
    @BindView(R.id.send)
    ImageButton send;
    @BindView(R.id.comment_edit_text)
    EditText commentEditText;
    @BindView(R.id.content)
    TextView content;

    public static void actionStart(Context context, String newsId, String title) {
        Intent intent = new Intent(context, NewsActivity.class);
        intent.putExtra("newsId", newsId);
        intent.putExtra("title", title);
        context.startActivity(intent);

    }

    @Override
    public void initData(Intent intent) {
        newsId = intent.getStringExtra("newsId");
        title = intent.getStringExtra("title");
    }

    @Override
    public void initView() {
        super.initView();
        // Lets the content TextView scroll its own text instead of relying on a surrounding scroll
        // view.
        content.setMovementMethod(ScrollingMovementMethod.getInstance());
        initToolBar(title);
    }

    @Override
    public int initLayoutId() {
        return R.layout.activity_article;
    }

    @Override
    public void initEvent() {
    }


    @Override
    public void initLoad() {
        NewsDetailViewModel newsDetailViewModel = ViewModelProviders.of(this).get(NewsDetailViewModel.class);
        newsDetailViewModel.getLiveData().observe(this, newsDetailBean -> {
            if (newsDetailBean == null) return;
            // A success code and non-null results are both required before the detail is read.
            if (newsDetailBean.getSuccess() == ResponseCode.STATUS_OK && newsDetailBean.getResults() != null) {
                NewsDetailBean.Results.NewsDetail news_detail = newsDetailBean.getResults().getNews_detail();
                articleTitle.setText(news_detail.getNews_title());
                // fromHtml hands each img source to MImageGetter to supply the drawable; the tag
                // handler is null, so unknown tags are skipped.
                content.setText(Html.fromHtml(news_detail.getNews_content(), new MImageGetter(content, getApplicationContext()), null));
                // Three spaces separate the date, the author name and the category.
                message.setText(news_detail.getNews_date() + "   " + news_detail.getNews_author_name() + "   分类：" + news_detail.getCategory_name());
            }
        });

        newsDetailViewModel.fetchNewsDetail(newsId);
    }

    @Override
    protected void initToolBar(String title) {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView textView = toolbar.findViewById(R.id.title);
        textView.setText(title);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }
}
