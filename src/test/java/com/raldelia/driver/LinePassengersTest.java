/*
 * Robolectric tests that drive a line driver's trip screens against a local test server: the
 * passenger list with its pending and confirmed sections, collecting payment, transferring an
 * order, adding a passenger and the trip history. Each test signs in, opens the 专线 tab of
 * MainActivity02 through openLineTab, then taps trip cards or list rows and starts each requested
 * activity by hand from the intent the previous screen started. Results are checked on screen and
 * also by reading server.db rows while holding its lock, while ctl and get act as the passenger
 * over HTTP. The main field must be set before the card and list helpers run.
 */
package com.raldelia.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.raldelia.driver.bean.RoutePuserBean;
import com.raldelia.driver.bean.RouteRuningListBean;
import com.raldelia.driver.presenter.net.HttpResponse;
import com.raldelia.driver.presenter.net.RetrofitHelper;
import com.raldelia.driver.tcp.TcpService;
import com.raldelia.driver.ui.activity.MainActivity02;
import com.raldelia.driver.ui.activity.MeActivity;
import com.raldelia.driver.ui.activity.OrderTransferActivity;
import com.raldelia.driver.ui.activity.PoiQueryActivity;
import com.raldelia.driver.ui.activity.RouteHistoryActivity;
import com.raldelia.driver.ui.activity.RoutePlaySelectActivity;
import com.raldelia.driver.ui.activity.RoutePuserAddActivity;
import com.raldelia.driver.ui.activity.RoutePuserListActivity;
import com.raldelia.driver.ui.fragment.LineFragment02;
import com.raldelia.driver.utils.CacheUtil;
import com.raldelia.driver.wxapi.WXPayEntryActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.zhpan.bannerview.BannerViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Scanner;

import stubserver.Db;

/** A line trip's passengers: list, collect payment, transfer, add a passenger, trip history. */
public class LinePassengersTest extends AppTestBase {

    /**
     * Phone number the driver signs in with; the call notice has to quote it back.
     */
    private static final String LINE_DRIVER = "13800000001";

    /**
     * Main screen of the current test, assigned in openLineTab or tripHistory; lineTab,
     * openPassengers and addAPassenger read it, so it must be assigned before they run.
     */
    private MainActivity02 main;

