/*
 * Models a project detail response as nested data classes: ProjectDetailBean holds an optional
 * Results, which holds one CoinDetail.
 */
package com.dorritor.vip.bean

import com.example.libnetwork.HttpResponse

/**
 * results defaults to null, so callers must null-check it before reaching coin_detail.
 */
data class ProjectDetailBean(
    var results: Results? = null
) : HttpResponse() {


    /**
     * coin_detail has no default and is non-null, so a Results cannot be built without one.
     */
    data class Results(
        var coin_detail: CoinDetail
    ) {


        /**
         * Supplies, counts and dates are all held as strings. Generated equals and hashCode treat
         * card_community_images by array identity, not by contents.
         */
        data class CoinDetail(
            var coin_id: String,
            var coin_symbol: String,
            var coin_name: String,
            var coin_logo: String,
            var coin_home_url: String,
            var coin_github: String,
            var coin_max_supply: String,
            var coin_available_supply: String,
            var coin_publish_date: String,
            var coin_location_country: String,
            var coin_rating: String,
            var coin_white_paper: String,
            var coin_view_num: String,
            var coin_follow_num: String,
            var coin_comment_num: String,
            var coin_excerpt: String,
            var coin_intro_team: String,
            var coin_intro_content: String,
            var coin_intro_scene: String,
            var coin_intro_partner: String,
            var coin_intro_market: String,
            var coin_market_num: String,
            var coin_type: String,
            var card_community_images: Array<String>
        )
    }
}
