/*
 * Tests HttpClient against a JDK HttpServer on a free local port that records each request and
 * answers "reply to <path>", with status 500 when the path contains "fail". The handler appends to
 * the shared seen list, so each test reads its requests in the order it made them. The tests check
 * the method, the Basic credentials, the employee and PIN headers, the JSON or form body, and
 * replies to error statuses. They also check settings made on different threads and a refused
 * connection.
 */
package com.framework.library.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.framework.tangerino.core.model.entity.Funcionario;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/** Every web-service call of the app goes through HttpClient: method, credentials, employee headers, body and reply. */
public class HttpClientTest {

    private HttpServer server;
    /**
     * One entry per request, in arrival order: method, Authorization, funcionarioId, pin,
     * Content-Type, body; a header that was not sent is null.
     */
    private final List<String[]> seen = new ArrayList<>();
    private String url;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, so the tests never clash over a fixed one.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The body is read before replying and decoded as UTF-8, so the "ç" in the JSON
            // compares as text.
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            seen.add(new String[]{exchange.getRequestMethod(), exchange.getRequestHeaders().getFirst("Authorization"),
                    exchange.getRequestHeaders().getFirst("funcionarioId"), exchange.getRequestHeaders().getFirst("pin"),
                    exchange.getRequestHeaders().getFirst("Content-Type"), body});
            byte[] reply = ("reply to " + exchange.getRequestURI().getPath()).getBytes(StandardCharsets.UTF_8);
            // A path such as /ws/fail gets status 500 with the same kind of body, so the client's
            // handling of error statuses can be tested.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().contains("fail") ? 500 : 200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        // Built from the port actually bound, so url + "a" has the path /ws/a and the reply "reply
        // to /ws/a".
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/ws/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void sendsCredentialsEmployeeAndBodyAndReturnsTheReply() {
        HttpClient client = HttpClient.getInstance("test");
        client.init("12", "PAD01", true);
        Funcionario funcionario = new Funcionario();
        funcionario.setId(12L);
        client.setFuncionario(funcionario);
        client.setPin("2222");

        // The null third argument passes no output stream; the reply comes back only as the return
        // value.
        assertEquals("reply to /ws/a", client.callPost(url + "a", "{\"x\":\"ç\"}", null));
        String[] post = seen.get(0);
        assertEquals("POST", post[0]);
        // The two init strings are joined by a colon and Base64-encoded, "12:PAD01" here.
        assertEquals("Basic " + Base64.getEncoder().encodeToString("12:PAD01".getBytes(StandardCharsets.UTF_8)), post[1]);
        assertEquals("12", post[2]);
        assertEquals("2222", post[3]);
        assertTrue(post[4].startsWith("application/json"));
        assertEquals("{\"x\":\"ç\"}", post[5]);

        // A "json=" body goes as a form whose json field holds the JSON.
        client.setFuncionario(null);
        client.setPin(null);
        client.callPut(url + "b", "json={\"a\":1}", null);
        String[] put = seen.get(1);
        assertEquals("PUT", put[0]);
        // With the employee and PIN cleared, neither header is sent, so getFirst gives null.
        assertNull(put[2]);
        assertNull(put[3]);
        assertTrue(put[4].startsWith("application/x-www-form-urlencoded"));
        // The form body arrives URL-encoded; decoding it gives back the text passed to callPut.
        assertEquals("json={\"a\":1}", URLDecoder.decode(put[5], StandardCharsets.UTF_8));
    }

    @Test
    public void eachThreadsCallGoesWithWhatThatThreadSetAndAThreadThatSetNothingWithTheLastSet() throws InterruptedException {
        HttpClient client = HttpClient.getInstance("threads");
        // An empty first string still gets the colon, so the credential is ":PAD01".
        client.init("", "PAD01", true);
        Funcionario funcionario = new Funcionario();
        funcionario.setId(12L);
        client.setFuncionario(funcionario);
        // Another thread sets up its own call between this thread's setup and its call.
        Thread other = new Thread(() -> {
            client.init("", "OUTRO", true);
            client.setFuncionario(null);
        });
        other.start();
        // The join makes the other thread's init and setFuncionario run before this thread's call,
        // so the call must still carry PAD01 and employee 12.
        other.join();
        client.callGet(url + "mine", null);
        assertEquals("Basic " + Base64.getEncoder().encodeToString(":PAD01".getBytes(StandardCharsets.UTF_8)), seen.get(0)[1]);
        assertEquals("12", seen.get(0)[2]);

        // A thread started to post what another prepared goes with what was set last.
        Thread poster = new Thread(() -> client.callGet(url + "theirs", null));
        poster.start();
        poster.join();
        assertEquals("Basic " + Base64.getEncoder().encodeToString(":OUTRO".getBytes(StandardCharsets.UTF_8)), seen.get(1)[1]);
        assertNull(seen.get(1)[2]);
    }

    @Test
    public void returnsTheBodyOfAnErrorStatusAndWritesItToTheStream() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        assertEquals("reply to /ws/fail", HttpClient.getInstance("test").callGet(url + "fail", out));
        assertEquals("GET", seen.get(0)[0]);
        // The same text also reaches the stream passed in.
        assertEquals("reply to /ws/fail", out.toString(StandardCharsets.UTF_8));
    }

    @Test
    public void aRefusedConnectionIsAnUncheckedErrorKeepingItsCause() {
        // With the listener closed, a connection to the old port is refused.
        stopServer();
        try {
            HttpClient.getInstance("test").callGet(url + "x", null);
            // fail() throws an AssertionError, which is not a RuntimeException, so the catch below
            // cannot swallow it.
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getCause() instanceof java.io.IOException);
        }
    }
}
