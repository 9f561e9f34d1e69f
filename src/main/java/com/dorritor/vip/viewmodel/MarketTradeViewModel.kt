/*
 * Fetches market trade data for a symbol through MarketTradeAction and publishes whatever comes
 * back, success or error, into liveDate for the UI to observe.
 */
package com.dorritor.vip.viewmodel

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.MutableLiveData
import android.util.Log

import com.dorritor.vip.bean.MarketTradeBean
import com.dorritor.vip.model.action.MarketTradeAction
import com.dorritor.vip.model.contract.MarketTradeContract
import com.example.libnetwork.interfaces.RequestCallback

class MarketTradeViewModel(application: Application) : AndroidViewModel(application),
    MarketTradeContract.IMarketTradeViewModel {

    private val action = MarketTradeAction(application)

    val liveDate = MutableLiveData<MarketTradeBean>()

    override fun fetchMarketTrade(symbol: String) {
        // The callback is registered before the fetch starts so this request's reply has a
        // handler; assigning value needs the callback to run on the main thread.
        action.setRequestCallback(object : RequestCallback<MarketTradeBean> {
            override fun onSuccess(result: MarketTradeBean?) {
                liveDate.value = result
                Log.e("MarketChildFragment", "成功回调")

            }

            // Errors take the same path as success, so observers must check the possibly null
            // value themselves; both paths also log at error level under the MarketChildFragment
            // tag.
            override fun onError(result: MarketTradeBean?) {
                liveDate.value = result
                Log.e("MarketChildFragment", "失败回调")
            }
        })
        action.fetchMarketTrade(symbol)
    }
}
