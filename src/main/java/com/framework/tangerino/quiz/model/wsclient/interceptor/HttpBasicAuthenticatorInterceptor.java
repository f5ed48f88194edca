/*
 * OkHttp interceptor that rewrites every outgoing request to carry a fixed Basic Authorization
 * value plus JSON Accept and Content-Type headers, logs the rewritten request, then passes it down
 * the chain.
 */
package com.framework.tangerino.quiz.model.wsclient.interceptor;

import android.util.Log;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HttpBasicAuthenticatorInterceptor implements Interceptor {

    private String mToken;

    public HttpBasicAuthenticatorInterceptor(String mToken) {
        this.mToken = mToken;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request original = chain.request();
        Request authenticated = newRequest(original);

        // Logs under the "quiz" tag before sending.
        Log.d("quiz", authenticated.toString());

        return chain.proceed(authenticated);
    }

    private Request newRequest(Request original) {

        // header() replaces any existing value, so caller-set headers of these names are
        // overwritten; the token is inserted verbatim after "Basic ".
        return original.newBuilder()
                .header("Authorization", String.format(Locale.getDefault(), "Basic %s", mToken))
                .header("Accept", "application/json")
                .header("Content-Type", "application/json")
                .method(original.method(), original.body())
                .build();
    }
}
