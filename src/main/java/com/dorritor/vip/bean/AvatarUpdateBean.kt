/*
 * Parsed HTTP response whose optional results hold one avator string.
 */
package com.dorritor.vip.bean

import com.example.libnetwork.HttpResponse

data class AvatarUpdateBean(
        var results: Results? = null
): HttpResponse() {
    data class Results(
            var avator: String
    )
}
