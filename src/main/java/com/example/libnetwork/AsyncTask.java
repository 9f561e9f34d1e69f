/*
 * Runs a request's background work, emits exactly one HttpBean and then completes. execute calls
 * the listener's doInBackground, stores the response in the shared HttpBean and emits it. Any
 * exception is turned into a failure response, so the stream still ends normally rather than with
 * an error. AsyncTaskManager subscribes it on the I/O scheduler.
 */
package com.example.libnetwork;

import android.content.Context;
import android.support.annotation.NonNull;

import com.example.libnetwork.interfaces.IAsyncTask;
import com.library.base.utils.LogUtils;

import io.reactivex.FlowableEmitter;

public class AsyncTask implements IAsyncTask {

    private Context mContext;
    private HttpBean httpBean;

    public AsyncTask(@NonNull Context context, @NonNull HttpBean httpBean) {
        mContext = context;
        this.httpBean = httpBean;
    }

    @Override
    public void execute(FlowableEmitter<HttpBean> emitter) {

        try {
            if(isNetWorkConnected()) {
                // Runs on the I/O thread. A null return fails at setCache and is caught below,
                // where it becomes a DATA_EXCEPTION response.
                HttpResponse httpResponse = httpBean.getRequestBean().getOnDataListener().doInBackground();
                // Marks this as a fresh network result, unlike the cached response the manager
                // delivers separately.
                httpResponse.setCache(false);
                httpBean.setResultBean(httpResponse);
            } else {
                HttpResponse httpResponse = new HttpResponse();
                httpResponse.setCache(false);
                httpResponse.setErrno(ResponseCode.NO_NETWORK);
                // Success 0 differs from STATUS_OK, so the manager routes this response to
                // onError.
                httpResponse.setSuccess(0);
                httpResponse.setMessage("没有网络");

                httpBean.setResultBean(httpResponse);
            }

            emitter.onNext(httpBean);
            emitter.onComplete();

        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(e.getMessage());

            HttpResponse httpResponse = new HttpResponse();
            httpResponse.setCache(false);
            httpResponse.setErrno(ResponseCode.DATA_EXCEPTION);
            // For any thrown exception, the listener's onError receives errno DATA_EXCEPTION with
            // an empty message.
            httpResponse.setMessage("");
            httpResponse.setSuccess(0);

            httpBean.setResultBean(httpResponse);

            emitter.onNext(httpBean);
            emitter.onComplete();
        }

    }

    @Override
    public boolean isNetWorkConnected() {

        return true;
    }
}