    @Test
    public void passengerList() {
        LineFragment02 tab = openLineTab();
        RoutePuserListActivity list = openPassengers(tab, "R1");
        // 待确认 (LO3) above the header, then the confirmed orders, the unpaid LO2 before the paid LO1
        assertEquals(Arrays.asList("LO3", null, "LO2", "LO1"), ids(list));
        // The section tabs carry the counts: one pending order (LO3) and two confirmed ones (LO2,
        // LO1).
        assertNotNull(findText(list.findViewById(R.id.magic_indicator), "待确认1"));
        assertNotNull(findText(list.findViewById(R.id.magic_indicator), "已确认2"));
        assertEquals("未付款", rowText(list, "LO2", R.id.tv_is_pay_ok));
        assertEquals("已付款", rowText(list, "LO1", R.id.tv_is_pay_ok));

        // a passenger books the trip: SD2 reloads the list
        connectPushes("D1");
        // ctl acts as a passenger booking one seat on R1; the new order's id comes back in the
        // reply's data as oid.
        String booked = Db.str(ctl("bookLine", "rid", "R1", "mob", "13900000041", "seats", "1"), "oid");
        // The new booking joins the pending section right after LO3, still ahead of the header
        // row.
        waitUntil("SD2 reloads the list", () -> ids(list).equals(Arrays.asList("LO3", booked, null, "LO2", "LO1")));
        // ignore the booking (back to the pool), accept LO3
        tapRow(list, booked, R.id.iv_cancel);
        confirm("请确认是否忽略此订单");
        // Ignoring hands the order back rather than cancelling it, so its state becomes Release.
        waitUntil("the booking released", () -> "Release".equals(field("lineorders", booked, "state")));
        waitForList("the list without the booking", list, Arrays.asList("LO3", null, "LO2", "LO1"));
        tapRow(list, "LO3", R.id.bt_ok);
        confirm("请确认是否接受此订单");
        waitUntil("LO3 accepted", () -> "true".equals(field("lineorders", "LO3", "enter")));
        // With nothing pending the header row is gone, and the three confirmed orders keep unpaid
        // ones first (LO2, LO3) before paid LO1.
        waitForList("all confirmed", list, Arrays.asList("LO2", "LO3", "LO1"));

        // call LO2's passenger through a virtual number
        tapRow(list, "LO2", R.id.iv_call_phone);
        waitUntil("the call notice", () -> latestDialogText().contains("请使用注册手机号码 " + LINE_DRIVER));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        Intent dial = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The server keeps one virtual number row per order: pmob is the passenger's own number,
        // while the dialed URI uses the row's mob.
        synchronized (server.db) {
            JsonObject vmob = server.db.find("vmobs", "oid", "LO2");
            assertEquals("13900000022", Db.str(vmob, "pmob"));
            assertEquals("tel:" + Db.str(vmob, "mob"), dial.getData().toString());
        }

        // check LO2's ticket: the ticket is used and pays the rider
        tapRow(list, "LO2", R.id.ll_hexiao);
        Dialog tickets = ShadowDialog.getLatestDialog();
        // LO2 has one unpaid rider, so the dialog's single row takes one ticket number.
        ticketRow(tickets, 0).setText("1000000000000001");
        tickets.findViewById(R.id.tv_ok).performClick();
        waitUntil("LO2 paid by the ticket", () -> "true".equals(field("lineorders", "LO2", "paid")));
        assertEquals("Used", ticketState("1000000000000001"));
        // the screen says so, closes the dialog and reloads without a pull
        waitUntil("the ticket dialog closed", () -> !tickets.isShowing());
        assertTrue(ShadowToast.showedToast("核销车票成功"));
        // LO2 is now paid, so unpaid LO3 leads and the paid orders follow.
        waitForList("the list reloaded", list, Arrays.asList("LO3", "LO1", "LO2"));
        assertEquals("已付款", rowText(list, "LO2", R.id.tv_is_pay_ok));

        // cancel LO3 (nobody paid for it yet)
        tapRow(list, "LO3", R.id.ll_dele);
        confirm("是否取消订单？");
        waitUntil("LO3 cancelled", () -> "Cancel".equals(field("lineorders", "LO3", "state")));
        synchronized (server.db) {
            // The cancellation record's memo marks the driver as the one who cancelled.
            assertEquals("司机取消", Db.str(Db.obj(server.db.find("lineorders", "id", "LO3"), "cancel"), "memo"));
        }
        waitForList("the list without LO3", list, Arrays.asList("LO1", "LO2"));
        assertEquals("已付款", rowText(list, "LO2", R.id.tv_is_pay_ok));
    }

