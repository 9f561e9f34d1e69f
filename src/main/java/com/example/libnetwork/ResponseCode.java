/*
 * STATUS_OK is matched against a response's success value, and the negative codes are set as errno
 * on failure responses.
 */
package com.example.libnetwork;

public class ResponseCode {

    /**
     * 正常
     */
    public static final int STATUS_OK = 1;


    /**
     * 无网络
     */
    public static final int NO_NETWORK = -1;

    /**
     * 数据异常
     */
    public static final int DATA_EXCEPTION = -2;

    /**
     * 状态异常
     */
    public static final int STATUS_ERROR = -3;

}
