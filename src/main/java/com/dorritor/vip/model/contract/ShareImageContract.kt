/*
 * Declares matching view-model and action interfaces that share an image by its id string.
 */
package com.dorritor.vip.model.contract

class ShareImageContract {
    interface IShareImageViewModel {
        fun shareImage(id: String)
    }

    interface IShareImageAction {
        fun shareImage(id: String)
    }

}
