/*
 * OkHttp interceptor that copies each outgoing request and sets three headers on the copy:
 * Authorization as "Bearer " plus the token given at construction, and Accept and Content-Type as
 * JSON. It then passes the copy down the chain.
 */
package com.framework.tangerino.quiz.model.wsclient.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Bearer counterpart of HttpBasicAuthenticatorInterceptor: adds the token and JSON headers to
 * every request.
 */
public class HttpBearerAuthenticatorInterceptor implements Interceptor {

    private String mToken;

    public HttpBearerAuthenticatorInterceptor(String mToken) {
        this.mToken = mToken;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        // header() replaces any value already set under the same name. The method and body are set
        // again from the original, so the verb and payload do not change.
        Request authenticated = original.newBuilder()
                .header("Authorization", "Bearer " + mToken)
                .header("Accept", "application/json")
                .header("Content-Type", "application/json")
                .method(original.method(), original.body())
                .build();
        return chain.proceed(authenticated);
    }
}
