/*
 * Loads the recommended coins and keeps the last successful reply in ACache for getCache.
 * fetchRecommentProject sets the cache key before calling request, so doInBackground and getCache
 * both see it. The reply is parsed with Gson for both successful and failed HTTP statuses, and its
 * raw JSON is stored when success equals ResponseCode.STATUS_OK. Cached beans come back with
 * isCache set to true and fresh ones with false, and any result of another type is reported as an
 * error bean.
 */
package com.dorritor.vip.model.action

import android.content.Context

import com.dorritor.vip.bean.RecommendProjectBean
import com.dorritor.vip.http.DorriTorHttpEngine
import com.dorritor.vip.model.contract.RecommentProjectContract
import com.example.libnetwork.BaseNetworkAction
import com.example.libnetwork.HttpResponse
import com.example.libnetwork.ResponseCode
import com.google.gson.Gson
import com.library.base.utils.ACache

/**
 * 推荐币种
 */
class RecommendProjectAction(context: Context): BaseNetworkAction<RecommendProjectBean>(context), RecommentProjectContract.IRecommentProjectAction {
    private var cacheKey: String? = null
    override fun fetchRecommentProject() {
        // The key is ProjectListAction's class name with no suffix. ProjectListAction's own keys
        // always append a type and a page number, so the two entries never share a key.
        this.cacheKey = ProjectListAction::class.java.name
        request()
    }
    override fun doInBackground(): RecommendProjectBean? {
        val queryString = DorriTorHttpEngine.getInstance().getBaseQueryString(mContext) + "&method=recommend@coin"
        var result: String? = null
        var bean: RecommendProjectBean? = null
        val response = DorriTorHttpEngine.getInstance().getDorriTorService().fetchRecommentProject(queryString).execute()
        if (response.isSuccessful) {
            result = response.body()?.string()
            bean = parsingJson(result)
        } else {
            result = response.errorBody()?.string()
            bean = parsingJson(result)
        }

        if (bean != null && bean.success == ResponseCode.STATUS_OK) {
            // 存入缓存
            ACache.get(mContext).put(cacheKey, result)
        }
        bean?.isCache = false
        return bean
    }

    private fun parsingJson(result: String?): RecommendProjectBean? {
        return Gson().fromJson(result, RecommendProjectBean::class.java)
    }

    override fun getCache(): RecommendProjectBean? {
        // 拿到缓存
        val resultString = ACache.get(mContext).getAsString(cacheKey)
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

    /**
     * Handles failures reported by the request machinery. The copy keeps the original cache flag
     * along with errno, message and success.
     */
    override fun onError(result: HttpResponse) {
        var bean = RecommendProjectBean()
        bean.isCache = result.isCache
        bean.errno = result.errno
        bean.message = result.message
        bean.success = result.success
        requestCallback.onError(bean)
    }
}
