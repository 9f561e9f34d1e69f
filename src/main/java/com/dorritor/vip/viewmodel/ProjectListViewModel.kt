/*
 * Loads a page of projects of a given type through ProjectListAction and publishes the
 * RecommendProjectBean reply in liveData. The callback is set first, then the request is sent;
 * both outcomes share one LiveData.
 */
package com.dorritor.vip.viewmodel

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.MutableLiveData

import com.dorritor.vip.bean.RecommendProjectBean
import com.dorritor.vip.model.action.ProjectListAction
import com.dorritor.vip.model.contract.ProjectListContract
import com.example.libnetwork.interfaces.RequestCallback

class ProjectListViewModel(application: Application) : AndroidViewModel(application),
    ProjectListContract.IRecommentProjectViewModel {

    /**
     * Receives a possibly null bean from both callback paths, so observers check it before use.
     */
    val liveData = MutableLiveData<RecommendProjectBean>()

    val action = ProjectListAction(application)

    override fun fetchProjectList(type: String, page: Int) {

        action.setRequestCallback(object : RequestCallback<RecommendProjectBean> {
            override fun onSuccess(result: RecommendProjectBean?) {
                liveData.value = result
            }

            // Assigning value requires the action to call back on the main thread.
            override fun onError(result: RecommendProjectBean?) {
                liveData.value = result
            }
        })
        action.fetchProjectList(type, page)
    }
}
