/*
 * Submits a user's identity check (name, ID number and two photo strings) through VerifyUserAction
 * and publishes the outcome to observers through liveData. userVerify registers a fresh callback
 * on the action before starting the request, and both the success and the error branch write their
 * result, which may be null, into the same LiveData.
 */
package com.dorritor.vip.viewmodel

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.MutableLiveData

import com.dorritor.vip.bean.VerifyUserBean
import com.dorritor.vip.model.action.VerifyUserAction
import com.dorritor.vip.model.contract.VerifyUserContract
import com.example.libnetwork.interfaces.RequestCallback

class VerifyUserViewModel(application: Application) : AndroidViewModel(application), VerifyUserContract.IVerifyUserViewModel {

    private val action = VerifyUserAction(application)
    val liveData = MutableLiveData<VerifyUserBean>()

    override fun userVerify(name: String, idCardNum: String, photo1: String, photo2: String) {
        action.setRequestCallback(object : RequestCallback<VerifyUserBean> {
            override fun onSuccess(result: VerifyUserBean?) {
                liveData.value = result
            }

            // Errors arrive through the same LiveData as successes, so observers must inspect the
            // bean itself to tell them apart.
            override fun onError(result: VerifyUserBean?) {
                liveData.value = result
            }
        })
        action.userVerify(name, idCardNum, photo1, photo2)
    }

}
