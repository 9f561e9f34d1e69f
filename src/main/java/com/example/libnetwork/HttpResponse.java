package com.example.libnetwork;

/**
 * Status envelope of every reply: success (1 == ResponseCode.STATUS_OK), errno and message come
 * from the JSON; cache is set by code to tell a cached result from a network one.
 */
public class HttpResponse {

    private int success;
    private int errno;
    private String message;
    private boolean cache;

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isCache() {
        return cache;
    }

    public void setCache(boolean cache) {
        this.cache = cache;
    }
}
