package com.dorritor.vip.bean

import com.example.libnetwork.HttpResponse

/**
 * Reply of ls@post. results defaults to null, so check it before reading post.
 */
data class FlashBean(
    var results: Results? = null
) : HttpResponse() {

    /**
     * lastupdated is sent back with update@post to count newer flashes.
     */
    data class Results(
        var lastupdated: Int,
        var post: List<Post>
    ) {
        /**
         * post_highlight "1" shows the flash in red. clock is the reward deadline, in seconds or
         * milliseconds; the adapter pads it to milliseconds.
         */
        data class Post(
            var post_id: String,
            var post_content: String,
            var post_coin: String,
            var post_time: String,
            var post_highlight: String,
            var clock: Long
        )
    }
}
