/*
 * Pairs a request with its response as the single item passed through the manager's stream.
 * AsyncTask fills in the response before emitting it, and toString feeds the manager's log.
 */
package com.example.libnetwork;

public class HttpBean {
    //http响应结果
    private HttpResponse resultBean;

    //http请求参数
    private HttpRequest requestBean;

    public HttpResponse getResultBean() {
        return resultBean;
    }

    public void setResultBean(HttpResponse resultBean) {
        this.resultBean = resultBean;
    }

    public HttpRequest getRequestBean() {
        return requestBean;
    }

    public void setRequestBean(HttpRequest requestBean) {
        this.requestBean = requestBean;
    }

    @Override
    public String toString() {
        return "HttpBean{" +
                "resultBean=" + resultBean +
                ", requestBean=" + requestBean +
                '}';
    }
}
