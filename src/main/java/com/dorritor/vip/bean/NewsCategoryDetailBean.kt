/*
 * Response extending HttpResponse that carries a category's news as NewsBean items.
 */
package com.dorritor.vip.bean

import com.example.libnetwork.HttpResponse

/**
 * 分类下的新闻列表返回类
 *
 */
data class NewsCategoryDetailBean(
    var results: Results? = null
) : HttpResponse() {

    /**
     * Pairs that news list with an integer lastupdated value.
     */
    data class Results(
        var lastupdated : Int,
        var news : List<NewsBean>
    )

}
