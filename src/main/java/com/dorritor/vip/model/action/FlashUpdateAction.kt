/*
 * Asks the server for flash updates of a type since a given lastupdated value, with no caching.
 * fetchFlashUpdate stores both values and starts a network-only request. doInBackground puts them
 * into the query, runs the call synchronously, and parses the body with Gson, or the error body on
 * a failed HTTP status. onSuccess and onError turn any response that is not an UpdateBean into one
 * holding the same status fields.
 */
package com.dorritor.vip.model.action

import android.content.Context

import com.dorritor.vip.bean.UpdateBean
import com.dorritor.vip.http.DorriTorHttpEngine
import com.dorritor.vip.model.contract.FlashUpdateContract
import com.example.libnetwork.BaseNetworkAction
import com.example.libnetwork.HttpRequest
import com.example.libnetwork.HttpResponse
import com.google.gson.Gson
import com.library.base.utils.LogUtils

import java.io.IOException

class FlashUpdateAction(context: Context) : BaseNetworkAction<UpdateBean>(context), FlashUpdateContract.IFlashUpdateAction {

    private var type: String? = null
    private var lastUpDated: Int?= null

    /**
     * Nothing is ever stored for this action, so there is no cached reply to offer.
     */
    override fun getCache(): UpdateBean? {
        return null
    }

    /**
     * Both values must be set before request(NETWORK); an unset one would appear as "null" in the URL.
     */
    override fun fetchFlashUpdate(type: String, lastUpDated: Int) {
        this.type = type
        this.lastUpDated = lastUpDated
        request(HttpRequest.RequestStrategy.NETWORK)
    }

    override fun onSuccess(result: HttpResponse) {
        if (result is UpdateBean) {
            requestCallback.onSuccess(result)
        } else {
            requestCallback.onError(UpdateBean().apply {
                this.isCache = result.isCache
                this.errno = result.errno
                this.message = result.message
                this.success = result.success
            })
        }
    }

    override fun onError(result: HttpResponse) {
        requestCallback.onError(UpdateBean().apply {
            this.isCache = result.isCache
            this.errno = result.errno
            this.message = result.message
            this.success = result.success
        })
    }

    @Throws(IOException::class)
    override fun doInBackground(): UpdateBean? {
        // For type "a" and lastUpDated 100, this appends
        // "&method=update@post&type=a&lastupdated=100" to the base query string.
        val url = DorriTorHttpEngine.getInstance().getBaseQueryString(mContext) +
                "&method=update@post" +
                "&type=" + type +
                "&lastupdated=" + lastUpDated
        val execute = DorriTorHttpEngine.getInstance()
                .getDorriTorService()
                .fetchFlashUpdate(url).execute()

        var result: String? = if (execute.isSuccessful) {
            execute.body()?.string()
        } else {
            execute.errorBody()?.string()
        }

        val resultBean = parsingJson(result)

        LogUtils.e(result)
        // isCache is set false on every parsed result, since each one comes from the network.
        resultBean?.isCache = false
        return resultBean
    }

    private fun parsingJson(result: String?): UpdateBean? {
        return Gson().fromJson(result, UpdateBean::class.java)
    }

}