    /**
     * Native graphics mode gives the QR bitmap real pixels, which decodeQr needs to read the link.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void collectPayment() throws Exception {
        RoutePuserListActivity list = openPassengers(openLineTab(), "R1");
        tapRow(list, "LO2", R.id.ll_fukuan);
        // The list starts the pay screen for a result; the same request intent is used at the end
        // to hand RESULT_OK back to the list.
        Intent request = nextStarted(list, RoutePlaySelectActivity.class);
        RoutePlaySelectActivity pay = start(RoutePlaySelectActivity.class, request);
        // the return-ticket offer of line L1: 10.00 off per ticket
        waitUntil("the return offer", () -> pay.findViewById(R.id.ll_back_show).getVisibility() == View.VISIBLE);
        assertEquals("10.00", text(pay, R.id.tv_discount));
        assertEquals("60.00", text(pay, R.id.tv_money));
        pay.findViewById(R.id.checkbox).performClick();
        // 60.00 + one return ticket at 60.00 - 10.00
        assertEquals("110.00", text(pay, R.id.tv_money));

        // in-app Alipay and WeChat: their stand-ins answer unpaid, the order stays unpaid
        pay.findViewById(R.id.ll_zfbdf).performClick();
        waitUntil("Alipay's answer", () -> ShadowToast.showedToast("已取消支付"));
        // Reset so the WeChat check below can only pass on a new toast.
        ShadowToast.reset();
        pay.findViewById(R.id.ll_wxdf).performClick();
        waitUntil("WeChat answers through the pay callback",
                () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The WeChat answer arrives as an activity start on the application rather than on pay, so
        // it is taken from there and started by hand.
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        start(WXPayEntryActivity.class, answer);
        assertTrue(ShadowToast.showedToast("已取消支付"));
        assertFalse(pay.isFinishing());
        // Each attempt leaves a payment row for its channel, still in state Wait, which
        // paymentChannels checks.
        assertEquals("false", field("lineorders", "LO2", "paid"));
        assertEquals(Arrays.asList("ALIPAY", "WXPAY"), paymentChannels("LO2"));

        // the QR sheet: the passenger scans it and pays the link on the control interface
        pay.findViewById(R.id.ll_zfb).performClick();
        waitUntil("the QR sheet", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.iv_qr) != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("110.00", ((TextView) sheet.findViewById(R.id.tv_amt)).getText().toString());
        assertEquals("13900000022", ((TextView) sheet.findViewById(R.id.tv_mob)).getText().toString());
        // The link carries the order id and a payment id; calling it as the passenger marks LO2
        // paid at once.
        String link = decodeQr((ImageView) sheet.findViewById(R.id.iv_qr));
        assertTrue(link, link.startsWith(server.apiUrl() + "ctl/pay?oid=LO2&pid="));
        get(link);
        assertEquals("true", field("lineorders", "LO2", "paid"));
        // closing the sheet asks whether the payment is done
        sheet.cancel();
        // Cancelling the sheet raises its question only once the main looper runs.
        idle();
        confirm("是否已完成支付?");
        assertTrue(pay.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        // back on the list, which reloads
        shadowOf(list).receiveResult(request, Activity.RESULT_OK, null);
        waitUntil("the list shows LO2 paid", () -> "已付款".equals(rowText(list, "LO2", R.id.tv_is_pay_ok)));
    }

    @Test
    public void transferAnOrder() {
        RoutePuserListActivity list = openPassengers(openLineTab(), "R1");
        tapRow(list, "LO2", R.id.ll_zhuandan);
        Intent request = nextStarted(list, OrderTransferActivity.class);
        OrderTransferActivity transfer = start(OrderTransferActivity.class, request);
        // LO2 has one rider, who has not paid yet.
        assertEquals("1人 · 1人未支付", text(transfer, R.id.tv_order_des));
        // No plate has been transferred to yet, so the grid of earlier plates stays hidden.
        assertEquals(View.GONE, transfer.findViewById(R.id.ll_show).getVisibility());
        EditText number = transfer.findViewById(R.id.et_number);

        // a plate no driver has: the server's refusal is shown in the dialog
        number.setText("川A99999");
        // The plate matches no driver; the refusal appears only after the confirmation.
        transfer.findViewById(R.id.bt_ok).performClick();
        confirm("请确认是否转单？");
        waitUntil("the refusal", () -> "未找到该司机，请核对车牌号或手机号".equals(latestDialogText()));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();

        // typing searches after a second's pause: 川A2 finds D4 (川A24680); half a second on, nothing yet (the clock
        // also moves with every drawn frame, so a margin under the second is kept)
        long typed = SystemClock.uptimeMillis();
        // typed marks the clock just before the text changes, so the failure message can show how
        // long had passed.
        number.setText("川A2");
        // 500 is half the search delay; a popup showing now would mean the search fired too early.
        advance(500);
        assertTrue("searched " + (SystemClock.uptimeMillis() - typed) + " ms after typing", popup() == null || !popup().isShowing());
        // Then step 200 at a time until the popup appears, which should be just past the second.
        waitUntil("the drivers found", () -> {
            advance(200);
            return popup() != null && popup().isShowing();
        });
        RecyclerView found = popup().getContentView().findViewById(R.id.recyclerView);
        layout(found);
        // Only D4's plate matches 川A2.
        assertEquals(1, found.getAdapter().getItemCount());
        found.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("川A24680", number.getText().toString());
        transfer.findViewById(R.id.bt_ok).performClick();
        confirm("请确认是否转单？");
        // The transfer moves the order to D4's trip R5 and clears enter, so it lands unconfirmed
        // on the new trip.
        waitUntil("the order moves to D4", () -> "D4".equals(field("lineorders", "LO2", "did")));
        assertEquals("R5", field("lineorders", "LO2", "rid"));
        assertEquals("false", field("lineorders", "LO2", "enter"));
        waitUntil("the screen closes", transfer::isFinishing);
        assertTrue(ShadowToast.showedToast("转单成功！"));
        assertEquals(Activity.RESULT_OK, shadowOf(transfer).getResultCode());

        // the list reloads without LO2; the next transfer offers the plate typed before
        shadowOf(list).receiveResult(request, Activity.RESULT_OK, null);
        // LO3 stays pending and LO1 confirmed.
        waitUntil("the list without LO2", () -> ids(list).equals(Arrays.asList("LO3", null, "LO1")));
        tapRow(list, "LO1", R.id.ll_zhuandan);
        OrderTransferActivity next = start(OrderTransferActivity.class, nextStarted(list, OrderTransferActivity.class));
        assertEquals(View.VISIBLE, next.findViewById(R.id.ll_show).getVisibility());
        // The plate from the last transfer is offered first in the grid.
        assertEquals("川A24680", String.valueOf(((android.widget.GridView) next.findViewById(R.id.gv_grid)).getAdapter().getItem(0)));
    }

    @Test
    public void addAPassenger() {
        LineFragment02 tab = openLineTab();
        RoutePuserListActivity list = openPassengers(tab, "R1");
        // The add form opens from the trip card on the main screen, not from the list, so its
        // intent is taken from main.
        tapCard(tab, indexOf(tab, "R1"), R.id.ll_action_add);
        RoutePuserAddActivity add = start(RoutePuserAddActivity.class, nextStarted(main, RoutePuserAddActivity.class));
        // the trip's direction of line L1: its main pair 成都北站 -> 绵阳站 at 60
        waitUntil("the line's stations", () -> "成都北站".equals(text(add, R.id.tv_source)));
        assertEquals("绵阳站", text(add, R.id.tv_target));
        assertEquals("60.00", text(add, R.id.tv_price));

        // pick-up: the recommended points of 成都北站's area
        PoiQueryActivity from = pickPoint(add, R.id.tv_saddr, "S11", 2, 1);
        // S11 offers two points and the second (index 1) is picked; its location goes back as loc.
        assertEquals("火车北站公交站", text(add, R.id.tv_saddr));
        assertEquals("104.0721,30.6948", shadowOf(from).getResultIntent().getStringExtra("loc"));
        // S21 offers a single point, index 0.
        pickPoint(add, R.id.tv_taddr, "S21", 1, 0);
        assertEquals("绵阳站出站口", text(add, R.id.tv_taddr));
        // priced by the server for the two points, then for two seats
        waitUntil("the price", () -> "60.0".equals(text(add, R.id.tv_price)));
        ((RadioButton) add.findViewById(R.id.rb_2)).setChecked(true);
        // Two seats: 60.0 x 2 = 120.0, shown with one decimal like the server's price.
        assertEquals("120.0", text(add, R.id.tv_price));

        ((EditText) add.findViewById(R.id.et_mob)).setText("13900000051");
        ((EditText) add.findViewById(R.id.et_memo)).setText("带一个行李箱");
        // The save button is found by its label anywhere in the window.
        findText(add.getWindow().getDecorView(), "保存").performClick();
        waitUntil("the passenger added", add::isFinishing);
        // newestOrder reads the last lineorders row, the one just saved.
        JsonObject order = newestOrder();
        assertEquals("R1", Db.str(order, "rid"));
        assertEquals("13900000051", Db.str(order, "mob"));
        assertEquals(2, Db.lng(order, "adult"));
        assertEquals("带一个行李箱", Db.str(order, "memo"));
        assertEquals("火车北站公交站", Db.str(order, "saddr"));
        assertEquals("104.0721,30.6948", Db.str(order, "sloc"));
        // The stored amount has two decimals, 120.00, while the form showed 120.0.
        assertEquals("120.00", Db.str(order, "oamt"));
        // The two seats taken leave R1 with none free.
        assertEquals("0", field("routes", "R1", "seats"));
        // the trip's list gets it (Event.OrderListRefresh)
        String oid = Db.str(order, "id");
        // The list, still open from before, picks up the new order without a pull.
        waitUntil("the list shows the passenger", () -> ids(list).contains(oid));
    }

    @Test
    public void tripHistory() {
        signIn(LINE_DRIVER);
        main = start(MainActivity02.class);
        // IS_LINEDRIVER defaults to false here, so the wait holds until the app has stored true.
        waitUntil("the line driver known", () -> CacheUtil.getBooleanData(CacheUtil.Key.IS_LINEDRIVER, false));
        click(main, R.id.toUcenter);
        MeActivity me = start(MeActivity.class, nextStarted(main, MeActivity.class));
        click(me, R.id.toHistoryRoute);
        RouteHistoryActivity history = start(RouteHistoryActivity.class, nextStarted(me, RouteHistoryActivity.class));
        RecyclerView rows = history.findViewById(R.id.rv_route);
        // R3 finished (216.00, 4 adults), R4 cancelled
        waitUntil("the history", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        // The totals equal R3's alone, so cancelled R4 adds nothing to 216.00 or to the 4 adults.
        assertEquals("216.00", text(history, R.id.tv_amt));
        assertEquals("4", text(history, R.id.tv_adult));
        layout(rows);
        assertEquals("已完成", rowText(rows, 0, R.id.tv_state));
        assertEquals("成人 4 人 ", rowText(rows, 0, R.id.tv_seat));
        assertEquals("已取消", rowText(rows, 1, R.id.tv_state));

        // R2 finishes: its paid orders LO4 and LO5 bring 162.00; a pull shows it on top
        HashMap<String, String> map = new HashMap<>();
        map.put("id", "R2");
        // Finishing R2 goes straight to the API, outside any screen, and must answer code 0; its
        // info is the failure message.
        HttpResponse<String> finish = RetrofitHelper.getApis().routa_finish(map).blockingFirst();
        assertEquals(finish.getInfo(), 0, finish.getCode());
        ((SmartRefreshLayout) history.findViewById(R.id.refreshLayout)).autoRefresh();
        waitUntil("the finished trip", () -> {
            advance(500);
            return rows.getAdapter().getItemCount() == 3;
        });
        // 216.00 + 162.00 = 378.00, and 4 + R2's 3 adults = 7.
        assertEquals("378.00", text(history, R.id.tv_amt));
        assertEquals("7", text(history, R.id.tv_adult));
        layout(rows);
        assertEquals("绵阳", rowText(rows, 0, R.id.tv_source));
        assertEquals("162.00", rowText(rows, 0, R.id.tv_amt));

        // pages of 20: 20 older finished trips more, the next page comes on loading more
        synchronized (server.db) {
            JsonObject r3 = server.db.find("routes", "id", "R3");
            for (int i = 0; i < 20; i++) {
                // Each copy is R3 with a new id, and dtime and finish moved back by (i + 1) *
                // 86400, so RH0 is closest to R3 and RH19 furthest.
                JsonObject old = r3.deepCopy();
                old.addProperty("id", "RH" + i);
                old.addProperty("dtime", Db.lng(r3, "dtime") - (i + 1) * 86400L);
                old.addProperty("finish", Db.lng(r3, "finish") - (i + 1) * 86400L);
                server.db.table("routes").add(old);
            }
        }
        SmartRefreshLayout refresh = history.findViewById(R.id.refreshLayout);
        refresh.autoRefresh();
        // 23 trips now exist, and a page holds 20.
        waitUntil("the first page", () -> {
            advance(500);
            return rows.getAdapter().getItemCount() == 20;
        });
        refresh.autoLoadMore();
        // 20 + the remaining 3 = 23.
        waitUntil("the next page", () -> {
            advance(500);
            return rows.getAdapter().getItemCount() == 23;
        });
    }

    /** Paid orders take no payment or ticket; a used ticket and more tickets than riders are refused. */
    @Test
    public void paidOrdersAndUsedTicketsAreRefused() {
        RoutePuserListActivity list = openPassengers(openLineTab(), "R1");
        // LO1 is already paid, so neither the payment nor the ticket check opens anything.
        tapRow(list, "LO1", R.id.ll_fukuan);
        assertTrue(ShadowToast.showedToast("已支付，无需付款"));
        ShadowToast.reset();
        tapRow(list, "LO1", R.id.ll_hexiao);
        assertTrue(ShadowToast.showedToast("已支付，无需付款"));
        assertNull(shadowOf(list).peekNextStartedActivity());

        tapRow(list, "LO2", R.id.ll_hexiao);
        Dialog tickets = ShadowDialog.getLatestDialog();
        // one rider unpaid: one ticket row at most
        tickets.findViewById(R.id.tv_add).performClick();
        assertTrue(ShadowToast.showedToast("车票数量不能大于未付款人数"));
        ticketRow(tickets, 0).setText("1000000000000004");
        tickets.findViewById(R.id.tv_ok).performClick();
        // Ticket 1000000000000004 is already used on the server, so the refusal names it and LO2
        // stays unpaid.
        waitUntil("the server's refusal", () -> ShadowToast.showedToast("车票已使用：1000000000000004"));
        assertEquals("false", field("lineorders", "LO2", "paid"));
    }

