/*
 * Holds one app-wide observable user info value, which may be null.
 */
package com.dorritor.vip.global

import android.arch.lifecycle.MutableLiveData

import com.dorritor.vip.bean.UserInfoBean

object UserInfoLiveData {

    var userInfoBean: MutableLiveData<UserInfoBean?> = MutableLiveData()

}
