package com.soltatra.android.duoligou;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltatra.android.duoligou.ui.activity.LoginActivity;
import com.soltatra.android.duoligou.utils.SPUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import apiserver.ApiServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the API stand-in server, which starts once per run on a
 * free local port; the app is pointed at it through the "duoligou.server" property.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestBase {

    protected static ApiServer server;

    private static final Random RANDOM = new Random();

    private static volatile boolean networkDown;

    /** Fails every request of the shared client as a network error while the network is down. */
    private static final Interceptor NETWORK = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            if (networkDown) {
                throw new IOException("network down");
            }
            return chain.proceed(chain.request());
        }
    };

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            System.setProperty("apiserver.settleSeconds", "0");
            server = ApiServer.start(0);
            System.setProperty("duoligou.server", "http://127.0.0.1:" + server.getPort());
        }
    }

    /** Lets the main looper run what a test left, such as Butter Knife's re-enabling of clicks. */
    @After
    public void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
        networkDown = false;
    }

    /** Takes the network down (every request of the app's shared client then fails) or brings it back. */
    protected static void networkDown(boolean down) {
        if (!OkHttpUtils.getInstance().getOkHttpClient().interceptors().contains(NETWORK)) {
            intercept(NETWORK);
        }
        networkDown = down;
    }

    /** Puts the interceptor on the app's client and returns the client it replaced. */
    protected static OkHttpClient intercept(Interceptor interceptor) {
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        OkHttpUtils.initClient(client.newBuilder().addInterceptor(interceptor).build());
        return client;
    }

    /** Holds every request of the app's client (for ten seconds at most) until the returned latch is counted down. */
    protected static CountDownLatch holdReplies() {
        final CountDownLatch hold = new CountDownLatch(1);
        intercept(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                try {
                    hold.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
                return chain.proceed(chain.request());
            }
        });
        return hold;
    }

    protected static void waitForRefreshEnd(final SwipeRefreshLayout swipe) {
        waitFor("the refresh to stop", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !swipe.isRefreshing();
            }
        });
    }

    /** Logs in through LoginActivity's QQ button (the sign-in stand-in) and returns the new uid. */
    protected static String logInByQq() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.iv_qq_denglu).performClick();
        waitFor("the QQ log-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !SPUtil.getString("uid").equals("");
            }
        });
        return SPUtil.getString("uid");
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    protected static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting for " + what);
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper for the given time, so that the pending requests are answered. */
    protected static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Clicks and runs the main looper, so that Butter Knife's click debouncing lets the next click through. */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void waitForToast(final String text) {
        waitFor("the toast " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    protected static void waitForFinish(final Activity activity) {
        waitFor(activity.getClass().getSimpleName() + " to finish", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    /** Runs the refresh listener the screen set on the SwipeRefreshLayout, as a pull-down does. */
    protected static void pullToRefresh(View swipe) {
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Posts to the stand-in server directly and returns its reply. */
    protected static JsonObject api(String path, String... keysAndValues) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            form.add(keysAndValues[i], keysAndValues[i + 1]);
        }
        Request request = new Request.Builder().url("http://127.0.0.1:" + server.getPort() + path).post(form.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Makes a new user on the server (a QQ sign-in of a new identity) and returns its uid. */
    protected static String newUser(String name) {
        JsonObject reply = api("/uauth/login", "regType", "3", "qqOpenId", "user-" + name + System.nanoTime() + RANDOM.nextInt(1000),
                "qqName", name, "qqIconurl", "");
        return reply.getAsJsonObject("user").get("uid").getAsString();
    }

    /** A number no test has used: 139 and eight random digits. */
    protected static String newMobile() {
        return String.format("139%08d", RANDOM.nextInt(100000000));
    }

    /** Binds the phone to the user on the server, with the code the server sent. */
    protected static void bindPhone(String uid, String mobile) {
        api("/uauth/mobileCode", "uid", uid, "mobile", mobile, "type", "3");
        assertEquals("0", api("/uauth/bindMobile", "uid", uid, "mobile", mobile, "type", "3",
                "smsCode", server.smsCode(mobile)).get("code").getAsString());
    }

    /** The paid orders of today in the user's report, as the server counts them. */
    protected static int todayPayNums(String uid) {
        return api("/report/info", "uid", uid).getAsJsonObject("today").get("payNums").getAsInt();
    }

    /** The texts of the shown text views of an activity, in layout order. */
    protected static List<String> shownTexts(Activity activity) {
        return shownTexts(activity.getWindow());
    }

    /** The texts of the shown text views of a window (an activity's or a dialog's), in layout order. */
    protected static List<String> shownTexts(Window window) {
        List<String> texts = new ArrayList<>();
        collectTexts(window.getDecorView(), texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
