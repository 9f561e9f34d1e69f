/*
 * Requests the news category list through NewsCategoryAction, taking no arguments, and pushes the
 * reply into liveData. The callback is registered first, then the fetch is started; success and
 * error both overwrite the same value.
 */
package com.dorritor.vip.viewmodel

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.MutableLiveData

import com.dorritor.vip.bean.NewsCategoryBean
import com.dorritor.vip.model.action.NewsCategoryAction
import com.dorritor.vip.model.contract.NewsCategoryContract
import com.example.libnetwork.interfaces.RequestCallback

//将ViewModel和liveData对象绑定
class NewsCategoryViewModel(application: Application) : AndroidViewModel(application),
    NewsCategoryContract.INewsCategoryViewModel {

    //准备LiveData对象，将其暴露给UI
    val liveData = MutableLiveData<NewsCategoryBean>()

    private val newsCategoryAction =
        NewsCategoryAction(getApplication())

    override fun fetchNewsCategory() {

        newsCategoryAction.setRequestCallback(object : RequestCallback<NewsCategoryBean> {
            override fun onSuccess(result: NewsCategoryBean?) {
                liveData.value = result
            }

            // An error reply replaces any earlier good result in liveData, possibly with null.
            override fun onError(result: NewsCategoryBean?) {
                liveData.value = result
            }
        })
        newsCategoryAction.fetchNewsCategory()
    }
}
