package com.framework.library.wsclient;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the token as the Authorization header exactly as given: the provider already builds
 * "Basic ..." for the old API and a raw API token otherwise. JSON is accepted unless the request
 * names its own Accept; the content type stays the one of the request body.
 */
public class HttpBasicAuthorizationInterceptor implements Interceptor {

    private String mToken;

    public HttpBasicAuthorizationInterceptor(String token) {
        mToken = token;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(newRequest(chain.request()));
    }

    private Request newRequest(Request request) {
        Request.Builder builder = request.newBuilder();
        if (mToken != null) {
            builder.header("Authorization", mToken);
        }
        if (request.header("Accept") == null) {
            builder.header("Accept", "application/json");
        }
        return builder.build();
    }
}
