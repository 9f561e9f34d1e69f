/*
 * Sends a new nickname for the signed-in user to the server and reports back the plain
 * HttpResponse. The token saved under Constants.TOKEN is added to the query, and an empty string
 * is used when none is stored. The reply is parsed with fastjson. onSuccess and onError forward it
 * to requestCallback unchanged, without the type check that the other actions make.
 */
package com.dorritor.vip.model.action

import android.content.Context
import android.net.Uri

import com.alibaba.fastjson.JSONObject
import com.dorritor.vip.Constants
import com.dorritor.vip.http.DorriTorHttpEngine
import com.dorritor.vip.model.contract.NickNameContract
import com.example.libnetwork.BaseNetworkAction
import com.example.libnetwork.HttpRequest
import com.example.libnetwork.HttpResponse
import com.library.base.utils.LogUtils
import com.library.base.utils.SharePreferencesUtils

/**
 * 更新用户昵称
 */
class NickNameAction(context: Context): BaseNetworkAction<HttpResponse>(context), NickNameContract.INickNameAction {
    private var nickName: String? = null
    /**
     * Keeps the new nickname for doInBackground, which sends it percent-encoded.
     */
    override fun updateNickName(nickName: String) {
        this.nickName = nickName
        request(HttpRequest.RequestStrategy.NETWORK)
    }
    override fun doInBackground(): HttpResponse? {
        val token: String = SharePreferencesUtils.getString(Constants.TOKEN, "")
        val queryString = DorriTorHttpEngine.getInstance().getBaseQueryString(mContext) + "&method=nickname@user&nickname=" + Uri.encode(nickName) + "&token=" + token
        var result: String? = null
        var bean: HttpResponse? = null
        // Retrofit's execute runs the call synchronously on the current thread and returns only
        // when the reply has arrived.
        val response = DorriTorHttpEngine.getInstance().getDorriTorService().uploadNickName(queryString).execute()
        if (response.isSuccessful) {
            result = response.body()?.string()
            bean = parsingJson(result)
        } else {
            result = response.errorBody()?.string()
            bean = parsingJson(result)
        }
        // The raw reply is logged before returning, whether it came from the body or from the
        // error body.
        LogUtils.e(result)
        bean?.isCache = false
        return bean
    }

    private fun parsingJson(result: String?): HttpResponse? {
        return JSONObject.parseObject(result, HttpResponse::class.java)
    }

    override fun getCache(): HttpResponse? {
        return null
    }

    override fun onSuccess(result: HttpResponse) {
        requestCallback.onSuccess(result)
    }

    override fun onError(result: HttpResponse) {
        requestCallback.onError(result)
    }
}
