/*
 * SecureRetrofitProvider builds Retrofit service proxies whose HTTP client adds either a bearer or
 * a basic authentication header, logs traffic, uses 30-second timeouts and does not follow
 * redirects. The constructors only set the token and the auth mode. Each get call builds a fresh
 * client and Retrofit instance from that state, and getToken picks the token at that moment.
 */
package com.framework.tangerino.quiz.model.wsclient;

import android.content.Context;
import android.util.Base64;

import com.framework.library.util.helpers.GsonHelper;
import com.framework.library.wsclient.LoggingInterceptor;
import com.framework.tangerino.quiz.model.wsclient.interceptor.HttpBasicAuthenticatorInterceptor;
import com.framework.tangerino.quiz.model.wsclient.interceptor.HttpBearerAuthenticatorInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SecureRetrofitProvider<T> {

    private Context mContext;
    private String token;
    private boolean isBearerToken;

    /**
     * Leaves token null and isBearerToken false, so get uses basic auth with the default
     * credentials from getToken.
     */
    public SecureRetrofitProvider(Context context) {
        this.mContext = context;
    }

    public SecureRetrofitProvider(Context context, String token) {
        this.mContext = context;
        this.token = token;
        this.isBearerToken = false;
    }

    public SecureRetrofitProvider(Context context, boolean isBearerToken, String token) {
        this.mContext = context;
        this.isBearerToken = isBearerToken;
        this.token = token;
    }

    public T get(Class<T> service, String endpoint) {
        GsonConverterFactory converterFactory = GsonConverterFactory.create(GsonHelper.basic());
        return get(service, endpoint, converterFactory);
    }

    /**
     * Redirects are turned off, so a 3xx response comes back to the caller as it is. The
     * authentication interceptor is added before the logging one.
     */
    public T get(Class<T> service, String endpoint, Converter.Factory converterFactory) {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()

                .addInterceptor(this.isBearerToken
                        ? new HttpBearerAuthenticatorInterceptor(getToken())
                        : new HttpBasicAuthenticatorInterceptor(getToken())
                )
                .addInterceptor(new LoggingInterceptor())
                .readTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .followRedirects(false)
                .build();

        // Retrofit rejects a base URL that does not end in "/"; the ENDPOINT constants of QuizRest
        // and QuizAnswerRest meet this.
        Retrofit.Builder retrofit = new Retrofit.Builder()
                .baseUrl(endpoint)
                .client(okHttpClient)
                .addConverterFactory(converterFactory);

        return retrofit.build().create(service);
    }

    /**
     * Chooses the token in this order: an explicit token, then the Base64 of a fixed
     * client-credentials string when a context exists, and otherwise an empty string.
     */
    private String getToken() {
        if (token != null)
            return token;

        // Without a token, fall back to the default client credentials for basic auth
        if (mContext != null)
            return Base64.encodeToString("CLIENT_ID:CLIENT_SECRET".getBytes(), Base64.NO_WRAP);

        // Reached only when both token and mContext are null.
        return "";
    }

}
