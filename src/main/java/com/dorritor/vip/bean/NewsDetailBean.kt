package com.dorritor.vip.bean

import com.example.libnetwork.HttpResponse

/**
 * Reply of detail@news. results defaults to null, so callers must check it before reading
 * news_detail.
 */
data class NewsDetailBean(
    var results: Results? = null
) : HttpResponse() {

    data class Results(
        var news_detail: NewsDetail
    ) {
        /**
         * news_content is HTML.
         */
        data class NewsDetail(
            var news_title: String,
            var news_content: String,
            var news_date: String,
            var news_author_name: String,
            var category_name: String
        )
    }
}
