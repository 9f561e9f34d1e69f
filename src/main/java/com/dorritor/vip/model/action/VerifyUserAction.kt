/*
 * Submits identity verification data, made up of a name, a card number and two card image values,
 * together with the stored token. The server's reply comes back as a VerifyUserBean. userVerify
 * has to run first: it fills four lateinit fields and then calls request with the NETWORK
 * strategy, and doInBackground reads those fields to build the URL. The success or error body is
 * parsed in stages: first the full bean, then only the status fields, and finally null. In
 * onSuccess, a result that is not a VerifyUserBean is rebuilt as a VerifyUserBean error carrying
 * the source's isCache, errno, message and success. onError rebuilds every result this way.
 */
package com.dorritor.vip.model.action

import android.content.Context
import android.net.Uri

import com.alibaba.fastjson.JSONObject
import com.dorritor.vip.Constants
import com.dorritor.vip.bean.VerifyUserBean
import com.dorritor.vip.http.DorriTorHttpEngine
import com.dorritor.vip.model.contract.VerifyUserContract
import com.example.libnetwork.BaseNetworkAction
import com.example.libnetwork.HttpRequest
import com.example.libnetwork.HttpResponse
import com.library.base.utils.LogUtils
import com.library.base.utils.SharePreferencesUtils

import java.io.IOException

import okhttp3.ResponseBody

import retrofit2.Response

class VerifyUserAction(context: Context) : BaseNetworkAction<VerifyUserBean>(context),VerifyUserContract.IVerifyUserAction {
    /**
     * These four fields are set only by userVerify. Reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var name: String
    private lateinit var idCardNum: String
    private lateinit var photo1: String
    private lateinit var photo2: String
    override fun userVerify(name: String, idCardNum: String, photo1: String, photo2: String) {
            this.name=name
            this.idCardNum=idCardNum
            this.photo1=photo1
            this.photo2=photo2
            request(HttpRequest.RequestStrategy.NETWORK)
    }

    @Throws(IOException::class)
    override fun doInBackground(): VerifyUserBean? {
            val token: String =SharePreferencesUtils.getString(Constants.TOKEN,"")
        // Uri.encode percent-encodes the user values so that characters such as & or spaces stay
        // inside their own parameter. For example, a name "A&B" is sent as A%26B.
        val url = (DorriTorHttpEngine.getInstance().getBaseQueryString(mContext)
                + "&method=verify@user&name=" + Uri.encode(name) + "&token=" + token
                + "&cardno=" + Uri.encode(idCardNum) + "&card_img1=" + Uri.encode(photo1)
                + "&card_img2=" + Uri.encode(photo2))
        val execute: Response<ResponseBody> =
            DorriTorHttpEngine.getInstance().dorriTorService.verifyUser(url).execute()
        val data: String?
        val verifyUserBean:VerifyUserBean?
        if (execute.isSuccessful) {
            data = execute.body()?.string()
            verifyUserBean = parsingJson(data)
        } else {
            data = execute.errorBody()?.string()
            // Non-2xx bodies are parsed the same way, so an error reply can still supply errno and
            // message.
            verifyUserBean = parsingJson(data)
        }
        LogUtils.e(data)
        verifyUserBean?.isCache= false
        return verifyUserBean
    }


    private fun parsingJson(result: String?): VerifyUserBean? {
        var verifyUserBean: VerifyUserBean? = null
        try {
                verifyUserBean=JSONObject.parseObject(result,VerifyUserBean::class.java)
        }catch (e:Exception){
            // This is the second stage: when fastjson cannot map the full bean, only the status
            // fields are read with org.json, and missing keys give 0 from optInt.
            try {
                val bean = VerifyUserBean()
                val jsonObject = org.json.JSONObject(result)
                bean.errno=jsonObject.optInt("errno")
                bean.success=jsonObject.optInt("success")
                bean.message=jsonObject.optString("message")
                verifyUserBean = bean
            }catch (e: Exception){
                // unreadable response: the result stays null
            }
        }
        // Null means neither parser could read the text. doInBackground's safe call then skips the
        // isCache write and returns null.
        return verifyUserBean
    }

    override fun onSuccess(result: HttpResponse) {
        if (result is VerifyUserBean) {
            requestCallback.onSuccess(result)
        } else {
            val responseBean= VerifyUserBean()
            // The source's cache flag is kept on the error bean.
            responseBean.isCache= result.isCache
            responseBean.errno=result.errno
            responseBean.message=result.message
            responseBean.success=result.success
            requestCallback.onError(responseBean)
        }
    }

    override fun onError(result: HttpResponse) {
        // onError never forwards the original object. It always hands the callback a
        // VerifyUserBean built from the shared status fields.
        val responseBean= VerifyUserBean()
        responseBean.isCache= result.isCache
        responseBean.errno=result.errno
        responseBean.message=result.message
        responseBean.success=result.success
        requestCallback.onError(responseBean)
    }

    override fun getCache(): VerifyUserBean? {
        return null
    }
}
