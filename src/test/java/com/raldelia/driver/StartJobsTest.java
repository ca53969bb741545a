/*
 * Robolectric tests that drive the driver app through start-up, the splash and privacy consent,
 * login, the main screen, the TCP channel and push clicks, all against the stub server the base
 * class holds. Each test first sets state, such as consent, a signed-in number, a system property
 * or a swapped server API. It then starts an activity or service and polls with waitUntil, which
 * idles the main looper between checks until a cache value, a log line, a started intent or a
 * server record matches. clearSettings resets the two global settings that single tests change, so
 * later tests start from defaults.
 */
package com.raldelia.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonObject;
import com.iflytek.cloud.SpeechUtility;
import com.raldelia.driver.tcp.TcpService;
import com.raldelia.driver.ui.activity.AuthInfoActivity;
import com.raldelia.driver.ui.activity.LoginActivity;
import com.raldelia.driver.ui.activity.MainActivity02;
import com.raldelia.driver.ui.activity.NotifyMessageActivity;
import com.raldelia.driver.ui.activity.PrivacyWebActivity;
import com.raldelia.driver.ui.activity.SplashActivity;
import com.raldelia.driver.ui.fragment.ExpressBusFragment;
import com.raldelia.driver.utils.CacheUtil;
import com.raldelia.driver.view.webview.WebViewCommonActivity;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.message.UHandler;
import com.umeng.message.entity.UMessage;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import me.jessyan.autosize.AutoSizeConfig;
import stubserver.StubServer;

/** The start jobs and the background jobs, against the in-process stub server. */
public class StartJobsTest extends AppTestBase {

    @After
    public void clearSettings() {
        // Without this, the carrier number set by oneTapLoginSignsInTheCarrierNumber would make
        // one-tap login succeed in later tests that expect it to fail, and the upgrade info from
        // upgradeInfoLogged would be logged again on later main screens.
        System.clearProperty("stub.auth.mobile");
        Beta.setUpgradeInfo(null);
    }

    // ------------------------------------------------------------------ start, splash, privacy

    @Test
    public void appStart() throws Exception {
        // first launch: storage, toasts, AutoSize and push pre-init, but no push / crash reporting yet
        CacheUtil.saveStringData("probe", "1");
        // A round trip through CacheUtil shows storage already works before any consent is given.
        assertEquals("1", CacheUtil.getStringData("probe", ""));
        assertTrue(AutoSizeConfig.getInstance().getExternalAdaptManager().isCancelAdapt(MainActivity02.class));
        assertTrue(UMConfigure.isPreInit());
        // Before consent, neither push registration nor crash reporting may have logged anything.
        assertFalse(logged("PushAgent", "register"));
        assertFalse(logged("CrashReport", "initCrashReport"));

        // the next process start after the consent: push, crash reporting and speech start
        acceptPrivacy();
        // The current click handler is kept so the wait can tell when the rerun onCreate has
        // installed a new one.
        UHandler before = PushAgent.getInstance(context).getNotificationClickHandler();
        ((MyApplication) context).onCreate();
        // Registration finishes off the main thread, so the wait needs both the register log and
        // the replaced handler.
        waitUntil("push registered", () -> logged("PushAgent", "register")
                && PushAgent.getInstance(context).getNotificationClickHandler() != before);
        // Both app ids are compared with string resources rather than literals, so the test
        // follows the resource values.
        assertTrue(logged("CrashReport", "initCrashReport appId=" + context.getString(R.string.BUGLY_APP_ID)));
        assertEquals(context.getString(R.string.app_id), SpeechUtility.getUtility().getParameter("appid"));
    }

