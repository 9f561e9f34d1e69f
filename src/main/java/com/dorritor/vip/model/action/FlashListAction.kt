/*
 * Loads one page of flash entries of a given type, with a cache entry kept per type and page.
 * fetchFlashList records type, page and the cache key, then starts a network-only request.
 * doInBackground builds the query from those fields, parses the reply with Gson, and stores the
 * raw JSON only for page 0 when success equals STATUS_OK. getCache reads the entry for the current
 * key. onSuccess and onError turn any other response into a FlashBean with the same status fields.
 */
package com.dorritor.vip.model.action

import android.content.Context

import com.dorritor.vip.bean.FlashBean
import com.dorritor.vip.http.DorriTorHttpEngine
import com.dorritor.vip.model.contract.FlashListContract
import com.example.libnetwork.BaseNetworkAction
import com.example.libnetwork.HttpRequest
import com.example.libnetwork.HttpResponse
import com.example.libnetwork.ResponseCode
import com.google.gson.Gson
import com.library.base.utils.ACache
import com.library.base.utils.LogUtils

import java.io.IOException

class FlashListAction(context: Context) : BaseNetworkAction<FlashBean>(context), FlashListContract.IFlashListAction {

    /**
     * type, page and mCacheKey stay null until fetchFlashList runs, and a reused instance keeps
     * the values from its last call.
     */
    var type: String? = null

    var page: Int? = null

    var mCacheKey: String? = null

    /**
     * The key, type and page are set before request(NETWORK) because getCache and doInBackground read
     * them.
     */
    override fun fetchFlashList(type: String, page: Int) {
        // Each type and page gets its own key, e.g. ("a", 0) gives
        // "com.dorritor.vip.model.action.FlashListAction&type=a&page=0".
        mCacheKey = this.javaClass.name + "&type=" + type + "&page=" + page
        this.type = type
        this.page = page
        request(HttpRequest.RequestStrategy.NETWORK)
    }

    override fun getCache(): FlashBean? {
        val cache = ACache.get(mContext)
        val asString = cache.getAsString(mCacheKey)
        val bean = parsingJson(asString)
        bean?.isCache = true
        return bean
    }

    override fun onSuccess(result: HttpResponse) {
        if (result is FlashBean) {
            requestCallback.onSuccess(result)
        } else {
            requestCallback.onError(FlashBean().apply {
                this.isCache = result.isCache
                this.errno = result.errno
                this.message = result.message
                this.success = result.success
            })
        }
    }

    override fun onError(result: HttpResponse) {
        requestCallback.onError(FlashBean().apply {
            this.isCache = result.isCache
            this.errno = result.errno
            this.message = result.message
            this.success = result.success
        })
    }

    @Throws(IOException::class)
    override fun doInBackground(): FlashBean? {

        val url = DorriTorHttpEngine.getInstance().getBaseQueryString(mContext) +
                "&method=ls@post" +
                "&type=" + type +
                "&page=" + page
        val execute = DorriTorHttpEngine.getInstance()
                .getDorriTorService()
                .fetchFlashList(url).execute()

        var result: String?
        var resultBean: FlashBean? = null

        if (execute.isSuccessful) {
            result = execute.body()?.string()
            resultBean = parsingJson(result)
            // Only the first page is written, so for page 1 or later the key built in
            // fetchFlashList never gets an entry and getCache finds nothing there.
            if (resultBean?.success == ResponseCode.STATUS_OK && page == 0) {
                val cache = ACache.get(mContext)
                cache.put(mCacheKey, result)
            }
        } else {
            result = execute.errorBody()?.string()
            resultBean = parsingJson(result)
        }

        // Unlike the other actions, this logs the request URL, not the reply body.
        LogUtils.e(url)
        // Setting isCache to false marks a network result, while getCache sets it true on stored
        // copies.
        resultBean?.isCache = false
        return resultBean
    }

    private fun parsingJson(result: String?): FlashBean? {
        // A new Gson instance is created for each parse.
        return Gson().fromJson(result, FlashBean::class.java)
    }

}
