/*
 * Loads one page of news for a category and stores each good reply under a key made from the
 * category and page. fetchNewsCategoryDetail saves both values, builds the key, then calls request
 * without naming a strategy. doInBackground puts both values in the URL, parses the reply with
 * Gson, and writes the raw JSON to ACache when success equals ResponseCode.STATUS_OK. getCache
 * returns null, and onSuccess and onError always give requestCallback a NewsCategoryDetailBean.
 */
package com.dorritor.vip.model.action

import android.content.Context

import com.dorritor.vip.bean.NewsCategoryDetailBean
import com.dorritor.vip.http.DorriTorHttpEngine
import com.dorritor.vip.model.contract.NewsCategoryDetailContract
import com.example.libnetwork.BaseNetworkAction
import com.example.libnetwork.HttpResponse
import com.example.libnetwork.ResponseCode
import com.google.gson.Gson
import com.library.base.utils.ACache

import java.io.IOException

class NewsCategoryDetailAction(context: Context) : BaseNetworkAction<NewsCategoryDetailBean>(context), NewsCategoryDetailContract.INewsCategoryDetailAction {

    private var category: String? = null
    private var page: Int? = null
    private var cacheKey: String? = null

    override fun fetchNewsCategoryDetail(category: String, page: Int) {
        this.category = category
        this.page = page
        // For example, category tech and page 2 give the class name followed by tech2, so each
        // page has its own cache entry.
        cacheKey = NewsCategoryDetailAction::class.java.name + category + page
        request()
    }

    @Throws(IOException::class)
    override fun doInBackground(): NewsCategoryDetailBean? {
        // category and page come from the fields set in fetchNewsCategoryDetail. A null value
        // would appear in the query as the text null.
        val url = DorriTorHttpEngine.getInstance().getBaseQueryString(mContext) + "&method=ls@news&category=" + category + "&page=" + page
        val call = DorriTorHttpEngine.getInstance().getDorriTorService().fetchNewsCategoryDetail(url)
        val response = call.execute()
        val newsCategoryDetailBean: NewsCategoryDetailBean?
        val result: String?
        if (response.isSuccessful) {
            result = response.body()?.string()
            newsCategoryDetailBean = parsingJson(result)
            // The parse can yield null, so that is checked before success. Only replies that
            // report STATUS_OK are cached.
            if (newsCategoryDetailBean != null && newsCategoryDetailBean.success == ResponseCode.STATUS_OK) {
                ACache.get(mContext).put(cacheKey, result)
            }
        } else {
            // An error body is parsed into the same bean type, but it is never cached.
            result = response.errorBody()?.string()
            newsCategoryDetailBean = parsingJson(result)
        }
        // isCache is set to false on both paths because this bean came straight from the network.
        newsCategoryDetailBean?.isCache = false
        return newsCategoryDetailBean
    }


    private fun parsingJson(result: String?): NewsCategoryDetailBean? {
        return Gson().fromJson(result, NewsCategoryDetailBean::class.java)
    }

    override fun getCache(): NewsCategoryDetailBean? {
        return null;
    }

    /**
     * Any result that is not a NewsCategoryDetailBean is reported through onError, with its status
     * fields copied into a new bean.
     */
    override fun onSuccess(result: HttpResponse) {
        if (result is NewsCategoryDetailBean) {
            requestCallback.onSuccess(result)
        } else {
            val newsCategoryDetailBean = NewsCategoryDetailBean()
            newsCategoryDetailBean.isCache = result.isCache
            newsCategoryDetailBean.errno = result.errno
            newsCategoryDetailBean.message = result.message
            newsCategoryDetailBean.success = result.success
            requestCallback.onError(newsCategoryDetailBean)
        }
    }

    override fun onError(result: HttpResponse) {
        val newsCategoryDetailBean = NewsCategoryDetailBean()
        newsCategoryDetailBean.isCache = result.isCache
        newsCategoryDetailBean.errno = result.errno
        newsCategoryDetailBean.message = result.message
        newsCategoryDetailBean.success = result.success
        requestCallback.onError(newsCategoryDetailBean)
    }
}
