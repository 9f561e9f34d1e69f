/*
 * Fetches one project's details by coinId through ProjectDetailAction and exposes the reply in
 * liveData. Each call sets a fresh callback and then starts the request; success and error write
 * the same LiveData.
 */
package com.dorritor.vip.viewmodel

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.MutableLiveData

import com.dorritor.vip.bean.ProjectDetailBean
import com.dorritor.vip.model.action.ProjectDetailAction
import com.dorritor.vip.model.contract.ProjectDetailContract
import com.example.libnetwork.interfaces.RequestCallback

class ProjectDetailViewModel(application: Application) : AndroidViewModel(application),
    ProjectDetailContract.IProjectDetailViewModel {

    val liveData = MutableLiveData<ProjectDetailBean>()

    val action = ProjectDetailAction(application)

    override fun fetchProjectDetail(coinId: String) {
        action.setRequestCallback(object : RequestCallback<ProjectDetailBean> {
            override fun onSuccess(result: ProjectDetailBean?) {
                liveData.value = result
            }

            // An error reply, possibly null, overwrites any details shown earlier, so observers
            // must handle a missing bean.
            override fun onError(result: ProjectDetailBean?) {
                liveData.value = result
            }
        })
        action.fetchProjectDetail(coinId)

    }
}
