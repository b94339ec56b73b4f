/*
 * Sends requests through HttpManager to a local JDK HttpServer that records each request's method,
 * URI, headers and body. The server answers with the current `status` and `answer`. The
 * MusicHttpParams built here override getBaseUrl to point at that server, and report callbacks to
 * `screen`, which appends them to `outcomes`. send clears `outcomes`, fires one request and
 * returns the first callback. The tests cover query parameters and headers on a GET; the JSON
 * body, token switch and userCode on a POST; and the error paths for a business code, an HTTP
 * status, an unknown token and a dead port.
 */
package com.prirara;

import android.content.Intent;
import android.os.Bundle;

import com.beltara.imusic.AppTestBase;
import com.beltara.imusic.activity.login.LoginActivity;
import com.beltara.imusic.net.HttpConfig;
import com.beltara.imusic.net.HttpUrlService;
import com.beltara.imusic.net.MusicHttpParams;
import com.beltara.imusic.net.MusicUser;
import com.beltara.imusic.net.bean.BaseListResult;
import com.beltara.imusic.net.bean.UserInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.prirara.callback.HttpRequestCallback;
import com.prirara.callback.HttpResultCallback;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import io.reactivex.Observable;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import retrofit2.http.Body;
import retrofit2.http.PATCH;
import retrofit2.http.POST;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Requests made as the screens make them, what reaches the server, and what reaches the screen. */
public class HttpManagerTest extends AppTestBase {

    /** One request as the recorder saw it. */
    private static class Received {
        String method;
        String uri;
        /**
         * The live header map of the exchange, read after the handler has closed it.
         */
        Headers headers;
        String body;
    }

    private HttpServer recorder;
    private String recorderUrl;
    /**
     * The server's handler thread appends while the test thread reads, hence the copy-on-write
     * list.
     */
    private final List<Received> received = new CopyOnWriteArrayList<>();
    /**
     * Both fields are read on the server thread, hence volatile. `answer` has no default, so it
     * must be set before any request is sent.
     */
    private volatile int status = 200;
    private volatile String answer;

    /** Each callback as {kind, requestId, result or code, message, bundle}. */
    private final List<Object[]> outcomes = new CopyOnWriteArrayList<>();

    private final HttpResultCallback screen = new HttpResultCallback() {
        @Override
        public void onRequestSuccess(Object result, int requestId, Bundle bundle) {
            outcomes.add(new Object[]{"success", requestId, result, null, bundle});
        }

        @Override
        public void onError(String code, String message, int requestId, Bundle bundle) {
            outcomes.add(new Object[]{"error", requestId, code, message, bundle});
        }

        @Override
        public void onCancel(int requestId, Bundle bundle) {
            outcomes.add(new Object[]{"cancel", requestId, null, null, bundle});
        }
    };

