/*
 * Fetches one page of flashes for a type through FlashListAction and hands the resulting FlashBean
 * to observers through liveData.
 */
package com.dorritor.vip.viewmodel

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.MutableLiveData

import com.dorritor.vip.bean.FlashBean
import com.dorritor.vip.model.action.FlashListAction
import com.dorritor.vip.model.contract.FlashListContract
import com.example.libnetwork.interfaces.RequestCallback

class FlashListViewModel(application: Application) : AndroidViewModel(application), FlashListContract.IFlashListViewModel {
    var liveData: MutableLiveData<FlashBean> = MutableLiveData()
    private var flashListAction: FlashListAction = FlashListAction(application)
    override fun fetchFlashList(type: String, page: Int) {
        // The callback is set again on every call, before the request starts. onSuccess and
        // onError both write to the same liveData, so a bean is published either way.
        flashListAction.setRequestCallback(object : RequestCallback<FlashBean> {
            override fun onSuccess(result: FlashBean) {
                liveData.value = result
            }

            override fun onError(result: FlashBean) {
                liveData.value = result
            }

        })
        flashListAction.fetchFlashList(type, page)
    }

}
