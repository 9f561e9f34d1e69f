/*
 * Response model extending HttpResponse whose results, null by default, carries one integer
 * coin_num.
 */
package com.dorritor.vip.bean

import com.example.libnetwork.HttpResponse

data class ShareCallbackBean(
    var results: Results? = null
) : HttpResponse() {
    data class Results(
            var coin_num: Int
    )
}
