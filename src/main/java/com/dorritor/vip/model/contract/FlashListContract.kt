/*
 * Declares matching action and view-model interfaces that fetch a flash list by type and page.
 */
package com.dorritor.vip.model.contract

class FlashListContract {
    interface IFlashListAction {
        fun fetchFlashList(type:String,page:Int)
    }

    interface IFlashListViewModel {
        fun fetchFlashList(type:String,page:Int)
    }

}