    @Before
    public void startRecorder() throws Exception {
        recorder = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        recorder.createContext("/", exchange -> {
            Received r = new Received();
            r.method = exchange.getRequestMethod();
            r.uri = exchange.getRequestURI().toString();
            r.headers = exchange.getRequestHeaders();
            r.body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            received.add(r);
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            // For the JDK server, a length of -1 means no body, while 0 would mean chunked. The
            // 401 case sends an empty answer and relies on the -1.
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        recorder.start();
        recorderUrl = "http://127.0.0.1:" + recorder.getAddress().getPort() + "/";
    }

    @After
    public void stopRecorder() {
        recorder.stop(0);
    }

    /** The params a screen builds, sent to the given server. */
    private MusicHttpParams params(String baseUrl, int requestType, HttpRequestCallback request) {
        // Only the base URL changes; the rest of the params behave as a screen builds them,
        // including token and userCode handling.
        return new MusicHttpParams(RuntimeEnvironment.getApplication(), screen, request, requestType) {
            @Override
            public String getBaseUrl() {
                return baseUrl;
            }
        };
    }

    /** Sends the request and waits for its one callback. */
    private Object[] send(MusicHttpParams params) {
        // Clearing first keeps an earlier request's callback from being taken for this one; only
        // the first callback is returned.
        outcomes.clear();
        HttpManager.getInstance().httpRequest(params);
        waitUntil(() -> !outcomes.isEmpty());
        return outcomes.get(0);
    }

    private static HttpUrlService api(retrofit2.Retrofit retrofit) {
        return retrofit.create(HttpUrlService.class);
    }

    /** Requests of forms the app's service has none of yet: a JSON body, a PATCH. */
    private interface OtherForms {
        @POST("ai/v1/user/nick")
        Observable<BaseResult<Object>> json(@Body RequestBody body);

        @PATCH("ai/v1/user/nick")
        Observable<BaseResult<Object>> patch();
    }

    @Test
    public void requestReachesServerWithHeadersParamsAndBodyAndResultReachesScreen() {
        MusicHttpParams.init(RuntimeEnvironment.getApplication());
        UserInfo user = loginSeededUser();
        answer = "{\"code\":\"000000\",\"description\":\"ok\",\"resultMap\":{\"list\":[{},{}],\"totalCount\":12}}";
        // The request type, 7 here, comes back as outcome[1]. setPage(2) appears in the query as
        // pageNumber=2, next to a pageSize of 10 that the test never sets.
        MusicHttpParams list = params(recorderUrl, 7, (retrofit, args) -> api(retrofit).getMusicList(1, 0, false, true));
        list.setPage(2);
        Bundle extra = new Bundle();
        list.setExtraInfo(extra);
        Object[] outcome = send(list);

        Received get = received.get(0);
        assertEquals("GET", get.method);
        assertTrue(get.uri, get.uri.startsWith("/ai/v1/song/goods/list?"));
        for (String param : new String[]{"modelType=1", "isFree=true", "userCode=" + user.getStudentId(),
                "pageNumber=2", "pageSize=10"}) {
            assertTrue(get.uri, get.uri.contains(param));
        }
        assertEquals(user.getToken(), get.headers.getFirst("token"));
        assertEquals("android", get.headers.getFirst("platform"));
        assertEquals(MusicHttpParams.DEVICE_UID, get.headers.getFirst("deviceUid"));
        // Guards the assertion above: a missing header compared with an empty id would otherwise
        // pass by accident.
        assertFalse(MusicHttpParams.DEVICE_UID.isEmpty());
        assertEquals("success", outcome[0]);
        assertEquals(7, outcome[1]);
        assertEquals(12, ((BaseListResult<?>) outcome[2]).getTotalCount());
        assertEquals(2, ((BaseListResult<?>) outcome[2]).getList().size());
        // The Bundle given to setExtraInfo comes back as the same object, not a copy.
        assertSame(extra, outcome[4]);

        // A POST form becomes one JSON body with userCode; no token when the request does not want it.
        answer = "{\"code\":\"000000\",\"resultMap\":{\"token\":\"t\"}}";
        MusicHttpParams login = params(recorderUrl, 8, (retrofit, args) -> api(retrofit).loginWithPwd("138", "secret"));
        // With adding the token turned off, no token header is sent even though a user is logged
        // in.
        login.setAddToken(false);
        outcome = send(login);
        Received post = received.get(1);
        assertEquals("POST", post.method);
        assertEquals("/ai/v1/auth/token", post.uri);
        assertNull(post.headers.getFirst("token"));
        assertTrue(post.headers.getFirst("Content-Type").startsWith("application/json"));
        JsonObject body = new Gson().fromJson(post.body, JsonObject.class);
        assertEquals("138", body.get("accountNo").getAsString());
        assertEquals("secret", body.get("password").getAsString());
        // userCode is the logged-in user's studentId, added to the body although loginWithPwd
        // takes only the account and password.
        assertEquals(user.getStudentId(), body.get("userCode").getAsString());
        assertEquals("t", ((UserInfo) outcome[2]).getToken());
        // A JSON body, and a method with no branch of its own, still lose the marker and get the headers.
        answer = "{\"code\":\"000000\",\"resultMap\":{}}";
        RequestBody json = RequestBody.create(MediaType.parse("application/json"), "{\"nickName\":\"a\"}");
        send(params(recorderUrl, 9, (retrofit, args) -> retrofit.create(OtherForms.class).json(json)));
        send(params(recorderUrl, 10, (retrofit, args) -> retrofit.create(OtherForms.class).patch()));
        // received is never cleared, so the two requests above are entries 2 and 3.
        for (Received other : received.subList(2, 4)) {
            assertEquals("/ai/v1/user/nick", other.uri);
            assertEquals(user.getToken(), other.headers.getFirst("token"));
        }
        assertEquals("{\"nickName\":\"a\"}", received.get(2).body);
        assertEquals("PATCH", received.get(3).method);
    }

    @Test
    public void noUserMeansNoTokenNorUserCodeAndUrlParamsStayOnTheUrl() {
        answer = "{\"code\":\"000000\",\"resultMap\":{}}";
        // isUrlParams is overridden to true, so this POST's parameters go on the URL.
        MusicHttpParams sms = new MusicHttpParams(RuntimeEnvironment.getApplication(), screen,
                (retrofit, args) -> api(retrofit).getMessageCode("13800000000", "LOGIN_CODE"), 9) {
            @Override
            public String getBaseUrl() {
                return recorderUrl;
            }

            @Override
            public boolean isUrlParams() {
                return true;
            }
        };
        send(sms);
        Received post = received.get(0);
        assertEquals("POST", post.method);
        assertNull(post.headers.getFirst("token"));
        assertTrue(post.uri, post.uri.startsWith("/ai/v1/sms?"));
        assertTrue(post.uri, post.uri.contains("mobile=13800000000") && post.uri.contains("busCode=LOGIN_CODE"));
        // No user is logged in within this test, so no userCode is added to the URL.
        assertFalse(post.uri, post.uri.contains("userCode"));
        // The parameters are also found in the form body, not only in the URL.
        assertTrue(post.body, post.body.contains("busCode=LOGIN_CODE"));
    }

    @Test
    public void failingCodesExpiredTokenAndDeadNetworkReachOnError() throws Exception {
        // A failing code is not retried and reaches the screen with the server's description.
        status = 200;
        answer = "{\"code\":\"100001\",\"description\":\"验证码错误\"}";
        Object[] outcome = send(params(recorderUrl, 3, (retrofit, args) -> api(retrofit).getUserInfo()));
        // A single recorded request proves that a failing code is not retried.
        assertEquals(1, received.size());
        assertEquals("error", outcome[0]);
        assertEquals("100001", outcome[2]);
        assertEquals("验证码错误", outcome[3]);

        // An HTTP failure carries its status.
        status = 500;
        answer = "oops";
        outcome = send(params(recorderUrl, 3, (retrofit, args) -> api(retrofit).getUserInfo()));
        // An HTTP failure reports its status as text, here "500".
        assertEquals("500", outcome[2]);

        // The backend answers "000004" to a token it does not know: the user is logged out.
        UserInfo stale = loginSeededUser();
        stale.setToken("expired");
        MusicUser.getInstance().setUserInfo(stale);
        // This request goes to the real service host, not the recorder, because the "000004"
        // answer for an unknown token comes from the backend.
        outcome = send(params(HttpConfig.getServiceHost(), 4,
                (retrofit, args) -> api(retrofit).getUserInfo()));
        assertEquals("000004", outcome[2]);
        // The user is cleared and the login screen started, as the next two lines check.
        assertNull(MusicUser.getInstance().getUserInfo());
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // HTTP 401 counts as an expired token too.
        loginSeededUser();
        status = 401;
        answer = "";
        outcome = send(params(recorderUrl, 5, (retrofit, args) -> api(retrofit).getUserInfo()));
        assertEquals("401", outcome[2]);
        assertNull(MusicUser.getInstance().getUserInfo());

        // A dead port is retried (three times, a second apart) before the screen hears of it.
        int deadPort;
        // Binding port 0 and closing the socket at once leaves a port number that nothing listens
        // on.
        try (ServerSocket socket = new ServerSocket(0)) {
            deadPort = socket.getLocalPort();
        }
        long start = System.currentTimeMillis();
        outcome = send(params("http://127.0.0.1:" + deadPort + "/", 6, (retrofit, args) -> api(retrofit).getUserInfo()));
        // At least 3000 ms is consistent with three retries spaced a second apart before the error
        // callback.
        assertTrue(System.currentTimeMillis() - start >= 3000);
        // A connection failure reports code "-1" with the network-failure message, not an HTTP
        // status.
        assertEquals("-1", outcome[2]);
        assertEquals("网络连接失败，请检查网络", outcome[3]);
    }
}
