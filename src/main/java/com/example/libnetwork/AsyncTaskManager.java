/*
 * Dispatches requests for the whole process. request wraps an HttpRequest in an HttpBean, may
 * serve a cached response first, then runs AsyncTask on an RxJava I/O thread and delivers the
 * result to the request's listener on the main thread. Results whose success equals STATUS_OK go
 * to onSuccess and all others to onError; stream errors become a STATUS_ERROR response. One
 * instance is shared, and it keeps the context from the first getInstance call.
 */
package com.example.libnetwork;

import android.content.Context;
import android.util.Log;

import com.example.libnetwork.interfaces.IAsyncTask;
import com.example.libnetwork.interfaces.IAsyncTaskManager;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class AsyncTaskManager implements IAsyncTaskManager {

    private Context mContext;

    private static IAsyncTaskManager instance;

    private AsyncTaskManager (Context context) {
        mContext = context;
    }

    /**
     * Double-checked creation; calls after the first ignore their context argument.
     */
    public static IAsyncTaskManager getInstance (Context context) {

        if(instance == null) {
            synchronized (AsyncTaskManager.class) {
                if (instance == null) {
                    instance = new AsyncTaskManager(context);
                }
            }
        }

        return instance;
    }

    @Override
    public void request(HttpRequest httpRequest) {

        // 构建 Http bean 对象
        HttpBean httpBean = new HttpBean();
        httpBean.setRequestBean(httpRequest);

        // 构建异步任务对象
        final IAsyncTask iAsyncTask = new AsyncTask(mContext, httpBean);

        // 读取缓存
        if (httpRequest.getRequestStrategy() == HttpRequest.RequestStrategy.CACHE
            || httpRequest.getRequestStrategy() == HttpRequest.RequestStrategy.CACHE_NETWORK) {

            HttpResponse cache = httpRequest.getOnDataListener().getCache();

            if (cache != null) {
                // A cache hit is delivered synchronously on the caller's thread, before any
                // network work. With CACHE the request ends here; with CACHE_NETWORK the network
                // result follows as a second callback. A null cache falls through to the network
                // for both strategies.
                httpBean.getRequestBean().getOnDataListener().onSuccess(cache);

                if (httpRequest.getRequestStrategy() == HttpRequest.RequestStrategy.CACHE) {
                    return;
                }
            }
        }

        Flowable flowable = Flowable.create(new FlowableOnSubscribe<HttpBean>() {
            @Override
            public void subscribe(FlowableEmitter<HttpBean> emitter) throws Exception {
                iAsyncTask.execute(emitter);
            }
        }, BackpressureStrategy.BUFFER);


        // Background work runs on the I/O scheduler and callbacks on the main thread, so listeners
        // may touch the UI or LiveData.
        flowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<HttpBean>() {
                    @Override
                    public void accept(HttpBean httpBean) throws Exception {

                        int status = httpBean.getResultBean().getSuccess();

                        Log.e("OnNext", "" + httpBean);

                        // Example: success 1 calls onSuccess, while the 0 set by AsyncTask's
                        // failure paths calls onError.
                        if(status == ResponseCode.STATUS_OK) {
                            httpBean.getRequestBean().getOnDataListener().onSuccess(httpBean.getResultBean());
                        } else {
                            httpBean.getRequestBean().getOnDataListener().onError(httpBean.getResultBean());
                        }
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {

                        Log.e("doOnComplete", "doOnComplete");
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Reached, for example, when a listener's onSuccess throws inside
                        // doOnNext; the listener then gets onError with STATUS_ERROR. The httpBean
                        // here is the outer one captured from request.
                        try {

                            Log.e("doOnError", "doOnError");
                            HttpResponse httpResponse = new HttpResponse();
                            httpResponse.setCache(false);
                            httpResponse.setErrno(ResponseCode.STATUS_ERROR);
                            httpResponse.setSuccess(0);
                            httpResponse.setMessage("");
                            httpBean.getRequestBean().getOnDataListener().onError(httpResponse);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e("e", e.getMessage());
                        }

                    }
                })
                .onErrorResumeNext(Flowable.<HttpBean>empty())
                .subscribe();
    }
}
