/*
 * Loads the list of news categories and keeps the last good reply in an ACache store.
 * fetchNewsCategory sets the cache key to this class's name and calls request without naming a
 * strategy, so getCache can parse the JSON stored under that key. doInBackground fetches the list,
 * parses it with Gson, and writes the raw JSON back only when success equals
 * ResponseCode.STATUS_OK. onSuccess and onError pass requestCallback a NewsCategoryBean in every
 * case.
 */
package com.dorritor.vip.model.action

import android.content.Context

import com.dorritor.vip.bean.NewsCategoryBean
import com.dorritor.vip.http.DorriTorHttpEngine
import com.dorritor.vip.model.contract.NewsCategoryContract
import com.example.libnetwork.BaseNetworkAction
import com.example.libnetwork.HttpResponse
import com.example.libnetwork.ResponseCode
import com.google.gson.Gson
import com.library.base.utils.ACache

import java.io.IOException

class NewsCategoryAction(context: Context) : BaseNetworkAction<NewsCategoryBean>(context), NewsCategoryContract.INewsCategoryAction {

    /**
     * This is null until fetchNewsCategory runs. doInBackground and getCache both use it as the
     * ACache key, so it must be set first.
     */
    private var cacheKey: String? = null

    override fun fetchNewsCategory() {
        cacheKey = NewsCategoryAction::class.java.name;
        request()
    }

    @Throws(IOException::class)
    override fun doInBackground(): NewsCategoryBean? {
        val url = DorriTorHttpEngine.getInstance().getBaseQueryString(mContext) + "&method=category@news"
        val call = DorriTorHttpEngine.getInstance().getDorriTorService().fetchNewsCategory(url)
        val response = call.execute()
        val result: String?
        val newsCategoryBean: NewsCategoryBean?
        if (response.isSuccessful) {
            result = response.body()?.string()
            newsCategoryBean = parsingJson(result)
            newsCategoryBean?.isCache = false
            // Error replies are never written, so the stored entry is always the last reply that
            // reported STATUS_OK.
            if (newsCategoryBean?.success == ResponseCode.STATUS_OK) {
                ACache.get(mContext).put(cacheKey, result)
            }
        } else {
            // An error body is parsed into the same bean type but is never cached.
            result = response.errorBody()?.string()
            newsCategoryBean = parsingJson(result)
            newsCategoryBean?.isCache = false
        }
        return newsCategoryBean;
    }


    private fun parsingJson(result: String?): NewsCategoryBean? {
        return Gson().fromJson(result, NewsCategoryBean::class.java)
    }

    override fun getCache(): NewsCategoryBean? {
        // Rebuilds the bean from the stored raw JSON with the same Gson parser used for live
        // replies.
        return parsingJson(ACache.get(mContext).getAsString(cacheKey))
    }

    /**
     * Any result that is not a NewsCategoryBean is reported through onError, with its status
     * fields copied into a new bean.
     */
    override fun onSuccess(result: HttpResponse) {
        if (result is NewsCategoryBean) {
            requestCallback.onSuccess(result)
        } else {
            val newsCategoryBean = NewsCategoryBean()
            newsCategoryBean.isCache = result.isCache
            newsCategoryBean.errno = result.errno
            newsCategoryBean.message = result.message
            newsCategoryBean.success = result.success
            requestCallback.onError(newsCategoryBean)
        }
    }

    override fun onError(result: HttpResponse) {
        val newsCategoryBean = NewsCategoryBean()
        newsCategoryBean.isCache = result.isCache
        newsCategoryBean.errno = result.errno
        newsCategoryBean.message = result.message
        newsCategoryBean.success = result.success
        requestCallback.onError(newsCategoryBean)
    }
}
