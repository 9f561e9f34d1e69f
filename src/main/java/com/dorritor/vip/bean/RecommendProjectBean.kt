/*
 * Response model extending HttpResponse that nests a list of recommended coins under a results
 * object, which defaults to null.
 */
package com.dorritor.vip.bean

import com.example.libnetwork.HttpResponse

data class RecommendProjectBean(
    var results: Results? = null
) : HttpResponse() {
    data class Results(
            var coin: List<Coin>
    ) {
        /**
         * Every field is a String, including the rating and the view, follow and comment counts,
         * so arithmetic on them needs parsing first.
         */
        data class Coin(
                var coin_id: String,
                var coin_symbol: String,
                var coin_name: String,
                var coin_logo: String,
                var coin_rating: String,
                var coin_view_num: String,
                var coin_follow_num: String,
                var coin_comment_num: String,
                var coin_excerpt: String
        )
    }
}
