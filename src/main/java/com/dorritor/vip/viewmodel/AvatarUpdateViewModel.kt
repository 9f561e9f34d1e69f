/*
 * Sends an avatar update through AvatarUpdateAction and publishes the reply to observers through
 * liveData. Each avatarUpdate call registers a fresh callback on the action before it starts the
 * request. Success and error both land in the same liveData, so observers must read the bean
 * itself to tell the two apart.
 */
package com.dorritor.vip.viewmodel

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.MutableLiveData

import com.dorritor.vip.bean.AvatarUpdateBean
import com.dorritor.vip.model.action.AvatarUpdateAction
import com.dorritor.vip.model.contract.AvatarUpdateContract
import com.example.libnetwork.interfaces.RequestCallback

class AvatarUpdateViewModel(application: Application) : AndroidViewModel(application), AvatarUpdateContract.IAvatarUpdateViewModel {
    private val action :AvatarUpdateAction = AvatarUpdateAction(application)
    val liveData : MutableLiveData<AvatarUpdateBean> = MutableLiveData()
    override fun avatarUpdate(avatar: String) {
        action.setRequestCallback(object :RequestCallback<AvatarUpdateBean>{
            // The result is nullable here, so observers may receive null.
            override fun onSuccess(result: AvatarUpdateBean?) {
                liveData.value = result
            }

            override fun onError(result: AvatarUpdateBean?) {
                liveData.value = result
            }

        })
        action.avatarUpdate(avatar)
    }

}
