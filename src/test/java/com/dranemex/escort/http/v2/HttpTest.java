/*
 * Checks how the app's Retrofit pipeline, composed with Http.process, routes the outcome of a
 * request to the callbacks of an HttpResponseObserver. Each test accepts the privacy policy, opens
 * home, points NewRetrofitService at a loopback address, subscribes a Result and waits until one
 * of its callbacks fires. A status 0 envelope must reach onLogicError with the server's message,
 * toasted or not as process's flag asks. A connection that nobody accepts must reach onFail with
 * an IOException.
 */
package com.dranemex.escort.http.v2;

import com.dranemex.escort.Screens;
import com.dranemex.escort.bean.Setting;
import com.dranemex.escort.net.service.NewRetrofitService;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HttpTest {
    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** What a request's observer received. */
    private static class Result extends HttpResponseObserver<List<Setting>> {
        /**
         * Volatile because Screens.await polls these fields while the callbacks may run on another
         * thread.
         */
        volatile boolean success;
        volatile HttpLogicError logicError;
        volatile Throwable failure;

        @Override
        protected void onSuccess(List<Setting> settings) {
            success = true;
        }

        @Override
        protected void onLogicError(HttpLogicError e) {
            logicError = e;
        }

        @Override
        protected void onFail(Throwable e) {
            failure = e;
        }

        /**
         * Any one callback ends the wait; success, a logic error and a failure are each recorded
         * apart, so the asserts can check that the other two stayed unset.
         */
        boolean done() {
            return success || logicError != null || failure != null;
        }
    }

    /** The app's service over the app's own client and converters, at another address (a server of this test). */
    private static NewRetrofitService serviceAt(String url) {
        // Only the base URL changes, so the app's client, interceptors and converters still handle
        // the reply.
        return RetrofitHolder.INSTANCE.getRetrofit().newBuilder().baseUrl(url).build().create(NewRetrofitService.class);
    }

    /** A loopback server that answers every request with this body. */
    private String serve(String body) throws IOException {
        // Port 0 takes a free port, on loopback only; a test calls this at most once, since the
        // field keeps a single server for stopServer.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
            // The body length is known up front and is sent as Content-Length.
            ex.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // Retrofit requires a base URL that ends in "/", which this one does.
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** A refused envelope (status 0) reaches onLogicError with the server's message, which is also toasted. */
    @Test
    public void refusedEnvelopeReachesOnLogicError() throws IOException {
        Screens.acceptPrivacyPolicy();
        Screens.openHome();
        NewRetrofitService api = serviceAt(serve("{\"status\":0,\"code\":1005,\"message\":\"查询失败，请稍后重试\",\"data\":null}"));

        Result result = new Result();
        // The no-argument process() toasts the refused envelope's message as well as passing it
        // on.
        api.getSetting().compose(Http.process()).subscribe(result);
        Screens.await(result::done);
        assertFalse(result.success);
        assertNull(result.failure);
        assertEquals("查询失败，请稍后重试", result.logicError.getMsg());
        assertEquals("查询失败，请稍后重试", ShadowToast.getTextOfLatestToast());

        // A caller that asks for no toast still gets the error.
        ShadowToast.reset();
        Result quiet = new Result();
        api.getSetting().compose(Http.<List<Setting>>process(false)).subscribe(quiet);
        Screens.await(quiet::done);
        assertEquals("查询失败，请稍后重试", quiet.logicError.getMsg());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    /** A request that cannot reach the server (nothing listens on the port) reaches onFail, not onLogicError. */
    @Test
    public void unreachableServerReachesOnFail() throws IOException {
        Screens.acceptPrivacyPolicy();
        Screens.openHome();
        int closedPort;
        // The socket takes a free port and is closed at the end of the try, so nothing listens
        // there and the request below is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }

        Result result = new Result();
        serviceAt("http://127.0.0.1:" + closedPort + "/").getSetting().compose(Http.process()).subscribe(result);
        Screens.await(result::done);
        // The failure's string is the assertion message, so a wrong failure type shows what was
        // received.
        assertTrue(String.valueOf(result.failure), result.failure instanceof IOException);
        assertFalse(result.success);
        assertNull(result.logicError);
    }
}
