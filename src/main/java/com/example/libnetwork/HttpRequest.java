/*
 * Carries the listener that does the request's work and receives its results, plus the strategy
 * the manager uses to decide whether to read the cache.
 */
package com.example.libnetwork;

import com.example.libnetwork.interfaces.OnDataListener;

public class HttpRequest {

    private OnDataListener onDataListener;
    private int requestStrategy;              // 请求策略



    public HttpRequest(OnDataListener onDataListener) {
        // -1 matches no strategy, so the manager goes straight to the network.
        this(onDataListener, -1);
    }


    public HttpRequest(OnDataListener onDataListener, int requestStrategy) {
        this.onDataListener = onDataListener;
        this.requestStrategy = requestStrategy;
    }

    public OnDataListener getOnDataListener() {
        return onDataListener;
    }

    public void setOnDataListener(OnDataListener onDataListener) {
        this.onDataListener = onDataListener;
    }

    public int getRequestStrategy() {
        return requestStrategy;
    }

    public void setRequestStrategy(int requestStrategy) {
        this.requestStrategy = requestStrategy;
    }

    /**
     * The manager tests these values with ==, not as bit flags. CACHE is 1 << 1, which is 2, and
     * CACHE_NETWORK is the separate value 3.
     */
    public final class RequestStrategy {


        /**
         * 网络
         */
        public static final int NETWORK = 1;

        /**
         * 缓存
         */
        public static final int CACHE = 1 << 1;

        /**
         * 缓存 - 网络
         */
        public static final int CACHE_NETWORK = 3;
    }
}
