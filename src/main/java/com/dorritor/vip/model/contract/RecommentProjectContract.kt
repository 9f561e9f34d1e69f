/*
 * Declares matching action and view-model interfaces with a no-argument fetchRecommentProject
 * call.
 */
package com.dorritor.vip.model.contract

class RecommentProjectContract {
    interface IRecommentProjectAction {
        fun fetchRecommentProject()
    }

    interface IRecommentProjectViewModel {
        fun fetchRecommentProject()
    }

}
