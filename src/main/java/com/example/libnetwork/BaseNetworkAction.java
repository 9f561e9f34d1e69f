/*
 * Base for request actions that act as their own data listener. request builds an HttpRequest
 * around this object and hands it to the shared task manager, which calls back the subclass's
 * listener methods.
 */
package com.example.libnetwork;

import android.content.Context;

import com.example.libnetwork.interfaces.IAsyncTaskManager;
import com.example.libnetwork.interfaces.OnDataListener;
import com.example.libnetwork.interfaces.RequestCallback;

/**
 * 网络处理 Action 基类
 */
public abstract class BaseNetworkAction <T extends HttpResponse> implements OnDataListener<T> {

    protected Context mContext;
    public RequestCallback<T> requestCallback;

    private IAsyncTaskManager mAsyncTaskManager;

    public BaseNetworkAction(Context context) {
        // The application context is used because the singleton manager holds the context it first
        // receives, so no activity is retained by it.
        mContext = context.getApplicationContext();

        mAsyncTaskManager = IAsyncTaskManagerFactory.getIAsyncTaskManager(context.getApplicationContext());
    }

    public void setRequestCallback(RequestCallback<T> requestCallback) {
        this.requestCallback = requestCallback;
    }

    public void request() {
        // Default strategy: serve any cache first, then fetch from the network.
        request(HttpRequest.RequestStrategy.CACHE_NETWORK);
    }

    public void request(int requestStrategy) {

        HttpRequest httpRequest = new HttpRequest(this, requestStrategy);
        mAsyncTaskManager.request(httpRequest);
    }
}
