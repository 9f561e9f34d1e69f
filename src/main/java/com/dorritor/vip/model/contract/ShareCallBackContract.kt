/*
 * Declares model and action interfaces that both share an image, given a nullable postId and a
 * socialChannel string.
 */
package com.dorritor.vip.model.contract

class ShareCallBackContract {
    interface IShareCallBackModel {
        fun shareImage(postId:String?,socialChannel:String)
    }

    interface IShareCallBackAction {
        fun shareImage(postId:String?,socialChannel:String)
    }

}
