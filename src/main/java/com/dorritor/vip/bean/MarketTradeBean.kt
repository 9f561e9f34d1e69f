package com.dorritor.vip.bean

import com.example.libnetwork.HttpResponse

/**
 * Reply of market@trade. results defaults to null, so check it before reading market.
 */
data class MarketTradeBean(
    var results: Results? = null
) : HttpResponse() {

    data class Results(
        var market: List<Market>
    ) {
        /**
         * Prices are Strings shown after trade_price_symbol. trade_rate is a number, the change in
         * percent, because the adapter compares it with 0.
         */
        data class Market(
            var trade_market: String,
            var trade_coin_symbol: String,
            var trade_price_symbol: String,
            var trade_price: String,
            var trade_price_high: String,
            var trade_price_low: String,
            var trade_rate: Double
        )
    }
}
