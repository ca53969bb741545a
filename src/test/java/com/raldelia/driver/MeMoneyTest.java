/*
 * Drives the driver app's profile, income, withdrawal, blacklist, message and web-page screens
 * through Robolectric and checks what each screen shows and what it changes on the stub `server`
 * and in `CacheUtil`. Most tests enter through the helper chain `openMain`, then `openMe`, then
 * `openMoney`. Each helper signs in with `D1`, clicks through to the next screen and waits until
 * that screen's first network-loaded value appears. Screen hops use `follow`, which starts the
 * activity that the previous screen asked for, with that screen's own intent. Loads are
 * asynchronous, so each assertion on loaded data sits behind `waitUntil`, and `server.db` rows are
 * read afterwards to confirm the server-side effect.
 */
package com.raldelia.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.raldelia.driver.presenter.activity.JiaMengActivity;
import com.raldelia.driver.presenter.net.HttpResponse;
import com.raldelia.driver.presenter.net.RetrofitHelper;
import com.raldelia.driver.tcp.TcpService;
import com.raldelia.driver.ui.activity.BlackListActivity;
import com.raldelia.driver.ui.activity.LoginActivity;
import com.raldelia.driver.ui.activity.MainActivity02;
import com.raldelia.driver.ui.activity.MeActivity;
import com.raldelia.driver.ui.activity.MyMoneyActivity;
import com.raldelia.driver.ui.activity.MyMoneyListActivity;
import com.raldelia.driver.ui.activity.NotifyMessageActivity;
import com.raldelia.driver.ui.activity.OrderListActivity;
import com.raldelia.driver.ui.activity.RouteHistoryActivity;
import com.raldelia.driver.ui.activity.TixiainActivity;
import com.raldelia.driver.ui.activity.WithdrawActivity;
import com.raldelia.driver.ui.activity.WithdrawConfActivity;
import com.raldelia.driver.ui.activity.WithdrawSuccessActivity;
import com.raldelia.driver.utils.CacheUtil;
import com.raldelia.driver.view.webview.WebViewCommonActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;

/** Profile, sign out, income, withdraw, account, records, blacklist, messages, web pages. */
public class MeMoneyTest extends AppTestBase {

    /**
     * Mobile number that each test signs in with; the same driver appears on the server side as
     * the id "D1" in `server.connected`, `server.received` and the `did` column of database rows.
     */
    private static final String D1 = "13800000001";

    /**
     * Checks each menu entry in turn; every click is paired with `nextStarted`, which takes that
     * click's intent before the next click, so reordering the pairs would match intents to the
     * wrong entries.
     */
    @Test
    public void profileAndMenu() {
        MeActivity me = openMe(openMain());
        assertEquals("成都-绵阳专线", text(me, R.id.tv_line));

        click(me, R.id.ll_blacklist);
        nextStarted(me, BlackListActivity.class);
        click(me, R.id.ll_my_message);
        nextStarted(me, NotifyMessageActivity.class);
        click(me, R.id.doCallService);
        // The dial intent targets no activity class, so it is read raw and checked by action and
        // `tel:` data instead of through `nextStarted`.
        Intent dial = shadowOf(me).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:028-86000000", dial.getDataString());
        click(me, R.id.doCallOnlineService);
        assertEquals(context.getString(R.string.to_chat), nextStarted(me, WebViewCommonActivity.class).getStringExtra("url"));
        click(me, R.id.ll_pact);
        Intent pact = nextStarted(me, WebViewCommonActivity.class);
        assertEquals(context.getString(R.string.privacy_rul_open), pact.getStringExtra("url"));
        assertEquals("隐私政策", pact.getStringExtra("title"));
        click(me, R.id.toHistoryRoute); // D1 is a line driver (set by the main screen)
        nextStarted(me, RouteHistoryActivity.class);
        click(me, R.id.ll_add_route);
        nextStarted(me, JiaMengActivity.class);
        click(me, R.id.toMineIncome);
        nextStarted(me, MyMoneyActivity.class);
        click(me, R.id.ll_kc); // name_app is A04
        nextStarted(me, OrderListActivity.class);
    }

