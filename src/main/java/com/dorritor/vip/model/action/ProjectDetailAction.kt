/*
 * Fetches the detail record for one coin by its id and passes the parsed ProjectDetailBean to the
 * callback. fetchProjectDetail stores the id in the public coinId property, and doInBackground
 * reads it when building the query. Replies are parsed with Gson whatever their HTTP status.
 * Nothing is cached, and getCache returns null. Results that are not a ProjectDetailBean are
 * rebuilt as one and reported as errors.
 */
package com.dorritor.vip.model.action

import android.content.Context

import com.dorritor.vip.bean.ProjectDetailBean
import com.dorritor.vip.http.DorriTorHttpEngine
import com.dorritor.vip.model.contract.ProjectDetailContract
import com.example.libnetwork.BaseNetworkAction
import com.example.libnetwork.HttpResponse
import com.google.gson.Gson
import com.library.base.utils.LogUtils

/**
 * 币种详情
 */
class ProjectDetailAction(context: Context): BaseNetworkAction<ProjectDetailBean>(context), ProjectDetailContract.IProjectDetailAction {
    /**
     * Read by doInBackground when the query is built. It stays null until fetchProjectDetail sets
     * it, and a null value would appear in the query as the text null.
     */
    var coinId: String? = null
    override fun fetchProjectDetail(coinId: String) {
        this.coinId = coinId
        // Called with no argument, unlike the update and nickname actions, which pass NETWORK.
        request()
    }
    override fun doInBackground(): ProjectDetailBean? {
        val queryString = DorriTorHttpEngine.getInstance().getBaseQueryString(mContext) + "&method=detail@coin&coin_id=" + coinId
        LogUtils.e(queryString)
        var result: String? = null
        var bean: ProjectDetailBean? = null
        val response = DorriTorHttpEngine.getInstance().getDorriTorService().fetchProjectDetail(queryString).execute()
        if (response.isSuccessful) {
            result = response.body()?.string()
            bean = parsingJson(result)
        } else {
            result = response.errorBody()?.string()
            bean = parsingJson(result)
        }
        // The bean came from the network, so isCache is cleared before it is returned.
        bean?.isCache = false
        return bean
    }

    private fun parsingJson(result: String?): ProjectDetailBean? {
        return Gson().fromJson(result, ProjectDetailBean::class.java)
    }

    override fun onSuccess(result: HttpResponse) {
        if (result is ProjectDetailBean) {
            requestCallback.onSuccess(result)
        } else {
            var bean = ProjectDetailBean()
            bean.isCache = result.isCache
            bean.errno = result.errno
            bean.message = result.message
            bean.success = result.success
            requestCallback.onError(bean)
        }
    }

    override fun onError(result: HttpResponse) {
        var bean = ProjectDetailBean()
        bean.isCache = result.isCache
        bean.errno = result.errno
        bean.message = result.message
        bean.success = result.success
        requestCallback.onError(bean)
    }

    override fun getCache(): ProjectDetailBean? {
        return null
    }
}
