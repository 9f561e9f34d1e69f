/*
 * Fetches flash types through FlashTypeAction and publishes the FlashTypeBean to observers through
 * liveData, whether the request succeeds or fails.
 */
package com.dorritor.vip.viewmodel

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.MutableLiveData

import com.dorritor.vip.bean.FlashTypeBean
import com.dorritor.vip.model.action.FlashTypeAction
import com.dorritor.vip.model.contract.FlashTypeContract
import com.example.libnetwork.interfaces.RequestCallback

class FlashTypeViewModel(application: Application) : AndroidViewModel(application), FlashTypeContract.IFlashTypeViewModel {
    var liveData: MutableLiveData<FlashTypeBean> = MutableLiveData()
    private var flashTypeAction: FlashTypeAction = FlashTypeAction(application)
    override fun fetchFlashType() {
        // The callback is replaced on each call. Assigning liveData.value must happen on the main
        // thread, so both branches are expected to run there.
        flashTypeAction.setRequestCallback(object : RequestCallback<FlashTypeBean> {
            override fun onSuccess(result: FlashTypeBean) {
                liveData.value = result
            }

            override fun onError(result: FlashTypeBean) {
                liveData.value = result
            }

        })
        flashTypeAction.fetchFlashType()
    }

}
