/*
 * Requests share image data for an id through ShareImageAction and publishes the reply in
 * liveData. The callback is set first, then the request is sent; success and error both write the
 * same LiveData with a possibly null value.
 */
package com.dorritor.vip.viewmodel

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.MutableLiveData

import com.dorritor.vip.bean.ShareImageBean
import com.dorritor.vip.model.action.ShareImageAction
import com.dorritor.vip.model.contract.ShareImageContract
import com.example.libnetwork.interfaces.RequestCallback

class ShareImageViewModel(application: Application) : AndroidViewModel(application),
    ShareImageContract.IShareImageViewModel {

    val liveData = MutableLiveData<ShareImageBean>()

    private val action = ShareImageAction(application)

    override fun shareImage(id: String) {

        action.setRequestCallback(object : RequestCallback<ShareImageBean> {
            override fun onSuccess(result: ShareImageBean?) {
                liveData.value = result
            }

            // Assigning value requires this callback to arrive on the main thread.
            override fun onError(result: ShareImageBean?) {
                liveData.value = result
            }
        })
        action.shareImage(id)

    }
}
