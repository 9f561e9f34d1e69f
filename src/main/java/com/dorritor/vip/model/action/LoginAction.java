/*
 * Performs SMS-code login: login stores the number, code and hash, then starts a NETWORK request
 * whose background step builds the query, runs the Retrofit call and parses the raw JSON reply
 * itself. Replies with a non-2xx status are parsed too, so the server's errno and message reach
 * the callback, and onSuccess and onError turn anything that is not a LoginBean into one sent to
 * onError.
 */
package com.dorritor.vip.model.action;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.dorritor.vip.bean.LoginBean;
import com.dorritor.vip.http.DorriTorHttpEngine;
import com.dorritor.vip.model.contract.LoginContract;
import com.example.libnetwork.BaseNetworkAction;
import com.example.libnetwork.HttpRequest;
import com.example.libnetwork.HttpResponse;

import okhttp3.ResponseBody;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * @ des:登录的数据方法
 */
public class LoginAction extends BaseNetworkAction<LoginBean> implements LoginContract.ILoginAction {

    /**
     * These three fields carry login's arguments to doInBackground, so they must be set before
     * request runs.
     */
    private String phoneNumber;
    private String code;
    private String smsHash;

    public LoginAction(Context context) {
        super(context);
    }

    @Override
    public void login(String phoneNumber, String code, String smsHash) {
        this.phoneNumber = phoneNumber;
        this.code = code;
        this.smsHash = smsHash;
        request(HttpRequest.RequestStrategy.NETWORK);
    }

    @NonNull
    @Override
    public LoginBean doInBackground() throws Exception {
        String baseQueryString = DorriTorHttpEngine.getInstance().getBaseQueryString(mContext);
        // The number is percent-encoded as sms@auth sends it; the other parameters are concatenated
        // without encoding.
        String query = baseQueryString + "&method=smsLogin@auth&mobile="
                + Uri.encode(phoneNumber) + "&sms_code=" + code + "&sms_hash=" + smsHash;
        // The call yields a raw ResponseBody, so the normal and the error body can be parsed the
        // same way.
        Call<ResponseBody> loginBeanCall = DorriTorHttpEngine.getInstance().getDorriTorService().login(query);
        Response<ResponseBody> response = loginBeanCall.execute();
        LoginBean loginBean;
        // A non-2xx status still carries a JSON reply; reading errorBody keeps its errno and
        // message.
        if (response.isSuccessful()) {
            loginBean = parsingJson(response.body().string());
        } else {
            loginBean = parsingJson(response.errorBody().string());
        }
        Log.e("登录", loginBean.toString());
        return loginBean;
    }

    /**
     * Tries fastjson mapping onto LoginBean first; on any exception it falls back to org.json and
     * reads only success, errno and message, where missing keys give 0 or an empty string. Returns
     * null when both parsers fail.
     */
    private LoginBean parsingJson(String data) {
        try {
            return JSONObject.parseObject(data, LoginBean.class);
        } catch (Exception e) {
            try {
                org.json.JSONObject jsonObject = new org.json.JSONObject(data);
                LoginBean loginBean = new LoginBean();
                loginBean.setSuccess(jsonObject.optInt("success"));
                loginBean.setErrno(jsonObject.optInt("errno"));
                loginBean.setMessage(jsonObject.optString("message"));
                return loginBean;
            } catch (JSONException e1) {
                e1.printStackTrace();
                return null;
            }
        }
    }

    @Override
    public void onSuccess(@NonNull HttpResponse response) {
        // A LoginBean reply goes straight to onSuccess; any other HttpResponse is rebuilt as a
        // LoginBean carrying its cache flag and status fields and sent to onError.
        if (response instanceof LoginBean) {
            requestCallback.onSuccess((LoginBean) response);
        }else{
            LoginBean loginBean = new LoginBean();
            loginBean.setCache(response.isCache());
            loginBean.setSuccess(response.getSuccess());
            loginBean.setErrno(response.getErrno());
            loginBean.setMessage(response.getMessage());
            requestCallback.onError(loginBean);
        }
    }

    @Override
    public void onError(@NonNull HttpResponse response) {
        LoginBean bean = new LoginBean();
        bean.setCache(response.isCache());
        bean.setSuccess(response.getSuccess());
        bean.setErrno(response.getErrno());
        bean.setMessage(response.getMessage());
        requestCallback.onError(bean);
    }

    @Override
    public LoginBean getCache() {
        // No cached login result is offered.
        return null;
    }
}
