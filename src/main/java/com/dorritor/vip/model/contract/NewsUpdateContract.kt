/*
 * Declares matching action and view-model interfaces that fetch news updates for a category, with
 * lastupdated passed as a String.
 */
package com.dorritor.vip.model.contract

class NewsUpdateContract {
    interface INewsUpdateAction {
        fun fetchNewsUpdate(category:String,lastupdated:String)
    }

    interface INewsUpdateViewModel {
        fun fetchNewsUpdate(category:String,lastupdated:String)
    }

}
