package com.welrirel.jiotune.jiomusic.callertune.yeejsavmus.tipalo.Api;

import hb.q_2;
import hb.u_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import n9.h_2;

import tb.b_2;

import wb.a0_2;
import wb.c_2;
import wb.e0_2;
import wb.e_2;
import wb.j_2;
import wb.v_2;

import xb.a_2;

public class ApiClient {

    private static final String BASE_URL = "https://content-server.example/ringtonewallpaper/api/public/";

    private static e0_2 retrofit;

    /**
     * Built only on the first call. Later calls return the same instance, so changes below take
     * effect only for a newly started process.
     */
    public static e0_2 getClient() {

        if (retrofit == null) {
            b_2 httpLoggingInterceptor = new b_2();
            httpLoggingInterceptor.b = 4;

            u_2.a_2 okhttpClientBuilder = new u_2.a_2();

            HeaderInterceptor headerInterceptor = new HeaderInterceptor();
            okhttpClientBuilder.c.add(headerInterceptor);

            okhttpClientBuilder.c.add(httpLoggingInterceptor);

            u_2 okhttpClient = new u_2(okhttpClientBuilder);

            a0_2 platform = a0_2.c;
            ArrayList converterFactories = new ArrayList<>();
            ArrayList callAdapterFactories = new ArrayList<>();

            q_2.l.getClass();
            q_2.a_2 urlBuilder = new q_2.a_2();
            urlBuilder.c(null, BASE_URL);
            q_2 baseUrl = urlBuilder.a();

            // The last path segment is empty only when the base URL ends in a slash
            List<String> pathSegments = baseUrl.g;
            // A BASE_URL without a trailing slash fails here at first use, not at compile time.
            if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
                throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
            }

            h_2 gson = new h_2();
            converterFactories.add(new a_2(gson));

            Executor callbackExecutor = platform.a();

            ArrayList allCallAdapterFactories = new ArrayList<>(callAdapterFactories);
            j_2 defaultCallAdapterFactory = new j_2(callbackExecutor);
            // The default factory always comes last, after e_2.a when platform.a is true.
            allCallAdapterFactories.addAll(platform.a
                    ? Arrays.asList(new c_2.a_2[]{e_2.a, defaultCallAdapterFactory})
                    : Collections.singletonList(defaultCallAdapterFactory));

            // Capacity is the caller's converters plus one first entry, plus one more when
            // platform.a is true: here 1 + 1 + 1 = 3, or 2.
            ArrayList allConverterFactories = new ArrayList<>(converterFactories.size() + 1 + (platform.a ? 1 : 0));
            // This entry goes first, ahead of the gson converter added above.
            allConverterFactories.add(new wb.a_2());
            allConverterFactories.addAll(converterFactories);
            allConverterFactories.addAll(platform.a ? Collections.singletonList(v_2.a) : Collections.emptyList());

            // The lists are wrapped as unmodifiable, so the shared instance can't be altered
            // through them.
            retrofit = new e0_2(okhttpClient, baseUrl, Collections.unmodifiableList(allConverterFactories),
                    Collections.unmodifiableList(allCallAdapterFactories), callbackExecutor);
        }
        return retrofit;
    }
}
