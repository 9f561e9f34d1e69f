/*
 * Declares matching view-model and action interfaces that fetch user info with no arguments.
 */
package com.dorritor.vip.model.contract

class UserInfoContract {
    interface IUserInfoViewModel{
        fun fetchUserInfo()
    }
    interface IUserInfoAction {
        fun fetchUserInfo()
    }

}
