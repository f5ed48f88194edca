/*
 * Rewrites each outgoing OkHttp request to carry the stored token as the raw Authorization header
 * and to mark the body and accepted reply as text/plain, keeping method and body.
 */
package com.framework.library.wsclient;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HttpBasicStringAuthorizationInterceptor implements Interceptor {

    private String mToken;

    public HttpBasicStringAuthorizationInterceptor(String token) {
        mToken = token;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(newRequest(chain.request()));
    }

    private Request newRequest(Request request) {
        // header replaces any earlier value of that name, so these three override what the caller
        // set.
        return request.newBuilder()
                .header("Authorization", String.format(Locale.getDefault(), "%s", mToken)).
                        header("Accept", "text/plain").
                        header("Content-Type", "text/plain").
                        method(request.method(), request.body()).
                        build();
    }
}
