/*
 * Declares the web service's calls for Retrofit. Every method takes its complete request URL
 * through @Url, which Retrofit resolves against the base URL, so an absolute URL is used as is.
 * Each method returns a Call that the caller must execute or enqueue. Most hand back the raw
 * ResponseBody for the caller to parse, while fetchNewsDetail, fetchHomeData and smsCode are
 * decoded into beans by the engine's Gson converter.
 */
package com.dorritor.vip.http;

import android.support.annotation.NonNull;

import com.dorritor.vip.bean.HomeBean;
import com.dorritor.vip.bean.NewsDetailBean;
import com.dorritor.vip.bean.SmsCodeBean;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

public interface DorriTorService {

    @GET
    Call<ResponseBody> fetchFlashList(@Url @NonNull String url);

    @GET
    Call<ResponseBody> fetchFlashType(@Url @NonNull String url);

    @GET
    Call<ResponseBody> fetchFlashUpdate(@Url @NonNull String url);

    // 新闻首页
    @GET
    Call<ResponseBody> fetchNewsHome(@Url @NonNull String url);

    @GET
    Call<ResponseBody> fetchNewsUpdate(@Url @NonNull String url);

    //请求某个分类的列表
    @GET
    Call<ResponseBody> fetchNewsCategory(@Url @NonNull String url);

    @GET
    Call<ResponseBody> fetchProjectList(@Url @NonNull String url);

    //请求推荐项目
    @GET
    Call<ResponseBody> fetchRecommentProject(@Url @NonNull String url);

    //请求推荐项目的详细信息
    @GET
    Call<ResponseBody> fetchProjectDetail(@Url @NonNull String url);

    @GET
    Call<ResponseBody> fetchCoinTrade(@Url @NonNull String url);

    @GET
    Call<ResponseBody> fetchMarketTrade(@Url @NonNull String url);

    //请求文章详情
    @GET
    Call<NewsDetailBean> fetchNewsDetail(@Url @NonNull String url);

    //分享图
    @GET
    Call<ResponseBody> shareImage(@Url @NonNull String url);

    //分享回调
    @GET
    Call<ResponseBody> shareCallback(@Url String url);

    //邀请好友
    @GET
    Call<ResponseBody> inviteFriend(@Url @NonNull String url);

    @GET
    Call<ResponseBody> verifyUser(@Url @NonNull String url);

    //上传钱包地址
    @GET
    Call<ResponseBody> uploadWalletAddress(@Url @NonNull String url);

    //上传昵称
    @GET
    Call<ResponseBody> uploadNickName(@Url @NonNull String url);

    @GET
    Call<ResponseBody> fetchUserInfo(@Url @NonNull String url);

    /**
     * Multipart POST: each MultipartBody.Part in the list becomes one part of the request body,
     * while any parameters still ride in the URL.
     */
    @Multipart
    @POST
    Call<ResponseBody> uploadImage(@Url @NonNull String url, @Part List<MultipartBody.Part> partList);

    @GET
    Call<ResponseBody> updateAvatar(@Url @NonNull String url);

    @GET
    Call<ResponseBody> fetchNewsCategoryDetail(@Url @NonNull String url);

    //获取首页数据
    @POST
    Call<HomeBean> fetchHomeData(@Url String url);

    /**
     * login, smsCode and fetchHomeData are POSTs with no body parameters, so everything they send
     * must be encoded in the URL.
     */
    @POST
    Call<ResponseBody> login(@Url String url);

    @POST
    Call<SmsCodeBean> smsCode(@Url String url);
}
