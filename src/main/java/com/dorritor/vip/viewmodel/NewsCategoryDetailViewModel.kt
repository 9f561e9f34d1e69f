/*
 * Loads one page of a news category's details through NewsCategoryDetailAction and exposes the
 * reply in liveData. Each fetch registers a fresh callback and then sends the request, and both
 * outcomes are written to the same LiveData.
 */
package com.dorritor.vip.viewmodel

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.MutableLiveData

import com.dorritor.vip.bean.NewsCategoryDetailBean
import com.dorritor.vip.model.action.NewsCategoryDetailAction
import com.dorritor.vip.model.contract.NewsCategoryDetailContract
import com.example.libnetwork.interfaces.RequestCallback

class NewsCategoryDetailViewModel(application: Application) : AndroidViewModel(application),
    NewsCategoryDetailContract.INewsCategoryDetailViewModel {

    /**
     * Observers get a nullable bean for both success and error, so they cannot tell the two apart
     * by the channel alone.
     */
    val liveData = MutableLiveData<NewsCategoryDetailBean>()

    private val newsCategoryDetailAction =
        NewsCategoryDetailAction(getApplication())

    override fun fetchNewsCategoryDetail(category: String, page: Int) {

        // Set before fetchNewsCategoryDetail is called so the reply for this category and page is
        // handled.
        newsCategoryDetailAction.setRequestCallback(object : RequestCallback<NewsCategoryDetailBean> {
            override fun onSuccess(result: NewsCategoryDetailBean?) {
                liveData.value = result
            }

            override fun onError(result: NewsCategoryDetailBean?) {
                liveData.value = result
            }
        })
        newsCategoryDetailAction.fetchNewsCategoryDetail(category, page)

    }
}
