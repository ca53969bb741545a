/*
 * Drives the driver app's 快车 tab and the express order screens end to end against the stub server
 * that AppTestBase starts, signing in driver 13800000003 and checking both what the screens show
 * and the rows in server.db. Tests are built from shared helpers that follow the app's own order
 * of steps: expressTab signs in, reruns MyApplication.onCreate, grants permissions and opens
 * MainActivity02; onDuty turns the driver on; grab takes an order from the waiting list and opens
 * NavigateNewActivity; startedOrder adds the pick-up. The passenger's side comes in through ctl,
 * an HTTP GET to /ctl/..., and through push, a frame the server sends to the driver. The fields
 * main and tcp are set by expressTab and connectTcp and torn down after each test. Server answers
 * arrive on the main looper, so checks poll it through waitUntil.
 */
package com.raldelia.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.labels.LabelsView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.iflytek.cloud.SpeechSynthesizer;
import com.raldelia.driver.tcp.TcpService;
import com.raldelia.driver.ui.activity.HitchhikerMapSearchActivity;
import com.raldelia.driver.ui.activity.MainActivity02;
import com.raldelia.driver.ui.activity.NavigateNewActivity;
import com.raldelia.driver.ui.activity.OrderFinshActivity;
import com.raldelia.driver.ui.activity.OrderFinshActivity_new;
import com.raldelia.driver.ui.fragment.ExpressBusFragment;
import com.raldelia.driver.utils.CacheUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import stubserver.Db;

/** The 快车 tab and the express order screens, against the in-process stub server. */
public class ExpressOrdersTest extends AppTestBase {
    /** 13800000003: qualified, express only, off duty. */
    private static final String MOB = "13800000003";
    /**
     * The key the stub server files this driver's connection, received frames and last position
     * under; connected, received, lastPosition, push and the blacklist lookup all use it.
     */
    private static final String DID = "D3";

    /**
     * Set only by connectTcp, so it stays null in tests that never open the TCP connection.
     */
    private ServiceController<TcpService> tcp;
    /**
     * Set by expressTab; clickGrab's refusal test checks it started no screen.
     */
    private MainActivity02 main;

