/*
 * Fetches coin trade data through CoinTradeAction and exposes the reply as liveData.
 * fetchCoinTrade replaces the action's callback before starting the request, and it routes both
 * success and error beans into the one liveData.
 */
package com.dorritor.vip.viewmodel

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.MutableLiveData

import com.dorritor.vip.bean.CoinTradeBean
import com.dorritor.vip.model.action.CoinTradeAction
import com.dorritor.vip.model.contract.CoinTradeContract
import com.example.libnetwork.interfaces.RequestCallback

class CoinTradeViewModel(application: Application) : AndroidViewModel(application), CoinTradeContract.ICoinTradeViewModel{
    private val action : CoinTradeAction = CoinTradeAction(application)
    val liveData : MutableLiveData<CoinTradeBean> = MutableLiveData()
    override fun fetchCoinTrade() {
        action.setRequestCallback(object : RequestCallback<CoinTradeBean>{
            override fun onSuccess(result: CoinTradeBean) {
                // Setting value is allowed only on the main thread, so this callback has to run
                // there.
                liveData.value = result
            }

            override fun onError(result: CoinTradeBean) {
                liveData.value = result
            }

        })
        action.fetchCoinTrade()
    }

}
