/*
 * Declares matching action and view-model interfaces that fetch news detail by its newsId string.
 */
package com.dorritor.vip.model.contract

class NewsDetailContract {
    interface INewsDetailAction {
        fun fetchNewsDetail(newsId:String)
    }

    interface INewsDetailViewModel {
        fun fetchNewsDetail(newsId:String)
    }

}
