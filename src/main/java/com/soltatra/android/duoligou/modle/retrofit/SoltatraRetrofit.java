/*
 * Builds one shared Retrofit client and exposes the ApiService proxy it generates. getInstnce
 * creates the instance lazily under a class lock. The constructor sets up a lenient Gson, a
 * default OkHttp client and the base URL, then creates the service, so getApiService returns a
 * ready proxy.
 */
package com.soltatra.android.duoligou.modle.retrofit;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.soltatra.android.duoligou.modle.api.ApiService;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 单例模式 实现对 Retrofit 操作
 */

public class SoltatraRetrofit {

    private Gson mGson;

    /**
     * volatile, so a thread that reads this outside the lock sees a fully constructed instance
     * after the unlocked null check.
     */
    private static volatile SoltatraRetrofit sRetrofit;

    private ApiService mApiService;

    private static final int CACHE_MAX_SIZE = 5 * 1024 * 1024;// 5MB


    public static SoltatraRetrofit getInstnce() {

        if (sRetrofit == null) {
            synchronized (SoltatraRetrofit.class) {
                if (sRetrofit == null) {
                    sRetrofit = new SoltatraRetrofit();
                }
            }
        }
        return sRetrofit;
    }

    public SoltatraRetrofit() {

        // Lenient mode lets Gson accept slightly malformed JSON instead of throwing during
        // conversion.
        mGson = new GsonBuilder()
                .setLenient()
                .create();

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.shop.example/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(mGson))
                .build();

        mApiService = retrofit.create(ApiService.class);
    }

    public ApiService getApiService(){
        return mApiService;
    }
}
