/*
 * Loads user info for the token kept in shared preferences and delivers it as a UserInfoBean
 * through requestCallback. fetchUserInfo calls request() with no strategy argument. doInBackground
 * then reads the token, makes a blocking call and parses the success or error body. The parser
 * first tries to map the whole bean. If fastjson throws, it falls back to a bean that holds only
 * success, errno and message. Both onSuccess and onError report any non-UserInfoBean result as an
 * error by copying its status fields, including isCache, into a new UserInfoBean.
 */
package com.dorritor.vip.model.action

import android.content.Context

import com.alibaba.fastjson.JSONObject
import com.dorritor.vip.Constants
import com.dorritor.vip.bean.UserInfoBean
import com.dorritor.vip.http.DorriTorHttpEngine
import com.dorritor.vip.model.contract.UserInfoContract
import com.example.libnetwork.BaseNetworkAction
import com.example.libnetwork.HttpResponse
import com.library.base.utils.LogUtils
import com.library.base.utils.SharePreferencesUtils

import java.io.IOException

import org.json.JSONException

class UserInfoAction(context: Context) : BaseNetworkAction<UserInfoBean>(context),
    UserInfoContract.IUserInfoAction {


    override fun fetchUserInfo() {
            request()
    }

    @Throws(IOException::class, JSONException::class)
    override fun doInBackground(): UserInfoBean? {
        val token: String =SharePreferencesUtils.getString(Constants.TOKEN,"")
        val url =(DorriTorHttpEngine.getInstance().getBaseQueryString(mContext)+"&method=info@user&token="+token)
        // execute() blocks the calling thread until the reply arrives.
        val execute = DorriTorHttpEngine.getInstance().dorriTorService.fetchUserInfo(url).execute()
        val data: String?
        val userInfoBean:UserInfoBean?
        if (execute.isSuccessful) {
            data = execute.body()?.string()
            userInfoBean = parsingJson(data)
        } else {
            // Error bodies use the same parser, so the fallback below can still recover status
            // fields from a non-2xx reply.
            data = execute.errorBody()?.string()
            userInfoBean = parsingJson(data)
        }
        LogUtils.e(data)
        userInfoBean?.isCache= false
        return userInfoBean
    }


    /**
     * A JSONException declared here can only come from the fallback.
     */
    @Throws(JSONException::class)
    private fun parsingJson(result: String?): UserInfoBean? {
        var userInfoBean: UserInfoBean?
            try {
                userInfoBean = JSONObject.parseObject(result, UserInfoBean::class.java)
            }catch (e: Exception){
                // fall back to reading only the status fields
                val jsonObject = org.json.JSONObject(result)
                userInfoBean=UserInfoBean()
                // optInt returns 0 for a missing key. A reply that carries only errno 5 therefore
                // yields a bean with success 0 and errno 5.
                userInfoBean.success=jsonObject.optInt("success")
                userInfoBean.errno=jsonObject.optInt("errno")
                userInfoBean.message=jsonObject.optString("message")
            }
        return userInfoBean
    }

    override fun onSuccess(result: HttpResponse) {
        if (result is UserInfoBean) {
            requestCallback.onSuccess(result)
        } else {
            val responseBean= UserInfoBean()
            // isCache is carried over, so the error bean keeps the source's cache flag.
            responseBean.isCache= result.isCache
            responseBean.errno=result.errno
            responseBean.message=result.message
            responseBean.success=result.success
            requestCallback.onError(responseBean)
        }
    }

    override fun onError(result: HttpResponse) {
        val responseBean= UserInfoBean()
        responseBean.isCache= result.isCache
        responseBean.errno=result.errno
        responseBean.message=result.message
        responseBean.success=result.success
        requestCallback.onError(responseBean)
    }

    override fun getCache(): UserInfoBean? {
        return null
    }
}
