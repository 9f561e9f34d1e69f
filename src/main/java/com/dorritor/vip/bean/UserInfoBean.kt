/*
 * Models a user-profile response: an HttpResponse whose results wraps one Info of account fields,
 * all typed as String.
 */
package com.dorritor.vip.bean

import com.example.libnetwork.HttpResponse

/**
 * results defaults to null, so readers must check it before reaching info.
 */
data class UserInfoBean (
        var results: Results? = null
) : HttpResponse() {

    data class Results(
        var info: Info
    )

    data class Info(
        var user_id : String,
        var user_account : String,
        var user_nickname : String,
        var user_avator : String,
        var user_email : String,
        var user_mobile : String,
        var user_verify : String,
        var user_status : String,
        var user_coin : String,
        var user_dig_num : String,
        var user_registered : String
    )
}
