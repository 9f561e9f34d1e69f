/*
 * Sends an invite request through InviteAction and publishes the InviteBean reply through
 * liveData. Each call sets a new callback first and then starts the request.
 */
package com.dorritor.vip.viewmodel

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.MutableLiveData

import com.dorritor.vip.bean.InviteBean
import com.dorritor.vip.model.action.InviteAction
import com.dorritor.vip.model.contract.InviteContract
import com.example.libnetwork.interfaces.RequestCallback

class InviteViewModel(application: Application) : AndroidViewModel(application), InviteContract.IInviteViewModel {
    private val action : InviteAction = InviteAction(application)
    val liveData : MutableLiveData<InviteBean> = MutableLiveData()
    override fun invite() {
        action.setRequestCallback(object :RequestCallback<InviteBean>{
            // The result is nullable, and success and error both write to the same liveData, so
            // observers must check the bean itself.
            override fun onSuccess(result: InviteBean?) {
                liveData.value = result
            }

            override fun onError(result: InviteBean?) {
                liveData.value = result
            }

        })
        action.invite()
    }
}
