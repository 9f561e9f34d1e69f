/*
 * Declares matching action and view-model interfaces that fetch flash types with no arguments.
 */
package com.dorritor.vip.model.contract

class FlashTypeContract {
    interface IFlashTypeAction {
        fun fetchFlashType()
    }

    interface IFlashTypeViewModel {
        fun fetchFlashType()
    }

}
