/*
 * Sends a nickname change through NickNameAction and reports the server's HttpResponse, success or
 * error, in liveData. The callback must be set before updateNickName so that the reply is caught.
 */
package com.dorritor.vip.viewmodel

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.MutableLiveData

import com.dorritor.vip.model.action.NickNameAction
import com.dorritor.vip.model.contract.NickNameContract
import com.example.libnetwork.HttpResponse
import com.example.libnetwork.interfaces.RequestCallback

class NickNameViewModel(application: Application) : AndroidViewModel(application),
    NickNameContract.INickNameViewModel {

    val liveData = MutableLiveData<HttpResponse>()

    val action = NickNameAction(application)

    override fun updateNickName(nickName: String) {

        action.setRequestCallback(object :RequestCallback<HttpResponse> {
            override fun onSuccess(result: HttpResponse?) {
                liveData.value = result
            }

            // A failed update also writes liveData, so observers should check the response rather
            // than treat any new value as success.
            override fun onError(result: HttpResponse?) {
                liveData.value = result
            }
        })
        action.updateNickName(nickName)
    }
}
