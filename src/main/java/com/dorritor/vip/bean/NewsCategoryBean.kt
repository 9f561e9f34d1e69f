/*
 * Response type extending HttpResponse that carries the news categories, each an id and a name.
 */
package com.dorritor.vip.bean

import com.example.libnetwork.HttpResponse

/**
 * 新闻分类类别
 *
 */
data class NewsCategoryBean(
    var results: Results? = null
) : HttpResponse() {

    /**
     * Reached through the nullable results, so callers check it first.
     */
    data class Results(
        var category : List<Category>
    ) {
        data class Category(
            var news_category_id: String,
            var news_category_name: String
        )
    }

}
