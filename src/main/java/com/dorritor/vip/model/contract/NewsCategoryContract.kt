/*
 * Declares matching action and view-model interfaces that fetch news categories with no arguments.
 */
package com.dorritor.vip.model.contract

class NewsCategoryContract {
    interface INewsCategoryAction {
        fun fetchNewsCategory()
    }

    interface INewsCategoryViewModel {
        fun fetchNewsCategory()
    }

}