    @After
    public void closeScreens() {
        closeOpenedScreens();
        try {
            // The service is destroyed after the screens so the screens unbind or stop while it
            // still exists.
            if (tcp != null) {
                tcp.destroy();
            }
        } catch (RuntimeException ignore) {
            // a post of a timer thread (the tab's 10 s location task) that reached the looper
            // after the tab's views were gone
        }
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void goOnAndOffDuty() {
        // Seeded before sign-in so the off-duty summary has one finished order of today to show.
        finishedToday("27.00");
        ExpressBusFragment tab = expressTab();
        View v = tab.getView();
        // Off duty shows the summary scroll view and hides the listening layout; going on duty
        // swaps the two.
        assertEquals(View.VISIBLE, v.findViewById(R.id.scrollView).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.ll_car).getVisibility());
        assertEquals("27.00", text(v, R.id.tv_ordermoney));
        assertEquals("1", text(v, R.id.tv_ordernum));
        // The address comes from the device position, which resolves to 锦城广场.
        waitUntil("address", () -> "锦城广场".equals(text(v, R.id.tv_location_address)));

        tap(v.findViewById(R.id.ll_open_car));
        waitUntil("listening layout", () -> v.findViewById(R.id.ll_car).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, v.findViewById(R.id.scrollView).getVisibility());
        // Going on duty is stored on the server as flg true on the driver's row.
        assertTrue(Db.bool(server.driverByMob(MOB), "flg"));
        // Connecting only after going on duty matches the app, which asks for TcpService once the
        // driver is on duty.
        connectTcp();
        waitUntil("C05 position report", () -> {
            // Each poll moves the looper clock 5 s so the periodic position task gets its turn
            // without real waiting.
            advance(5000);
            return server.lastPosition(DID) != null;
        });
        // The reported position is the device position, longitude first.
        assertEquals("104.0668,30.5728", server.lastPosition(DID).get("loc").getAsString());

        slide(v.findViewById(R.id.sdh_slideview));
        waitUntil("off-duty layout", () -> v.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        assertFalse(Db.bool(server.driverByMob(MOB), "flg"));
        // Counting before the 10 s advance and again after it shows that no further C05 frame goes
        // out once off duty.
        sleep(300); // a report sent while still on duty may be on its way
        int reports = count(server.received(DID), "C05:::");
        advance(10000);
        sleep(300);
        assertEquals(reports, count(server.received(DID), "C05:::"));
    }

    @Test
    public void newOrderPushedAndGrabbed() {
        ExpressBusFragment tab = onDuty();
        connectTcp();
        RecyclerView list = tab.getView().findViewById(R.id.recyclerView);
        // Exactly 2 rows, not just some, proves that the order far from the driver stays off the
        // list.
        waitUntil("waiting orders near the driver (KC3 is in 绵阳)", () -> rows(list) == 2);

        // The stub's bookExpress answer names the new order (oid) and the drivers it was pushed
        // to.
        JsonObject booked = ctl("bookExpress", "mob", "13900000021", "from", "春熙路", "floc", "104.0807,30.6574",
                "to", "成都东站", "tloc", "104.1413,30.6296");
        String oid = booked.get("oid").getAsString();
        assertTrue(booked.get("pushed").toString().contains(DID));
        waitUntil("new order dialog", () -> dialogWith(R.id.bt_sign) != null);
        Dialog d = dialogWith(R.id.bt_sign);
        JsonObject order = order(oid);
        // The dialog's amount is the order's damt with 元 appended.
        assertEquals(Db.str(order, "damt") + "元", text(d, R.id.tv_money));
        assertEquals("春熙路", text(d, R.id.tv_start_addr));
        assertTrue(text(d, R.id.tv_juli).endsWith("km"));
        String spoken = SpeechSynthesizer.getLastSpokenText();
        // The announcement starts with the distance the dialog shows and ends with the
        // destination.
        assertTrue(spoken, spoken.startsWith("距离您" + text(d, R.id.tv_juli)) && spoken.endsWith("到终点成都东站"));

        tap(d.findViewById(R.id.bt_sign));
        Intent nav = started(NavigateNewActivity.class);
        order = order(oid);
        // A grab turns the order to Accept for this driver, and NavigateNewActivity gets the order
        // id, the track id and the driver's position.
        assertEquals("Accept", Db.str(order, "state"));
        assertEquals(DID, Db.str(order, "did"));
        assertEquals(oid, nav.getStringExtra("id"));
        assertEquals(Db.str(order, "trid"), nav.getStringExtra("trid"));
        assertEquals("104.0668,30.5728", Db.str(Db.obj(order, "accept"), "dloc"));
        // The accept time must lie within 60 of Db.now(), in whatever unit Db.now uses.
        assertTrue(Math.abs(Db.lng(Db.obj(order, "accept"), "dsec") - Db.now()) < 60);
        assertEquals("104.0668,30.5728", nav.getStringExtra("loc"));
        // The running order's ids are cached so a later start can come back to it.
        assertEquals(oid, CacheUtil.getStringData(context, CacheUtil.Key.ORDER_ID, ""));
        assertEquals(Db.str(order, "trid"), CacheUtil.getStringData(context, CacheUtil.Key.TRACK_ID, ""));
    }

    @Test
    public void resumeRunningOrder() throws Exception {
        // The server already has the order as accepted and the driver on duty before the app
        // starts, so the tab must find the running order by itself.
        asDriverAccept("KC2"); // grabbed before this start of the app; still on duty
        expressTab();
        Intent nav = started(NavigateNewActivity.class);
        assertEquals("KC2", nav.getStringExtra("id"));
        NavigateNewActivity screen = open(NavigateNewActivity.class, nav);
        waitUntil("order detail", () -> "武侯区天府大道中段".equals(text(screen, R.id.tv_start_addr)));
        // An accepted order opens on the pick-up step.
        assertEquals("去接乘客", text(screen, R.id.tv_close_car));

        // a push about the running order (SD4, the passenger changes the destination) brings it up again:
        // the open screen itself (singleTop), not a second one on top of it
        connectTcp();
        // No amount is passed here; only the push and the screen it leads to matter.
        ctl("changeDest", "oid", "KC2", "to", "成都东站", "loc", "104.1413,30.6296");
        assertEquals("KC2", started(NavigateNewActivity.class).getStringExtra("id"));
        // A recorded start cannot show whether a second instance would appear, so the manifest's
        // launch mode is checked instead.
        assertEquals("launch mode", ActivityInfo.LAUNCH_SINGLE_TOP,
                context.getPackageManager().getActivityInfo(new ComponentName(context, NavigateNewActivity.class), 0).launchMode);
    }

    @Test
    public void serveOrder() {
        NavigateNewActivity nav = grab("KC1", true);
        assertEquals("去接乘客", text(nav, R.id.tv_close_car));
        assertEquals("锦江区春熙路", text(nav, R.id.tv_end_addr));

        // The first slide starts the drive to the passenger; the second asks for confirmation of
        // the pick-up.
        slide(nav.findViewById(R.id.sdh_slideview));
        assertEquals("接到乘客", text(nav, R.id.tv_close_car));
        waitUntil("navigation to the pick-up", () -> {
            // Navigation figures (剩余...) appear only after the looper clock moves on.
            advance(1000);
            return text(nav, R.id.tv_shengyu).startsWith("剩余");
        });

        slide(nav.findViewById(R.id.sdh_slideview));
        confirm("确认接到乘客？");
        waitUntil("picked up", () -> "Start".equals(Db.str(order("KC1"), "state")));
        waitUntil("next step", () -> "送达乘客".equals(text(nav, R.id.tv_close_car)));
        // The fee button appears only once the passenger is on board.
        assertEquals(View.VISIBLE, nav.findViewById(R.id.tv_order_fee).getVisibility());
        // The cached order state follows the server's state.
        assertEquals("Start", CacheUtil.getStringData(context, CacheUtil.Key.ORDER_STAT, ""));
        // the position reports now name the order and its state
        waitUntil("C05 with the order", () -> {
            advance(5000);
            JsonObject at = server.lastPosition(DID);
            return at != null && "KC1".equals(Db.str(at, "oid")) && "Start".equals(Db.str(at, "stat"));
        });

        // SD2 reloads the order from the server
        synchronized (server.db) {
            // Only the server's copy changes, so the new address can reach the screen only through
            // the reload that SD2 sets off.
            Db.obj(order("KC1"), "target").addProperty("addr", "锦江区春熙路南段");
        }
        // The push carries an empty rid and the order id.
        push("SD2", "rid", "", "oid", "KC1");
        waitUntil("detail reloaded", () -> "锦江区春熙路南段".equals(text(nav, R.id.tv_end_addr)));

        slide(nav.findViewById(R.id.sdh_slideview));
        confirm("确定送达乘客？");
        // Delivery ends the order screen and opens OrderFinshActivity with speak set, so it
        // announces the end of the ride.
        Intent finish = started(OrderFinshActivity.class);
        assertEquals("Arrive", Db.str(order("KC1"), "state"));
        assertEquals("KC1", finish.getStringExtra("id"));
        assertTrue(finish.getBooleanExtra("speak", false));
        assertTrue(nav.isFinishing());
        // The default "x" tells a cleared id ("") apart from one that was never stored.
        assertEquals("", CacheUtil.getStringData(context, CacheUtil.Key.ORDER_ID, "x"));

        // back on the tab, the delivered order comes up again for its last step
        restartMain();
        NavigateNewActivity settle = open(NavigateNewActivity.class, started(NavigateNewActivity.class));
        waitUntil("settle step", () -> "结算".equals(text(settle, R.id.tv_close_car)));
        slide(settle.findViewById(R.id.sdh_slideview));
        // Settling closes the order screen and turns the order to Finish.
        waitUntil("settled", () -> settle.isFinishing());
        assertEquals("Finish", Db.str(order("KC1"), "state"));
    }

    @Test
    public void cancelAndBlacklistPassenger() {
        NavigateNewActivity nav = grab("KC1", false);
        tap(nav.findViewById(R.id.tv_order_cancel));
        PopupWindow popup = shadowOf((Application) context).getLatestPopupWindow();
        View p = popup.getContentView();
        // Cancelling with no reason picked shows a toast and leaves the order accepted.
        tap(p.findViewById(R.id.bt_cancel));
        idle();
        assertTrue(ShadowToast.showedToast("原因描述不能为空！"));
        assertEquals("Accept", Db.str(order("KC1"), "state"));

        // The third label of the reason list.
        tap(((LabelsView) p.findViewById(R.id.labels)).getChildAt(2)); // 乘客爽约
        ((EditText) p.findViewById(R.id.et_emarks)).setText("电话不通");
        tap(p.findViewById(R.id.bt_cancel));
        waitUntil("cancelled", () -> nav.isFinishing());
        JsonObject o = order("KC1");
        assertEquals("Cancel", Db.str(o, "state"));
        // The server stores the picked reason and the remark joined by a comma.
        assertEquals("乘客爽约,电话不通", Db.str(Db.obj(o, "cancel"), "memo"));
        // Cancelling for a no-show puts the passenger's number on this driver's blacklist.
        assertNotNull(blacklisted("13900000011"));
        assertEquals("", CacheUtil.getStringData(context, CacheUtil.Key.ORDER_ID, "x"));
    }

    @Test
    public void destinationChange() {
        NavigateNewActivity nav = grab("KC1", true);
        JsonObject change = ctl("changeDest", "oid", "KC1", "to", "成都东站", "addr", "成华区邛崃山路333号",
                "loc", "104.1413,30.6296", "amount", "45.00");
        // pushed is true when the server could send the change to the driver.
        assertTrue(change.get("pushed").getAsBoolean());
        waitUntil("destination change dialog", () -> dialogWith(R.id.tv_address) != null);
        Dialog d = dialogWith(R.id.tv_address);
        assertEquals("成华区邛崃山路333号", text(d, R.id.tv_address));
        // The dialog shows the change's damt, not the amount passed to ctl.
        assertEquals(Db.str(Db.obj(order("KC1"), "change"), "damt"), text(d, R.id.tv_money));
        // Recording the count first lets the check below find an announcement made after the tap:
        // with 5 texts spoken before, the success text must sit at index 5 or later.
        int spoken = SpeechSynthesizer.getSpokenTexts().size();
        tap(d.findViewById(R.id.tv_ok));
        waitUntil("accepted", () -> "Pass".equals(Db.str(Db.obj(order("KC1"), "change"), "state")));
        assertEquals("成华区邛崃山路333号", Db.str(Db.obj(order("KC1"), "target"), "addr"));
        // Accepting writes the new destination and the new amount onto the order.
        assertEquals("45.00", Db.str(order("KC1"), "oamt"));
        waitUntil("the new destination on the order screen", () -> "成华区邛崃山路333号".equals(text(nav, R.id.tv_end_addr)));
        // (the reloaded order announces its new destination too, before or after)
        waitUntil("spoken", () -> SpeechSynthesizer.getSpokenTexts().lastIndexOf(context.getString(R.string.xunfei_show_notify_success)) >= spoken);

        ctl("changeDest", "oid", "KC1", "to", "成都南站", "loc", "104.0735,30.6066");
        // An earlier dialog with the same view id may still be around, so the wait also checks
        // that the latest one names the second destination.
        waitUntil("second change", () -> dialogWith(R.id.tv_address) != null && "成都南站".equals(text(dialogWith(R.id.tv_address), R.id.tv_address)));
        tap(dialogWith(R.id.tv_address).findViewById(R.id.tv_cancel));
        // Refusing marks the change Reject and keeps the first new destination.
        waitUntil("refused", () -> "Reject".equals(Db.str(Db.obj(order("KC1"), "change"), "state")));
        assertEquals("成华区邛崃山路333号", Db.str(Db.obj(order("KC1"), "target"), "addr"));
    }

    @Test
    public void callPassenger() {
        NavigateNewActivity nav = grab("KC1", false);
        tap(nav.findViewById(R.id.iv_call_phone));
        // Calling first shows a privacy notice; only its OK starts the dialer.
        waitUntil("privacy notice", () -> dialogWith(R.id.tv_des) != null);
        tap(dialogWith(R.id.tv_des).findViewById(R.id.tv_ok));
        Intent dial = shadowOf(nav).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number dialled is not the passenger's own but a vmobs row made for this order, which
        // maps it to the passenger's number.
        JsonObject vmob = server.db.find("vmobs", "oid", "KC1");
        assertEquals("KC", Db.str(vmob, "biz"));
        assertEquals("13900000011", Db.str(vmob, "pmob"));
        assertEquals("tel:" + Db.str(vmob, "mob"), dial.getData().toString());
    }

    @Test
    public void feeDuringOrder() {
        NavigateNewActivity nav = startedOrder("KC1", false);
        Dialog fees = feeDialog(nav);
        TextView toll = fees.findViewById(R.id.et_high_speed_money);
        TextView back = fees.findViewById(R.id.et_reback_money);
        // 环球中心 → 春熙路 ~9.7 km at 0.45 元/km, for the toll and for the return
        waitUntil("toll and return suggestions for the order's route", () -> toll.getText().length() > 0 && back.getText().length() > 0);
        // With no points picked yet, the toll and the return fee get the same suggestion.
        assertEquals(toll.getText().toString(), back.getText().toString());

        tap(fees.findViewById(R.id.et_start));
        Intent pickStart = shadowOf(nav).getNextStartedActivity();
        // The picker is run by hand with the intent the dialog started, and its result is fed back
        // to the order screen.
        Intent start = pick(pickStart, "成都南站");
        shadowOf(nav).receiveResult(pickStart, Activity.RESULT_OK, start);
        tap(fees.findViewById(R.id.et_end));
        Intent pickEnd = shadowOf(nav).getNextStartedActivity();
        // The end picker gets the start picked before.
        assertEquals("成都南站", pickEnd.getStringExtra("start_address"));
        shadowOf(nav).receiveResult(pickEnd, Activity.RESULT_OK, pick(pickEnd, "成都东站"));
        idle();
        assertEquals("成都东站", text(fees, R.id.et_end));
        // The expected toll is the distance between the two stations in metres, turned to km and
        // charged at 0.45: a distance of 8000 gives 8 × 0.45 = 3.6, then Db.money formats it.
        String expected = Db.money(Db.distance("104.07352,30.60658", "104.14129,30.62962") / 1000 * 0.45);
        waitUntil("toll for the picked points", () -> expected.equals(toll.getText().toString()));

        tap(fees.findViewById(R.id.bt_high_speed));
        waitUntil("fee added", () -> ShadowToast.showedToast("费用添加成功！"));
        JsonObject fee = server.db.find("fees", "oid", "KC1");
        // The fee is stored as a Toll row with the picked start as its source, and the order's
        // camt carries the amount.
        assertEquals("Toll", Db.str(fee, "type"));
        assertEquals(expected, Db.str(fee, "amt"));
        assertEquals("成都南站", Db.str(Db.obj(fee, "source"), "addr"));
        assertEquals(expected, Db.str(order("KC1"), "camt"));
    }

    @Test
    public void settle() {
        NavigateNewActivity nav = startedOrder("KC1", true);
        slide(nav.findViewById(R.id.sdh_slideview));
        confirm("确定送达乘客？");
        OrderFinshActivity finish = open(OrderFinshActivity.class, started(OrderFinshActivity.class));
        JsonObject arrived = order("KC1");
        // A prepaid order opens the end screen with a dialog asking whether to refund the
        // passenger.
        waitUntil("refund choice", () -> dialogWith(R.id.tv_des) != null);
        assertEquals(Db.str(arrived, "oamt") + "元", text(finish, R.id.tv_yikoujia_money));
        // The start price line shows the order's pinitm and pinitt.
        assertEquals("(" + Db.str(arrived, "pinitm") + "公里，" + Db.str(arrived, "pinitt") + "分钟)", text(finish, R.id.tv_qibu_des));
        assertTrue(text(dialogWith(R.id.tv_des), R.id.tv_des).contains("需返还乘客" + Db.str(arrived, "rfdamt") + "元"));
        assertEquals(context.getString(R.string.xunfei_orderfinish), SpeechSynthesizer.getLastSpokenText());

        // tv_cancel is the 返还 (refund) choice of this dialog.
        tap(dialogWith(R.id.tv_des).findViewById(R.id.tv_cancel)); // 返还
        waitUntil("settled", () -> "Finish".equals(Db.str(order("KC1"), "state")));
        JsonObject o = order("KC1");
        assertEquals(Db.str(arrived, "rfdamt"), Db.str(o, "refund"));
        // The assertion takes 88.00 as this driver's balance before the order; settling adds the
        // driver's share din.
        assertEquals(Db.money(88.00 + Db.dbl(o, "din")), Db.str(server.driverByMob(MOB), "amount"));
        waitUntil("income shown", () -> (Db.str(o, "din") + "元").equals(text(finish, R.id.tv_shouru)));
        assertEquals("收入金额：", text(finish, R.id.tv_orderdes));

        tap(finish.findViewById(R.id.tv_orderdetai));
        OrderFinshActivity_new detail = open(OrderFinshActivity_new.class, started(OrderFinshActivity_new.class));
        waitUntil("order detail", () -> (Db.str(o, "din") + "元").equals(text(detail, R.id.tv_shouru)));
        // The detail screen shows the commission pin as a deduction.
        assertEquals("-" + Db.str(o, "pin") + "元", text(detail, R.id.tv_choucheng_money));

        restartMain();
        View tab = expressFragment().getView();
        // Back on the tab, today's income and count include the settled order.
        waitUntil("today's figures", () -> Db.str(o, "din").equals(text(tab, R.id.tv_ordermoney)));
        assertEquals("1", text(tab, R.id.tv_ordernum));
    }

    @Test
    public void mapPointPicker() {
        // the fees screen of the tab opens the picker with the city it located (成都市)
        tap(expressTab().getView().findViewById(R.id.ll_expenses));
        // The tab's fees button starts ExpensesActivity, which is opened here from the recorded
        // intent.
        Activity expenses = open(started(com.raldelia.driver.ui.fragment.expenses.ExpensesActivity.class));
        // Time for the screen to locate the city it passes on to the picker.
        advance(2000);
        tap(expenses.findViewById(R.id.tv_base_right_iv));
        idle();
        tap(dialogWith(R.id.et_start).findViewById(R.id.et_start));
        Intent request = shadowOf(expenses).getNextStartedActivity();
        assertEquals("成都市", request.getStringExtra("cityName"));
        HitchhikerMapSearchActivity map = open(HitchhikerMapSearchActivity.class, request);
        // the map stops on the device position: reverse geocode names the place
        waitUntil("reverse geocode", () -> "锦城广场".equals(text(map, R.id.tv_address_title)));

        // keyword search
        EditText search = map.findViewById(R.id.tv_search);
        // Search runs on text typed into the focused field.
        search.requestFocus();
        search.setText("火车站");
        RecyclerView results = map.findViewById(R.id.recyclerView);
        waitUntil("POI search", () -> rows(results) > 0);
        assertEquals("成都东站", ((com.raldelia.driver.bean.StationsDetailBean.PointBean) adapterItem(results, 0)).getName());
        tap(map.findViewById(R.id.tv_search_cancel));

        // the city list: the located city row, then getRecommendAddress for the picked city
        tap(map.findViewById(R.id.tv_city));
        // The first click on row 0 and the wait after it leave row 0 naming the located city; the
        // second click picks it.
        android.widget.ListView cities = cityList();
        cities.performItemClick(null, 0, 0);
        waitUntil("located city", () -> {
            advance(100);
            return String.valueOf(cities.getAdapter().getItem(0)).contains("成都市");
        });
        cities.performItemClick(null, 0, 0);
        idle();
        assertEquals("成都市", text(map, R.id.tv_city));
        search.clearFocus();
        // the recommendations (getRecommendAddress for 510100) show when the search field gets the focus
        waitUntil("recommended places", () -> {
            // Recommendations load when the field gets the focus, so focus is dropped and taken
            // again until rows appear.
            search.requestFocus();
            boolean some = rows(results) > 0;
            if (!some) {
                search.clearFocus();
            }
            return some;
        });
        com.raldelia.driver.bean.StationsDetailBean.PointBean first =
                (com.raldelia.driver.bean.StationsDetailBean.PointBean) adapterItem(results, 0);
        // The first row of the list is a recommended place, not a search hit.
        assertTrue(first.isRecommend());
        tap(row(results, 0));
        waitUntil("picked place", () -> first.getName().equals(text(map, R.id.tv_address_title)));

        tap(map.findViewById(R.id.tv_ok));
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        Intent result = shadowOf(map).getResultIntent();
        // The result carries the picked place's name, ids, area code and coordinates; the latitude
        // is the second part of loc.
        assertEquals(first.getName(), result.getStringExtra("start_address_nocity"));
        assertEquals(first.getSids(), result.getStringExtra("sids"));
        assertEquals(first.getLids(), result.getStringExtra("lids"));
        assertEquals(first.getAdCode(), result.getStringExtra("startAdcode"));
        assertEquals(Double.parseDouble(first.getLoc().split(",")[1]), result.getDoubleExtra("latitude", 0), 1e-6);
        assertTrue(map.isFinishing());
    }

    // ------------------------------------------------------------------ rules and error paths

    @Test
    public void grabOfTakenOrderIsRefusedAndListReloads() {
        ExpressBusFragment tab = onDuty();
        RecyclerView list = tab.getView().findViewById(R.id.recyclerView);
        waitUntil("waiting orders", () -> rows(list) == 2);
        synchronized (server.db) {
            JsonObject o = order("KC1");
            // The order is given to another driver on the server only, so the app still lists it
            // when the grab is tapped.
            o.addProperty("state", "Accept");
            o.addProperty("did", "D4");
        }
        clickGrab(list, "KC1");
        waitUntil("refusal", () -> ShadowToast.showedToast("订单已被其他司机抢走"));
        // After the refusal the list reloads and the taken order is gone.
        waitUntil("list reloaded", () -> rows(list) == 1);
        // A refused grab opens no order screen.
        assertEquals(null, shadowOf(main).peekNextStartedActivity());
    }

    @Test
    public void settleWaitsWhilePassengerOwes() {
        // The order is booked with pre=false, so the passenger pays after the ride.
        NavigateNewActivity nav = startedOrder(bookedUnpaid(), true);
        String oid = nav.getIntent().getStringExtra("id");
        slide(nav.findViewById(R.id.sdh_slideview));
        confirm("确定送达乘客？");
        OrderFinshActivity finish = open(OrderFinshActivity.class, started(OrderFinshActivity.class));
        waitUntil("payment reminder", () -> dialogWith(R.id.tv_des) != null);
        assertTrue(text(dialogWith(R.id.tv_des), R.id.tv_des).contains("请提醒乘客支付车费"));
        // While the passenger owes, the end screen shows 待收入 and the order is not settled.
        assertEquals("待收入：", text(finish, R.id.tv_orderdes));
        assertEquals("Arrive", Db.str(order(oid), "state"));
    }

    // ------------------------------------------------------------------ helpers

    /** Signs D3 in and opens the main screen; returns its 快车 tab once the driver info is shown. */
    private ExpressBusFragment expressTab() {
        // Sign-in also stores the privacy consent.
        signIn(MOB);
        // a launch after the privacy consent (signIn stores it): the app starts speech and the rest with it
        ((MyApplication) context).onCreate();
        shadowOf((Application) context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main = open(MainActivity02.class, new Intent(context, MainActivity02.class));
        waitUntil("the 快车 tab", () -> expressFragment() != null && expressFragment().getView() != null);
        ExpressBusFragment tab = expressFragment();
        // The tab is ready once the cached on-duty flag matches the server and today's income
        // matches the sum the server holds.
        waitUntil("driver info", () -> CacheUtil.getBooleanData(CacheUtil.Key.flag, true) == Db.bool(server.driverByMob(MOB), "flg")
                && text(tab.getView(), R.id.tv_ordermoney).equals(driverAmountToday()));
        return tab;
    }

    private ExpressBusFragment onDuty() {
        ExpressBusFragment tab = expressTab();
        tap(tab.getView().findViewById(R.id.ll_open_car));
        idle();
        // On duty is seen when the listening layout shows.
        waitUntil("on duty", () -> tab.getView().findViewById(R.id.ll_car).getVisibility() == View.VISIBLE);
        return tab;
    }

    private ExpressBusFragment expressFragment() {
        // Null until the tab's fragment is attached.
        return fragment(main, ExpressBusFragment.class);
    }

    /** On duty (with the TCP connection if asked), 抢单 on the order's row of the waiting list; opens the order screen it leads to. */
    private NavigateNewActivity grab(String oid, boolean withTcp) {
        ExpressBusFragment tab = onDuty();
        if (withTcp) {
            connectTcp();
        }
        RecyclerView list = tab.getView().findViewById(R.id.recyclerView);
        // Any row will do; clickGrab then looks for the asked order.
        waitUntil("waiting orders", () -> rows(list) > 0);
        clickGrab(list, oid);
        NavigateNewActivity nav = open(NavigateNewActivity.class, started(NavigateNewActivity.class));
        // The start address must be loaded and equal to the order's source, so a blank or stale
        // screen does not pass.
        waitUntil("order detail", () -> !text(nav, R.id.tv_start_addr).isEmpty()
                && Db.str(Db.obj(order(oid), "source"), "addr").equals(text(nav, R.id.tv_start_addr)));
        return nav;
    }

    /** Grabbed and picked up: the order screen shows 送达乘客. */
    private NavigateNewActivity startedOrder(String oid, boolean withTcp) {
        NavigateNewActivity nav = grab(oid, withTcp);
        // Two slides: the first starts the drive to the passenger, the second asks to confirm the
        // pick-up.
        slide(nav.findViewById(R.id.sdh_slideview));
        slide(nav.findViewById(R.id.sdh_slideview));
        confirm("确认接到乘客？");
        waitUntil("picked up", () -> "送达乘客".equals(text(nav, R.id.tv_close_car)));
        return nav;
    }

    private Dialog feeDialog(NavigateNewActivity nav) {
        tap(nav.findViewById(R.id.tv_order_fee));
        idle();
        // The fee dialog is told from other dialogs by its bt_high_speed button.
        Dialog fees = dialogWith(R.id.bt_high_speed);
        assertNotNull("fee dialog", fees);
        return fees;
    }

    /** Opens the map picker with the intent the caller gave, searches the name and confirms the first hit. */
    private Intent pick(Intent intent, String name) {
        // Opening the picker with the caller's intent keeps whatever extras the fee dialog passed.
        HitchhikerMapSearchActivity map = open(HitchhikerMapSearchActivity.class, intent);
        EditText search = map.findViewById(R.id.tv_search);
        search.requestFocus();
        search.setText(name);
        RecyclerView results = map.findViewById(R.id.recyclerView);
        waitUntil("search results", () -> rows(results) > 0);
        tap(row(results, 0));
        waitUntil("picked place", () -> name.equals(text(map, R.id.tv_address_title)));
        tap(map.findViewById(R.id.tv_ok));
        // The result the picker set is returned for the caller to hand back to the screen that
        // asked.
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        return shadowOf(map).getResultIntent();
    }

    /** The list of the city picker dialog that is showing. */
    private static android.widget.ListView cityList() {
        // The city picker is taken to be the latest dialog.
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        return findList(d.getWindow().getDecorView());
    }

    /**
     * Depth first, so the first ListView in child order wins.
     */
    private static android.widget.ListView findList(View v) {
        if (v instanceof android.widget.ListView) {
            return (android.widget.ListView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                android.widget.ListView l = findList(g.getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    private static Object adapterItem(RecyclerView list, int i) {
        // Works only for lists backed by a BaseQuickAdapter; any other adapter fails the cast.
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getItem(i);
    }

    /** Runs the TcpService that MainActivity02 asked for and waits for its connection to the stub server. */
    private void connectTcp() {
        Application app = (Application) context;
        // MainActivity02 asked to start TcpService; Robolectric only records that, so the service
        // is built here from the recorded intent.
        waitUntil("TcpService start", () -> shadowOf(app).peekNextStartedService() != null);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(TcpService.class.getName(), service.getComponent().getClassName());
        // startCommand with flags 0 and start id 1.
        tcp = Robolectric.buildService(TcpService.class, service).create().startCommand(0, 1);
        // a first C01 that TcpClient sends before it holds the new channel is lost; it tries again after 10 s
        long end = System.currentTimeMillis() + 30000;
        // Polls the server until the driver's connection is registered, for up to 30 s.
        while (!server.connected(DID)) {
            assertTrue("timed out waiting for: TCP connection", System.currentTimeMillis() < end);
            idle();
            sleep(50);
        }
    }

    private void restartMain() {
        // The first screen opened is the main screen, because expressTab opens it before any
        // other.
        ActivityController<?> c = screens.get(0);
        // Stopping and restarting runs the main screen's restart, start and resume calls, where
        // the tab reloads.
        c.pause().stop();
        c.restart().start().resume();
        idle();
    }

    private Activity open(Intent intent) {
        try {
            // The class to open is taken from the recorded intent's component.
            @SuppressWarnings("unchecked")
            Class<Activity> c = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
            return open(c, intent);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    private static void clickGrab(RecyclerView list, String oid) {
        // Only WaitingListBean rows can match; other item types are skipped.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            Object item = adapterItem(list, i);
            if (item instanceof com.raldelia.driver.bean.WaitingListBean && oid.equals(((com.raldelia.driver.bean.WaitingListBean) item).getId())) {
                // The row must be laid out before its button can be found.
                list.scrollToPosition(i);
                idle();
                tap(row(list, i).findViewById(R.id.bt_start_order));
                idle();
                return;
            }
        }
        // No row with this id fails the test at once.
        throw new AssertionError("no row for " + oid);
    }

    /** The row view at the position, once the list has laid it out (layout runs on the next frame). */
    private static View row(RecyclerView list, int i) {
        waitUntil("row " + i, () -> {
            // 20 ms per poll lets the looper run the frame that lays the list out.
            advance(20);
            return list.findViewHolderForAdapterPosition(i) != null;
        });
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static int rows(RecyclerView list) {
        RecyclerView.Adapter<?> a = list.getAdapter();
        if (a == null) {
            // -1 while the list has no adapter, so a wait for 0 rows cannot pass before the list
            // exists.
            return -1;
        }
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) a).getData().size();
    }

    /** A tap, then what it queued (ButterKnife re-enables clicks by a post). */
    private static void tap(View v) {
        assertNotNull(v);
        // performClick skips touch handling and calls the click listener.
        v.performClick();
        idle();
    }

    /** Drags the slide bar's thumb to the right end and lets go. */
    private static void slide(View bar) {
        idle();
        // The drag runs along the middle of the bar's height.
        float y = bar.getHeight() / 2f;
        float w = bar.getWidth();
        long t = SystemClock.uptimeMillis();
        // The thumb is taken at x=4; ten moves of 16 ms each bring it to the end: on a bar 500
        // wide, to 54, 104, ... 504.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 4, y, 0));
        for (int i = 1; i <= 10; i++) {
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, 4 + w * i / 10f, y, 0));
        }
        // Letting go at the right end finishes the slide.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, w, y, 0));
        idle();
    }

    /** OK on the confirmation dialog with this text. */
    private static void confirm(String question) {
        // The text must match the question exactly, so a different confirmation dialog is not
        // tapped.
        waitUntil(question, () -> dialogWith(R.id.tv_des) != null && question.equals(text(dialogWith(R.id.tv_des), R.id.tv_des)));
        tap(dialogWith(R.id.tv_des).findViewById(R.id.tv_ok));
        idle();
    }

    private static String text(Activity a, int id) {
        // Trimmed, so padding spaces in the layouts do not break comparisons.
        return ((TextView) a.findViewById(id)).getText().toString().trim();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString().trim();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString().trim();
    }

    private JsonObject order(String id) {
        // The server thread writes the same db, so reads hold its lock.
        synchronized (server.db) {
            return server.db.find("orders", "id", id);
        }
    }

    private JsonObject blacklisted(String mob) {
        synchronized (server.db) {
            // A match needs both this driver and the passenger's number.
            for (JsonObject b : server.db.rows("blacklist")) {
                if (DID.equals(Db.str(b, "did")) && mob.equals(Db.str(b, "mob"))) {
                    return b;
                }
            }
            return null;
        }
    }

    /** An order of D3 settled today (seed KC10's figures). */
    private void finishedToday(String din) {
        synchronized (server.db) {
            // A copy, so the seeded KC10 stays as it is.
            JsonObject o = order("KC10").deepCopy();
            o.addProperty("id", "KC90");
            o.addProperty("did", DID);
            o.addProperty("din", din);
            // Finished now, so it falls within today.
            o.addProperty("finish", Db.now());
            server.db.table("orders").add(o);
        }
    }

    private String driverAmountToday() {
        double amt = 0;
        synchronized (server.db) {
            for (JsonObject o : server.db.rows("orders")) {
                // Only this driver's Finish orders from the start of today count; with one such
                // order at din 27.00, the result is Db.money(27.0).
                if (DID.equals(Db.str(o, "did")) && "Finish".equals(Db.str(o, "state")) && Db.lng(o, "finish") >= Db.dayStart(Db.now())) {
                    amt += Db.dbl(o, "din");
                }
            }
        }
        return Db.money(amt);
    }

    /** D3 on duty with the order accepted before the app starts (as after a grab on another start of the app). */
    private void asDriverAccept(String oid) {
        synchronized (server.db) {
            server.driverByMob(MOB).addProperty("flg", true);
            JsonObject o = order(oid);
            o.addProperty("state", "Accept");
            o.addProperty("did", DID);
            // The track id is built from the order's number: KC2 gives TR2.
            o.addProperty("trid", "TR" + oid.substring(2));
        }
    }

    /** A booked order paid after the ride (not prepaid). */
    private String bookedUnpaid() {
        // pre=false books the order without prepayment.
        return ctl("bookExpress", "mob", "13900000022", "from", "锦城广场", "floc", "104.0668,30.5728",
                "to", "春熙路", "tloc", "104.0807,30.6574", "pre", "false").get("oid").getAsString();
    }

    private void push(String code, String... kv) {
        JsonObject o = new JsonObject();
        // Arguments come as key, value pairs; a last key without a value is dropped.
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.addProperty(kv[i], kv[i + 1]);
        }
        // The push must report success, so a test fails when the driver is not connected.
        assertTrue(server.push(DID, code, o));
    }

    /** GET /ctl/&lt;name&gt;?k=v… on the stub server (the passenger's side); returns the answer's data. */
    private JsonObject ctl(String name, String... kv) {
        try {
            StringBuilder q = new StringBuilder();
            for (int i = 0; i + 1 < kv.length; i += 2) {
                // Values are URL-encoded and keys are not: ("oid", "KC1", "to", "成都东站") gives
                // "?oid=KC1&to=" followed by the encoded name.
                q.append(q.length() == 0 ? "?" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(server.apiUrl() + "ctl/" + name + q).openConnection();
            try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
                // The \A delimiter reads the whole body as one token.
                JsonObject answer = JsonParser.parseString(s.useDelimiter("\\A").next()).getAsJsonObject();
                // A non-zero code fails the test, with the whole answer as the message.
                assertEquals(answer.toString(), 0, answer.get("code").getAsInt());
                JsonElement data = answer.get("data");
                // The data must be a JSON object.
                return data.getAsJsonObject();
            }
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static int count(List<String> frames, String prefix) {
        // Counts the frames that start with the prefix, e.g. the C05 position reports.
        int n = 0;
        for (String f : frames) {
            if (f.startsWith(prefix)) {
                n++;
            }
        }
        return n;
    }

    private static void sleep(long ms) {
        try {
            // Waits in real time, for work on other threads, not the looper clock.
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
