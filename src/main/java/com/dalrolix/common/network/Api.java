/*
 * Builds, once, the Retrofit service that every request to the shop server goes through, and keeps
 * it in a static field for reuse. The OkHttp client runs three interceptors in order. The first
 * stamps fixed client headers and the stored login token onto each request, the second logs the
 * request line, and the third rewrites cache directives depending on whether the device is online.
 * Responses are cached on disk and decoded with a lenient Gson into the RxJava-returning methods
 * of ApiServer, which subclasses reach only through getApiServer.
 */
package com.dalrolix.common.network;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dalrolix.common.Constants;
import com.dalrolix.common.LoginHelper;
import com.dalrolix.common.base.BaseApplication;
import com.dalrolix.common.libs.utils.system.NetworkUtil;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class Api {
    /** The shop server; the system property api.base.url points the app at another one. */
    private static final String BASE_URL = System.getProperty("api.base.url", "https://api.store.example");
    /**
     * Built on the first call to getApiServer and returned as is afterwards, so the client
     * settings stay fixed for the life of the process.
     */
    private static ApiServer webInterface;
    private static String token;

    protected static ApiServer getApiServer() {
        if (webInterface != null) {
            return webInterface;
        }
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Headers and bodies carry the auth token and login data, so only the request line is logged
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        File httpCacheDirectory = new File(Constants.getRetrofitCatchURI(), "cache");
        // The disk cache limit is 200 * 1024 * 1024 = 209,715,200 bytes (200 MiB).
        Cache cache = new Cache(httpCacheDirectory, 200 * 1024 * 1024);
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(3, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        Request.Builder builder = chain.request().newBuilder();
                        builder.addHeader("x-clientId-id", "Android");
                        builder.addHeader("x-app-version", "1.0.0");
                        builder.addHeader("Content-Type", "application/json;charset=UTF-8");
                        builder.addHeader("x-tenant-header", "10000");
                        // The token is read again for every request rather than once at build
                        // time, so a login or logout takes effect on the next call without
                        // rebuilding the client. An empty token sends no Authorization header, and
                        // a present one is sent as is, with no scheme prefix.
                        token = LoginHelper.getToken(BaseApplication.genInstance());
                        if (!TextUtils.isEmpty(token)) {
                            builder.addHeader("Authorization", token);
                        }
                        Request request = builder.build();
                        return chain.proceed(request);
                    }
                })
                .addInterceptor(logging)
                .addInterceptor(REWRITE_CACHE_CONTROL_INTERCEPTOR)
                .cache(cache)
                .build();
        // Lenient parsing lets Gson accept slightly malformed JSON instead of failing the call.
        Gson gson = new GsonBuilder().setLenient().create();
        webInterface = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiServer.class);
        return webInterface;
    }

    static Interceptor REWRITE_CACHE_CONTROL_INTERCEPTOR = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            CacheControl.Builder cacheBuilder = new CacheControl.Builder();
            cacheBuilder.maxAge(0, TimeUnit.SECONDS);
            cacheBuilder.maxStale(365, TimeUnit.DAYS);
            CacheControl cacheControl = cacheBuilder.build();
            Request request = chain.request();
            boolean connected = NetworkUtil.isNetWorkAvailable(BaseApplication.genInstance());
            // Offline, the request is marked max-age 0 but max-stale 365 days, so OkHttp's cache
            // may answer with any stored copy up to a year old instead of going to the network.
            if (!connected) {
                request = request.newBuilder()
                        .cacheControl(cacheControl)
                        .build();
            }
            Response response = chain.proceed(request);
            if (connected) {
                int maxAge = 0;
                response = response.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "public ,max-age=" + maxAge)
                        .build();
            } else {
                // 28 days in seconds: 60 * 60 * 24 * 28 = 2,419,200.
                int maxStale = 60 * 60 * 24 * 28;
                response = response.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                        .build();
            }
            return response;
        }
    };
}