    /** A full trip takes no passenger: the card refuses before the form opens. */
    @Test
    public void aFullTripTakesNoPassenger() {
        // R2 carries 3 confirmed adults; with 3 seats in all it is full
        synchronized (server.db) {
            // Set before the tab opens, so the trips it loads already carry the lowered total.
            server.db.find("routes", "id", "R2").addProperty("total", 3);
        }
        LineFragment02 tab = openLineTab();
        tapCard(tab, indexOf(tab, "R2"), R.id.ll_action_add);
        assertTrue(ShadowToast.showedToast("乘客订单已满，无法添加乘客"));
        assertNull(shadowOf(main).peekNextStartedActivity());
    }

    // ------------------------------------------------------------------ helpers

    /** Signs the line driver in, opens the main screen and taps its 专线 tab. */
    private LineFragment02 openLineTab() {
        signIn(LINE_DRIVER);
        main = start(MainActivity02.class);
        // The tab row is filled in after start, so wait for the label before clicking it.
        waitUntil("the tabs", () -> findText(main.findViewById(R.id.magic_indicator), "专线") != null);
        findText(main.findViewById(R.id.magic_indicator), "专线").performClick();
        // Running the looper lets the tab switch create the fragment's view.
        idle();
        waitUntil("the 专线 tab", () -> lineTab() != null && lineTab().getView() != null);
        LineFragment02 tab = lineTab();
        // The summary starts with 待服务行程(1/ once the first trip is loaded and shown.
        waitUntil("the trips", () -> ((TextView) tab.getView().findViewById(R.id.tv_order_des)).getText().toString().startsWith("待服务行程(1/"));
        return tab;
    }

