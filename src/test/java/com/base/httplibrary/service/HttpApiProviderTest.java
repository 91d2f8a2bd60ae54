/*
 * Robolectric tests that send the app's request classes through HttpApiProvider to a JDK
 * HttpServer on a free loopback port. setUp starts the server, which logs each request's method,
 * URI, Content-Type and body into mSeen and answers every request with REPLY. It then points
 * HttpApiProvider at that server, and tearDown stops it and clears the token. A test builds a
 * request class with a Recorder, then Recorder.await pumps the main looper until success or fail
 * has run, so both the values and the callback thread can be checked.
 */
package com.base.httplibrary.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.torvatix.topstockrights.GlobalData;
import com.torvatix.topstockrights.net.requestData.BasicRequestData;
import com.torvatix.topstockrights.net.requestData.SendSMSRequestData;
import com.torvatix.topstockrights.net.requestHttp.SendSMSRequestHttp;
import com.torvatix.topstockrights.net.requestHttp.UserRequestHttp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * 请求经HttpApiProvider与WorkStation发往本机的服务器，结果在主线程回调
 */
@RunWith(RobolectricTestRunner.class)
public class HttpApiProviderTest {

    /**
     * Sent back byte for byte on every request; the success checks compare the callback's result
     * string with it exactly.
     */
    private static final String REPLY = "{\"code\":200,\"message\":\"ok\",\"data\":{}}";
    private HttpServer mServer;
    /**
     * Written on the server's handler thread and read on the test thread, so entries are added
     * while holding its lock; they are kept in arrival order.
     */
    private final List<String> mSeen = new ArrayList<>();

    /** 记下回调的结果，以及是否在主线程 */
    private static class Recorder implements BaseResponse {
        BaseRequest request;
        String result;
        String error;
        boolean onMain;
        boolean done;

        @Override
        public void success(BaseRequest request, String result) {
            this.request = request;
            this.result = result;
            finish();
        }

        @Override
        public void fail(String errorMsg) {
            // A null message is stored as an empty string, so a non-null error shows that fail ran
            // even when it carried no text.
            error = errorMsg == null ? "" : errorMsg;
            finish();
        }

        private void finish() {
            // Evaluated inside the callback, so it records the thread the callback actually ran
            // on.
            onMain = Looper.myLooper() == Looper.getMainLooper();
            done = true;
        }

        void await() throws InterruptedException {
            // At most 1000 rounds of a 10 ms sleep, about ten seconds; idling the main looper each
            // round runs any callback posted to it meanwhile.
            for (int i = 0; i < 1000 && !done; i++) {
                Thread.sleep(10);
                ShadowLooper.idleMainLooper();
            }
            assertTrue("no callback", done);
        }
    }

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, read back later through getAddress; a backlog
        // of 0 means the system default.
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (mSeen) {
                mSeen.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " | "
                        + exchange.getRequestHeaders().getFirst("Content-Type") + " | " + body);
            }
            byte[] reply = REPLY.getBytes(StandardCharsets.UTF_8);
            // The exact reply length is declared first; closing the body stream at the end of the
            // try block completes the exchange.
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        mServer.start();
        // The base keeps the /home.php path, and the expected URIs below show each request
        // appending its own path after it.
        HttpApiProvider.setsGlobalUrl("http://127.0.0.1:" + mServer.getAddress().getPort() + "/home.php");
    }

    @After
    public void tearDown() {
        mServer.stop(0);
        HttpApiProvider.setsTokenId(null);
    }

    @Test
    public void postSendsFormBodyAndGetSendsQuery() throws Exception {
        SendSMSRequestData sms = new SendSMSRequestData();
        sms.setTelephone("13800000000");
        // The space in this value is expected to arrive form-encoded as '+' in the POST body.
        sms.setRegistrationId("reg id");
        Recorder post = new Recorder();
        new SendSMSRequestHttp(sms, post);
        post.await();
        assertSame(sms, post.request);
        assertEquals(REPLY, post.result);
        assertTrue(post.onMain);

        // Token and user id are set before the GET is built, because both appear in its query
        // string.
        HttpApiProvider.setsTokenId("tok");
        GlobalData.sUserId = "7";
        Recorder get = new Recorder();
        new UserRequestHttp(new BasicRequestData(), get);
        get.await();
        assertEquals(REPLY, get.result);

        // The POST is awaited before the GET is created, and the server logs a request before
        // replying, so entry 0 is the POST; the GET sends no Content-Type, logged as null, and an
        // empty body.
        assertEquals("POST /home.php/Sms/pushPhoneCode | application/x-www-form-urlencoded | "
                + "phone=13800000000&registrationId=reg+id", mSeen.get(0));
        assertEquals("GET /home.php/User/getUserInfo?token=tok&uid=7&device_id=2 | null | ", mSeen.get(1));
    }

    @Test
    public void refusedConnectionComesBackThroughFail() throws Exception {
        int port;
        // Binding port 0 and closing the socket at once leaves a known port with no listener, so
        // the connection is refused and the request ends in fail.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        HttpApiProvider.setsGlobalUrl("http://127.0.0.1:" + port + "/home.php");
        Recorder recorder = new Recorder();
        new SendSMSRequestHttp(new SendSMSRequestData(), recorder);
        recorder.await();
        assertNotNull(recorder.error);
        assertNull(recorder.result);
        assertTrue(recorder.onMain);
    }
}
