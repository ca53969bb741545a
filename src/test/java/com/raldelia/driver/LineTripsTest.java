/*
 * Robolectric tests that drive the driver app's line-trip tab, add-route screen, invitation list,
 * pool-order grabbing, line-joining flow and service-fee dialogs against the stub server. Each
 * test signs a driver in and opens the tab through openLineTab, which also stores the main
 * activity in `main`; most other helpers read that field, so it must come first. Passenger-side
 * actions come in through ctl's HTTP calls to the server's control interface, or through direct
 * edits of server.db under its lock. The tests then wait until both the UI and the server rows
 * reflect the change. Pushes only arrive after connectPushes has started TcpService by hand, and
 * the teardown stops that service and restores RxJava's schedulers.
 */
package com.raldelia.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raldelia.driver.bean.SuccessRouteBean;
import com.raldelia.driver.presenter.net.HttpResponse;
import com.raldelia.driver.presenter.net.RetrofitHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.raldelia.driver.bean.ActionGrabBean;
import com.raldelia.driver.bean.LineInviteBean;
import com.raldelia.driver.bean.RouteRuningListBean;
import com.raldelia.driver.presenter.activity.JiaMengActivity;
import com.raldelia.driver.tcp.TcpService;
import com.raldelia.driver.ui.activity.ActionGrabActivity;
import com.raldelia.driver.ui.activity.AddRouteActivity;
import com.raldelia.driver.ui.activity.LineInviteActivity;
import com.raldelia.driver.ui.activity.MainActivity02;
import com.raldelia.driver.ui.fragment.LineFragment02;
import com.raldelia.driver.ui.widget.dhmpicker.DatePicker;
import com.raldelia.driver.ui.widget.dhmpicker.WheelView;
import com.raldelia.driver.view.webview.WebViewCommonActivity;
import com.zhpan.bannerview.BannerViewPager;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Scanner;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import stubserver.Db;

/** The 专线 tab and the platform service fee, against the stub server. */
public class LineTripsTest extends AppTestBase {

    /**
     * Sign-in mobile of the driver with seeded line trips; openLineTab waits for the trip header
     * only for this driver (or for an existing session).
     */
    private static final String LINE_DRIVER = "13800000001";
    /**
     * Sign-in mobile of a driver on no line; the server stores this driver's join request under
     * did D3.
     */
    private static final String EXPRESS_DRIVER = "13800000003";

    /**
     * The running MainActivity02, set by openLineTab or directly in
     * serviceFeeStaysDueAfterAnUnpaidPayment; lineTab, card taps and nextStarted all read it.
     */
    private MainActivity02 main;
    /**
     * Set only by connectPushes, so it stays null in tests that never connect.
     */
    private ServiceController<TcpService> pushService;

