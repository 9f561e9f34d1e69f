/*
 * Loads a page of the news home feed through NewsHomeAction and exposes it via liveData. The
 * callback is set first, then the request is sent; the page number is passed straight through with
 * no check here.
 */
package com.dorritor.vip.viewmodel

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.MutableLiveData

import com.dorritor.vip.bean.NewsHomeBean
import com.dorritor.vip.model.action.NewsHomeAction
import com.dorritor.vip.model.contract.NewsHomeContract
import com.example.libnetwork.interfaces.RequestCallback

class NewsHomeViewModel(application: Application) : AndroidViewModel(application),
    NewsHomeContract.INewsHomeViewModel {

    //1.准备LiveData数据
    val liveData = MutableLiveData<NewsHomeBean>()
    //2.准备Action
    private val newsHomeAction = NewsHomeAction(application)

    override fun fetchNewsHome(page: Int) {

        newsHomeAction.setRequestCallback(object : RequestCallback<NewsHomeBean> {
            override fun onSuccess(result: NewsHomeBean?) {
                liveData.value = result
            }

            // A failure also lands in liveData, so observers see a new value, maybe null, for a
            // failed request too.
            override fun onError(result: NewsHomeBean?) {
                liveData.value = result
            }
        })
        newsHomeAction.fetchNewsHome(page)
    }

}
