/*
 * Fetches user info through UserInfoAction and stores it in the shared UserInfoLiveData holder
 * instead of a LiveData of its own. The callback is set first, then the request is sent.
 */
package com.dorritor.vip.viewmodel

import android.app.Application
import android.arch.lifecycle.AndroidViewModel

import com.dorritor.vip.bean.UserInfoBean
import com.dorritor.vip.global.UserInfoLiveData
import com.dorritor.vip.model.action.UserInfoAction
import com.dorritor.vip.model.contract.UserInfoContract
import com.example.libnetwork.interfaces.RequestCallback

class UserInfoViewModel(application: Application) : AndroidViewModel(application), UserInfoContract.IUserInfoViewModel {

    private val action = UserInfoAction(application)

    override fun fetchUserInfo() {
        action.setRequestCallback(object : RequestCallback<UserInfoBean> {
            override fun onSuccess(result: UserInfoBean?) {
                // Writing the shared holder updates every observer of userInfoBean, not only this
                // ViewModel's screen.
                UserInfoLiveData.userInfoBean.value = result
            }

            // An error result, possibly null, replaces the stored user info as well.
            override fun onError(result: UserInfoBean?) {
                UserInfoLiveData.userInfoBean.value = result
            }
        })
        action.fetchUserInfo()
    }
}
