/*
 * Builds a RetrofitClient against a local HttpServer on a free port and checks both the request
 * and the reply for ApiService.updateVersion. The server handler stores the path, headers and body
 * of the last request and always answers with one fixed JSON envelope. The test reads those fields
 * after blockingFirst returns, which is after the handler has run. A new server is created for
 * each test and stopped afterwards.
 */
package com.fenvolin.common.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvolin.common.net.request.CheckVersionRequestBody;
import com.fenvolin.common.net.response.CheckVersionResponse;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class RetrofitClientTest {

    /**
     * Written on the server's thread and read by the test; blockingFirst returns only once the
     * response has been read, so the reads come after the writes.
     */
    private HttpServer server;
    private Headers requestHeaders;
    private String requestPath;
    private String requestBody;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which is read back through getAddress when
        // the client is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requestHeaders = exchange.getRequestHeaders();
            requestPath = exchange.getRequestURI().getPath();
            requestBody = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // The envelope carries success, a msg with code and message, and data; forceUpdate is
            // 1 here, and the client reads it as true, as isForceUpdate asserts below.
            byte[] answer = ("{\"success\":true,\"msg\":{\"code\":\"20000\",\"message\":\"ok\"},"
                    + "\"data\":{\"version\":130,\"forceUpdate\":1,\"message\":\"new\",\"url\":\"http://x/app.apk\"}}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        // A delay of zero stops the server at once instead of waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void postsJsonWithTheAppHeadersAndReadsTheWrappedAnswer() {
        ApiService api = new RetrofitClient.Builder()
                .setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/")
                .build().getRetrofit().create(ApiService.class);
        CheckVersionRequestBody body = new CheckVersionRequestBody();
        body.setClientType(1);
        body.setVersion(129);

        XiaomaResponseBody<CheckVersionResponse> response = api.updateVersion(body).blockingFirst();

        assertEquals("/app/common/v2/user/updateVersion", requestPath);
        // The body's own type (with its charset) goes out as the Content-Type.
        assertTrue(requestHeaders.getFirst("Content-Type").startsWith("application/json"));
        assertEquals("application/json", requestHeaders.getFirst("Accept"));
        assertEquals("Android", requestHeaders.getFirst("User-Agent"));
        JsonObject sent = JsonParser.parseString(requestBody).getAsJsonObject();
        assertEquals(1, sent.get("clientType").getAsInt());
        assertEquals(129, sent.get("version").getAsInt());
        // The common fields every request carries come along in the same body.
        assertEquals("129", sent.get("versionCode").getAsString());

        assertTrue(response.isSuccess());
        assertEquals(Integer.valueOf(130), response.getData().getVersion());
        assertTrue(response.getData().isForceUpdate());
        assertEquals("http://x/app.apk", response.getData().getUrl());
    }
}
