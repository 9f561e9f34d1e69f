/*
 * Holds one news item, nesting metadata that carries a view count and a photo record.
 */
package com.dorritor.vip.bean

/**
 * 新闻类
 *
 */
data class NewsBean(
    var news_id: String,
    var news_meta: NewsMeta,
    var news_title: String,
    var news_author_id: String,
    var news_author_name : String,
    var news_excerpt : String,
    var news_date : String
) {

    data class NewsMeta(
        var photo : Photo,
        var view_num : Int
    ){

        /**
         * Photo source with integer width and height; every parameter is non-null, so each needs a
         * value when built.
         */
        data class Photo(
            var src : String,
            var width : Int,
            var height : Int
        )

    }


}
