/*
 * Fetches one news article by its id through NewsDetailAction and publishes the reply in liveData.
 * A new callback is set on the action before each request, and both success and error write the
 * same LiveData.
 */
package com.dorritor.vip.viewmodel

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.MutableLiveData

import com.dorritor.vip.bean.NewsDetailBean
import com.dorritor.vip.model.action.NewsDetailAction
import com.dorritor.vip.model.contract.NewsDetailContract
import com.example.libnetwork.interfaces.RequestCallback

class NewsDetailViewModel(application: Application) : AndroidViewModel(application),
    NewsDetailContract.INewsDetailViewModel {

    //定义一个liveData，将它暴露给外面使用
    val liveData = MutableLiveData<NewsDetailBean>()

    private val newsDetailAction = NewsDetailAction(application)

    override fun fetchNewsDetail(newsId: String) {

        // Assigning value rather than posting it requires the action to call back on the main
        // thread.
        newsDetailAction.setRequestCallback(object : RequestCallback<NewsDetailBean> {
            override fun onSuccess(result: NewsDetailBean?) {
                liveData.value = result
            }

            override fun onError(result: NewsDetailBean?) {
                liveData.value = result
            }
        })
        newsDetailAction.fetchNewsDetail(newsId)
    }
}
