package com.dorritor.vip.bean

import com.example.libnetwork.HttpResponse

/**
 * Reply of invite@user. results defaults to null, so check it before reading the invite fields.
 */
data class InviteBean(
    var results: Results? = null
) : HttpResponse() {

    /**
     * invite_img is the URL of the invite poster; invite_txt is the text copied for sharing.
     */
    data class Results(
        var invite_url: String,
        var invite_img: String,
        var invite_txt: String
    )
}
