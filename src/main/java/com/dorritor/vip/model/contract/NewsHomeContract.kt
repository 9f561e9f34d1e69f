/*
 * Declares matching action and view-model interfaces that fetch a page of home news by page
 * number.
 */
package com.dorritor.vip.model.contract

class NewsHomeContract {
    interface INewsHomeAction {
        fun fetchNewsHome(page: Int)
    }

    interface INewsHomeViewModel {
        fun fetchNewsHome(page: Int)
    }

}