    /**
     * The app's requests run one at a time, in the order it makes them: an invitation reload that a trip's SD1 started
     * can't answer after the one that a booking's SD2 started, and put back the older count.
     */
    @Before
    public void requestsInOrder() {
        // Every task the app schedules on Schedulers.io() now lands on one shared single-thread
        // scheduler, so the tasks run in the order they were scheduled.
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.single());
    }

    /** Leaves no push connection behind to act in a later test. */
    @After
    public void releaseSharedState() throws Exception {
        // Removes the io handler from @Before, so it does not carry over into the next test.
        RxJavaPlugins.reset();
        if (pushService != null) {
            // Runs the service's onDestroy through its controller.
            pushService.destroy();
        }
    }

    @Test
    public void lineHome() {
        LineFragment02 tab = openLineTab(LINE_DRIVER);
        // the carousel of the running trips by departure: R2 (Start, 绵阳 -> 成都) and R1 (Wait, 成都 -> 绵阳)
        assertEquals("待服务行程(1/2)", text(tab, R.id.tv_order_des));
        View card = card(tab, 0);
        assertEquals("绵阳", ((TextView) card.findViewById(R.id.tv_name_star)).getText().toString());
        assertEquals("成都", ((TextView) card.findViewById(R.id.tv_name_end)).getText().toString());
        assertEquals("3", ((TextView) card.findViewById(R.id.tv_people_num)).getText().toString());
        assertEquals("1", ((TextView) card.findViewById(R.id.tv_people_num_all)).getText().toString());
        // A started trip's card offers to end it, while the waiting R1 at position 1 offers to
        // start it.
        assertEquals("结束行程", ((TextView) card.findViewById(R.id.tv_car_state)).getText().toString());
        assertEquals("开始行程", cardText(tab, 1, R.id.tv_car_state));
        // the invitation bar: LO3 waits on R1
        waitUntil("the invitation bar", () -> tab.getView().findViewById(R.id.ll_order_notify).getVisibility() == View.VISIBLE);
        assertTrue(text(tab, R.id.tv_notify_text).contains("有1个新订单"));
        // ads: slide banner and bottom grid; the one-time popup after the first location fix, its tap opens the page
        GridView grid = tab.getView().findViewById(R.id.gv_grid);
        // Both ad areas load on their own. The grid is only ready once its adapter holds the two
        // seeded entries.
        waitUntil("the banner and the grid", () -> tab.getView().findViewById(R.id.banner).getVisibility() == View.VISIBLE
                && grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        waitUntil("the popup ad", () -> popupAd() != null);
        Dialog pop = popupAd();
        // Tapping the popup's image starts WebViewCommonActivity with the ad's page in the "url"
        // extra.
        tap(pop.findViewById(R.id.iv_ad));
        assertEquals("https://www.example.com/driver/festival",
                nextStarted(main, WebViewCommonActivity.class).getStringExtra("url"));
        // Fires the grid's item-click listener for position 0 directly, using a view the adapter
        // builds, without needing the grid to be laid out.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertEquals("https://www.example.com/driver/school",
                nextStarted(main, WebViewCommonActivity.class).getStringExtra("url"));

        // pushes: SD2 (a passenger books R1), SD5 (a passenger cancels an order of R1); SD1: see grabPoolOrders
        connectPushes("D1");
        // One more booking on R1 makes the server push SD2, and the invitation count goes from 1
        // to 2.
        ctl("bookLine", "rid", "R1", "mob", "13900000041", "seats", "1");
        waitUntil("SD2 reloads the invitations", () -> text(tab, R.id.tv_notify_text).contains("有2个新订单"));
        // LO2 is one of R1's orders, so after SD5 the passenger count on R1's card (position 1)
        // drops to 1.
        ctl("cancelLine", "oid", "LO2");
        waitUntil("SD5 reloads the trips", () -> "1".equals(cardText(tab, 1, R.id.tv_people_num)));
        // pull-to-refresh shows a change the server did not push
        synchronized (server.db) {
            // Changed straight in the db, so no push goes out and only the pull can bring it to
            // the screen.
            server.db.find("routes", "id", "R2").addProperty("state", "Cancel");
        }
        pull(tab.getView().findViewById(R.id.refreshLayout));
        waitUntil("the pull reloads the trips", () -> {
            // Moves the clock 500 ms on each check, so the refresh layout's delayed steps and the
            // reload can run.
            advance(500);
            return "待服务行程(1/1)".equals(text(tab, R.id.tv_order_des));
        });
    }

    @Test
    public void startFinishAndCancelATrip() {
        LineFragment02 tab = openLineTab(LINE_DRIVER);
        // R1 waits: the slide asks to start it
        slide(card(tab, indexOf(tab, "R1")).findViewById(R.id.sdh_slideview));
        confirm("是否现在开始行程？");
        waitUntil("R1 started", () -> "Start".equals(field("routes", "R1", "state")));
        // The card's label changes only after the trips reload, which is later than the server row
        // changing.
        waitUntil("the card offers to finish", () -> "结束行程".equals(cardText(tab, indexOf(tab, "R1"), R.id.tv_car_state)));
        // R1 has started: the slide asks to finish it; it leaves the carousel
        slide(card(tab, indexOf(tab, "R1")).findViewById(R.id.sdh_slideview));
        confirm("是否完成行程？");
        waitUntil("R1 finished", () -> "Finish".equals(field("routes", "R1", "state")));
        // With R1 finished, only R2 is left in the carousel, which is why the next tap goes to
        // position 0.
        waitUntil("one trip left", () -> "待服务行程(1/1)".equals(text(tab, R.id.tv_order_des)));
        // 取消 on the remaining trip R2
        tapCard(tab, 0, R.id.ll_action_cancel);
        confirm("是否取消当前行程？");
        waitUntil("R2 cancelled", () -> "Cancel".equals(field("routes", "R2", "state")));
        // ll_kehu_no is shown once the carousel has no trips.
        waitUntil("no trip left", () -> tab.getView().findViewById(R.id.ll_kehu_no).getVisibility() == View.VISIBLE);
        // the paid orders of the finished trip were paid to the driver
        assertEquals("Finish", field("lineorders", "LO1", "state"));
    }

    @Test
    public void publishATripFromTheTimetable() {
        LineFragment02 tab = openLineTab(LINE_DRIVER);
        AddRouteActivity add = openAddRoute(tab);
        // The screen opens on the default direction; publishASupportTripWithAManualWindow switches
        // it with doSwitch.
        assertEquals("成都", ((TextView) add.findViewById(R.id.tv_source)).getText().toString());
        assertEquals("绵阳", ((TextView) add.findViewById(R.id.tv_target)).getText().toString());
        // The day is picked first, because the timetable shown is that of the picked day.
        pickTomorrow(add);
        tap(add.findViewById(R.id.tv_timetable));
        // The latest popup can still be the day picker, so the wait checks that the newest popup
        // is the timetable.
        waitUntil("the timetable", () -> latestPopup() != null && latestPopup().getContentView().findViewById(R.id.tp_timetable) != null);
        // tomorrow's first departure of this direction: 08:00, pick-up 07:30
        tap(latestPopup().getContentView().findViewById(R.id.tv_enter));
        // Departure time, then pick-up time, from the first timetable entry.
        assertEquals("08:00~07:30", ((TextView) add.findViewById(R.id.tv_pinkup)).getText().toString());
        ((TextView) add.findViewById(R.id.et_memo)).setText("可带宠物");
        tap(add.findViewById(R.id.doSave));
        // The screen finishes itself only after a successful save, so isFinishing marks the
        // server's answer.
        waitUntil("the trip is published", add::isFinishing);
        JsonObject route = newestRoute();
        // A timetable trip carries a pid; the manual trip in the next test has an empty one.
        assertEquals("P2", Db.str(route, "pid"));
        assertEquals("可带宠物", Db.str(route, "memo"));
        // back is false in the default direction and true after doSwitch (see the next test).
        assertFalse(Db.bool(route, "back"));
        // Db times are in seconds: tomorrow() adds 86400 to Db.now(), so formatting dtime must
        // give tomorrow's date with 08:00.
        assertEquals(tomorrow() + " 08:00", Db.fmt(Db.lng(route, "dtime"), "yyyy-MM-dd HH:mm"));
        // The two seeded trips plus this one make a count of 3.
        waitUntil("the trip on the line home", () -> "待服务行程(1/3)".equals(text(tab, R.id.tv_order_des)));
    }

    @Test
    public void publishASupportTripWithAManualWindow() {
        LineFragment02 tab = openLineTab(LINE_DRIVER);
        AddRouteActivity add = openAddRoute(tab);
        // Swaps source and target, so the source becomes 绵阳 and the saved route has back true.
        tap(add.findViewById(R.id.doSwitch));
        assertEquals("绵阳", ((TextView) add.findViewById(R.id.tv_source)).getText().toString());
        pickTomorrow(add);
        tap(add.findViewById(R.id.doSelectTime));
        // departure at 09 o'clock; the pick-up wheel follows it
        View times = latestPopup().getContentView();
        // The hour wheel is the first child of the departure time picker.
        WheelView hours = (WheelView) ((ViewGroup) times.findViewById(R.id.tp_test_start)).getChildAt(0);
        // Looks the hour up by its label rather than by a fixed position. If no item matched, the
        // wheel would keep its current hour.
        for (int i = 0; i < hours.getAdapter().getItemsCount(); i++) {
            if ("09时".equals(hours.getAdapter().getItem(i))) {
                hours.setCurrentItem(i);
            }
        }
        tap(times.findViewById(R.id.tv_enter));
        ((TextView) add.findViewById(R.id.et_memo)).setText("后备箱可放大件");
        tap(add.findViewById(R.id.doSave));
        waitUntil("the trip is published", add::isFinishing);
        JsonObject route = newestRoute();
        assertTrue(Db.bool(route, "back"));
        assertEquals("后备箱可放大件", Db.str(route, "memo"));
        // Both the manual save and addZYRoute send book true.
        assertTrue(Db.bool(route, "book"));
        assertEquals("", Db.str(route, "pid"));
        assertEquals("绵阳", Db.str(Db.obj(route, "source"), "name"));
        assertEquals(tomorrow() + " 09", Db.fmt(Db.lng(route, "dtime"), "yyyy-MM-dd HH"));
        // Here the pick-up time falls after departure, while the timetable entry in the other test
        // picked up earlier (07:30 for 08:00).
        assertTrue(Db.lng(route, "ptime") > Db.lng(route, "dtime"));
        waitUntil("the trip on the line home", () -> "待服务行程(1/3)".equals(text(tab, R.id.tv_order_des)));
    }

    @Test
    public void acceptAndIgnoreInvitations() {
        LineFragment02 tab = openLineTab(LINE_DRIVER);
        connectPushes("D1");
        ctl("bookLine", "rid", "R1", "mob", "13900000041", "seats", "1");
        waitUntil("two invitations", () -> text(tab, R.id.tv_notify_text).contains("有2个新订单"));
        // The bar's button starts LineInviteActivity with the loaded invitations in the
        // "lineInviteBean" extra.
        tap(tab.getView().findViewById(R.id.bt_action_notify));
        Intent intent = nextStarted(main, LineInviteActivity.class);
        assertNotNull(intent.getSerializableExtra("lineInviteBean"));
        // Robolectric only records started activities, so the screen is built here from the
        // recorded intent; the other screens are opened the same way.
        LineInviteActivity invites = start(LineInviteActivity.class, intent);
        RecyclerView list = invites.findViewById(R.id.recyclerView);
        // The child count is checked as well, so the rows are laid out and getChildAt returns
        // them.
        waitUntil("the invitations of R1", () -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        // the second row is the new booking: accept it
        String booked = ((LineInviteBean.DatasBean) invitesOf(invites).get(1)).getId();
        tap(list.getChildAt(1).findViewById(R.id.bt_ok));
        confirm("请确认是否接受此订单");
        // Field values come back as strings, so the boolean flag is compared with "true".
        waitUntil("the booking accepted", () -> "true".equals(field("lineorders", booked, "enter")));
        // Accepting one invitation leaves the other order's flag untouched.
        assertEquals("false", field("lineorders", "LO3", "enter"));
        // (the adapter counts its empty view as an item: count the invitations themselves)
        waitUntil("one invitation left", () -> invitesOf(invites).size() == 1 && list.getChildCount() == 1);
        // tapping the trip shows the reloaded invitations, not the ones the screen was opened with
        tap(((RecyclerView) invites.findViewById(R.id.recyclerView_horizontal)).getChildAt(0));
        assertEquals(1, invitesOf(invites).size());
        // ignore LO3: it goes back to the pool
        tap(list.getChildAt(0).findViewById(R.id.iv_cancel));
        confirm("请确认是否忽略此订单");
        waitUntil("LO3 released", () -> "Release".equals(field("lineorders", "LO3", "state")));
        // a new booking arrives by SD2 while the screen is open
        ctl("bookLine", "rid", "R1", "mob", "13900000042", "seats", "1");
        // One row remains: the accepted booking and the released LO3 have both left the list, so
        // the single row must be a different booking.
        waitUntil("SD2 reloads the invitations", () -> invitesOf(invites).size() == 1 && list.getChildCount() == 1
                && !booked.equals(((LineInviteBean.DatasBean) invitesOf(invites).get(0)).getId()));
    }

    @Test
    public void grabPoolOrders() {
        LineFragment02 tab = openLineTab(LINE_DRIVER);
        // a trip the day after tomorrow, and passengers waiting in the pool for that day: 12 in the morning, 2 at 18:00
        String day = Db.fmt(Db.now() + 2 * 86400, "yyyy-MM-dd");
        connectPushes("D1");
        // Published through the API rather than the screen, which returns the new trip's id
        // straight away.
        String rid = publish("false", day + " 08:00", day + " 07:30");
        for (int i = 0; i < 12; i++) {
            // The mobile suffix is i % 10, so the last two orders (i = 10 and 11) reuse the
            // mobiles of i = 0 and 1.
            ctl("poolOrder", "lid", "L1", "day", day, "hour", "8", "mob", "1390000010" + (i % 10));
        }
        JsonObject evening = ctl("poolOrder", "lid", "L1", "day", day, "hour", "18", "mob", "13900000120", "adult", "2");
        // Two seeded trips plus this one make 3.
        waitUntil("the new trip on the home", () -> "待服务行程(1/3)".equals(text(tab, R.id.tv_order_des)));
        tapCard(tab, indexOf(tab, rid), R.id.ll_action_grab);
        ActionGrabActivity grab = start(ActionGrabActivity.class, nextStarted(main, ActionGrabActivity.class));
        RecyclerView list = grab.findViewById(R.id.recyclerView);
        SmartRefreshLayout refresh = grab.findViewById(R.id.refreshLayout);
        // pages of 10
        waitUntil("the first page", () -> {
            advance(200);
            return list.getAdapter().getItemCount() == 10;
        });
        // Triggers the layout's load-more without a gesture.
        refresh.autoLoadMore();
        waitUntil("the next page", () -> {
            advance(200);
            return list.getAdapter().getItemCount() == 13;
        });
        // the hour filter 15点 - 18点 leaves the evening order
        tap(grab.findViewById(R.id.tv_search));
        RecyclerView hours = latestPopup().getContentView().findViewById(R.id.recyclerView);
        // The popup's list is not laid out by a window here, so it is measured and laid out by
        // hand to get view holders for its rows.
        hours.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        hours.layout(0, 0, 1000, 1000);
        // Position 4 of the hour list is the 15点 - 18点 range, as the label check below shows.
        tap(hours.findViewHolderForAdapterPosition(4).itemView);
        waitUntil("the filtered list", () -> {
            advance(200);
            return list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1;
        });
        assertEquals("15点 - 18点", ((TextView) grab.findViewById(R.id.tv_search_name)).getText().toString());
        // 抢单: the order joins the trip
        tap(list.getChildAt(0).findViewById(R.id.bt_ok));
        waitUntil("the order joins the trip", () -> "Taken".equals(field("pool", Db.str(evening, "id"), "state")));
        waitUntil("抢单成功", () -> ShadowToast.showedToast("抢单成功！"));
        // The taken order has two adults, so the trip's count becomes 2.
        assertEquals("2", field("routes", rid, "count"));
        // Taking a pool order stores the id of the line order it became, and that line order
        // points back at the trip.
        assertEquals(rid, field("lineorders", field("pool", Db.str(evening, "id"), "oid"), "rid"));
        waitUntil("the card shows the passengers", () -> "2".equals(cardText(tab, indexOf(tab, rid), R.id.tv_people_num)));
    }

    @Test
    public void joinALine() {
        // With this driver, openLineTab does not wait for trips, since there are none.
        LineFragment02 tab = openLineTab(EXPRESS_DRIVER);
        // a driver on no line sees the 加盟 entry instead of trips
        waitUntil("the 加盟 entry", () -> tab.getView().findViewById(R.id.ll_route_no).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, tab.getView().findViewById(R.id.ll_route_ok).getVisibility());
        tap(tab.getView().findViewById(R.id.bt_start_jiameng));
        JiaMengActivity join = start(JiaMengActivity.class, nextStarted(main, JiaMengActivity.class));
        RecyclerView lines = join.findViewById(R.id.rv_route);
        // Three lines before filtering, and one after searching for 重庆.
        waitUntil("the lines", () -> lines.getAdapter() != null && lines.getAdapter().getItemCount() == 3);
        ((EditText) join.findViewById(R.id.et_keyword)).setText("重庆");
        tap(join.findViewById(R.id.bt_search));
        waitUntil("the lines with 重庆", () -> lines.getAdapter().getItemCount() == 1 && lines.getChildCount() == 1);
        tap(lines.getChildAt(0).findViewById(R.id.bt_add));
        confirm("是否加盟此路线(成都-重庆专线)");
        // The toast is the only sign on screen of the server's answer, so the test waits for it.
        waitUntil("the server's answer", () -> ShadowToast.showedToast("加盟申请已提交，请等待成渝快线审核"));
        synchronized (server.db) {
            JsonObject request = server.db.find("jiameng", "did", "D3");
            assertEquals("L2", Db.str(request, "lid"));
            assertEquals("Wait", Db.str(request, "state"));
        }
        // a second request is refused while the first waits
        tap(lines.getChildAt(0).findViewById(R.id.bt_add));
        confirm("是否加盟此路线(成都-重庆专线)");
        waitUntil("the refusal", () -> ShadowToast.showedToast("您已提交过加盟申请，请耐心等待审核"));
    }

    @Test
    public void serviceFeeStaysDueAfterAnUnpaidPayment() {
        // The tab is not opened here; the reminder appears once MainActivity02 starts.
        signIn(LINE_DRIVER);
        main = start(MainActivity02.class);
        // the reminder: the fee SF1 ends in 5 days
        waitUntil("the reminder", () -> feeDialog() != null);
        Dialog reminder = feeDialog();
        assertEquals("本期应缴纳费用: 300.00元", ((TextView) reminder.findViewById(R.id.title)).getText().toString());
        assertTrue(((TextView) reminder.findViewById(R.id.tv_des)).getText().toString().contains("剩余5天"));
        // Confirming the reminder opens the payment sheet with the amount due.
        tap(reminder.findViewById(R.id.tv_ok));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("300.00", ((TextView) sheet.findViewById(R.id.tv_amt)).getText().toString());
        tap(sheet.findViewById(R.id.ll_alipay));
        // Counts only srvfee payments of the ALIPAY channel for SF1, so earlier rows from other
        // kinds do not count.
        waitUntil("the Alipay order", () -> payments("ALIPAY") == 1);
        // the Alipay stand-in answers unpaid: the fee stays due
        advance(1000);
        assertEquals("Wait", field("srvfees", "SF1", "state"));
        assertEquals("Wait", field("payments", lastPaymentId(), "state"));

        // once the period is over, publishing is blocked behind the forced-payment dialog
        synchronized (server.db) {
            // An end date of yesterday makes the period over.
            server.db.find("srvfees", "id", "SF1").addProperty("end", Db.fmt(Db.now() - 86400, "yyyy-MM-dd"));
        }
        // null keeps the current session and main activity, and reopens the tab on them.
        LineFragment02 tab = openLineTab(null);
        // The pull makes the tab reload the fee state that was changed behind its back.
        pull(tab.getView().findViewById(R.id.refreshLayout));
        waitUntil("the overdue notice", () -> {
            advance(1000);
            // The tap is repeated each round, because until the reload lands it can still take the
            // normal path.
            tap(tab.getView().findViewById(R.id.ll_action_add_route));
            return stopNotice(ShadowDialog.getLatestDialog());
        });
        Dialog stop = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) stop.findViewById(R.id.tv_des)).getText().toString().contains("账号已暂停接单"));
        // No screen was started: the add-route tap was blocked.
        assertNull(shadowOf(main).peekNextStartedActivity());
        // paying by WeChat (installed) gives the WeChat order; its stand-in answers unpaid too
        shadowOf(context.getPackageManager()).installPackage(wechat());
        tap(stop.findViewById(R.id.tv_ok));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_wxpay));
        waitUntil("the WeChat order", () -> payments("WXPAY") == 1);
        advance(1000);
        assertEquals("Wait", field("srvfees", "SF1", "state"));
        // and the server refuses a trip while the fee is overdue
        assertEquals("平台服务费已逾期，请先缴纳服务费", addZYRoute("false", tomorrow() + " 08:00", tomorrow() + " 07:30").getInfo());
    }

    /** The line driver's day: publish from the timetable, accept an invitation and a pool order for it, start and finish it. */
    @Test
    public void lineDriverDay_publishAcceptGrabStartAndFinish() {
        LineFragment02 tab = openLineTab(LINE_DRIVER);
        connectPushes("D1");
        // publish tomorrow's 08:00 from the timetable
        AddRouteActivity add = openAddRoute(tab);
        pickTomorrow(add);
        tap(add.findViewById(R.id.tv_timetable));
        waitUntil("the timetable", () -> latestPopup() != null && latestPopup().getContentView().findViewById(R.id.tp_timetable) != null);
        tap(latestPopup().getContentView().findViewById(R.id.tv_enter));
        tap(add.findViewById(R.id.doSave));
        waitUntil("the trip is published", add::isFinishing);
        // The route just saved is the last row of the routes table.
        String rid = Db.str(newestRoute(), "id");
        assertEquals("Wait", field("routes", rid, "state"));
        waitUntil("the trip on the line home", () -> "待服务行程(1/3)".equals(text(tab, R.id.tv_order_des)));

        // a passenger books it: the invitation arrives by SD2 and the driver accepts it
        String booked = Db.str(ctl("bookLine", "rid", rid, "mob", "13900000051", "seats", "1"), "oid");
        // The seeded LO3 invitation plus this booking make 2.
        waitUntil("the invitation", () -> text(tab, R.id.tv_notify_text).contains("有2个新订单"));
        tap(tab.getView().findViewById(R.id.bt_action_notify));
        LineInviteActivity invites = start(LineInviteActivity.class, nextStarted(main, LineInviteActivity.class));
        RecyclerView trips = invites.findViewById(R.id.recyclerView_horizontal);
        // Position of the new trip in the screen's horizontal trip list; it stays -1 if the trip
        // is not listed, and the tap below then fails.
        int at = -1;
        List<?> routes = ((BaseQuickAdapter<?, ?>) trips.getAdapter()).getData();
        for (int i = 0; i < routes.size(); i++) {
            if (rid.equals(((LineInviteBean.DataBean.RouteBean) routes.get(i)).getId())) {
                at = i;
            }
        }
        // Tapping a trip loads that trip's invitations into the lower list.
        tap(trips.findViewHolderForAdapterPosition(at).itemView);
        RecyclerView list = invites.findViewById(R.id.recyclerView);
        waitUntil("the invitation of the new trip", () -> list.getChildCount() == 1
                && booked.equals(((LineInviteBean.DatasBean) invitesOf(invites).get(0)).getId()));
        tap(list.getChildAt(0).findViewById(R.id.bt_ok));
        confirm("请确认是否接受此订单");
        waitUntil("the booking accepted", () -> "true".equals(field("lineorders", booked, "enter")));

        // a pool order of tomorrow joins it
        String cx = Db.str(ctl("poolOrder", "lid", "L1", "day", tomorrow(), "hour", "9", "mob", "13900000052"), "id");
        tapCard(tab, indexOf(tab, rid), R.id.ll_action_grab);
        ActionGrabActivity grab = start(ActionGrabActivity.class, nextStarted(main, ActionGrabActivity.class));
        RecyclerView pool = grab.findViewById(R.id.recyclerView);
        // The pool can span several pages, so the test waits until this order's row is in the
        // adapter's data.
        waitUntil("the pool orders of tomorrow", () -> {
            advance(200);
            return indexIn(pool, cx) >= 0;
        });
        // The row may be off screen; scrolling to it and idling gives it a view holder.
        pool.scrollToPosition(indexIn(pool, cx));
        idle();
        tap(pool.findViewHolderForAdapterPosition(indexIn(pool, cx)).itemView.findViewById(R.id.bt_ok));
        waitUntil("the pool order taken", () -> "Taken".equals(field("pool", cx, "state")));
        assertEquals(rid, field("lineorders", field("pool", cx, "oid"), "rid"));
        // The accepted booking and the taken pool order, one seat each, make 2.
        waitUntil("two passengers on the card", () -> "2".equals(cardText(tab, indexOf(tab, rid), R.id.tv_people_num)));

        // start and finish it
        slide(card(tab, indexOf(tab, rid)).findViewById(R.id.sdh_slideview));
        confirm("是否现在开始行程？");
        waitUntil("the trip started", () -> "Start".equals(field("routes", rid, "state")));
        waitUntil("the card offers to finish", () -> "结束行程".equals(cardText(tab, indexOf(tab, rid), R.id.tv_car_state)));
        slide(card(tab, indexOf(tab, rid)).findViewById(R.id.sdh_slideview));
        confirm("是否完成行程？");
        waitUntil("the trip finished", () -> "Finish".equals(field("routes", rid, "state")));
        // Finishing the trip moves each of its orders to Finish.
        assertEquals("Finish", field("lineorders", booked, "state"));
        assertEquals("Finish", field("lineorders", field("pool", cx, "oid"), "state"));
        // The two seeded trips remain once this one leaves.
        waitUntil("the trip leaves the home", () -> "待服务行程(1/2)".equals(text(tab, R.id.tv_order_des)));
    }

    // ------------------------------------------------------------------ helpers

    /** Signs the driver in (null: already signed in), opens the main screen and taps its 专线 tab. */
    private LineFragment02 openLineTab(String mob) {
        if (mob != null) {
            signIn(mob);
            main = start(MainActivity02.class);
        }
        // The tab labels appear once the indicator is built, so the test waits before looking up
        // the text.
        waitUntil("the tabs", () -> findText(main.findViewById(R.id.magic_indicator), "专线") != null);
        tap(findText(main.findViewById(R.id.magic_indicator), "专线"));
        // Runs the posted fragment work, so the tab's fragment gets its view.
        idle();
        waitUntil("the 专线 tab", () -> lineTab() != null && lineTab().getView() != null);
        LineFragment02 tab = lineTab();
        // With null the session already exists, and it is taken to be the line driver's.
        if (mob == null || LINE_DRIVER.equals(mob)) {
            waitUntil("the trips", () -> text(tab, R.id.tv_order_des).startsWith("待服务行程(1/"));
        }
        return tab;
    }

    private LineFragment02 lineTab() {
        return fragment(main, LineFragment02.class);
    }

    /**
     * Throws if the view is absent, so callers only use ids that the tab's layout has.
     */
    private static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    /**
     * findViewById's generic return is assigned to the typed banner, hence the unchecked cast.
     */
    @SuppressWarnings("unchecked")
    private static BannerViewPager<RouteRuningListBean> carousel(LineFragment02 tab) {
        return tab.getView().findViewById(R.id.banner_view);
    }

    /** The trip card at the carousel position, brought to the front. */
    private static View card(LineFragment02 tab, int position) {
        BannerViewPager<RouteRuningListBean> banner = carousel(tab);
        // The banner's first child is its ViewPager2, whose first child is the RecyclerView that
        // holds the cards.
        ViewPager2 pager = (ViewPager2) banner.getChildAt(0);
        // Jumps to the page without animation, then idles so the page's view holder is bound
        // before it is looked up.
        pager.setCurrentItem(position, false);
        idle();
        RecyclerView.ViewHolder holder = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(position);
        assertNotNull("no card at " + position, holder);
        return holder.itemView;
    }

    /** Taps a view and runs what the tap posted (ButterKnife re-enables its clicks by a post). */
    private static void tap(View view) {
        assertNotNull(view);
        view.performClick();
        idle();
    }

    /** Taps an action of a trip card, past the carousel's double-tap guard. */
    private static void tapCard(LineFragment02 tab, int position, int id) {
        View action = card(tab, position).findViewById(id);
        // Moves the clock one second on, so the tap is not taken for a repeat of an earlier one.
        advance(1000);
        tap(action);
    }

    private static String cardText(LineFragment02 tab, int position, int id) {
        // Returns null while the carousel has fewer trips, so waitUntil conditions such as
        // "1".equals(...) can poll before the card exists.
        if (carousel(tab).getData().size() <= position) {
            return null;
        }
        return ((TextView) card(tab, position).findViewById(id)).getText().toString();
    }

    /**
     * Carousel position of the trip with this id. A missing trip fails the test at once instead of
     * returning a position.
     */
    private static int indexOf(LineFragment02 tab, String rid) {
        List<RouteRuningListBean> data = carousel(tab).getData();
        for (int i = 0; i < data.size(); i++) {
            if (rid.equals(data.get(i).getId())) {
                return i;
            }
        }
        throw new AssertionError("trip " + rid + " not in the carousel");
    }

    /** Drags the slider's thumb to the right end and lets go. */
    private static void slide(View track) {
        // Moves the clock on before the gesture, as tapCard does before its tap.
        advance(1000);
        View thumb = ((ViewGroup) track).getChildAt(0);
        // An unlaid slider would give zero widths, and the drag would go nowhere.
        assertTrue("the slider is laid out", track.getWidth() > thumb.getWidth());
        // The drag starts at the thumb's centre.
        float y = thumb.getTop() + thumb.getHeight() / 2f;
        float x = thumb.getLeft() + thumb.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        track.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves, 10 ms apart, each a tenth of the track width further: with a 600 px track, x
        // grows by 60, 120, …, 600.
        for (int i = 1; i <= 10; i++) {
            track.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + track.getWidth() * i / 10f, y, 0));
        }
        // Lets go at 120 ms, past the last move at 100 ms, a full track width right of the start.
        track.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x + track.getWidth(), y, 0));
        idle();
    }

    /** Pulls the list down and lets go. */
    private static void pull(SmartRefreshLayout layout) {
        // Drags down the middle of the layout.
        float x = layout.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 50, 0));
        // Twenty moves of 40 px, each 16 ms apart, from y 50 to 850 (50 + 20 × 40); the clock
        // advances with each move so the layout's frame timers keep pace.
        for (int i = 1; i <= 20; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, 50 + i * 40, 0));
            advance(16);
        }
        // Lets go at 400 ms, after the last move at 320 ms, then gives the release 100 ms more to
        // run.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x, 850, 0));
        advance(100);
    }

    /** Checks the latest showing confirmation dialog's text and confirms (the popup ad may have come up since). */
    private static void confirm(String question) {
        // Finds the dialog by its tv_des text view, so a popup ad that came up since is skipped.
        Dialog dialog = dialogWith(R.id.tv_des);
        assertNotNull("no dialog", dialog);
        assertEquals(question, ((TextView) dialog.findViewById(R.id.tv_des)).getText().toString());
        tap(dialog.findViewById(R.id.tv_ok));
        idle();
    }

    private static Dialog popupAd() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Dialogs that were dismissed can still be in this list, so only a showing one with
            // the ad image counts; the first match wins.
            if (d.isShowing() && d.findViewById(R.id.iv_ad) != null) {
                return d;
            }
        }
        return null;
    }

    private static boolean stopNotice(Dialog d) {
        // Accepts null, or a dialog without tv_des, and answers false, so it can take whatever
        // getLatestDialog returns.
        TextView des = d == null ? null : d.findViewById(R.id.tv_des);
        return des != null && des.getText().toString().contains("账号已暂停接单");
    }

    private static Dialog feeDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // The fee dialogs are told apart from the others by having both a title and an OK
            // view.
            if (d.isShowing() && d.findViewById(R.id.title) != null && d.findViewById(R.id.tv_ok) != null) {
                return d;
            }
        }
        return null;
    }

    private static PopupWindow latestPopup() {
        // The newest popup of the application as Robolectric records it, which is the last one
        // opened in any screen.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Starts the push connection as MainActivity02 asks for it, and waits until the server has it. */
    private void connectPushes(String did) {
        // MainActivity02 asks for the service itself; the wait covers the time until it does.
        waitUntil("the push service asked for", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        // Taking the intent removes it from the recorded started services.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(TcpService.class.getName(), service.getComponent().getClassName());
        // Robolectric does not run started services, so the controller creates it and delivers one
        // start command (flags 0, start id 1).
        pushService = Robolectric.buildService(TcpService.class, service).create().startCommand(0, 1);
        // Waits for the server side to see the driver's connection; otherwise pushes sent before
        // that would be lost.
        waitUntil("the push connection", () -> server.connected(did));
    }

    private AddRouteActivity openAddRoute(LineFragment02 tab) {
        // the tab's account info may still be on its way: until it is there, the tap only toasts
        waitUntil("the add-route screen", () -> {
            advance(1000);
            tap(tab.getView().findViewById(R.id.ll_action_add_route));
            // Peeks so the intent stays recorded for nextStarted below, which takes it.
            return shadowOf(main).peekNextStartedActivity() != null;
        });
        return start(AddRouteActivity.class, nextStarted(main, AddRouteActivity.class));
    }

    /** Picks tomorrow in the departure day wheel. */
    private static void pickTomorrow(AddRouteActivity add) {
        tap(add.findViewById(R.id.tv_depart));
        View content = latestPopup().getContentView();
        DatePicker days = content.findViewById(R.id.dp_test);
        ((WheelView) days.getChildAt(0)).setCurrentItem(1);
        tap(content.findViewById(R.id.tv_enter));
        idle();
    }

    private static String tomorrow() {
        // Db times are in seconds, so 86400 is one day.
        return Db.fmt(Db.now() + 86400, "yyyy-MM-dd");
    }

    /** Publishes a support trip through the app's API, as AddRouteActivity does. */
    private static HttpResponse<SuccessRouteBean> addZYRoute(String back, String depart, String pick) {
        // Sends the same fields as a save from AddRouteActivity, with an empty memo.
        HashMap<String, String> map = new HashMap<>();
        map.put("back", back);
        map.put("book", "true");
        map.put("depart", depart);
        map.put("pick", pick);
        map.put("memo", "");
        // blockingFirst makes the test thread wait for the server's answer.
        return RetrofitHelper.getApis().addZYRoute(map).blockingFirst();
    }

    private static String publish(String back, String depart, String pick) {
        HttpResponse<SuccessRouteBean> r = addZYRoute(back, depart, pick);
        // Code 0 means success; otherwise the server's info becomes the failure message.
        assertEquals(r.getInfo(), 0, r.getCode());
        return r.getData().getId();
    }

    private JsonObject newestRoute() {
        synchronized (server.db) {
            List<JsonObject> rows = server.db.rows("routes");
            // Throws on an empty table; the last row is the newest route.
            return rows.get(rows.size() - 1);
        }
    }

    private String field(String table, String id, String key) {
        synchronized (server.db) {
            JsonObject row = server.db.find(table, "id", id);
            // Answers null for a missing row or key. Booleans and numbers come back as their text,
            // e.g. "true" or "2".
            return row == null || !row.has(key) ? null : row.get(key).getAsString();
        }
    }

    private int payments(String cnl) {
        synchronized (server.db) {
            int n = 0;
            for (JsonObject p : server.db.rows("payments")) {
                // Matches only payments of kind srvfee for the fee SF1 made through the given
                // channel.
                if ("srvfee".equals(Db.str(p, "kind")) && cnl.equals(Db.str(p, "cnl")) && "SF1".equals(Db.str(p, "ids"))) {
                    n++;
                }
            }
            return n;
        }
    }

    private String lastPaymentId() {
        synchronized (server.db) {
            List<JsonObject> rows = server.db.rows("payments");
            // The newest payment row; throws if there is none.
            return Db.str(rows.get(rows.size() - 1), "id");
        }
    }

    private static int indexIn(RecyclerView pool, String id) {
        // Reads the adapter's data, not its item count, and answers -1 when the order is absent.
        List<?> rows = ((BaseQuickAdapter<?, ?>) pool.getAdapter()).getData();
        for (int i = 0; i < rows.size(); i++) {
            if (id.equals(((ActionGrabBean) rows.get(i)).getId())) {
                return i;
            }
        }
        return -1;
    }

    private static List<?> invitesOf(LineInviteActivity a) {
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // The data list holds only the invitations, while the adapter's item count can include its
        // empty view.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    private static android.content.pm.PackageInfo wechat() {
        // A minimal package record, with application info, to hand to the package manager's
        // installPackage.
        android.content.pm.PackageInfo p = new android.content.pm.PackageInfo();
        p.packageName = "com.tencent.mm";
        p.applicationInfo = new android.content.pm.ApplicationInfo();
        p.applicationInfo.packageName = "com.tencent.mm";
        return p;
    }

    /** A call on the stub server's control interface (the passenger's side); answers its data. */
    private JsonObject ctl(String name, String... kv) {
        try {
            StringBuilder query = new StringBuilder();
            // Keys and values alternate; e.g. ("rid", "R1", "seats", "1") gives "?rid=R1&seats=1".
            // Only values are URL-encoded, and an odd count of strings runs past the array.
            for (int i = 0; i < kv.length; i += 2) {
                query.append(i == 0 ? "?" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            }
            try (InputStream in = new URL(server.apiUrl() + "ctl/" + name + query).openStream();
                 Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                JsonObject out = JsonParser.parseString(s.next()).getAsJsonObject();
                // A non-zero code fails the test, showing the whole answer.
                assertEquals(out.toString(), 0, out.get("code").getAsInt());
                return out.getAsJsonObject("data");
            }
        } catch (IOException e) {
            // An I/O failure fails the test instead of being declared by each caller.
            throw new AssertionError(e);
        }
    }
}
