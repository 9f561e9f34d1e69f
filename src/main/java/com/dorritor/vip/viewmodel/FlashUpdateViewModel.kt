/*
 * Asks FlashUpdateAction for updates to a flash type, given an Int lastupdated, and publishes the
 * resulting UpdateBean through liveData.
 */
package com.dorritor.vip.viewmodel

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.MutableLiveData

import com.dorritor.vip.bean.UpdateBean
import com.dorritor.vip.model.action.FlashUpdateAction
import com.dorritor.vip.model.contract.FlashUpdateContract
import com.example.libnetwork.interfaces.RequestCallback

class FlashUpdateViewModel(application: Application) : AndroidViewModel(application), FlashUpdateContract.IFlashUpdateViewModel {
    val liveData : MutableLiveData<UpdateBean> = MutableLiveData()
    private val action : FlashUpdateAction = FlashUpdateAction(application)
    override fun fetchFlashUpdate(type: String, lastupdated: Int) {
        // The callback is registered before the request starts. Success and error write to the
        // same liveData, so observers must inspect the bean to tell the two outcomes apart.
        action.setRequestCallback(object : RequestCallback<UpdateBean>{
            override fun onSuccess(result: UpdateBean) {
                liveData.value = result
            }

            override fun onError(result: UpdateBean) {
                liveData.value = result
            }

        })
        action.fetchFlashUpdate(type,lastupdated)
    }

}
