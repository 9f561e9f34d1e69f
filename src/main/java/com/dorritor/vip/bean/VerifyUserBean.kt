/*
 * Models a verification response whose nullable results carries a single Int verify field.
 */
package com.dorritor.vip.bean

import com.example.libnetwork.HttpResponse

data class VerifyUserBean(
        var results: Results? = null
) : HttpResponse() {

    data class Results(
            var verify: Int
    )
}
