package com.dorritor.vip.bean

import com.example.libnetwork.HttpResponse

/**
 * Reply of home@news. results defaults to null, so check it before reading the three lists.
 */
data class NewsHomeBean(
    var results: Results? = null
) : HttpResponse() {

    data class Results(
        var slides: List<Slides>,
        var events: List<Events>,
        var recommList: List<NewsBean>
    ) {
        /**
         * news_slides_type "1" makes news_slides_target a news id, "2" a URL.
         */
        data class Slides(
            var news_slides_type: String,
            var news_slides_target: String,
            var news_slides_title: String,
            var news_slides_photo: String
        )

        /**
         * A conference card; news_meta has the same shape as a NewsBean's.
         */
        data class Events(
            var news_id: String,
            var news_meta: NewsBean.NewsMeta,
            var news_title: String,
            var news_excerpt: String
        )
    }
}
