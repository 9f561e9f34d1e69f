/*
 * Receives the news category that was clicked, so a handler can act on it.
 */
package com.dorritor.vip.listener

import com.dorritor.vip.bean.NewsCategoryBean

interface OnNewsCategoryClickListener {

    /**
     * 新闻分类点击事件
     */
    fun onNewsCategoryClick(category: NewsCategoryBean.Results.Category)

}
