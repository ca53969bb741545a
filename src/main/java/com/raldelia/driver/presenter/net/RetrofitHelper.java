/*
 * Builds and caches the Apis instance. getApis recomputes the base URL on each call and rebuilds
 * Retrofit only when the URL differs from the cached one. The methods are synchronized, so
 * concurrent callers see one instance per URL.
 */
package com.raldelia.driver.presenter.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.raldelia.driver.BuildConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 创建 Apis：OkHttp（SignInterceptor 签名）+ Gson + RxJava2
 * <p>
 * 服务器地址取系统属性 driver.api.url，未设置时用 BuildConfig.API_URL；属性改变后下次 getApis() 重新创建。
 */
public class RetrofitHelper {

    /**
     * 服务器地址的系统属性名
     */
    public static final String KEY_API_URL = "driver.api.url";

    /**
     * Values are in seconds and applied to the OkHttp client in createRetrofit.
     */
    private static final int CONNECT_TIMEOUT = 15;
    private static final int READ_TIMEOUT = 30;
    private static final int WRITE_TIMEOUT = 30;

    private static Apis apis;
    private static String apisBaseUrl;

    private RetrofitHelper() {
    }

    public static synchronized Apis getApis() {
        String baseUrl = getBaseUrl();
        if (apis == null || !baseUrl.equals(apisBaseUrl)) {
            apis = createRetrofit(baseUrl).create(Apis.class);
            apisBaseUrl = baseUrl;
        }
        return apis;
    }

    /**
     * 当前的服务器地址，以 "/" 结尾
     */
    public static String getBaseUrl() {
        String url = System.getProperty(KEY_API_URL);
        if (url == null || url.trim().isEmpty()) {
            url = BuildConfig.API_URL;
        }
        url = url.trim();
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        return url;
    }

    private static Retrofit createRetrofit(String baseUrl) {
        // Each rebuild creates a fresh client. SignInterceptor is an application interceptor, so
        // it runs once per call, while OkHttp's connection retries happen beneath it.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new SignInterceptor())
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
        // 宽松解析：解密失败时 SignInterceptor 返回的 {code:-1} 不是标准 JSON
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
