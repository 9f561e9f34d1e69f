/*
 * Fetches coin trade data and keeps the last good raw JSON reply in ACache under one fixed key.
 * fetchCoinTrade starts request() with its default strategy. getCache parses the stored string and
 * marks it as cached. doInBackground runs the call synchronously, stores the body only when
 * success equals STATUS_OK, and marks its own result as fresh. onSuccess and onError wrap anything
 * that is not a CoinTradeBean into one carrying the same status fields.
 */
package com.dorritor.vip.model.action

import android.content.Context

import com.alibaba.fastjson.JSONObject
import com.dorritor.vip.bean.CoinTradeBean
import com.dorritor.vip.http.DorriTorHttpEngine
import com.dorritor.vip.model.contract.CoinTradeContract
import com.example.libnetwork.BaseNetworkAction
import com.example.libnetwork.HttpResponse
import com.example.libnetwork.ResponseCode
import com.library.base.utils.ACache
import com.library.base.utils.LogUtils

import java.io.IOException

class CoinTradeAction(context: Context) : BaseNetworkAction<CoinTradeBean>(context), CoinTradeContract.ICoinTradeAction {

    /**
     * The key is the class name, "com.dorritor.vip.model.action.CoinTradeAction", so every
     * instance reads and writes the same entry.
     */
    private val mCacheKey: String

    override fun fetchCoinTrade() {
        request()
    }

    override fun getCache(): CoinTradeBean? {
        val cache = ACache.get(mContext)
        val asString = cache.getAsString(mCacheKey)
        val bean = parsingJson(asString)
        // Setting isCache to true lets receivers tell this stored copy apart from the fresh
        // result, where doInBackground sets it false.
        bean?.isCache = true
        return bean
    }

    override fun onSuccess(result: HttpResponse) {
        if (result is CoinTradeBean) {
            requestCallback.onSuccess(result)
        } else {
            requestCallback.onError(CoinTradeBean().apply {
                this.isCache = result.isCache
                this.errno = result.errno
                this.message = result.message
                this.success = result.success
            })
        }
    }

    override fun onError(result: HttpResponse) {
        requestCallback.onError(CoinTradeBean().apply {
            this.isCache = result.isCache
            this.errno = result.errno
            this.message = result.message
            this.success = result.success
        })
    }

    init {
        mCacheKey = this.javaClass.name
    }

    @Throws(IOException::class)
    override fun doInBackground(): CoinTradeBean? {
        val url = DorriTorHttpEngine.getInstance().getBaseQueryString(mContext) +
                "&method=coin@trade"
        val execute = DorriTorHttpEngine.getInstance()
                .getDorriTorService()
                .fetchCoinTrade(url).execute()

        var result: String?
        var resultBean: CoinTradeBean? = null

        if (execute.isSuccessful) {
            result = execute.body()?.string()
            resultBean = parsingJson(result)
            // Error bodies and non-OK replies are never stored, so a failed fetch leaves the
            // previous cached copy in place.
            if (resultBean?.success == ResponseCode.STATUS_OK) {
                val cache = ACache.get(mContext)
                cache.put(mCacheKey, result)
            }
        } else {
            result = execute.errorBody()?.string()
            resultBean = parsingJson(result)
        }

        LogUtils.e(result)
        resultBean?.isCache = false
        return resultBean

    }

    private fun parsingJson(result: String?): CoinTradeBean? {
        return JSONObject.parseObject(result, CoinTradeBean::class.java)
    }

}
