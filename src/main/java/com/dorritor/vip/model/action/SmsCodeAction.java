/*
 * Requests an SMS verification code: fetchSmsCode stores the phone number and starts a request
 * with the NETWORK strategy, doInBackground sends the query and maps the reply to SmsCodeBean, and
 * the callbacks forward it to requestCallback. Anything other than a SmsCodeBean is copied into a
 * new one and reported through onError.
 */
package com.dorritor.vip.model.action;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.dorritor.vip.bean.SmsCodeBean;
import com.dorritor.vip.http.DorriTorHttpEngine;
import com.dorritor.vip.model.contract.SmsCodeContract;
import com.example.libnetwork.BaseNetworkAction;
import com.example.libnetwork.HttpRequest;
import com.example.libnetwork.HttpResponse;
import com.library.base.utils.LogUtils;

import retrofit2.Call;
import retrofit2.Response;

/**
 * @ des: 获取验证码的logic处理类
 */

public class SmsCodeAction extends BaseNetworkAction<SmsCodeBean> implements SmsCodeContract.ISmsCodeAction {

    /**
     * Set by fetchSmsCode and read later by doInBackground.
     */
    private String phoneNumber;

    public SmsCodeAction(Context context) {
        super(context);
    }

    @Override
    public void fetchSmsCode(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        request(HttpRequest.RequestStrategy.NETWORK);
    }

    @NonNull
    @Override
    public SmsCodeBean doInBackground() throws Exception {
        String baseQueryString = DorriTorHttpEngine.getInstance().getBaseQueryString(mContext);
        // The number is percent-encoded, so a leading '+' reaches the server as a plus.
        String query = baseQueryString + "&method=sms@auth&mobile=" + Uri.encode(phoneNumber);
        LogUtils.e(query);
        Call<SmsCodeBean> smsCodeBeanCall = DorriTorHttpEngine.getInstance().getDorriTorService().smsCode(query);
        // Blocks until the server answers; body() is null for a non-2xx status, whose reply is read
        // from the error body instead.
        Response<SmsCodeBean> response = smsCodeBeanCall.execute();
        // A 2xx reply is already converted by Retrofit; an error reply is parsed by fastjson into
        // the same bean, so the server's errno and message still come back.
        SmsCodeBean smsCodeBean = response.isSuccessful() ? response.body()
                : JSONObject.parseObject(response.errorBody().string(), SmsCodeBean.class);
        LogUtils.e(smsCodeBean.toString());
        return smsCodeBean;
    }

    @Override
    public void onSuccess(@NonNull HttpResponse response) {
        // Only a SmsCodeBean counts as success; other types are copied into a new bean and passed
        // to onError.
        if (response instanceof SmsCodeBean) {
            requestCallback.onSuccess((SmsCodeBean) response);
        }else{
            SmsCodeBean bean = new SmsCodeBean();
            bean.setCache(response.isCache());
            bean.setErrno(response.getErrno());
            bean.setMessage(response.getMessage());
            bean.setSuccess(response.getSuccess());
            requestCallback.onError(bean);
        }
    }

    @Override
    public void onError(@NonNull HttpResponse response) {
        // Copies the status fields into a fresh SmsCodeBean so requestCallback receives the
        // contracted type.
        SmsCodeBean bean = new SmsCodeBean();
        bean.setCache(response.isCache());
        bean.setErrno(response.getErrno());
        bean.setMessage(response.getMessage());
        bean.setSuccess(response.getSuccess());
        requestCallback.onError(bean);
    }

    @Override
    public SmsCodeBean getCache() {
        // No cached code response is offered.
        return null;
    }
}
