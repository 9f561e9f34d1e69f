package com.dorritor.vip;

/**
 * Preference keys of the saved login.
 */
public class Constants {

    /**
     * The token from smsLogin@auth; "" after logout.
     */
    public static final String TOKEN = "token";

    /**
     * true while logged in.
     */
    public static final String LOGIN_STATUS = "login_status";
}