    /**
     * The flag is written only after `openMain` returns, because the main screen sets it for `D1`;
     * written earlier, it would be overwritten before the click.
     */
    @Test
    public void routeHistoryIsForLineDriversOnly() {
        MeActivity me = openMe(openMain());
        CacheUtil.saveBooleanData(context, CacheUtil.Key.IS_LINEDRIVER, false);
        click(me, R.id.toHistoryRoute);
        assertNull(shadowOf(me).getNextStartedActivity());
        assertTrue(ShadowToast.showedToast("尚未注册通过专线司机！"));
    }

    /**
     * The main screen is built with its own controller instead of `start` so that
     * `mainCtl.newIntent` can later deliver the sign-out intent to this same instance.
     */
    @Test
    public void signOut() {
        signIn(D1);
        ActivityController<MainActivity02> mainCtl = Robolectric.buildActivity(MainActivity02.class, new Intent(context, MainActivity02.class));
        MainActivity02 main = mainCtl.setup().get();
        waitUntil("user info", () -> "川A12345".equals(text(main, R.id.tv_cno)));
        android.app.Application app = (android.app.Application) context;
        waitUntil("service start", () -> shadowOf(app).peekNextStartedService() != null);
        // `TcpService` is created from the intent the main screen asked for and started by hand,
        // which opens the TCP connection the server must see before sign-out.
        Robolectric.buildService(TcpService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        waitUntil("connected", () -> server.connected("D1"));
        // The token is read before sign-out so it can be matched later against the server session,
        // the C02 frame and the refused request.
        String token = CacheUtil.getStringData(context, CacheUtil.Key.USER_TOKEN, "Guest");
        // the system lists the service as running, as a device does
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(context, TcpService.class);
        // Sign-out stops `TcpService` only after finding it among the running services, so this
        // list must be set before the click or no stop would be recorded.
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));

        MeActivity me = openMe(main);
        click(me, R.id.tv_submit);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否注销当前用户", ((TextView) confirm.findViewById(R.id.tv_des)).getText().toString());
        confirm.findViewById(R.id.tv_ok).performClick();
        // Sign-out finishes asynchronously after the confirm tap, so the test waits for the
        // started intent before reading it.
        waitUntil("back to the main screen", () -> shadowOf(me).peekNextStartedActivity() != null);
        Intent back = nextStarted(me, MainActivity02.class);
        // The default passed is `true`, so the assertion passes only if the extra is present and
        // set to false.
        assertFalse(back.getBooleanExtra("exit", true));
        assertTrue(me.isFinishing());
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertNotNull("the running TcpService is stopped", stopped);
        assertEquals(TcpService.class.getName(), stopped.getComponent().getClassName());

        // the session ended on the server, C02 went over TCP, the cache keeps only privacy and the last user
        assertNull(server.driverForToken(token));
        waitUntil("C02", () -> server.received("D1").stream().anyMatch(f -> f.startsWith("C02:::" + token)));
        waitUntil("the connection closed", () -> server.openConnections() == 0);
        // The token reads back as the `Guest` default, showing that sign-out removed the stored
        // value.
        assertEquals("Guest", CacheUtil.getStringData(context, CacheUtil.Key.USER_TOKEN, "Guest"));
        assertEquals("", CacheUtil.getStringData(CacheUtil.Key.USER_ID, ""));
        assertTrue(CacheUtil.getBooleanData("privacy", false));
        assertEquals(D1, CacheUtil.getStringData(context, CacheUtil.Key.LAST_USER, ""));

        // MainActivity02 is singleTask: the intent arrives in onNewIntent, which opens the login screen
        mainCtl.newIntent(back);
        assertTrue(main.isFinishing());
        Intent login = nextStarted(main, LoginActivity.class);
        LoginActivity screen = start(LoginActivity.class, login);
        assertEquals(D1, ((EditText) screen.findViewById(R.id.et_mob)).getText().toString());

