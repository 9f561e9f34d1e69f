/*
 * Fetches trade data for one market symbol. fetchMarketTrade stores the symbol, then calls request
 * with the network strategy. doInBackground appends that symbol to the URL, executes the call, and
 * parses the success or error body into a MarketTradeBean. getCache always returns null, and
 * onSuccess and onError give requestCallback a MarketTradeBean in every case.
 */
package com.dorritor.vip.model.action

import android.content.Context
import android.util.Log

import com.alibaba.fastjson.JSONObject
import com.dorritor.vip.bean.MarketTradeBean
import com.dorritor.vip.http.DorriTorHttpEngine
import com.dorritor.vip.model.contract.MarketTradeContract
import com.example.libnetwork.BaseNetworkAction
import com.example.libnetwork.HttpRequest
import com.example.libnetwork.HttpResponse
import com.library.base.utils.LogUtils

import java.io.IOException

class MarketTradeAction(context: Context) : BaseNetworkAction<MarketTradeBean>(context), MarketTradeContract.IMarketTradeAction {

    /**
     * This is public and set by fetchMarketTrade, and doInBackground builds its URL from it, so it
     * must be assigned before request runs. If it is still null, Kotlin's string concatenation
     * writes the text null into the query.
     */
    var symbol: String? = null

    override fun fetchMarketTrade(symbol: String) {
        this.symbol = symbol
        request(HttpRequest.RequestStrategy.NETWORK)
    }

    @Throws(IOException::class)
    override fun doInBackground(): MarketTradeBean? {
        Log.e("MarketChildFragment", "请求")
        // The symbol is appended as it stands, without URL encoding.
        var url = DorriTorHttpEngine.getInstance().getBaseQueryString(mContext) + "&method=market@trade&symbol=" + symbol
        var call = DorriTorHttpEngine.getInstance().getDorriTorService().fetchMarketTrade(url)
        var response = call.execute()
        val marketTradeBean: MarketTradeBean?
        val result: String?
        if (response.isSuccessful) {
            result = response.body()?.string()
            marketTradeBean = parsingJson(result)
        } else {
            result = response.errorBody()?.string()
            marketTradeBean = parsingJson(result)
        }
        // result is logged after either branch, so error bodies are logged too.
        LogUtils.e(result)
        marketTradeBean?.isCache = false
        return marketTradeBean
    }


    private fun parsingJson(result: String?): MarketTradeBean? {
        return JSONObject.parseObject(result, MarketTradeBean::class.java)
    }

    override fun getCache(): MarketTradeBean? {
        Log.e("MarketChildFragment", "缓存")
        return null
    }

    /**
     * A result of another type counts as a failure. Its isCache, errno, message and success values
     * are copied into a new MarketTradeBean, which goes to onError.
     */
    override fun onSuccess(result: HttpResponse) {
        if (result is MarketTradeBean) {
            Log.e("MarketChildFragment", "成功")
            requestCallback.onSuccess(result)
        } else {
            val marketTradeBean = MarketTradeBean()
            marketTradeBean.isCache = result.isCache
            marketTradeBean.errno = result.errno
            marketTradeBean.message = result.message
            marketTradeBean.success = result.success
            requestCallback.onError(marketTradeBean)
        }
    }

    override fun onError(result: HttpResponse) {
        Log.e("MarketChildFragment", "失败")
        val marketTradeBean = MarketTradeBean()
        marketTradeBean.isCache = result.isCache
        marketTradeBean.errno = result.errno
        marketTradeBean.message = result.message
        marketTradeBean.success = result.success
        requestCallback.onError(marketTradeBean)
    }
}
