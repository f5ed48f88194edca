package com.framework.library.http;

import com.framework.tangerino.core.model.entity.Funcionario;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Credentials;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * HTTP client behind the web service clients, one per name. The credentials, employee and pin set
 * on an instance are sent with every later call through it until they are changed: each thread's
 * calls with what that thread set, so another thread's setup between a thread's setup and its call
 * doesn't change whom that call is made for. A thread that has set none of them uses what any
 * thread set last (a thread started to post what another one prepared).
 *
 * Besides HTTP Basic (user:pass), the employee is identified by two plain request headers:
 * "funcionarioId" (the id of the Funcionario given to setFuncionario) and "pin" (the terminal pin
 * given to setPin). The stand-in server reads the same names.
 */
public class HttpClient {

    /**
     * Timeouts in ms, read at each call. A long upload raises them and sets them back afterwards.
     */
    public static int CONNECT_TIMEOUT = 10000;
    public static int READ_TIMEOUT = 10000;

    public static final String HEADER_FUNCIONARIO = "funcionarioId";
    public static final String HEADER_PIN = "pin";

    /**
     * Prefix of the form-style bodies: "json=" followed by the JSON text.
     */
    private static final String FORM_JSON_PREFIX = "json=";

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private static final Map<String, HttpClient> instances = new HashMap<>();

    // Shared by every instance so connections are pooled; each call derives its timeouts from it.
    private static final OkHttpClient baseClient = new OkHttpClient();

    /** The credentials, employee and pin that a call is made with. */
    private static class Identity {
        volatile String authorization;
        volatile String funcionarioId;
        volatile String pin;
    }

    private final Identity shared = new Identity();
    private final ThreadLocal<Identity> own = new ThreadLocal<>();

    private HttpClient() {
    }

    public static synchronized HttpClient getInstance(String name) {
        HttpClient client = instances.get(name);
        if (client == null) {
            client = new HttpClient();
            instances.put(name, client);
        }
        return client;
    }

    /**
     * Sets the HTTP Basic credentials user:pass. With basicAuth false no Authorization header is
     * sent.
     */
    public void init(String user, String pass, boolean basicAuth) {
        String authorization = basicAuth ? Credentials.basic(user == null ? "" : user, pass == null ? "" : pass, UTF_8) : null;
        shared.authorization = authorization;
        own().authorization = authorization;
    }

    /**
     * Null, or an employee with no id, stops sending the employee header.
     */
    public void setFuncionario(Funcionario funcionario) {
        String funcionarioId = funcionario != null && funcionario.getId() != null ? String.valueOf(funcionario.getId()) : null;
        shared.funcionarioId = funcionarioId;
        own().funcionarioId = funcionarioId;
    }

    /**
     * Null stops sending the pin header.
     */
    public void setPin(String pin) {
        shared.pin = pin;
        own().pin = pin;
    }

    /** This thread's own identity, started from the shared one the first time the thread sets any of it. */
    private Identity own() {
        Identity identity = own.get();
        if (identity == null) {
            identity = new Identity();
            identity.authorization = shared.authorization;
            identity.funcionarioId = shared.funcionarioId;
            identity.pin = shared.pin;
            own.set(identity);
        }
        return identity;
    }

    public String callGet(String url, OutputStream out) {
        return call(newRequest(url).get().build(), out);
    }

    public String callPost(String url, String body, OutputStream out) {
        return call(newRequest(url).post(toBody(body)).build(), out);
    }

    public String callPut(String url, String body, OutputStream out) {
        return call(newRequest(url).put(toBody(body)).build(), out);
    }

    private Request.Builder newRequest(String url) {
        Request.Builder builder = new Request.Builder().url(url);
        Identity identity = own.get();
        if (identity == null) {
            identity = shared;
        }
        String authorization = identity.authorization;
        String funcionarioId = identity.funcionarioId;
        String pin = identity.pin;
        if (authorization != null) {
            builder.header("Authorization", authorization);
        }
        if (funcionarioId != null) {
            builder.header(HEADER_FUNCIONARIO, funcionarioId);
        }
        if (pin != null) {
            builder.header(HEADER_PIN, pin);
        }
        return builder;
    }

    /**
     * "json=..." bodies go as a form with the JSON URL-encoded in the json field; any other body
     * goes as JSON. Both in UTF-8.
     */
    private static RequestBody toBody(String body) {
        if (body != null && body.startsWith(FORM_JSON_PREFIX)) {
            return new FormBody.Builder(UTF_8)
                    .add("json", body.substring(FORM_JSON_PREFIX.length()))
                    .build();
        }
        return RequestBody.create(JSON, body == null ? "" : body);
    }

    /**
     * Returns the reply body whatever the status, so callers can read the server's error text.
     * When out is given the body is also written to it. I/O failures are rethrown unchecked with
     * the original exception as cause, so its message ("timeout", "failed to connect"...) shows
     * in the stack trace.
     */
    private static String call(Request request, OutputStream out) {
        OkHttpClient client = baseClient.newBuilder()
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS)
                .build();
        try (Response response = client.newCall(request).execute()) {
            // Never null for a response returned by execute().
            ResponseBody body = response.body();
            byte[] bytes = body.bytes();
            if (out != null) {
                out.write(bytes);
                out.flush();
            }
            MediaType contentType = body.contentType();
            Charset charset = contentType != null ? contentType.charset(UTF_8) : UTF_8;
            return new String(bytes, charset);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
