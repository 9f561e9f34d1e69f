/*
 * Declares an action interface and a view-model interface named IRecommentProjectViewModel, both
 * fetching a project list by type and page.
 */
package com.dorritor.vip.model.contract

class ProjectListContract {
    interface IProjectListAction {
        fun fetchProjectList(type:String,page:Int)
    }

    interface IRecommentProjectViewModel {
        fun fetchProjectList(type:String,page:Int)
    }

}
