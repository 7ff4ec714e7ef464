package com.soltatra.android.duoligou.modle.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Retrofit endpoint declarations; each path resolves against the base URL set in
 * SoltatraRetrofit.
 */
public interface ApiService {

    //拉取控制类信息
    @GET("controller/act")
    Call<String> act();

    @GET("shop/list")
    Call<List<String>> shoopList(@Query("page") String page);

    @GET("report/info")
    Call<List<String>> reportInfo();
}
