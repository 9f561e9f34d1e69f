/*
 * Fetches one news article by its id. fetchNewsDetail stores the id and a key built from this
 * class's name and the id, then calls request with the network strategy. doInBackground executes
 * the call and takes the bean straight from the response. getCache always returns null, and
 * onSuccess and onError give requestCallback a NewsDetailBean in every case.
 */
package com.dorritor.vip.model.action

import android.content.Context

import com.dorritor.vip.bean.NewsDetailBean
import com.dorritor.vip.http.DorriTorHttpEngine
import com.dorritor.vip.model.contract.NewsDetailContract
import com.example.libnetwork.BaseNetworkAction
import com.example.libnetwork.HttpRequest
import com.example.libnetwork.HttpResponse

import java.io.IOException

class NewsDetailAction(context: Context) : BaseNetworkAction<NewsDetailBean>(context), NewsDetailContract.INewsDetailAction {

    var newsId: String? = null
    var cacheKey: String? = null

    override fun fetchNewsDetail(newsId: String) {
        this.newsId = newsId
        // For example, id 42 gives the class name followed by 42.
        this.cacheKey = NewsDetailAction::class.java.name + newsId
        request(HttpRequest.RequestStrategy.NETWORK)
    }

    @Throws(IOException::class)
    override fun doInBackground(): NewsDetailBean? {

        // newsId is appended to the query as given, without encoding.
        var url = DorriTorHttpEngine.getInstance().getBaseQueryString(mContext) + "&method=detail@news&news_id=" + newsId
        val call = DorriTorHttpEngine.getInstance().getDorriTorService().fetchNewsDetail(url)
        var newsDetailBean: NewsDetailBean? = null
        val response = call.execute()
        // The service call returns an already parsed bean, so there is no JSON step here. A failed
        // status returns null without reading the error body.
        if (response.isSuccessful) {
            newsDetailBean = response.body()
            newsDetailBean?.isCache = false
        }

        return newsDetailBean
    }

    override fun getCache(): NewsDetailBean? {
        return null
    }

    /**
     * Any result that is not a NewsDetailBean is reported through onError, with its isCache,
     * errno, message and success values copied.
     */
    override fun onSuccess(result: HttpResponse) {
        if (result is NewsDetailBean) {
            requestCallback.onSuccess(result)
        } else {
            val newsDetailBean = NewsDetailBean()
            newsDetailBean.isCache = result.isCache
            newsDetailBean.errno = result.errno
            newsDetailBean.message = result.message
            newsDetailBean.success = result.success
            requestCallback.onError(newsDetailBean)
        }
    }

    override fun onError(result: HttpResponse) {
        val newsDetailBean = NewsDetailBean()
        newsDetailBean.isCache = result.isCache
        newsDetailBean.errno = result.errno
        newsDetailBean.message = result.message
        newsDetailBean.success = result.success
        requestCallback.onError(newsDetailBean)
    }
}
