/*
 * Copies each outgoing request and sets one fixed header naming this app's package before passing
 * the request down the chain.
 */
package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Api;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {
    private static final String COMMON_HEADER_NAME = "AppPackage";

    private static final String COMMON_HEADER_VALUE = "com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo";

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();

        Request.Builder requestBuilder = originalRequest.newBuilder();

        // header() replaces any existing value with the same name rather than adding a second one.
        requestBuilder.header(COMMON_HEADER_NAME, COMMON_HEADER_VALUE);
        return chain.proceed(requestBuilder.build());
    }
}
