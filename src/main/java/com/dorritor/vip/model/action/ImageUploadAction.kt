/*
 * Uploads one image file as a multipart form and returns the server's parsed reply, tagged with
 * the caller's type value. imageUpload stores the file and type, then calls request with the
 * network strategy. doInBackground reads those fields to build the call, and onSuccess and onError
 * give requestCallback a bean that carries the same type. getCache always returns null.
 */
package com.dorritor.vip.model.action

import android.content.Context

import com.alibaba.fastjson.JSONObject
import com.dorritor.vip.Constants
import com.dorritor.vip.bean.ImageUploadBean
import com.dorritor.vip.http.DorriTorHttpEngine
import com.dorritor.vip.model.contract.ImageUploadContract
import com.example.libnetwork.BaseNetworkAction
import com.example.libnetwork.HttpRequest
import com.example.libnetwork.HttpResponse
import com.library.base.utils.LogUtils
import com.library.base.utils.SharePreferencesUtils

import java.io.File
import java.io.IOException

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class ImageUploadAction(context: Context) : BaseNetworkAction<ImageUploadBean>(context), ImageUploadContract.IImageUploadAction {

    /**
     * This is set by imageUpload and read by doInBackground, which returns null while it is unset.
     */
    private var file: File? = null
    /**
     * It is copied onto every bean this class produces, error beans included, so a caller running
     * several uploads can tell which one answered.
     */
    private var type: Int? = null

    override fun imageUpload(type: Int, file: File) {
        this.file = file
        this.type = type
        request(HttpRequest.RequestStrategy.NETWORK)
    }


    @Throws(IOException::class)
    override fun doInBackground(): ImageUploadBean? {
        // With no file there is nothing to send, so null is returned before any network work.
        if (file == null) {
            return null
        }
        LogUtils.e(file?.absolutePath)
        // The saved token goes into the query string, and an empty string is used when none is
        // stored.
        val token = SharePreferencesUtils.getString(Constants.TOKEN, "")
        val url = DorriTorHttpEngine.getInstance().getBaseQueryString(mContext) + "&method=image@upload&token=" + token;
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        // Every file is labelled image/png whatever its extension, and is sent as the form part
        // named src under the file's own name.
        val fileBody = RequestBody.create(MediaType.parse("image/png"), file)
        builder.addFormDataPart("src", file!!.name, fileBody)
        val parts = builder.build().parts()
        val call = DorriTorHttpEngine.getInstance().getDorriTorService().uploadImage(url, parts)
        val response = call.execute()
        LogUtils.e(response.code().toString())
        // A failed status still has its error body parsed into the same bean type, so the server's
        // own error fields reach the caller.
        val imageUploadResultBean: ImageUploadBean? = if (response.isSuccessful) {
            parsingJson(response.body()?.string())
        } else {
            parsingJson(response.errorBody()?.string())
        }
        imageUploadResultBean?.isCache = false
        imageUploadResultBean?.type = type;
        return imageUploadResultBean
    }


    private fun parsingJson(result: String?): ImageUploadBean? {
        return JSONObject.parseObject(result, ImageUploadBean::class.java)
    }

    override fun getCache(): ImageUploadBean? {
        return null
    }

    override fun onSuccess(result: HttpResponse) {
        // A result of any other type is not treated as success. Its status fields are copied into
        // a new bean, together with type, and passed to the callback's onError.
        if (result is ImageUploadBean) {
            requestCallback.onSuccess(result)
        } else {
            val imageUploadResultBean = ImageUploadBean()
            imageUploadResultBean.isCache = result.isCache
            imageUploadResultBean.errno = result.errno
            imageUploadResultBean.message = result.message
            imageUploadResultBean.success = result.success
            imageUploadResultBean.type = type;
            requestCallback.onError(imageUploadResultBean)
        }
    }

    override fun onError(result: HttpResponse) {
        val imageUploadResultBean = ImageUploadBean()
        imageUploadResultBean.isCache = result.isCache
        imageUploadResultBean.errno = result.errno
        imageUploadResultBean.message = result.message
        imageUploadResultBean.success = result.success
        imageUploadResultBean.type = type;
        requestCallback.onError(imageUploadResultBean)
    }
}
