/*
 * Fetches the home-page data: fetchHomeDate starts the base class request, doInBackground builds
 * the query and runs the Retrofit call synchronously, and onSuccess or onError hand the result to
 * requestCallback. A reply of any other type is copied field by field into a new HomeBean and
 * reported as an error, so both callbacks pass only HomeBean objects.
 */
package com.dorritor.vip.model.action;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dorritor.vip.bean.HomeBean;
import com.dorritor.vip.http.DorriTorHttpEngine;
import com.dorritor.vip.model.contract.HomeContract;
import com.dorritor.vip.utils.AppInfoUtils;
import com.example.libnetwork.BaseNetworkAction;
import com.example.libnetwork.HttpResponse;
import com.library.base.utils.ACache;
import com.library.base.utils.LogUtils;

import retrofit2.Call;
import retrofit2.Response;

/**
 * @describe 获取首页信息的数据处理类
 */

public class HomeAction extends BaseNetworkAction<HomeBean> implements HomeContract.IHomeAction {

    public HomeAction(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public HomeBean doInBackground() throws Exception {

        // The token stored under "xg_token" is sent to the server as device_token.
        String xg_token = ACache.get(mContext).getAsString("xg_token");
        LogUtils.e(xg_token);

        String baseQueryString = DorriTorHttpEngine.getInstance().getBaseQueryString(mContext);
        // With token T and version 1.2 the query ends
        // "&method=home&device_token=T&clientVersion=1.2"; neither value is percent-encoded.
        String query = baseQueryString + "&method=home&device_token=" + xg_token + "&clientVersion="+ AppInfoUtils.getVersionName(mContext);
        LogUtils.e(query);
        Call<HomeBean> homeBeanCall = DorriTorHttpEngine.getInstance().getDorriTorService().fetchHomeData(query);
        Response<HomeBean> execute = homeBeanCall.execute();
        // The parsed body is returned as is; the error body is not read here.
        return execute.body();
    }

    @Override
    public void fetchHomeDate() {
        // Uses the base class's default strategy, whereas the login and SMS actions pass NETWORK
        // explicitly.
        request();
    }

    @Override
    public void onSuccess(@NonNull HttpResponse response) {
        if (response instanceof HomeBean) {
            requestCallback.onSuccess((HomeBean) response);
        }else{
            HomeBean homeBean = new HomeBean();
            homeBean.setSuccess(response.getSuccess());
            homeBean.setErrno(response.getErrno());
            homeBean.setMessage(response.getMessage());
            homeBean.setCache(response.isCache());
            requestCallback.onError(homeBean);
        }
    }

    @Override
    public void onError(@NonNull HttpResponse response) {
        HomeBean homeBean = new HomeBean();
        homeBean.setSuccess(response.getSuccess());
        homeBean.setErrno(response.getErrno());
        homeBean.setMessage(response.getMessage());
        homeBean.setCache(response.isCache());
        requestCallback.onError(homeBean);
    }

    @Override
    public HomeBean getCache() {
        // No cached HomeBean is offered.
        return null;
    }
}
