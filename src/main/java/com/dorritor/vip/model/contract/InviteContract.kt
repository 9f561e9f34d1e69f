/*
 * Declares matching view-model and action interfaces with a no-argument invite call.
 */
package com.dorritor.vip.model.contract

class InviteContract {
    interface IInviteViewModel {
        fun invite()
    }

    interface IInviteAction {
        fun invite()
    }

}
