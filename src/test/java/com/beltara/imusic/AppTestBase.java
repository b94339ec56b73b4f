package com.beltara.imusic;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import backend.BackendServer;

import butterknife.internal.DebouncingOnClickListener;

import com.beltara.imusic.activity.music.MusicDetailActivity;
import com.beltara.imusic.net.HttpConfig;
import com.beltara.imusic.net.MusicUser;
import com.beltara.imusic.net.bean.MusicInfo;
import com.beltara.imusic.net.bean.UserInfo;
import com.beltara.imusic.net.bean.Vip;
import com.beltara.imusic.utils.EventMessage;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.prirara.HttpManager;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against the backend stand-in, with no stored user at the start.
 */
@RunWith(AppTestBase.Runner.class)
public abstract class AppTestBase {

    /**
     * Robolectric, with the backend stand-in (and the Gson it shares with the tests) loaded once per
     * JVM outside the sandboxes: a test in another sandbox (another graphics mode) must reach the one
     * server on the port and its state.
     */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .doNotAcquirePackage("backend.").doNotAcquirePackage("com.google.gson.").build();
        }
    }

    public static final String ACCOUNT = "13800000000";
    public static final String PASSWORD = "abc12345";

    private static final List<HttpUrl> REQUESTS = new CopyOnWriteArrayList<>();
    private static final Interceptor RECORDER = chain -> {
        okhttp3.Response response = chain.proceed(chain.request());
        REQUESTS.add(chain.request().url());
        return response;
    };

    @Before
    public void startBackendAndClearUser() {
        BackendServer.ensureStarted(URI.create(HttpConfig.getServiceHost()).getPort());
        MusicUser.getInstance().setUserInfo(null);
        MusicUser.getInstance().setVips(null);
        // ButterKnife takes one click until its post on the main looper runs; a post left when the
        // previous test ended went with that looper's queue, so the clicks are let through again.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /**
     * Lets the app's requests still running finish and their answers, and the frames they cause, run
     * on this test's looper: left over, they would run while Robolectric sets up the next test, before
     * it has an application. The app's timers (the 60-second SMS code countdowns) end only when
     * their screens are destroyed, which a test's screens never are, so RxJava's schedulers are
     * stopped and started afresh: a tick would do the same. Last, the test's windows are taken off
     * the screen, so that an answer arriving later still (an image Glide loads) lays out nothing.
     */
    @After
    public void finishAppWork() {
        OkHttpClient client = ReflectionHelpers.getField(HttpManager.getInstance(), "httpClient");
        waitUntil(() -> client.dispatcher().runningCallsCount() == 0);
        Schedulers.shutdown();
        Schedulers.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            windows.removeView(windows.getRootView(name), true);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, letting background requests finish, until the condition holds (10 s at most). */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the app's pending requests and posts settle. */
    protected static void settle() {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T open(Class<T> type) {
        return open(type, null);
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** The next activity the app started, waiting for it if a request is still running. */
    protected static Intent nextStarted(Activity from) {
        Intent[] found = new Intent[1];
        waitUntil(() -> (found[0] = shadowOf(from.getApplication()).getNextStartedActivity()) != null);
        return found[0];
    }

    protected static void waitForToast(String text) {
        waitUntil(() -> ShadowToast.showedToast(text));
    }

    /** Clicks the view and lets the main looper run: until it has, ButterKnife drops every further click. */
    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the text into the activity's field, as the user would. */
    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * The intent WeChat sends back to the app's WXEntryActivity with the response: built by the WeChat SDK's own
     * message channel (the checksum the SDK's handleIntent checks), carrying WeChat's token.
     */
    protected static Intent fromWeChat(BaseResp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.bundle = bundle;
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.launchMode = 1;
        Intent[] sent = new Intent[1];
        MMessageActV2.send(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }

            @Override
            public void startActivity(Intent intent) {
                sent[0] = intent;
            }
        }, args);
        return sent[0].putExtra("wx_token_key", "com.tencent.mm.openapi.token");
    }

    /** The text of the activity's text view. */
    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Every visible text under the view. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    /** The text of the view with this id under root. */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The added fragment of this type (MainActivity's tabs). */
    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        return activity.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).map(type::cast)
                .findFirst().get();
    }

    /** The row of the list (a direct child) that shows this text. */
    protected static View row(View list, String text) {
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            View row = ((ViewGroup) list).getChildAt(i);
            if (texts(row).contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + text + ": " + texts(list));
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Logs the seeded account in at the server and stores the user as the app does. */
    protected static UserInfo loginSeededUser() {
        JsonObject body = new JsonObject();
        body.addProperty("accountNo", ACCOUNT);
        body.addProperty("password", PASSWORD);
        JsonObject result = post("ai/v1/auth/token", body, null);
        UserInfo user = new Gson().fromJson(result.get("resultMap"), UserInfo.class);
        MusicUser.getInstance().setUserInfo(user);
        return user;
    }

    /** Signs a new user up at the server with an SMS code (no password yet) and stores the user as the app does. */
    protected static UserInfo loginNewUser(String mobile) {
        JsonObject sms = new JsonObject();
        sms.addProperty("mobile", mobile);
        sms.addProperty("busCode", "LOGIN_CODE");
        post("ai/v1/sms", sms, null);
        JsonObject body = new JsonObject();
        body.addProperty("mobile", mobile);
        body.addProperty("checkCode", BackendServer.lastSmsCode(mobile));
        JsonObject result = post("ai/v1/auth/sms/token", body, null);
        UserInfo user = new Gson().fromJson(result.get("resultMap"), UserInfo.class);
        MusicUser.getInstance().setUserInfo(user);
        return user;
    }

    /** A request straight to the server, outside the app, for setting up a test. */
    protected static JsonObject post(String path, JsonObject body, String token) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(HttpConfig.getServiceHost() + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            if (token != null) {
                connection.setRequestProperty("token", token);
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static final AtomicInteger NEW_USERS = new AtomicInteger();

    /** Signs a new account in by SMS code, so that a test has a user of its own, stored as the app does. */
    protected static UserInfo loginNewUser() {
        return loginNewUser(String.format("1370000%04d", NEW_USERS.incrementAndGet()));
    }

    /** A song as the server lists it for the stored user (or a guest). */
    protected static MusicInfo song(String id) {
        String token = MusicUser.getInstance().getUserToken();
        JsonObject result = post("ai/v1/song/goods/list", new JsonObject(), token.isEmpty() ? null : token);
        for (JsonElement song : result.getAsJsonObject("resultMap").getAsJsonArray("list")) {
            if (id.equals(song.getAsJsonObject().get("id").getAsString())) {
                return new Gson().fromJson(song, MusicInfo.class);
            }
        }
        throw new AssertionError("no song " + id);
    }

    protected static MusicDetailActivity openMusicDetail(String songId) {
        return open(MusicDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), MusicDetailActivity.class)
                .putExtra("info", song(songId)));
    }

    /** Test code only: a paid order of the goods at the server, which no payment here can give. */
    protected static void setBought(UserInfo user, String goodsId) {
        JsonObject order = new JsonObject();
        order.addProperty("goodsId", goodsId);
        order.addProperty("price", 990);
        order.addProperty("status", 1);
        addAtServer(user, "orders", order);
    }

    /** Test code only: a super VIP at the server and in the app's store, which no payment here can give. */
    protected static void setVip(UserInfo user) {
        JsonObject vip = new JsonObject();
        vip.addProperty("vipType", 2);
        vip.addProperty("showType", 4);
        vip.addProperty("expiredTime", System.currentTimeMillis() + 30 * 24 * 3600 * 1000L);
        addAtServer(user, "vips", vip);
        MusicUser.getInstance().setVips(Collections.singletonList(new Gson().fromJson(vip, Vip.class)));
    }

    /** Adds an entry to one of the lists the server keeps of this user. */
    protected static void addAtServer(UserInfo user, String list, JsonObject entry) {
        Object store = ReflectionHelpers.getStaticField(BackendServer.class, "store");
        synchronized (store) {
            Object serverUser = ReflectionHelpers.<Map<String, ?>>getField(store, "tokens").get(user.getToken());
            ReflectionHelpers.<List<JsonObject>>getField(serverUser, list).add(entry);
        }
    }

    /** Records the types of the EventMessages posted while it is registered. */
    public static class EventRecorder {
        public final List<Integer> types = new ArrayList<>();

        public EventRecorder() {
            EventBus.getDefault().register(this);
        }

        @Subscribe
        public void onMessage(EventMessage message) {
            types.add(message.getMessageType());
        }
    }

    /**
     * From now on, every URL the app's HTTP client sends (as it reaches the server), newest last, each
     * added once the server has answered.
     */
    protected static List<HttpUrl> recordRequests() {
        OkHttpClient client = ReflectionHelpers.getField(HttpManager.getInstance(), "httpClient");
        if (!client.networkInterceptors().contains(RECORDER)) {
            ReflectionHelpers.setField(HttpManager.getInstance(), "httpClient",
                    client.newBuilder().addNetworkInterceptor(RECORDER).build());
        }
        REQUESTS.clear();
        return REQUESTS;
    }
}
