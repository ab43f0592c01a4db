package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Api;

import hb.a0_2;
import hb.r_2;
import hb.w_2;

public class HeaderInterceptor implements r_2 {
    private static final String COMMON_HEADER_NAME = "AppPackage";

    private static final String COMMON_HEADER_VALUE = "com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo";

    @Override
    public a0_2 intercept(r_2.a_2 chain) {
        w_2 originalRequest = chain.a();
        // getClass() throws NullPointerException at once if the chain gives no request.
        originalRequest.getClass();

        w_2.a_2 requestBuilder = new w_2.a_2(originalRequest);

        // The header value is a fixed package string, the same on every request.
        requestBuilder.b(COMMON_HEADER_NAME, COMMON_HEADER_VALUE);
        return chain.b(requestBuilder.a());
    }
}
