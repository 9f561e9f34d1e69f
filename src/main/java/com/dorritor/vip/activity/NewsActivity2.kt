/*
 * Shows one news article. The id comes in through the start intent and is handed to
 * NewsDetailViewModel.fetchNewsDetail. An observer on the model's liveData then fills the title,
 * the HTML body and a line with date, author and category.
 */
package com.dorritor.vip.activity

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.text.Html
import android.text.method.ScrollingMovementMethod
import android.widget.TextView

import com.dorritor.vip.R
import com.dorritor.vip.base.BaseActivity
import com.dorritor.vip.bean.NewsDetailBean
import com.dorritor.vip.ui.MImageGetter
import com.dorritor.vip.viewmodel.NewsDetailViewModel
import com.example.libnetwork.ResponseCode

class NewsActivity2:BaseActivity() {

    companion object {
        @JvmStatic
        fun actionStart(context:Context,newsId:String){
            // The id travels under the "newsId" extra, which initData reads back.
            val intent = Intent(context,NewsActivity2::class.java)
            intent.putExtra("newsId",newsId)
            context.startActivity(intent)
        }
    }

    /**
     * Null when the activity starts without the extra; initLoad then sends no request and the
     * screen stays empty.
     */
    private var newsId:String? = null
    override fun initData(intent: Intent?) {
        newsId = intent?.getStringExtra("newsId")
    }

    override fun initView() {
        super.initView()
        // Lets long article text scroll inside the TextView itself.
        findViewById<TextView>(R.id.content).movementMethod = ScrollingMovementMethod.getInstance()
    }

    override fun initEvent() {
    }

    override fun initLoad() {
        // ViewModelProviders.of(this) scopes the model to this activity, so the same instance is
        // returned after a configuration change.
        val model = ViewModelProviders.of(this).get(NewsDetailViewModel::class.java)
        model.liveData.observe(this,object :Observer<NewsDetailBean>{
            override fun onChanged(bean: NewsDetailBean?) {
                // The screen is updated only for a response whose success equals STATUS_OK and
                // that carries results; any other reply leaves the previous text in place.
                if(bean != null && bean.success == ResponseCode.STATUS_OK && bean.results != null){
                    findViewById<TextView>(R.id.article_title).text = bean.results!!.news_detail.news_title
                    val content = findViewById<TextView>(R.id.content)
                    // The content is HTML, as NewsActivity shows it: images come through MImageGetter.
                    content.text = Html.fromHtml(bean.results!!.news_detail.news_content, MImageGetter(content, applicationContext), null)
                    // Date, author and category are joined with three spaces, and the category
                    // gets a "分类：" label.
                    findViewById<TextView>(R.id.article_message).text = "${bean.results!!.news_detail.news_date}   ${
                    bean.results!!.news_detail.news_author_name}   分类：${bean.results!!.news_detail.category_name}"

                }
            }

        })
        if(newsId != null){
            model.fetchNewsDetail(newsId!!)
        }
    }

    override fun initLayoutId(): Int {
        return R.layout.activity_article
    }

}
