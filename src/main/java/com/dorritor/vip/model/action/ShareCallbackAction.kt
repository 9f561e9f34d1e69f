/*
 * Tells the server that a post was shared to a social channel, sending the user's stored token
 * with the post id and the channel. shareImage stores both values and starts a network request.
 * doInBackground adds them to the query and parses the reply with fastjson for both successful and
 * failed HTTP statuses. Nothing is cached, and getCache returns null. A result of another type
 * becomes a ShareCallbackBean error that carries errno, message and success.
 */
package com.dorritor.vip.model.action

import android.content.Context

import com.alibaba.fastjson.JSONObject
import com.dorritor.vip.Constants
import com.dorritor.vip.bean.ShareCallbackBean
import com.dorritor.vip.http.DorriTorHttpEngine
import com.dorritor.vip.model.contract.ShareCallBackContract
import com.example.libnetwork.BaseNetworkAction
import com.example.libnetwork.HttpRequest
import com.example.libnetwork.HttpResponse
import com.library.base.utils.LogUtils
import com.library.base.utils.SharePreferencesUtils

/**
 * 分享回调
 */
class ShareCallbackAction(context: Context): BaseNetworkAction<ShareCallbackBean>(context), ShareCallBackContract.IShareCallBackAction {
    private var postId: String? = null
    private var socialChannel: String? = null

    /**
     * postId may be null, in which case the query carries the text null for post_id.
     */
    override fun shareImage(postId: String?, socialChannel: String) {
        this.postId = postId
        this.socialChannel = socialChannel
        request(HttpRequest.RequestStrategy.NETWORK)
    }

    override fun doInBackground(): ShareCallbackBean? {
        // An empty string is used when no token is saved.
        val token = SharePreferencesUtils.getString(Constants.TOKEN, "")
        val queryString = DorriTorHttpEngine.getInstance().getBaseQueryString(mContext) + "&method=share@post&token=" + token + "&post_id=" + postId + "&social_channel=" + socialChannel
        var result: String? = null
        var bean: ShareCallbackBean? = null
        val response = DorriTorHttpEngine.getInstance().getDorriTorService().shareImage(queryString).execute()
        if (response.isSuccessful) {
            result = response.body()?.string()
            bean = parsingJson(result)
        } else {
            result = response.errorBody()?.string()
            bean = parsingJson(result)
        }
        LogUtils.e(result)
        bean?.isCache = false
        return bean
    }

    private fun parsingJson(result: String?): ShareCallbackBean? {
        return JSONObject.parseObject(result, ShareCallbackBean::class.java)
    }

    override fun getCache(): ShareCallbackBean? {
        return null
    }

    override fun onSuccess(result: HttpResponse) {
        if (result is ShareCallbackBean) {
            requestCallback.onSuccess(result)
        } else {
            // Unlike the other actions here, isCache is not copied, so the error bean keeps
            // whatever value ShareCallbackBean starts with.
            var bean = ShareCallbackBean()
            bean.errno = result.errno
            bean.message = result.message
            bean.success = result.success
            requestCallback.onError(bean)
        }
    }

    override fun onError(result: HttpResponse) {
        var bean = ShareCallbackBean()
        bean.errno = result.errno
        bean.message = result.message
        bean.success = result.success
        requestCallback.onError(bean)
    }
}
