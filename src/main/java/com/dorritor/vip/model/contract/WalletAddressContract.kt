/*
 * Declares matching view-model and action interfaces that update a wallet address from a string.
 */
package com.dorritor.vip.model.contract

class WalletAddressContract {
    interface IWalletAddressViewModel {
        fun updateAddress(address:String)
    }

    interface IWalletAddressAction {
        fun updateAddress(address:String)
    }
}