    private LineFragment02 lineTab() {
        return fragment(main, LineFragment02.class);
    }

    /** 乘客列表 on the trip's card. */
    private RoutePuserListActivity openPassengers(LineFragment02 tab, String rid) {
        tapCard(tab, indexOf(tab, rid), R.id.ll_action_list);
        Intent intent = nextStarted(main, RoutePuserListActivity.class);
        // The card passes the trip id as rid.
        assertEquals(rid, intent.getStringExtra("rid"));
        RoutePuserListActivity list = start(RoutePuserListActivity.class, intent);
        SmartRefreshLayout refresh = list.findViewById(R.id.refreshLayout);
        // Each poll moves the clock 300 so the refresh header can close; the list is ready once it
        // has rows and the header is back at None.
        waitUntil("the passengers", () -> {
            advance(300);
            return !ids(list).isEmpty() && refresh.getState() == RefreshState.None;
        });
        return list;
    }

    /**
     * Waits until the list shows these rows and its refresh header has closed: the screen reloads after an action by
     * autoRefresh, which a header still closing from the last load ignores (on a device the driver's next tap comes
     * long after; here the clock moves only with frames and advance).
     */
    private static void waitForList(String what, RoutePuserListActivity list, List<String> rows) {
        SmartRefreshLayout refresh = list.findViewById(R.id.refreshLayout);
        waitUntil(what, () -> {
            // Each poll moves the clock 300 so the header's closing can complete.
            advance(300);
            return ids(list).equals(rows) && refresh.getState() == RefreshState.None;
        });
    }

