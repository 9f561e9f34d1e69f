/*
 * Fetches recommended projects through RecommendProjectAction, with no parameters, and exposes the
 * reply in liveData. A callback is registered before each fetch, and both success and error assign
 * the same LiveData.
 */
package com.dorritor.vip.viewmodel

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.MutableLiveData

import com.dorritor.vip.bean.RecommendProjectBean
import com.dorritor.vip.model.action.RecommendProjectAction
import com.dorritor.vip.model.contract.RecommentProjectContract
import com.example.libnetwork.interfaces.RequestCallback

class RecommendProjectViewModel(application: Application) : AndroidViewModel(application),
    RecommentProjectContract.IRecommentProjectViewModel {

    val liveData = MutableLiveData<RecommendProjectBean>()

    private val action = RecommendProjectAction(application)

    override fun fetchRecommentProject() {

        // Set before fetchRecommentProject so the reply to this request has a handler.
        action.setRequestCallback(object : RequestCallback<RecommendProjectBean> {
            override fun onSuccess(result: RecommendProjectBean?) {
                liveData.value = result
            }

            // A failure writes its possibly null result too, replacing the previous value for
            // observers.
            override fun onError(result: RecommendProjectBean?) {
                liveData.value = result
            }
        })
        action.fetchRecommentProject()

    }
}
