/*
 * Declares matching view-model and action interfaces that update the nickname from a string.
 */
package com.dorritor.vip.model.contract

class NickNameContract {
    interface INickNameViewModel {
        fun updateNickName(nickName:String)
    }

    interface INickNameAction {
        fun updateNickName(nickName:String)
    }
}
