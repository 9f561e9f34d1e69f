/*
 * Fetches the share-image data for one post over the network and passes the parsed ShareImageBean
 * to requestCallback. doInBackground makes a blocking call, parses either the success body or the
 * error body with fastjson, logs the raw text and marks the bean as not cached. onSuccess forwards
 * a ShareImageBean as it is. Any other HttpResponse, and every onError result, is copied into a
 * fresh ShareImageBean and reported as an error.
 */
package com.dorritor.vip.model.action

import android.content.Context

import com.alibaba.fastjson.JSONObject
import com.dorritor.vip.bean.ShareImageBean
import com.dorritor.vip.http.DorriTorHttpEngine
import com.dorritor.vip.model.contract.ShareImageContract
import com.example.libnetwork.BaseNetworkAction
import com.example.libnetwork.HttpRequest
import com.example.libnetwork.HttpResponse
import com.library.base.utils.LogUtils

import java.io.IOException

/**
 * The id field is written by shareImage just before request(NETWORK), and doInBackground reads it when
 * it builds the URL.
 */
class ShareImageAction(context: Context) : BaseNetworkAction<ShareImageBean>(context),ShareImageContract.IShareImageAction {
    var id:String?=null

    override fun shareImage(id: String) {
        this.id=id
        request(HttpRequest.RequestStrategy.NETWORK)
    }

    @Throws(IOException::class)
    override fun doInBackground(): ShareImageBean? {
        // The post id is appended without encoding after the engine's base query string.
        val url = DorriTorHttpEngine.getInstance().getBaseQueryString(mContext) + "&method=shareImg@post&post_id=" + id
        // execute() runs the Retrofit call synchronously on the current thread, so this method has
        // to run off the Android main thread.
        val execute = DorriTorHttpEngine.getInstance().dorriTorService.shareImage(url).execute()
        val data: String?
        val shareImageBean:ShareImageBean?
        if (execute.isSuccessful) {
            data = execute.body()?.string()
            shareImageBean = parsingJson(data)
        } else {
            // A non-2xx reply goes through the same parser, so errno and message from an error
            // body can still reach the callback.
            data = execute.errorBody()?.string()
            shareImageBean = parsingJson(data)
        }
        LogUtils.e(data)
        // The bean is flagged as fresh. getCache here always returns null, so no cached copy
        // competes with it.
        shareImageBean?.isCache = false
        return shareImageBean
    }


    private fun parsingJson(result: String?): ShareImageBean? {
        return JSONObject.parseObject(result, ShareImageBean::class.java)
    }

    override fun onSuccess(result: HttpResponse) {
        if (result is ShareImageBean) {
            requestCallback.onSuccess(result)
        } else {
            // Only the three status fields are copied, and isCache keeps the new bean's default
            // rather than the source's value.
            val responseBean = ShareImageBean()
            responseBean.errno = result.errno
            responseBean.message = result.message
            responseBean.success = result.success
            requestCallback.onError(responseBean)
        }
    }

    override fun onError(result: HttpResponse) {
        val responseBean = ShareImageBean()
        responseBean.errno = result.errno
        responseBean.message = result.message
        responseBean.success = result.success
        requestCallback.onError(responseBean)
    }

    override fun getCache(): ShareImageBean? {
        return null
    }
}
