/*
 * Sends a wallet address update through WalletAddressAction and publishes the raw HttpResponse to
 * observers through liveData. updateAddress registers a new callback on the action before issuing
 * the request, and both the success and the error branch write their result, which may be null,
 * into the same LiveData.
 */
package com.dorritor.vip.viewmodel

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.MutableLiveData

import com.dorritor.vip.model.action.WalletAddressAction
import com.dorritor.vip.model.contract.WalletAddressContract
import com.example.libnetwork.HttpResponse
import com.example.libnetwork.interfaces.RequestCallback

class WalletAddressViewModel(application: Application) : AndroidViewModel(application), WalletAddressContract.IWalletAddressViewModel {


    private val action = WalletAddressAction(application)
    val liveData = MutableLiveData<HttpResponse>()

    override fun updateAddress(address:String) {
        action.setRequestCallback(object : RequestCallback<HttpResponse> {
            override fun onSuccess(result: HttpResponse?) {
                liveData.value = result
            }

            // Observers cannot tell failure from success by which path delivered it, so they must
            // check the HttpResponse itself.
            override fun onError(result: HttpResponse?) {
                liveData.value = result
            }
        })
        action.updateAddress(address)
    }

}
