/*
 * In debug builds, prints each request's method and URL, the body of POST requests, and the full
 * reply text; other builds pass requests through untouched.
 */
package com.framework.library.wsclient;

import com.framework.tangerino.BuildConfig;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

public class LoggingInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // Requests and replies carry credentials and personal data: only debug builds log them.
        if (!BuildConfig.DEBUG) {
            return chain.proceed(request);
        }

        String url = request.url().toString();

        String method = request.method();
        System.out.println(method + ": " + url);

        if (method.equalsIgnoreCase("POST"))
            System.out.println("PAYLOAD: "+bodyToString(request));

        Response response = chain.proceed(request);

        // Loads the whole reply body into memory, so large downloads are held in full here.
        byte[] content = response.body().bytes();
        // Decoded with the platform default charset, whatever the reply declares.
        System.out.println("RETORNO: "+new String(content));
        // re-assemble the response body (as it is a stream, it can no longer be re-read)
        response = response.newBuilder()
                .body(ResponseBody.create(response.body().contentType(), content))
                .build();

        return response;
    }

    private static String bodyToString(final Request request) {

        try {
            if ("POST".equalsIgnoreCase(request.method())) {
                // The copy shares the same body object; writeTo fills the Buffer, which is then
                // read as UTF-8.
                final Request copy = request.newBuilder().build();
                final Buffer buffer = new Buffer();

                copy.body().writeTo(buffer);
                return buffer.readUtf8();
            }
            else return "";
        } catch (final Exception e) {
            // Any failure, such as a missing body, yields this text instead of breaking the
            // request.
            return "did not work";
        }
    }

}
