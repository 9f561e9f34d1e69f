/*
 * Response model extending HttpResponse whose results, null by default, hold a single integer num.
 */
package com.dorritor.vip.bean

import com.example.libnetwork.HttpResponse

data class UpdateBean (
    var results: Results? = null
) : HttpResponse()  {

    data class Results (
        var num: Int
        )
}
