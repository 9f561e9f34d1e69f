/*
 * Sends a new avatar value to the server together with the stored token, and hands the parsed
 * reply to the request callback. avatarUpdate stores the value and starts a network-only request.
 * doInBackground then builds the query, runs the call synchronously and parses the body, or the
 * error body when the HTTP status is not successful. onSuccess and onError turn whatever arrives
 * into an AvatarUpdateBean before it reaches the callback, and nothing is ever cached.
 */
package com.dorritor.vip.model.action

import android.content.Context

import com.alibaba.fastjson.JSONObject
import com.dorritor.vip.Constants
import com.dorritor.vip.bean.AvatarUpdateBean
import com.dorritor.vip.http.DorriTorHttpEngine
import com.dorritor.vip.model.contract.AvatarUpdateContract
import com.example.libnetwork.BaseNetworkAction
import com.example.libnetwork.HttpRequest
import com.example.libnetwork.HttpResponse
import com.library.base.utils.LogUtils
import com.library.base.utils.SharePreferencesUtils

import java.io.IOException

class AvatarUpdateAction(context: Context) : BaseNetworkAction<AvatarUpdateBean>(context), AvatarUpdateContract.IAvatarUpdateAction {

    /**
     * No cache is written for this action, so there is never a stored reply to return.
     */
    override fun getCache(): AvatarUpdateBean? {
        return null
    }

    /**
     * A response of another type is reported as an error with its four status fields copied, so
     * the callback only ever receives AvatarUpdateBean.
     */
    override fun onSuccess(result: HttpResponse) {
        if (result is AvatarUpdateBean) {
            requestCallback.onSuccess(result)
        } else {
            requestCallback.onError(AvatarUpdateBean().apply {
                this.isCache = result.isCache
                this.errno = result.errno
                this.message = result.message
                this.success = result.success
            })
        }
    }

    override fun onError(result: HttpResponse) {
        requestCallback.onError(AvatarUpdateBean().apply {
            this.isCache = result.isCache
            this.errno = result.errno
            this.message = result.message
            this.success = result.success
        })
    }

    @Throws(IOException::class)
    override fun doInBackground(): AvatarUpdateBean? {
        val token = SharePreferencesUtils.getString(Constants.TOKEN, "")
        val url = DorriTorHttpEngine.getInstance().getBaseQueryString(mContext) +
                "&method=avator@user" +
                "&avator=" + avatar +
                "&token=" + token
        val execute = DorriTorHttpEngine.getInstance()
                .getDorriTorService()
                .updateAvatar(url).execute()
        // Error bodies are parsed like normal ones, so a failed HTTP status can still yield a bean
        // carrying the server's error fields.
        var result: String? = if (execute.isSuccessful) {
            execute.body()?.string()
        } else {
            execute.errorBody()?.string()
        }

        val avatarUpdateBean = parsingJson(result)
        LogUtils.e(result)
        avatarUpdateBean?.isCache = false
        return avatarUpdateBean
    }

    /**
     * avatarUpdate must set this before request(NETWORK) runs doInBackground; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var avatar: String

    override fun avatarUpdate(avatar: String) {
        this.avatar = avatar
        request(HttpRequest.RequestStrategy.NETWORK)
    }

    private fun parsingJson(result: String?): AvatarUpdateBean? {
        return JSONObject.parseObject(result, AvatarUpdateBean::class.java)
    }

}