    @SuppressWarnings("unchecked")
    private static BannerViewPager<RouteRuningListBean> carousel(LineFragment02 tab) {
        // findViewById's generic result is assigned to a parameterised type, hence the unchecked
        // suppression.
        return tab.getView().findViewById(R.id.banner_view);
    }

    private static int indexOf(LineFragment02 tab, String rid) {
        // Linear search by trip id over the carousel's data; the index found is the pager page.
        List<RouteRuningListBean> data = carousel(tab).getData();
        for (int i = 0; i < data.size(); i++) {
            if (rid.equals(data.get(i).getId())) {
                return i;
            }
        }
        throw new AssertionError("trip " + rid + " not in the carousel");
    }

    /** Taps an action of a trip card, past the carousel's double-tap guard. */
    private static void tapCard(LineFragment02 tab, int position, int id) {
        // The banner's first child is its ViewPager2, whose own first child is the RecyclerView
        // holding the cards.
        ViewPager2 pager = (ViewPager2) carousel(tab).getChildAt(0);
        // Jumping without smooth scroll makes the page current after a single idle.
        pager.setCurrentItem(position, false);
        idle();
        RecyclerView.ViewHolder holder = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(position);
        assertNotNull("no card at " + position, holder);
        // Moving the clock 1000 before the click is what gets the tap past the guard.
        advance(1000);
        holder.itemView.findViewById(id).performClick();
        idle();
    }

