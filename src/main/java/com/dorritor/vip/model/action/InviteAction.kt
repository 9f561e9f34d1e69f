/*
 * Sends an invite request for the user whose token is saved, and returns the parsed reply. invite
 * takes no input and only calls request with the network strategy. doInBackground builds the URL
 * from the base query string and the saved token, runs the call, and parses either body into an
 * InviteBean. onSuccess and onError hand requestCallback an InviteBean in every case, and getCache
 * always returns null.
 */
package com.dorritor.vip.model.action

import android.content.Context

import com.alibaba.fastjson.JSONObject
import com.dorritor.vip.Constants
import com.dorritor.vip.bean.InviteBean
import com.dorritor.vip.http.DorriTorHttpEngine
import com.dorritor.vip.model.contract.InviteContract
import com.example.libnetwork.BaseNetworkAction
import com.example.libnetwork.HttpRequest
import com.example.libnetwork.HttpResponse
import com.library.base.utils.LogUtils
import com.library.base.utils.SharePreferencesUtils

import java.io.IOException

class InviteAction(context: Context) : BaseNetworkAction<InviteBean>(context), InviteContract.IInviteAction {

    override fun invite() {
        request(HttpRequest.RequestStrategy.NETWORK)
    }

    @Throws(IOException::class)
    override fun doInBackground(): InviteBean? {
        // An empty string is used as the token when none has been saved.
        val token = SharePreferencesUtils.getString(Constants.TOKEN, "");
        var url = DorriTorHttpEngine.getInstance().getBaseQueryString(mContext) + "&method=invite@user&token=" + token;
        var call = DorriTorHttpEngine.getInstance().getDorriTorService().inviteFriend(url)
        // execute waits for the server's answer and may throw IOException, which this method
        // declares rather than catches.
        var response = call.execute()
        var inviteBean: InviteBean?
        if (response.isSuccessful) {
            val responseStr = response.body()?.string()
            LogUtils.e(responseStr)
            inviteBean = parsingJson(responseStr)
        } else {
            val responseStr = response.errorBody()?.string()
            LogUtils.e(responseStr)
            inviteBean = parsingJson(responseStr)
        }
        inviteBean?.isCache = false
        return inviteBean
    }


    private fun parsingJson(result: String?): InviteBean? {
        return JSONObject.parseObject(result, InviteBean::class.java)
    }

    override fun getCache(): InviteBean? {
        return null
    }

    /**
     * Any result that is not an InviteBean is reported through onError, with its status fields
     * copied into a new InviteBean.
     */
    override fun onSuccess(result: HttpResponse) {
        if (result is InviteBean) {
            requestCallback.onSuccess(result)
        } else {
            val inviteBean = InviteBean()
            inviteBean.isCache = result.isCache
            inviteBean.errno = result.errno
            inviteBean.message = result.message
            inviteBean.success = result.success
            requestCallback.onError(inviteBean)
        }
    }

    /**
     * Only the four status fields are copied, so the new bean carries no other data.
     */
    override fun onError(result: HttpResponse) {
        val inviteBean = InviteBean()
        inviteBean.isCache = result.isCache
        inviteBean.errno = result.errno
        inviteBean.message = result.message
        inviteBean.success = result.success
        requestCallback.onError(inviteBean)
    }

}
