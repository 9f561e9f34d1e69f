/*
 * Asks the server for news home updates since a given time and passes the parsed UpdateBean to the
 * callback. fetchNewsUpdate stores the category and the last-updated value. doInBackground reads
 * both when it builds the query, so they must be set before the request runs. Successful and
 * failed HTTP replies are both parsed as UpdateBean. Nothing is cached, and getCache returns null.
 */
package com.dorritor.vip.model.action

import android.content.Context

import com.dorritor.vip.bean.UpdateBean
import com.dorritor.vip.http.DorriTorHttpEngine
import com.dorritor.vip.model.contract.NewsUpdateContract
import com.example.libnetwork.BaseNetworkAction
import com.example.libnetwork.HttpRequest
import com.example.libnetwork.HttpResponse
import com.google.gson.Gson

/**
 * 首页实时推送
 */
class NewsUpdateAction(context: Context): BaseNetworkAction<UpdateBean>(context), NewsUpdateContract.INewsUpdateAction {
    private var category: String? = null
    private var lastUpDated: String? = null

    override fun fetchNewsUpdate(category: String, lastupdated: String) {
        this.category = category
        this.lastUpDated = lastupdated
        request(HttpRequest.RequestStrategy.NETWORK)
    }

    override fun doInBackground(): UpdateBean? {
        // Both values are concatenated as they are, so if fetchNewsUpdate has not run yet, each
        // one appears in the query as the text null.
        val queryString = DorriTorHttpEngine.getInstance().getBaseQueryString(mContext) + "&method=update@news&category=" + category + "&lastupdated=" + lastUpDated
        var result: String? = null
        var bean: UpdateBean? = null
        val response = DorriTorHttpEngine.getInstance().getDorriTorService().fetchNewsUpdate(queryString).execute()
        if (response.isSuccessful) {
            result = response.body()?.string()
            bean = parsingJson(result)
        } else {
            result = response.errorBody()?.string()
            bean = parsingJson(result)
        }
        bean?.isCache = false
        return bean
    }

    private fun parsingJson(result: String?): UpdateBean? {
        return Gson().fromJson(result, UpdateBean::class.java)
    }

    override fun getCache(): UpdateBean? {
        return null
    }

    /**
     * A result of any other HttpResponse type is rebuilt as an UpdateBean that carries its cache
     * flag, errno, message and success, and is reported through onError.
     */
    override fun onSuccess(result: HttpResponse) {
        if (result is UpdateBean) {
            requestCallback.onSuccess(result)
        } else {
            var bean = UpdateBean()
            bean.isCache = result.isCache
            bean.errno = result.errno
            bean.message = result.message
            bean.success = result.success
            requestCallback.onError(bean)
        }
    }

    override fun onError(result: HttpResponse) {
        var bean = UpdateBean()
        bean.isCache = result.isCache
        bean.errno = result.errno
        bean.message = result.message
        bean.success = result.success
        requestCallback.onError(bean)
    }
}
