/*
 * Declares matching action and view-model interfaces that fetch market trade data for a symbol.
 */
package com.dorritor.vip.model.contract

class MarketTradeContract {
    interface IMarketTradeAction {
        fun fetchMarketTrade(symbol:String)
    }

    interface IMarketTradeViewModel {
        fun fetchMarketTrade(symbol:String)
    }

}
