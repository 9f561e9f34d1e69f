/*
 * Declares matching action and view-model interfaces that fetch flash updates for a type, given an
 * Int lastupdated.
 */
package com.dorritor.vip.model.contract

class FlashUpdateContract {
    interface IFlashUpdateAction {
        fun fetchFlashUpdate(type:String,lastupdated:Int)
    }

    interface IFlashUpdateViewModel {
        fun fetchFlashUpdate(type:String,lastupdated:Int)
    }

}