        // the old token is refused
        CacheUtil.setString(context, CacheUtil.Key.USER_TOKEN, token);
        // `blockingFirst` makes the call synchronous, so the response code can be asserted at once
        // without waiting.
        HttpResponse<?> old = RetrofitHelper.getApis().getUserInfo(new HashMap<String, String>()).blockingFirst();
        assertEquals(20, old.getCode());
    }

    /**
     * Worked numbers: 24 added records plus the 4 already on the server give the 28 asserted
     * below, so the list shows 20 on page one and the remaining 8 after load-more.
     */
    @Test
    public void income() {
        // 24 more records of the last days: the full list has two pages of 20
        for (int i = 0; i < 24; i++) {
            JsonObject m = new JsonObject();
            m.addProperty("id", "MRX" + i);
            m.addProperty("did", "D1");
            m.addProperty("act", "OrderIn");
            m.addProperty("amt", "10.00");
            m.addProperty("flg", true);
            m.addProperty("sum", "520.50");
            m.addProperty("time", "2026-01-01 10:00:00");
            // Timestamps in seconds, spaced an hour apart: i = 0 is 5 hours ago and i = 23 is 28
            // hours ago, so every added record falls inside the 15-day window.
            m.addProperty("sec", System.currentTimeMillis() / 1000 - 3600 * (i + 5));
            m.addProperty("memo", "快车订单收入");
            server.db.table("money").add(m);
        }
        MainActivity02 main = openMain();
        // The tab view is created only after the main screen has loaded, so clicking before this
        // wait would find no view.
        waitUntil("快车 tab", () -> main.findViewById(R.id.ll_order_money) != null);
        click(main, R.id.ll_order_money);
        MyMoneyActivity money = follow(main, MyMoneyActivity.class);
        waitUntil("balance", () -> "520.50".equals(text(money, R.id.tv_amt)));
        assertEquals("50.00", text(money, R.id.tv_other));
        assertEquals(View.VISIBLE, money.findViewById(R.id.tv_other_layout).getVisibility());
        assertEquals(28, data(money, R.id.rv_amt).size()); // everything of the last 15 days

        click(money, R.id.tv_base_right);
        MyMoneyListActivity list = follow(money, MyMoneyListActivity.class);
        // The null check comes first because `data` dereferences the adapter and would throw
        // before the list is set up.
        waitUntil("page 1", () -> adapter(list, R.id.recyclerView) != null && data(list, R.id.recyclerView).size() == 20);
        ((SmartRefreshLayout) list.findViewById(R.id.refreshLayout)).autoLoadMore();
        // `advance(300)` is called on each poll before the row count is checked, so the load-more
        // work can proceed between checks.
        waitUntil("page 2", () -> {
            advance(300);
            return data(list, R.id.recyclerView).size() == 28;
        });
    }

    /**
     * Worked numbers: 520.51 is one cent over the 520.50 balance and is refused on the screen;
     * 120.50 succeeds and leaves 520.50 − 120.50 = 400.00 both on the server and on the income
     * screen.
     */
    @Test
    public void withdraw() {
        MyMoneyActivity money = openMoney();
        click(money, R.id.toWithdraw);
        // The intent is kept because `receiveResult` must be given the same intent to deliver the
        // result back to the income screen.
        Intent toWithdraw = nextStarted(money, WithdrawActivity.class);
        WithdrawActivity w = start(WithdrawActivity.class, toWithdraw);
        waitUntil("balance and account", () -> "520.50".equals(text(w, R.id.tv_max)));
        assertEquals("张**", text(w, R.id.tv_name));
        assertEquals("邮箱账号 @example.com", text(w, R.id.tv_card));

        // the screen's checks: empty and too large amounts go nowhere
        click(w, R.id.btn_submit);
        assertTrue(ShadowToast.showedToast("请填写提现金额"));
        ((EditText) w.findViewById(R.id.et_amt)).setText("520.51");
        click(w, R.id.btn_submit);
        assertTrue(ShadowToast.showedToast("账户余额不足，无法提现"));
        // The server balance is still 520.50 after both refusals, which shows the screen's checks
        // stopped the request before it was sent.
        assertEquals("520.50", server.driverByMob(D1).get("amount").getAsString());

        ((EditText) w.findViewById(R.id.et_amt)).setText("120.50");
        click(w, R.id.btn_submit);
        waitUntil("submitted", w::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(w).getResultCode());
        nextStarted(w, WithdrawSuccessActivity.class);
        assertEquals("400.00", server.driverByMob(D1).get("amount").getAsString());
        // A new withdrawal is appended, so the last row is the one created by this submit, and it
        // starts in the `Wait` state.
        JsonObject record = last(server.db.rows("withdraws"));
        assertEquals("120.50", record.get("amt").getAsString());
        assertEquals("Wait", record.get("state").getAsString());

        // back on the income screen the balance is reloaded
        shadowOf(money).receiveResult(toWithdraw, Activity.RESULT_OK, null);
        waitUntil("lower balance", () -> "400.00".equals(text(money, R.id.tv_amt)));
    }

    /**
     * 200 passes the screen's check against the 520.50 it displays, but the server now holds
     * 100.00 and refuses. The screen stays open and the server balance is left unchanged.
     */
    @Test
    public void withdrawOverAStaleBalanceIsRefusedByTheServer() {
        MyMoneyActivity money = openMoney();
        click(money, R.id.toWithdraw);
        WithdrawActivity w = follow(money, WithdrawActivity.class);
        waitUntil("balance", () -> "520.50".equals(text(w, R.id.tv_max)));
        server.driverByMob(D1).addProperty("amount", "100.00"); // spent elsewhere meanwhile
        ((EditText) w.findViewById(R.id.et_amt)).setText("200");
        click(w, R.id.btn_submit);
        waitUntil("refusal shown", () -> ShadowToast.showedToast("提现金额超出可提现余额"));
        assertFalse(w.isFinishing());
        assertEquals("100.00", server.driverByMob(D1).get("amount").getAsString());
    }

    /**
     * The form is prefilled from the current account. An empty name is refused on the screen, and
     * a saved account is read back from the server driver record. The withdraw screen then shows
     * the new mobile key as its last four digits (13912345678 becomes "手机尾号 5678") and keeps only
     * the first character of the name ("李四" becomes "李**").
     */
    @Test
    public void withdrawalAccount() {
        MyMoneyActivity money = openMoney();
        click(money, R.id.toWithdraw);
        WithdrawActivity w = follow(money, WithdrawActivity.class);
        waitUntil("account", () -> "张**".equals(text(w, R.id.tv_name)));
        click(w, R.id.rl_card);
        Intent toConf = nextStarted(w, WithdrawConfActivity.class);
        WithdrawConfActivity conf = start(WithdrawConfActivity.class, toConf);
        EditText name = conf.findViewById(R.id.et_aname);
        EditText key = conf.findViewById(R.id.et_akey);
        waitUntil("current account", () -> "张伟".equals(name.getText().toString()));
        assertEquals("zhang.driver@example.com", key.getText().toString());

        name.setText("");
        click(conf, R.id.doSubmit);
        assertTrue(ShadowToast.showedToast("请填写认证名称"));
        name.setText("李四");
        key.setText("13912345678");
        click(conf, R.id.doSubmit);
        waitUntil("saved", conf::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(conf).getResultCode());
        JsonObject account = server.driverByMob(D1).getAsJsonObject("withdraw");
        assertEquals("李四", account.get("aname").getAsString());
        assertEquals("13912345678", account.get("akey").getAsString());

        shadowOf(w).receiveResult(toConf, Activity.RESULT_OK, null);
        waitUntil("new account shown", () -> "手机尾号 5678".equals(text(w, R.id.tv_card)));
        assertEquals("李**", text(w, R.id.tv_name));
    }

    @Test
    public void withdrawalRecords() {
        MyMoneyActivity money = openMoney();
        click(money, R.id.tv_tixian_history);
        TixiainActivity records = follow(money, TixiainActivity.class);
        RecyclerView rv = records.findViewById(R.id.recyclerView);
        // `getChildCount` counts rows that are laid out, and `row` needs a bound view holder, so
        // the wait requires all three rows before any row is read.
        waitUntil("records", () -> rv.getAdapter() != null && rv.getChildCount() == 3);
        // newest first: waiting, refused, done
        assertEquals("处理中", rowText(rv, 0, R.id.tv_state));
        assertEquals("¥ 50.00", rowText(rv, 0, R.id.tv_amt));
        assertEquals("已拒绝", rowText(rv, 1, R.id.tv_state));
        assertEquals("已办理", rowText(rv, 2, R.id.tv_state));
        // a tap on the refused one shows the operator's note
        assertEquals(View.GONE, row(rv, 1).findViewById(R.id.tv_des).getVisibility());
        // The note toggles on tap, and `idle` runs the pending UI work so the visibility change
        // can be seen.
        row(rv, 1).performClick();
        idle();
        assertEquals(View.VISIBLE, row(rv, 1).findViewById(R.id.tv_des).getVisibility());
        assertEquals("支付宝账户与实名不一致", rowText(rv, 1, R.id.tv_des));
    }

    @Test
    public void blacklist() {
        MeActivity me = openMe(openMain());
        click(me, R.id.ll_blacklist);
        BlackListActivity black = follow(me, BlackListActivity.class);
        RecyclerView rv = black.findViewById(R.id.recyclerView);
        // The wait also requires the row's name view, so the row is bound before `rowText` reads
        // it.
        waitUntil("blacklist", () -> rv.getAdapter() != null && rv.getChildCount() == 1 && row(rv, 0).findViewById(R.id.tv_name) != null);
        assertEquals("赵先生", rowText(rv, 0, R.id.tv_name));
        assertEquals("13900000099", rowText(rv, 0, R.id.tv_mob));

        row(rv, 0).performClick();
        idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否确认移出黑名单", ((TextView) confirm.findViewById(R.id.tv_des)).getText().toString());
        confirm.findViewById(R.id.tv_ok).performClick();
        // Confirming removes the entry on the server and reloads the list, so an empty adapter
        // list shows both steps happened.
        waitUntil("removed and reloaded", () -> data(black, R.id.recyclerView).isEmpty());
        assertTrue(server.db.rows("blacklist").stream().noneMatch(b -> "D1".equals(b.get("did").getAsString())));
    }

    @Test
    public void messages() throws Exception {
        MeActivity me = openMe(openMain());
        click(me, R.id.ll_my_message);
        NotifyMessageActivity messages = follow(me, NotifyMessageActivity.class);
        RecyclerView rv = messages.findViewById(R.id.recyclerView);
        waitUntil("messages", () -> rv.getAdapter() != null && rv.getChildCount() == 2);
        assertEquals("平台服务费缴纳提醒", rowText(rv, 0, R.id.tv_title));
        // The unread marker is visible only on the first row, the unread message the test taps
        // next.
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.view_read_status).getVisibility());
        assertEquals(View.GONE, row(rv, 1).findViewById(R.id.view_read_status).getVisibility());

        // tap the unread one: it shows, is read on the server and in the list
        row(rv, 0).performClick();
        idle();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals("本期平台服务费300.00元，请在到期前缴纳。", ((TextView) shown.findViewById(R.id.tv_des)).getText().toString());
        shown.findViewById(R.id.tv_ok).performClick();
        // Tapping OK marks message `M2` read on the server, then the list reloads with the marker
        // gone.
        waitUntil("read", () -> server.db.find("messages", "id", "M2").get("read").getAsBoolean());
        waitUntil("shown read", () -> rv.getChildCount() == 2 && row(rv, 0).findViewById(R.id.view_read_status).getVisibility() == View.GONE);

        // a message posted on the control interface appears on refresh
        ctl("message?mob=" + D1 + "&title=" + URLEncoder.encode("调度通知", "UTF-8") + "&content=" + URLEncoder.encode("今晚八点后机场单量较多", "UTF-8"));
        ((SmartRefreshLayout) messages.findViewById(R.id.refreshLayout)).autoRefresh();
        waitUntil("new message", () -> {
            advance(300);
            return rv.getChildCount() == 3 && "调度通知".equals(rowText(rv, 0, R.id.tv_title));
        });
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.view_read_status).getVisibility());
    }

    @Test
    public void webPages() {
        MeActivity me = openMe(openMain());
        click(me, R.id.ll_pact);
        WebViewCommonActivity page = follow(me, WebViewCommonActivity.class);
        assertEquals("隐私政策", text(page, R.id.toolbar_title));
        // The web view is searched for in the whole decor view, since its place in the layout is
        // not fixed here.
        WebView web = find(page.getWindow().getDecorView(), WebView.class);
        assertNotNull(web);
        assertEquals(context.getString(R.string.privacy_rul_open), shadowOf(web).getLastLoadedUrl());

        // any other type_key opens no page
        WebViewCommonActivity other = start(WebViewCommonActivity.class, new Intent(context, WebViewCommonActivity.class)
                .putExtra("url", "https://www.example.com/").putExtra("title", "活动").putExtra(WebViewCommonActivity.TYPE_KEY, 1));
        assertNull(find(other.getWindow().getDecorView(), WebView.class));
    }

    // ------------------------------------------------------------------ helpers

    private MainActivity02 openMain() {
        // Signs in, opens the main screen and waits until the plate number loads, so callers get a
        // screen whose user info is already present.
        signIn(D1);
        MainActivity02 main = start(MainActivity02.class);
        waitUntil("user info", () -> "川A12345".equals(text(main, R.id.tv_cno)));
        return main;
    }

    /**
     * Opens the profile from the main screen and waits until it shows `D1`'s number before
     * returning it.
     */
    private MeActivity openMe(MainActivity02 main) {
        click(main, R.id.toUcenter);
        MeActivity me = follow(main, MeActivity.class);
        waitUntil("profile", () -> D1.equals(text(me, R.id.tv_mob)));
        return me;
    }

    /**
     * Goes main, then profile, then income, and returns once the 520.50 balance that the
     * withdrawal tests start from is shown.
     */
    private MyMoneyActivity openMoney() {
        MeActivity me = openMe(openMain());
        click(me, R.id.toMineIncome);
        MyMoneyActivity money = follow(me, MyMoneyActivity.class);
        waitUntil("balance", () -> "520.50".equals(text(money, R.id.tv_amt)));
        return money;
    }

    /** Starts the screen that the activity started last, with its intent. */
    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        return start(screen, nextStarted(from, screen));
    }

    /**
     * Returns null when the view is absent, which the wait lambdas tolerate because they call
     * `equals` on the expected literal.
     */
    private static String text(Activity a, int id) {
        TextView v = a.findViewById(id);
        return v == null ? null : v.getText().toString();
    }

    /**
     * The cast assumes the list uses `BaseQuickAdapter`; it returns null until the screen sets an
     * adapter, so callers check for null before `data`.
     */
    private static BaseQuickAdapter<?, ?> adapter(Activity a, int id) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(id)).getAdapter();
    }

    private static java.util.List<?> data(Activity a, int id) {
        return adapter(a, id).getData();
    }

    private static View row(RecyclerView rv, int position) {
        // `findViewHolderForAdapterPosition` returns null for a row not yet bound, so this throws
        // unless callers first wait for the rows to be laid out.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The row must be bound and contain a `TextView` with this id, or the cast or dereference
     * throws.
     */
    private static String rowText(RecyclerView rv, int position, int id) {
        return ((TextView) row(rv, position).findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search that returns the first view of the given type in child order, starting
     * with the root itself, or null if the tree holds none.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /**
     * Takes the most recently added row; an empty list throws `IndexOutOfBoundsException`.
     */
    private static JsonObject last(java.util.List<JsonObject> rows) {
        return rows.get(rows.size() - 1);
    }

    /** GET on the stub server's control interface. */
    private String ctl(String call) throws Exception {
        // Sends a GET to the stub server's control path and returns the body as UTF-8; the
        // connection is closed in `finally` even when reading fails.
        HttpURLConnection c = (HttpURLConnection) new URL(server.apiUrl() + "ctl/" + call).openConnection();
        try (InputStream in = c.getInputStream()) {
            return new String(readAll(in), "UTF-8");
        } finally {
            c.disconnect();
        }
    }

    /**
     * Copies the stream into memory in 4096-byte chunks until `read` returns -1 at end of stream.
     */
    private static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) {
            out.write(b, 0, n);
        }
        return out.toByteArray();
    }
}
