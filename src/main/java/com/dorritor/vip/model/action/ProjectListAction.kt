/*
 * Loads one page of the coin list for a given type and caches the first page so it can later be
 * shown from ACache. fetchProjectList sets the type, the page and a cache key built from the class
 * name, type and page, then starts the request. doInBackground and getCache both depend on that
 * key. A reply whose success equals ResponseCode.STATUS_OK is written to the cache only when page
 * is 0. getCache parses the stored JSON and marks the bean as cached, and the callbacks turn any
 * result that is not a RecommendProjectBean into an error bean.
 */
package com.dorritor.vip.model.action

import android.content.Context

import com.dorritor.vip.bean.RecommendProjectBean
import com.dorritor.vip.http.DorriTorHttpEngine
import com.dorritor.vip.model.contract.ProjectListContract
import com.example.libnetwork.BaseNetworkAction
import com.example.libnetwork.HttpResponse
import com.example.libnetwork.ResponseCode
import com.google.gson.Gson
import com.library.base.utils.ACache

/**
 * 币种列表
 */
class ProjectListAction(context: Context): BaseNetworkAction<RecommendProjectBean>(context), ProjectListContract.IProjectListAction {
    private var type: String? = null
    private var page: Int? = null
    private var cacheKey: String? = null
    override fun fetchProjectList(type: String, page: Int) {
        this.type = type
        this.page = page
        // For example, type "hot" with page 0 gives the full class name followed by "hot0", so
        // each type and page pair gets its own entry.
        this.cacheKey = ProjectListAction::class.java.name + type + page
        request()
    }
    override fun doInBackground(): RecommendProjectBean? {
        val queryString = DorriTorHttpEngine.getInstance().getBaseQueryString(mContext) + "&method=ls@coin&type=" + type + "&page=" + page
        var result: String? = null
        var bean: RecommendProjectBean? = null
        val response = DorriTorHttpEngine.getInstance().getDorriTorService().fetchProjectList(queryString).execute()
        if (response.isSuccessful) {
            result = response.body()?.string()
            bean = parsingJson(result)
        } else {
            result = response.errorBody()?.string()
            bean = parsingJson(result)
        }

        if (bean != null && bean.success == ResponseCode.STATUS_OK) {
            // 首页，并且缓存
            if (page != null && page == 0) {
                // 存入缓存
                ACache.get(mContext).put(cacheKey, result)
            }
        }
        // Set after the cache write, so a bean fresh from the network is never marked as cached.
        bean?.isCache = false
        return bean
    }

    private fun parsingJson(result: String?): RecommendProjectBean? {
        return Gson().fromJson(result, RecommendProjectBean::class.java)
    }

    override fun getCache(): RecommendProjectBean? {
        // 拿到缓存
        val resultString = ACache.get(mContext).getAsString(cacheKey)
        // If the lookup yields null, Gson returns null and the method returns null without marking
        // anything.
        var bean: RecommendProjectBean? = parsingJson(resultString)
        if (bean != null) {
            bean.isCache = true
        }
        return bean
    }

    override fun onSuccess(result: HttpResponse) {
        if (result is RecommendProjectBean) {
            requestCallback.onSuccess(result)
        } else {
            var bean = RecommendProjectBean()
            bean.isCache = result.isCache
            bean.errno = result.errno
            bean.message = result.message
            bean.success = result.success
            requestCallback.onError(bean)
        }
    }

    override fun onError(result: HttpResponse) {
        var bean = RecommendProjectBean()
        bean.isCache = result.isCache
        bean.errno = result.errno
        bean.message = result.message
        bean.success = result.success
        requestCallback.onError(bean)
    }
}
