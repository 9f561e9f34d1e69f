/*
 * Declares matching action and view-model interfaces that fetch coin trade data with no arguments.
 */
package com.dorritor.vip.model.contract

class CoinTradeContract {
    interface ICoinTradeAction {
        fun fetchCoinTrade()
    }

    interface ICoinTradeViewModel {
        fun fetchCoinTrade()
    }

}