    /** The order ids of the passenger list in its order; null for the 已确认 header. */
    private static List<String> ids(RoutePuserListActivity list) {
        List<String> out = new ArrayList<>();
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        // Reads the adapter's data, not the views, so rows off screen count too.
        for (Object o : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData()) {
            RoutePuserBean b = (RoutePuserBean) o;
            out.add(b.isHeader() ? null : b.getId());
        }
        return out;
    }

    private static View row(RoutePuserListActivity list, String oid) {
        // The position comes from the adapter data; the RecyclerView is laid out first so a holder
        // exists at that position.
        int position = ids(list).indexOf(oid);
        assertTrue("no row " + oid, position >= 0);
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        layout(rv);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + oid + " not laid out", holder);
        return holder.itemView;
    }

    private static String rowText(RoutePuserListActivity list, String oid, int id) {
        return ((TextView) row(list, oid).findViewById(id)).getText().toString();
    }

    private static void tapRow(RoutePuserListActivity list, String oid, int id) {
        row(list, oid).findViewById(id).performClick();
        idle();
    }

    /**
     * Unlike the order-id variant this does not lay out; callers call layout first.
     */
    private static String rowText(RecyclerView rv, int position, int id) {
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** Lays a list out as a tall screen would, so that its rows exist. */
    private static void layout(View v) {
        // A fixed 1080 x 4000 exact size, tall enough for the rows these tests read to be bound.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 4000);
    }

    private static EditText ticketRow(Dialog tickets, int position) {
        // Laid out on each call so rows the dialog has just added get bound.
        RecyclerView rv = tickets.findViewById(R.id.recyclerView);
        layout(rv);
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.et_ticket);
    }

    /** Taps the address row around the text view, picks a row of PoiQueryActivity and hands its answer back. */
    private PoiQueryActivity pickPoint(RoutePuserAddActivity add, int addressText, String sid, int points, int pick) {
        View target = add.findViewById(addressText);
        // The click listener sits on an ancestor row; if none has one, the walk runs off the view
        // tree and fails.
        while (!target.hasOnClickListeners()) {
            target = (View) target.getParent();
        }
        target.performClick();
        Intent request = nextStarted(add, PoiQueryActivity.class);
        // The form asks for line L1 and the station passed as sid.
        assertEquals("L1", request.getStringExtra("lid"));
        assertEquals(sid, request.getStringExtra("sid"));
        PoiQueryActivity poi = start(PoiQueryActivity.class, request);
        RecyclerView rv = poi.findViewById(R.id.recyclerView);
        waitUntil("the recommended points", () -> rv.getAdapter().getItemCount() == points);
        layout(rv);
        // Picking a row finishes PoiQueryActivity at once with RESULT_OK, and its result intent is
        // then handed to the form.
        rv.findViewHolderForAdapterPosition(pick).itemView.performClick();
        assertTrue(poi.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(poi).getResultCode());
        shadowOf(add).receiveResult(request, Activity.RESULT_OK, shadowOf(poi).getResultIntent());
        idle();
        // Returned so the caller can read the picked location from its result intent.
        return poi;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String latestDialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // An empty string, not null, when there is no dialog or it has no tv_des, so conditions
        // comparing text stay false instead of throwing.
        TextView des = d == null ? null : d.findViewById(R.id.tv_des);
        return des == null ? "" : des.getText().toString();
    }

    /** Checks the latest confirmation dialog's text and confirms. */
    private static void confirm(String question) {
        assertEquals(question, latestDialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        idle();
    }

    private static PopupWindow popup() {
        // Null until the application has shown a popup, so callers check both null and isShowing.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Reads the QR code the sheet shows. */
    private static String decodeQr(ImageView view) throws Exception {
        // Expects a BitmapDrawable with real pixels, which is why collectPayment runs in native
        // graphics mode.
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        // getPixels fills one packed ARGB int per pixel, row by row with the bitmap width as
        // stride, the layout RGBLuminanceSource reads.
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels);
        // HybridBinarizer turns luminance into black and white; decode throws if no QR code is
        // found.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    /** Starts the push connection as MainActivity02 asks for it, and waits until the server has it. */
    private void connectPushes(String did) {
        // Robolectric does not run a started service by itself, so MainActivity02's request is
        // taken here and run by hand.
        waitUntil("the push service asked for", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(TcpService.class.getName(), service.getComponent().getClassName());
        // create and then startCommand with flags 0 and start id 1, the order a real service start
        // follows.
        Robolectric.buildService(TcpService.class, service).create().startCommand(0, 1);
        waitUntil("the push connection", () -> server.connected(did));
    }

    /**
     * Returns null for a missing row or key; values come back as strings, so booleans read as
     * "true" or "false".
     */
    private String field(String table, String id, String key) {
        synchronized (server.db) {
            JsonObject row = server.db.find(table, "id", id);
            return row == null || !row.has(key) ? null : row.get(key).getAsString();
        }
    }

    private String ticketState(String tno) {
        synchronized (server.db) {
            return Db.str(server.db.find("tickets", "tno", tno), "state");
        }
    }

    private List<String> paymentChannels(String oid) {
        synchronized (server.db) {
            List<String> out = new ArrayList<>();
            for (JsonObject p : server.db.rows("payments")) {
                if (oid.equals(Db.str(p, "oid"))) {
                    // Every payment of the order must still be Wait; channels come back in table
                    // order.
                    assertEquals("Wait", Db.str(p, "state"));
                    out.add(Db.str(p, "cnl"));
                }
            }
            return out;
        }
    }

    private JsonObject newestOrder() {
        synchronized (server.db) {
            List<JsonObject> rows = server.db.rows("lineorders");
            // The last row is the one added most recently; an empty table would throw.
            return rows.get(rows.size() - 1);
        }
    }

    /** A GET on the stub server; answers the reply's data, which must be code 0. */
    private static JsonObject get(String url) {
        // The \A delimiter makes the whole body one token, read by next.
        try (InputStream in = new URL(url).openStream();
             Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            JsonObject out = JsonParser.parseString(s.next()).getAsJsonObject();
            // code must be 0, with the full reply as the failure message.
            assertEquals(out.toString(), 0, out.get("code").getAsInt());
            return out.getAsJsonObject("data");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A call on the stub server's control interface (the passenger's side). */
    private JsonObject ctl(String name, String... kv) {
        try {
            StringBuilder query = new StringBuilder();
            // kv holds name and value pairs, so its length must be even; the first pair gets ?,
            // the rest &, and only values are URL-encoded, e.g. rid R1 and seats 1 give
            // ctl/bookLine?rid=R1&seats=1.
            for (int i = 0; i < kv.length; i += 2) {
                query.append(i == 0 ? "?" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            }
            return get(server.apiUrl() + "ctl/" + name + query);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
