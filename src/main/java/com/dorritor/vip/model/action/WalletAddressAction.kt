/*
 * Sends a new wallet address for the stored token and reports the server's reply through
 * requestCallback. updateAddress saves the address and calls request with the NETWORK strategy.
 * doInBackground then builds the URL from that address, makes a blocking call and parses the
 * success or error body into a plain HttpResponse. Unlike the typed actions, onSuccess and onError
 * forward the result unchanged, and the raw reply is not logged.
 */
package com.dorritor.vip.model.action

import android.content.Context
import android.net.Uri

import com.alibaba.fastjson.JSONObject
import com.dorritor.vip.Constants
import com.dorritor.vip.http.DorriTorHttpEngine
import com.dorritor.vip.model.contract.WalletAddressContract
import com.example.libnetwork.BaseNetworkAction
import com.example.libnetwork.HttpRequest
import com.example.libnetwork.HttpResponse
import com.library.base.utils.SharePreferencesUtils

import java.io.IOException

import okhttp3.ResponseBody

import retrofit2.Response

class WalletAddressAction(context: Context) : BaseNetworkAction<HttpResponse>(context),WalletAddressContract.IWalletAddressAction {
    /**
     * Reading this before updateAddress has set it throws UninitializedPropertyAccessException.
     */
    private lateinit var address: String


    override fun updateAddress(address: String) {
            this.address=address
            request(HttpRequest.RequestStrategy.NETWORK)
    }

    @Throws(IOException::class)
    override fun doInBackground(): HttpResponse? {
        // The address goes through Uri.encode so that characters such as & cannot split it into
        // extra query parameters.
        val url = (DorriTorHttpEngine.getInstance().getBaseQueryString(mContext)
                + "&method=address@user&address=" + Uri.encode(address) + "&token=" + SharePreferencesUtils.getString(Constants.TOKEN, ""))
        val execute: Response<ResponseBody> = DorriTorHttpEngine.getInstance().dorriTorService
            .uploadWalletAddress(url).execute()
        val responseBean: HttpResponse?
        if (execute.isSuccessful) {
            val data = execute.body()?.string()
            responseBean = parsingJson(data)
        } else {
            val data = execute.errorBody()?.string()
            responseBean = parsingJson(data)

        }
        // The reply is marked as fresh, since getCache never supplies a cached one.
        responseBean?.isCache = false
        return responseBean
    }

    private fun parsingJson(result: String?): HttpResponse? {
        // Only the generic status fields are mapped. A fastjson exception is not caught here and
        // propagates out of doInBackground.
        return JSONObject.parseObject(result, HttpResponse::class.java)
    }

    override fun onSuccess(result: HttpResponse) {
        requestCallback.onSuccess(result)
    }

    override fun onError(result: HttpResponse) {
        requestCallback.onError(result)
    }

    override fun getCache(): HttpResponse? {
        return null
    }
}
