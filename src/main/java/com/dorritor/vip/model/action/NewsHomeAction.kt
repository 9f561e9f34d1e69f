/*
 * Loads one page of the news home list from the server and hands the parsed NewsHomeBean to the
 * request callback. fetchNewsHome stores the page and starts a network request, and doInBackground
 * then reads that stored page, runs the call synchronously and parses the reply whatever its HTTP
 * status. The raw JSON of a reply whose success equals ResponseCode.STATUS_OK is written to
 * ACache, but getCache returns null, so no cached bean is offered. onSuccess and onError both end
 * in requestCallback, and a result of an unexpected type is turned into an error bean.
 */
package com.dorritor.vip.model.action

import android.content.Context

import com.dorritor.vip.bean.NewsHomeBean
import com.dorritor.vip.http.DorriTorHttpEngine
import com.dorritor.vip.model.contract.NewsHomeContract
import com.example.libnetwork.BaseNetworkAction
import com.example.libnetwork.HttpRequest
import com.example.libnetwork.HttpResponse
import com.example.libnetwork.ResponseCode
import com.google.gson.Gson
import com.library.base.utils.ACache
import com.library.base.utils.LogUtils

/**
 * @role: 首页列表
 */
class NewsHomeAction(context: Context): BaseNetworkAction<NewsHomeBean>(context), NewsHomeContract.INewsHomeAction {
    /**
     * Every page is written under this one key, so a later page's reply replaces an earlier one in
     * the cache.
     */
    private val mCacheKey : String = NewsHomeAction::class.java.name
    private var page: Int = 1
    override fun fetchNewsHome(page: Int) {
        this.page = page
        request(HttpRequest.RequestStrategy.NETWORK)
    }
    override fun doInBackground(): NewsHomeBean? {
        val queryString = DorriTorHttpEngine.getInstance().getBaseQueryString(mContext) + "&method=home@news&page=" + page
        LogUtils.e(queryString)
        var result: String? = null
        var bean: NewsHomeBean? = null
        val response = DorriTorHttpEngine.getInstance().getDorriTorService().fetchNewsHome(queryString).execute()
        // For a non-2xx reply the error body is parsed the same way, so the bean can still carry
        // the server's errno and message.
        if (response.isSuccessful) {
            result = response.body()?.string()
            bean = parsingJson(result)
            if (bean != null && bean.success == ResponseCode.STATUS_OK) {
                // 存入缓存
                ACache.get(mContext).put(mCacheKey, result)
            }
        } else {
            result = response.errorBody()?.string()
            bean = parsingJson(result)
        }
        bean?.isCache = false
        return bean
    }
    private fun parsingJson(result: String?): NewsHomeBean? {
        return Gson().fromJson(result, NewsHomeBean::class.java)
    }
    override fun onSuccess(result: HttpResponse) {
        if (result is NewsHomeBean) {
            requestCallback.onSuccess(result)
        } else {
            // Only the common HttpResponse fields are copied into a fresh NewsHomeBean, so the
            // error callback always receives this type.
            var bean = NewsHomeBean()
            bean.isCache = result.isCache
            bean.errno = result.errno
            bean.message = result.message
            bean.success = result.success
            requestCallback.onError(bean)
        }
    }
    override fun onError(result: HttpResponse) {
        var bean = NewsHomeBean()
        bean.isCache = result.isCache
        bean.errno = result.errno
        bean.message = result.message
        bean.success = result.success
        requestCallback.onError(bean)
    }
    override fun getCache(): NewsHomeBean? {
        return null
    }
}
