/*
 * Declares matching action and view-model interfaces that fetch one page of news category detail
 * for a category string.
 */
package com.dorritor.vip.model.contract

class NewsCategoryDetailContract {
    interface INewsCategoryDetailAction {
        fun fetchNewsCategoryDetail(category: String, page: Int)
    }

    interface INewsCategoryDetailViewModel {
        fun fetchNewsCategoryDetail(category: String, page: Int)
    }

}
