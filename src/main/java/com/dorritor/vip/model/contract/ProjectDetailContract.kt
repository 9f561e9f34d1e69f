/*
 * Declares matching action and view-model interfaces that fetch project detail for a coinId
 * string.
 */
package com.dorritor.vip.model.contract

class ProjectDetailContract {
    interface IProjectDetailAction {
        fun fetchProjectDetail(coinId:String)
    }

    interface IProjectDetailViewModel {
        fun fetchProjectDetail(coinId: String)
    }

}
