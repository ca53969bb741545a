package com.raldelia.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;



import com.raldelia.driver.bean.CaptchaBean;
import com.raldelia.driver.bean.LoginActivityBean;
import com.raldelia.driver.presenter.net.HttpResponse;
import com.raldelia.driver.presenter.net.RetrofitHelper;
import com.raldelia.driver.tcp.TcpClient;
import com.raldelia.driver.utils.CommonUtils;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import com.raldelia.driver.utils.CacheUtil;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Starts the stub server in-process on free ports for each test and points the app at it
 * (driver.api.url, driver.tcp.host, driver.tcp.port), then drives the screens on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StubServer server;
    /** The screens a test opened with open(), closed after it so their EventBus subscriptions end. */
    protected final List<ActivityController<?>> screens = new ArrayList<>();
    protected Context context;

    @Before
    public void startServer() throws Exception {
        server = new StubServer(0, 0, null).start();
        System.setProperty("driver.api.url", server.apiUrl());
        System.setProperty("driver.tcp.host", "127.0.0.1");
        System.setProperty("driver.tcp.port", String.valueOf(server.tcpPort()));
        context = RuntimeEnvironment.getApplication();
        resetSharedState();
    }

    /**
     * Static state outlives a test in the shared sandbox: the click guards, and the EventBus whose subscribers (screens of
     * earlier tests, never destroyed) would answer this test's events.
     */
    private static void resetSharedState() throws Exception {
        Field last = CommonUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, -1);
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    @After
    public void stopServer() {
        try {
            // runs what is still queued, e.g. ButterKnife's re-enable of clicks (a static flag that a dropped post leaves off)
            idle();
        } catch (RuntimeException ignore) {
            // the test's own failure is what counts
        }
        closeOpenedScreens();
        // the TCP client outlives a test: stop its reconnects so it can't reach the next test's server
        TcpClient.getInstance().disconnect();
        server.stop();
    }

    /** Runs what is due on the main looper. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the main looper's clock on (count-downs, delayed posts). */
    protected static void advance(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Keeps the main looper running until the condition holds: server answers arrive on it. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for: " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The privacy consent of the first launch, as SplashActivity stores it. */
    protected void acceptPrivacy() {
        CacheUtil.saveBooleanData(context, "privacy", true);
    }

    /** Signs a driver in by SMS code through the app's API and stores the session as LoginActivity does. */
    protected LoginActivityBean signIn(String mob) {
        acceptPrivacy();
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "Login");
        map.put("mob", mob);
        HttpResponse<CaptchaBean> captcha = RetrofitHelper.getApis().captcha(map).blockingFirst();
        map.clear();
        map.put("mob", mob);
        map.put("vinfo", captcha.getData().getVinfo());
        map.put("vcode", captcha.getData().getVcode());
        HttpResponse<LoginActivityBean> login = RetrofitHelper.getApis().toLogin(map).blockingFirst();
        assertEquals(login.getInfo(), 0, login.getCode());
        LoginActivityBean data = login.getData();
        MMKV mmkv = MMKV.mmkvWithID("app");
        mmkv.encode(CacheUtil.Key.USER_TOKEN, data.getToken());
        mmkv.encode(CacheUtil.Key.USER_ID, data.getUid());
        mmkv.encode(CacheUtil.Key.USER_NAME, data.getName());
        mmkv.encode(CacheUtil.Key.USER_AVATAR, data.getAvatar());
        mmkv.encode(CacheUtil.Key.USER_MOB, data.getMob());
        mmkv.encode(CacheUtil.Key.LAST_USER, data.getMob());
        return data;
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        return controller.setup().get();
    }

    protected <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(context, screen));
    }

    /** The screen the activity started last, checked to be of the given class. */
    protected static Intent nextStarted(Activity from, Class<?> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + id, view);
        view.performClick();
        idle();
    }

    /** The first TextView under root that shows exactly this text. */
    protected static View findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = findText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** The showing dialog that has a view with this id (latest first), or null. */
    protected static Dialog dialogWith(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && d.findViewById(id) != null) {
                return d;
            }
        }
        return null;
    }

    /** The host's fragment of this type, or null. */
    protected static <F extends Fragment> F fragment(FragmentActivity host, Class<F> type) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** The next screen any activity started, skipping others, checked to be of the given class. */
    protected Intent started(Class<?> expected) {
        Application app = (Application) context;
        waitUntil(expected.getSimpleName(), () -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            while (next != null && next.getComponent() != null && !expected.getName().equals(next.getComponent().getClassName())) {
                shadowOf(app).getNextStartedActivity();
                next = shadowOf(app).peekNextStartedActivity();
            }
            return next != null;
        });
        return shadowOf(app).getNextStartedActivity();
    }

    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        screens.add(c);
        idle();
        return c.get();
    }

    /** Closes the opened screens, last first: the EventBus outlives a test and their subscribers must unregister. */
    protected void closeOpenedScreens() {
        Collections.reverse(screens);
        for (ActivityController<?> c : screens) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignore) {
                // already gone
            }
        }
        screens.clear();
    }
}
