/*
 * Response model extending HttpResponse whose results, null by default, give an image src with
 * integer width and height.
 */
package com.dorritor.vip.bean

import com.example.libnetwork.HttpResponse

data class ShareImageBean(
    var results: Results? = null
) : HttpResponse() {
    data class Results(
            var src: String,
            var width: Int,
            var height: Int
    )
}
