/*
 * Lazily builds one shared Retrofit instance and hands it back on every later call. Its OkHttp
 * client stamps a package header on each request, then logs it, and Gson maps JSON replies to
 * model objects.
 */
package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Api;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private static final String BASE_URL = "https://content-server.example/ringtonewallpaper/api/public/";

    private static Retrofit retrofit;

    public static Retrofit getClient() {

        // Built only once, so a system property set after the first call no longer changes the
        // base URL.
        if (retrofit == null) {
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

            OkHttpClient.Builder okhttpClientBuilder = new OkHttpClient.Builder();

            HeaderInterceptor headerInterceptor = new HeaderInterceptor();
            okhttpClientBuilder.addInterceptor(headerInterceptor);

            // Added second, so the logs show the header already set.
            okhttpClientBuilder.addInterceptor(httpLoggingInterceptor);

            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("tipalo.api.url", BASE_URL))
                    .client(okhttpClientBuilder.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
