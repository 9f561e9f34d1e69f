/*
 * Parsed HTTP response whose optional results hold a list of coins, each with an id, name and
 * symbol as strings. Only the Coin type is Serializable.
 */
package com.dorritor.vip.bean

import com.example.libnetwork.HttpResponse
import java.io.Serializable

data class CoinTradeBean(
        var results: Results? = null
):HttpResponse() {
    data class Results(
            var coin: List<Coin>
    ) {
        data class Coin(
                var trade_coin_id: String,
                var trade_coin_name: String,
                var trade_coin_symbol: String
        ): Serializable
    }
}