    @Test
    public void splashKeyAdAndCountdown() {
        acceptPrivacy();
        SplashActivity splash = start(SplashActivity.class);
        // The expected map key is read from the first amap row of the stub database, so the test
        // does not hard-code it.
        String key = server.db.rows("amap").get(0).get("key").getAsString();
        waitUntil("map key cached", () -> key.equals(CacheUtil.getStringData("gaode_key", "")));

        ImageView ad = splash.findViewById(R.id.iv_ad);
        // The ad image loads asynchronously, so the check waits until a BitmapDrawable is set on
        // the view.
        waitUntil("splash ad image", () -> ad.getDrawable() instanceof BitmapDrawable);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.tv_ad_shouw).getVisibility());

        // Clicking the ad opens the web page whose url and title extras are checked next.
        click(splash, R.id.iv_ad);
        Intent page = nextStarted(splash, WebViewCommonActivity.class);
        assertEquals("https://www.example.com/driver/recruit", page.getStringExtra("url"));
        assertEquals("专线司机招募", page.getStringExtra("title"));

        // the page came back: the count-down goes on and leads to login (no token)
        shadowOf(splash).receiveResult(page, android.app.Activity.RESULT_OK, null);
        waitUntil("count-down", () -> {
            // Each poll step calls advance(500) and then peeks, so the count-down moves forward in
            // small steps until a start is queued.
            advance(500);
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        // No token is stored in this test, so the count-down ends at LoginActivity and the splash
        // finishes.
        nextStarted(splash, LoginActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashSkipWithTokenOpensMainScreen() {
        signIn("13800000001");
        // The isoffline extra passed in here must reach the main screen's intent, which the final
        // assert checks.
        SplashActivity splash = start(SplashActivity.class, new Intent(context, SplashActivity.class).putExtra("isoffline", true));
        waitUntil("skip shown", () -> splash.findViewById(R.id.scrollview).getVisibility() == View.VISIBLE);
        splash.findViewById(R.id.tv_red_skip).performClick();
        advance(200);
        Intent main = nextStarted(splash, MainActivity02.class);
        assertTrue(main.getBooleanExtra("isoffline", false));
    }

    @Test
    public void privacyConsent() {
        SplashActivity splash = start(SplashActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView tips = dialog.findViewById(R.id.tv_privacy_tips);
        Spanned text = (Spanned) tips.getText();
        // The first clickable span in the tips text is the privacy link; clicking it must open
        // PrivacyWebActivity with the splash privacy url.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(tips);
        Intent web = nextStarted(splash, PrivacyWebActivity.class);
        assertEquals(context.getString(R.string.privacy_rul_open_splash), web.getStringExtra("url"));

        // accept: stored, push and crash reporting start, then the splash goes on (banner asked for)
        ((android.widget.CheckBox) dialog.findViewById(R.id.checkbox)).setChecked(true);
        // The checkbox is ticked first, so the enter button stores consent, dismisses the dialog
        // and starts push and crash reporting.
        dialog.findViewById(R.id.btn_enter).performClick();
        assertTrue(CacheUtil.getBooleanData("privacy", false));
        assertFalse(dialog.isShowing());
        assertTrue(logged("UMConfigure", "init appKey"));
        assertTrue(logged("CrashReport", "initCrashReport"));
        waitUntil("count-down shown", () -> splash.findViewById(R.id.scrollview).getVisibility() == View.VISIBLE);
    }

    @Test
    public void privacyExitEndsTheAppWithoutConsent() {
        SplashActivity splash = start(SplashActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Exit finishes the splash without storing the privacy flag or initialising push.
        dialog.findViewById(R.id.btn_exit).performClick();
        assertTrue(splash.isFinishing());
        assertFalse(CacheUtil.getBooleanData("privacy", false));
        assertFalse(logged("UMConfigure", "init appKey"));
    }

    // ------------------------------------------------------------------ login

    @Test
    public void loginBySmsCode() {
        acceptPrivacy();
        LoginActivity login = start(LoginActivity.class);
        // no carrier number: one-tap login fails and the SMS form stays
        waitUntil("one-tap fallback", () -> ShadowToast.showedToast("一键登录失败，请用验证码登录"));

        EditText mob = login.findViewById(R.id.et_mob);
        EditText code = login.findViewById(R.id.et_vcode);
        mob.setText("13800000001");
        click(login, R.id.btn_vcode);
        waitUntil("code filled", () -> code.getText().length() > 0);
        // The filled code must equal the latest captcha issued for this number, which lastCaptcha
        // finds in the stub database.
        assertEquals(lastCaptcha("13800000001").get("code").getAsString(), code.getText().toString());

        ((android.widget.CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        click(login, R.id.btn_login);
        waitUntil("main screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        nextStarted(login, MainActivity02.class);
        // Uid, name and mobile are those of the stub driver with this number.
        assertStoredSession("D1", "张师傅", "13800000001");
    }

    @Test
    public void loginWithWrongCodeShowsServerMessage() {
        acceptPrivacy();
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_mob)).setText("13800000002");
        click(login, R.id.btn_vcode);
        EditText code = login.findViewById(R.id.et_vcode);
        waitUntil("code filled", () -> code.getText().length() > 0);
        String issued = code.getText().toString();
        // The last digit is raised by one modulo 10, so the code keeps its length but is always
        // wrong: "123456" becomes "123457", and a final 9 becomes 0.
        code.setText(issued.substring(0, issued.length() - 1) + (char) ('0' + (issued.charAt(issued.length() - 1) - '0' + 1) % 10));
        ((android.widget.CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        click(login, R.id.btn_login);
        waitUntil("refusal shown", () -> ShadowToast.showedToast("验证码错误"));
        // The login button stays enabled after the refusal, and the token keeps its default
        // "Guest".
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());
        assertEquals("Guest", CacheUtil.getStringData(context, CacheUtil.Key.USER_TOKEN, "Guest"));
    }

    @Test
    public void oneTapLoginSignsInTheCarrierNumber() {
        acceptPrivacy();
        // The stub's one-tap login answers with this number; clearSettings removes it after the
        // test.
        System.setProperty("stub.auth.mobile", "13800000004");
        LoginActivity login = start(LoginActivity.class);
        waitUntil("main screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        nextStarted(login, MainActivity02.class);
        assertStoredSession("D4", "刘师傅", "13800000004");
    }

    // ------------------------------------------------------------------ main screen

    @Test
    public void mainScreenOfQualifiedDriver() throws Exception {
        signIn("13800000001");
        // the running orders are answered once the 快车 tab's first location client is seen
        CountDownLatch ordersAnswered = new CountDownLatch(1);
        StubServer.Api orders = server.api("getOrderRuning");
        server.api("getOrderRuning", r -> {
            ordersAnswered.await();
            return orders.call(r);
        });
        ActivityController<MainActivity02> screen = Robolectric.buildActivity(MainActivity02.class).setup();
        MainActivity02 main = screen.get();
        TextView cno = main.findViewById(R.id.tv_cno);
        waitUntil("user info", () -> "川A12345".equals(cno.getText().toString()));
        ViewPager2 pager = main.findViewById(R.id.view_pager2);
        // A qualified line driver sees two pages and the route area.
        assertEquals(2, pager.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_route).getVisibility());
        assertTrue(CacheUtil.getBooleanData(CacheUtil.Key.IS_LINEDRIVER, false));

        PushAgent push = PushAgent.getInstance(context);
        assertEquals("D1", push.getAlias("USER_ID"));
        assertTrue(push.getTagManager().getTags().contains("A04"));
        // MainActivity02 starts TcpService, which nextService waits for.
        assertEquals(TcpService.class.getName(), nextService().getComponent().getClassName());

        // off duty, the answer to the running orders starts a location client in place of the tab's first
        waitUntil("the 快车 tab", () -> fragment(main, ExpressBusFragment.class) != null
                && locationClient(fragment(main, ExpressBusFragment.class)) != null);
        ExpressBusFragment tab = fragment(main, ExpressBusFragment.class);
        Object first = locationClient(tab);
        ordersAnswered.countDown();
        // A different object in mLocationClient shows the orders answer replaced the first client.
        waitUntil("running orders", () -> locationClient(tab) != first);
        // back → 确定 closes the screen; no location client reports into the destroyed tab after that
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog confirm = dialogWith(R.id.tv_ok);
        assertEquals("请您确认是否退出？", ((TextView) confirm.findViewById(R.id.tv_des)).getText().toString());
        confirm.findViewById(R.id.tv_ok).performClick();
        assertTrue(main.isFinishing());
        // The controller takes the activity through destroy; advancing ten seconds then runs any
        // delayed callbacks, so a location report into the destroyed tab would show up within this
        // test.
        screen.pause().stop().destroy();
        advance(10000);
    }

    /**
     * Reads the private mLocationClient field by reflection; any reflective failure becomes an
     * AssertionError, so the test fails instead of throwing a checked exception.
     */
    private static Object locationClient(ExpressBusFragment tab) {
        try {
            Field client = ExpressBusFragment.class.getDeclaredField("mLocationClient");
            client.setAccessible(true);
            return client.get(tab);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void unqualifiedDriverGoesToAuthInfo() {
        signIn("13800000002");
        MainActivity02 main = start(MainActivity02.class);
        // A driver who fails the audit is sent to AuthInfoActivity, and the main screen finishes.
        waitUntil("audit gate", () -> shadowOf(main).peekNextStartedActivity() != null);
        nextStarted(main, AuthInfoActivity.class);
        assertTrue(main.isFinishing());
    }

    @Test
    public void upgradeInfoLogged() {
        UpgradeInfo info = new UpgradeInfo();
        info.title = "4.2.7 新版本";
        info.versionName = "4.2.7";
        Beta.setUpgradeInfo(info);
        signIn("13800000001");
        start(MainActivity02.class);
        // An empty tag makes logged match the text under any tag.
        assertTrue(logged("", "标题: 4.2.7 新版本"));
        assertTrue(logged("", "versionName: 4.2.7"));
    }

    // ------------------------------------------------------------------ TCP and push

    @Test
    public void tcpConnectReportAndReconnect() {
        signIn("13800000001");
        server.driverByMob("13800000001").addProperty("flg", true); // on duty
        MainActivity02 main = start(MainActivity02.class);
        // The service is built from the exact intent MainActivity02 started and then sent one
        // start command with flags 0 and start id 1.
        Robolectric.buildService(TcpService.class, nextService()).create().startCommand(0, 1);
        // a first C01 that TcpClient sends before it holds the new channel is lost; it tries again after 10 s
        waitUntil("C01", 30000, () -> server.connected("D1") && has(server.received("D1"), "C01:::"));
        // Each poll advances 5 s, so the app's periodic position report (C05) comes in and the
        // server records a last position.
        waitUntil("C05", () -> {
            advance(5000);
            return server.lastPosition("D1") != null;
        });
        assertEquals("104.0668,30.5728", server.lastPosition("D1").get("loc").getAsString());

        // the server drops the connection: the app reconnects (10 s) and keeps its heartbeat (20 s)
        int c01 = count(server.received("D1"), "C01:::");
        assertTrue(server.drop("D1"));
        waitUntil("reconnect", 40000, () -> count(server.received("D1"), "C01:::") > c01 && server.connected("D1"));
        // 25 s is enough for one 20 s heartbeat (C04) after reconnecting.
        waitUntil("C04", 25000, () -> has(server.received("D1"), "C04:::"));
        assertFalse(main.isFinishing());
    }

    @Test
    public void signedInElsewhereGoesBackToLogin() {
        signIn("13800000001");
        start(MainActivity02.class);
        Robolectric.buildService(TcpService.class, nextService()).create().startCommand(0, 1);
        waitUntil("connected", 30000, () -> server.connected("D1"));

        // A second login of the same driver makes the server push E2 to the open connection.
        server.login(server.driverByMob("13800000001")); // the same driver signs in on another phone: E2
        waitUntil("back to login", () -> {
            // The login screen is started from outside any activity, so the check peeks at the
            // Application's started activities.
            Intent next = shadowOf((android.app.Application) context).peekNextStartedActivity();
            return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        });
        assertEquals("Guest", CacheUtil.getStringData(context, CacheUtil.Key.USER_TOKEN, "Guest"));
        // The token is cleared, but the last number used is kept.
        assertEquals("13800000001", CacheUtil.getStringData(context, CacheUtil.Key.LAST_USER, ""));
        waitUntil("the kicked connection closed", () -> server.openConnections() == 0);

        // a later session: S03 closes its connection too
        signIn("13800000001");
        // A fresh intent is used because nextService already consumed the earlier one.
        Robolectric.buildService(TcpService.class, new Intent(context, TcpService.class)).create().startCommand(0, 1);
        waitUntil("connected again", 30000, () -> server.connected("D1"));
        assertTrue(server.push("D1", "S03", new JsonObject()));
        waitUntil("S03 closes the connection", () -> server.openConnections() == 0);
    }

    @Test
    public void pushCustomActionOpensMessages() {
        acceptPrivacy();
        UHandler before = PushAgent.getInstance(context).getNotificationClickHandler();
        ((MyApplication) context).onCreate();
        waitUntil("push handlers", () -> PushAgent.getInstance(context).getNotificationClickHandler() != before);
        UMessage msg = new UMessage();
        msg.title = "系统消息";
        // A custom after_open with custom "message" must route to NotifyMessageActivity.
        msg.after_open = UMessage.NOTIFICATION_GO_CUSTOM;
        msg.custom = "message";
        PushAgent.getInstance(context).click(msg);
        idle();
        Intent next = shadowOf((android.app.Application) context).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(NotifyMessageActivity.class.getName(), next.getComponent().getClassName());
        // The activity is started from the application context, which on Android needs
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    // ------------------------------------------------------------------ helpers

    private static boolean logged(String tag, String part) {
        // Scans every captured log item; an empty tag matches any tag, and items with a null
        // message are skipped.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if ((tag.isEmpty() || tag.equals(item.tag)) && item.msg != null && item.msg.contains(part)) {
                return true;
            }
        }
        return false;
    }

    private JsonObject lastCaptcha(String mob) {
        JsonObject last = null;
        // Keeps the last matching row in row order, and fails through assertNotNull if the number
        // never got a captcha.
        for (JsonObject c : server.db.rows("captchas")) {
            if (mob.equals(c.get("mob").getAsString())) {
                last = c;
            }
        }
        assertNotNull(last);
        return last;
    }

    private void assertStoredSession(String uid, String name, String mob) {
        // The stored token must map to the same driver on the server, and the cached id, name and
        // mobile must match too.
        String token = CacheUtil.getStringData(context, CacheUtil.Key.USER_TOKEN, "Guest");
        assertEquals(uid, server.driverForToken(token).get("id").getAsString());
        assertEquals(uid, CacheUtil.getStringData(CacheUtil.Key.USER_ID, ""));
        assertEquals(name, CacheUtil.getStringData(CacheUtil.Key.USER_NAME, ""));
        assertEquals(mob, CacheUtil.getStringData(CacheUtil.Key.USER_MOB, ""));
    }

    /** The service MainActivity02 starts (after its 2 s delay). */
    private Intent nextService() {
        android.app.Application app = (android.app.Application) context;
        // Peeking does not consume the service start; getNextStartedService then removes it, so a
        // later call waits for the next start.
        waitUntil("service start", () -> shadowOf(app).peekNextStartedService() != null);
        return shadowOf(app).getNextStartedService();
    }

    private static boolean has(List<String> frames, String prefix) {
        return count(frames, prefix) > 0;
    }

    /**
     * Counts frames whose text starts with the prefix, for example "C01:::"; has is simply a count
     * above zero.
     */
    private static int count(List<String> frames, String prefix) {
        int n = 0;
        for (String f : frames) {
            if (f.startsWith(prefix)) {
                n++;
            }
        }
        return n;
    }

    /**
     * Polls against a wall-clock deadline: the condition is checked first, so a true condition
     * returns at once, and after the deadline the next false check fails the test with the given
     * description.
     */
    private static void waitUntil(String what, long ms, java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + ms;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                org.junit.Assert.fail("timed out waiting for: " + what);
            }
            // Idling runs pending main-looper work, and the 50 ms sleep gives the stub server and
            // background threads time to act, so a 30000 ms limit allows at most about 600 rounds.
            idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt turns into an unchecked exception, so callers need no throws
                // clause.
                throw new RuntimeException(e);
            }
        }
    }
}
