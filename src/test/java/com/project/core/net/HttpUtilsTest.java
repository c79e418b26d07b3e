/*
 * Checks HttpUtils and HttpUtil against a local JDK HttpServer on a free loopback port. /echo
 * answers with the method, raw query, custom_UA header, X-test header values and body joined by
 * "|". /status/N answers with status N and the body {"code":7}. The tests cover how requests are
 * built, how statuses and failures become NetworkException codes, how BaseTask.fetch reads error
 * codes, and the network type code taken from connectivity. The server is started before each test
 * and stopped after it.
 */
package com.project.core.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evvovo.jiunil.net.HttpUtil;
import com.project.core.context.AppContext;
import com.project.core.listener.BaseTask;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/** Requests against a local server that echoes what it got, or answers with a given status. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {
    private HttpServer server;
    private String base;

    @Before
    public void start() throws Exception {
        AppContext.getInstance().init(RuntimeEnvironment.getApplication());
        // Port 0 lets the system pick a free port, which base then reads back. The backlog is 10.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 10);
        server.createContext("/echo", exchange -> {
            // The JDK server looks up header names without regard to case, so "X-test" finds
            // "X-Test". get returns a list, which prints as [v], or null when the header is
            // absent.
            String text = exchange.getRequestMethod() + "|" + exchange.getRequestURI().getRawQuery() + "|"
                    + exchange.getRequestHeaders().getFirst("custom_UA") + "|" + exchange.getRequestHeaders().get("X-test") + "|"
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            send(exchange, 200, text);
        });
        server.createContext("/status", exchange -> send(exchange,
                Integer.parseInt(exchange.getRequestURI().getPath().substring(8)), "{\"code\":7}"));
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static void send(com.sun.net.httpserver.HttpExchange exchange, int status, String text) throws java.io.IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        // A 304 or 204 response carries no body, and a length of -1 tells the server to send none.
        boolean none = status == 304 || status == 204;
        exchange.sendResponseHeaders(status, none ? -1 : body.length);
        if (!none) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /**
     * The task's run does nothing. It only supplies the URL and records the status.
     */
    private static BaseTask task(String url) {
        return new BaseTask(url) {
            @Override
            public void run() {
            }
        };
    }

    /**
     * The caught exception is cast to NetworkException and its message type is returned. A request
     * that does not throw fails the test.
     */
    private static int failure(BaseTask task) {
        try {
            HttpUtils.getRequest(task, new HashMap());
        } catch (Exception e) {
            return ((NetworkException) e).getMsgType();
        }
        fail("no failure");
        return 0;
    }

    @Test
    public void requestsCarryQueryBodyHeadersAndFiles() throws Exception {
        Map<String, String> query = new HashMap<>();
        query.put("q", "1");
        String get = HttpUtils.getRequest(task(base + "/echo"), query);
        // The raw query comes first, then a custom_UA header beginning with the fixed SCREEN and
        // VIDEO fields. The response is used as the assertion message.
        assertTrue(get, get.startsWith("GET|q=1|SCREEN=480.854;VIDEO=176.144_160;FACTORY="));
        assertTrue(HttpUtils.postRequest(task(base + "/echo"), "a body").endsWith("|a body"));

        HashMap<String, String> form = new HashMap<>();
        form.put("f", "x y");
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Test", "v");
        // The raw HashMap copy matches the untyped parameter that the method takes.
        String post = HttpUtils.postFormRequestWithHeaders(task(base + "/echo"), new HashMap(query), form, headers);
        // Form encoding turns the space into "+", and the extra header comes back as [v].
        assertTrue(post, post.startsWith("POST|q=1|SCREEN=") && post.endsWith("|[v]|f=x+y"));
        // The URL's own query p=0 is kept, and q=1 is added after it with "&".
        assertTrue(HttpUtils.getRequestWithHeaders(task(base + "/echo?p=0"), new HashMap(query), headers).startsWith("GET|p=0&q=1|"));

        File file = File.createTempFile("pic", ".png");
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        HashMap<String, String> fields = new HashMap<>();
        fields.put("name", "值");
        String upload = HttpUtils.uploadImage(base + "/echo", file.getPath(), fields);
        assertTrue(upload, upload.contains("name=\"pic\"") && upload.contains("name=\"name\"") && upload.contains("值"));
        // A file that does not exist gives an empty string, not an exception.
        assertEquals("", HttpUtils.uploadImage(base + "/echo", "/no/such/file", fields));

        Map<String, String> params = new HashMap<>();
        params.put("k", "中 文");
        // HttpUtil encodes the parameter as UTF-8 with the space as "+". It sends no custom_UA
        // header, so that field reads null.
        assertTrue(HttpUtil.httpGet(base + "/echo", params, headers).startsWith("GET|k=%E4%B8%AD+%E6%96%87|null|[v]|"));
        assertTrue(HttpUtil.httpPost(base + "/echo", params, headers).endsWith("|[v]|k=%E4%B8%AD+%E6%96%87"));
    }

    @Test
    public void statusesAndFailuresBecomeNetworkExceptionCodes() {
        BaseTask notModified = task(base + "/status/304");
        // A 304 maps to HTTP_REDIRECT, and the task still records the status.
        assertEquals(NetworkException.HTTP_REDIRECT, failure(notModified));
        assertEquals(304, notModified.getStatus());
        assertEquals(NetworkException.HTTP_CLIENT_ERROR, failure(task(base + "/status/404")));
        // A 204 with no body gives an empty string, not a failure.
        assertEquals("", HttpUtils.getRequest(task(base + "/status/204"), new HashMap()));
        assertEquals(NetworkException.HTTP_SERVER_ERROR, failure(task(base + "/status/503")));
        // The .invalid top-level domain is reserved and never resolves, so the failure is
        // ERR_UNKNOWN_HOST.
        assertEquals(NetworkException.ERR_UNKNOWN_HOST, failure(task("http://no-such-host.invalid/")));
        // An empty URL is reported as ERR_NO_URL.
        assertEquals(NetworkException.ERR_NO_URL, failure(task("")));

        BaseTask fetched = task(base + "/status/200");
        // fetch parses the JSON body and takes its code, so the error code is 7.
        fetched.fetch(new HashMap());
        assertEquals(7, fetched.getErrorCode());
        BaseTask notJson = task(base + "/echo");
        // The echo body is not JSON, so the error code stays ERROR_CODE_UNKNOWN.
        notJson.fetch(new HashMap());
        assertEquals(BaseTask.ERROR_CODE_UNKNOWN, notJson.getErrorCode());
    }

    @Test
    public void networkTypeCodeFollowsTheLink() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        // With both Wi-Fi and mobile connected and no extra info, the code is "0".
        assertEquals("0", HttpUtils.getNetworkTypeCode(app));
        // Setting cmwap on the mobile link gives "2", even though Wi-Fi is still connected.
        shadowOf(mobile).setExtraInfo("cmwap");
        assertEquals("2", HttpUtils.getNetworkTypeCode(app));
        shadowOf(mobile).setExtraInfo("cmnet");
        // Setting null removes the Wi-Fi entry, so only the cmnet mobile link is left and the code
        // is "1".
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        assertEquals("1", HttpUtils.getNetworkTypeCode(app));
    }
}
