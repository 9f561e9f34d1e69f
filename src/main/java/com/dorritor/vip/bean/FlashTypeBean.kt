package com.dorritor.vip.bean

import com.example.libnetwork.HttpResponse

/**
 * Reply of type@post. results defaults to null, so check it before reading type.
 */
data class FlashTypeBean(
    var results: Results? = null
) : HttpResponse() {

    data class Results(
        var type: List<Type>
    ) {
        data class Type(
            var post_type_id: String,
            var post_type_name: String
        )
    }
}
