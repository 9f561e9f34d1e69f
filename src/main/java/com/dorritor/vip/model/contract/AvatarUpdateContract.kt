/*
 * Declares matching action and view-model interfaces that each update the avatar from a string.
 */
package com.dorritor.vip.model.contract

class AvatarUpdateContract {
    interface IAvatarUpdateAction {
        fun avatarUpdate(avatar:String)
    }

    interface IAvatarUpdateViewModel {
        fun avatarUpdate(avatar:String)
    }

}
