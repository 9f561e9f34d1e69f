/*
 * Reports a share of a post to a social channel through ShareCallbackAction and exposes the server
 * reply in liveData. The callback is set, then shareImage sends the request; both outcomes go to
 * one LiveData.
 */
package com.dorritor.vip.viewmodel

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.MutableLiveData

import com.dorritor.vip.bean.ShareCallbackBean
import com.dorritor.vip.model.action.ShareCallbackAction
import com.dorritor.vip.model.contract.ShareCallBackContract
import com.example.libnetwork.interfaces.RequestCallback

class ShareCallbackViewModel(application: Application) : AndroidViewModel(application),
    ShareCallBackContract.IShareCallBackModel {

    private val action = ShareCallbackAction(application)

    val liveData = MutableLiveData<ShareCallbackBean>()

    /**
     * postId may be null and is passed on unchanged; this class does not check it.
     */
    override fun shareImage(postId: String?, socialChannel: String) {

        action.setRequestCallback(object : RequestCallback<ShareCallbackBean> {
            override fun onSuccess(result: ShareCallbackBean?) {
                liveData.value = result
            }

            override fun onError(result: ShareCallbackBean?) {
                liveData.value = result
            }
        })
        action.shareImage(postId, socialChannel)
    }
}
