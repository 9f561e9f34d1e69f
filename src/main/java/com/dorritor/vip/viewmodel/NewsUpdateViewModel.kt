/*
 * Asks NewsUpdateAction for news updates in a category since lastupdated and publishes the reply
 * in liveData. The callback is set, then the request is sent; both outcomes go to the same
 * LiveData.
 */
package com.dorritor.vip.viewmodel

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.MutableLiveData

import com.dorritor.vip.bean.UpdateBean
import com.dorritor.vip.model.action.NewsUpdateAction
import com.dorritor.vip.model.contract.NewsUpdateContract
import com.example.libnetwork.HttpResponse
import com.example.libnetwork.interfaces.RequestCallback

class NewsUpdateViewModel(application: Application) : AndroidViewModel(application),
    NewsUpdateContract.INewsUpdateViewModel {

    /**
     * Typed as HttpResponse yet filled with UpdateBean, which compiles only because UpdateBean is
     * a subtype; observers must cast to read its own fields.
     */
    val liveData = MutableLiveData<HttpResponse>()

    private val action = NewsUpdateAction(application)

    override fun fetchNewsUpdate(category: String, lastupdated: String) {

        action.setRequestCallback(object : RequestCallback<UpdateBean> {
            override fun onSuccess(result: UpdateBean?) {
                liveData.value = result
            }

            override fun onError(result: UpdateBean?) {
                liveData.value = result
            }
        })
        action.fetchNewsUpdate(category, lastupdated)
    }

}
