/*
 * Contract for a request task that sends HttpBean results to an RxJava Flowable emitter and
 * reports whether the network is connected.
 */
package com.example.libnetwork.interfaces;

import com.example.libnetwork.HttpBean;

import io.reactivex.FlowableEmitter;

public interface IAsyncTask {
    /**
     * 执行异步请求任务
     *
     * @param emitter
     */
    void execute(FlowableEmitter<HttpBean> emitter);

    /**
     * 判断网络是否连接
     *
     * @return
     */
    boolean isNetWorkConnected();
}
