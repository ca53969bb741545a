/*
 * Drives the driver app under Robolectric against the stub server for driver D1, covering the
 * order history and its detail screen, the quick-car QR web page, and the fees screen with its
 * three tabs. Each test reaches its screen from the main screen's express tab, taps through it,
 * and checks both the views and the rows in server.db. The helpers read list contents from the
 * BaseQuickAdapter data, not from laid-out children, and bind a row by scrolling before returning
 * its view. Calls to the control interface play the passenger's side, so a fee can become paid
 * between two UI steps.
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
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.raldelia.driver.bean.FeeListBean;
import com.raldelia.driver.bean.OrderListBean;
import com.raldelia.driver.ui.activity.HitchhikerMapSearchActivity;
import com.raldelia.driver.ui.activity.MainActivity02;
import com.raldelia.driver.ui.activity.OrderDetailActivity;
import com.raldelia.driver.ui.activity.OrderListActivity;
import com.raldelia.driver.ui.fragment.ExpressBusFragment;
import com.raldelia.driver.ui.fragment.expenses.ExpensesActivity;
import com.raldelia.driver.ui.fragment.expenses.FailPayFragment;
import com.raldelia.driver.ui.fragment.expenses.HavePayFragment;
import com.raldelia.driver.ui.fragment.expenses.WaitingPayFragment;
import com.raldelia.driver.view.webview.WebViewCommonActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

import stubserver.Db;

/** Express order history and detail, quick-car QR page, fees management. */
public class OrderHistoryFeesTest extends AppTestBase {
    /** Seed driver D1: KC10 finished 2 days ago, KC11 cancelled yesterday; fees FE1 Wait, FE2 Success, FE3 Cancel, FE4 Error. */
    private static final String MOB = "13800000001";
    /**
     * The did that any fee the app creates for this driver must carry in its stored row.
     */
    private static final String DID = "D1";

    /**
     * Set by expressTab to the main screen it opens.
     */
    private MainActivity02 main;

    // ------------------------------------------------------------------ jobs

    @Test
    public void orderHistoryAndDetail() {
        OrderListActivity history = history();
        RecyclerView list = history.findViewById(R.id.recyclerView);
        // rows is -1 until an adapter is attached, so this wait also covers a list that is not yet
        // wired; two rows means both of D1's seeded orders arrived.
        waitUntil("history", () -> rows(list) == 2);
        // newest first: KC11 cancelled, then KC10 finished; both fit on the only page
        assertEquals("已取消", text(row(list, 0), R.id.tv_state));
        assertEquals("已完成", text(row(list, 1), R.id.tv_state));
        // The amount text carries two decimals and the unit suffix.
        assertEquals("27.00 元", text(row(list, 1), R.id.tv_money));
        // autoLoadMore returns false when the layout declines to start a load, which is the state
        // expected once the only page has come back.
        assertFalse("load-more after the last page", ((SmartRefreshLayout) history.findViewById(R.id.refreshLayout)).autoLoadMore());

        // In newest-first order row 1 is KC10, so its click must start the detail screen with that
        // id.
        row(list, 1).performClick();
        Intent open = started(OrderDetailActivity.class);
        assertEquals("KC10", open.getStringExtra("id"));
        // The captured intent is passed to open so the detail screen receives the same extras.
        OrderDetailActivity detail = open(OrderDetailActivity.class, open);
        JsonObject o = order("KC10");
        // Polls until the id shows before checking the other fields against the stored order.
        waitUntil("order detail", () -> "KC10".equals(text(detail, R.id.tv_order_id)));
        assertEquals(Db.str(Db.obj(o, "source"), "addr"), text(detail, R.id.tv_start_addr));
        assertEquals(Db.str(o, "pinitf") + "元", text(detail, R.id.tv_qibu_money));
        // The pin value is shown with a leading minus sign and the unit.
        assertEquals("-" + Db.str(o, "pin") + "元", text(detail, R.id.tv_choucheng_money));
        assertEquals(Db.str(o, "din") + "元", text(detail, R.id.tv_shouru));
    }

    @Test
    public void quickCarQrCode() {
        // The quick-car code row opens the common web view screen with a url extra.
        expressTab().getView().findViewById(R.id.ll_quick_car_code).performClick();
        Intent open = started(WebViewCommonActivity.class);
        String url = open.getStringExtra("url");
        // Trimmed before comparing, and the url itself is the failure message, so a mismatch
        // prints what was sent.
        assertTrue(url, url.trim().endsWith("/user/qrcode"));
        WebViewCommonActivity page = open(WebViewCommonActivity.class, open);
        // The web view has no id to look up, so find walks the whole window tree and returns the
        // first WebView.
        WebView web = find(page.getWindow().getDecorView(), WebView.class);
        assertNotNull("AgentWeb's web view", web);
        // Robolectric's shadow records the last URL loaded, so this checks that the page loaded
        // exactly the intent's URL.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void feesManagement() {
        ExpensesActivity fees = expenses();
        RecyclerView waiting = list(fees, WaitingPayFragment.class, R.id.rc_waiting);
        // One row, FE1, the seed's only waiting fee.
        waitUntil("waiting fees", () -> rows(waiting) == 1);

        // a toll with no order: start = the device position, end picked on the map, amount from feeCalc
        fees.findViewById(R.id.tv_base_right_iv).performClick();
        // Lets the click's posted work run so the form dialog exists before it is looked up.
        idle();
        // The form dialog is recognised by its submit button.
        Dialog form = dialogWith(R.id.bt_high_speed);
        form.findViewById(R.id.rb_high_speed).performClick();
        // Each poll moves the clock by a second so timed work inside the form can run until the
        // start field shows the place name.
        waitUntil("start from the location", () -> {
            advance(1000);
            return "锦城广场".equals(text(form, R.id.et_start));
        });
        form.findViewById(R.id.et_end).performClick();
        // The end field starts the map picker; pick plays that screen through, and receiveResult
        // returns its result to the fees screen as onActivityResult would.
        Intent pickEnd = shadowOf(fees).getNextStartedActivity();
        shadowOf(fees).receiveResult(pickEnd, Activity.RESULT_OK, pick(pickEnd, "成都东站"));
        // The distance is divided by 1000 and scaled by 0.45, so a distance of 10000 gives 10 ×
        // 0.45 = 4.5 before Db.money formats it.
        String expected = Db.money(Db.distance("104.0668,30.5728", "104.14129,30.62962") / 1000 * 0.45);
        waitUntil("toll from feeCalc", () -> expected.equals(text(form, R.id.et_high_speed_money)));
        form.findViewById(R.id.bt_high_speed).performClick();
        // FE1 plus the new fee.
        waitUntil("new fee listed", () -> rows(waiting) == 2);
        // The new fee is listed first.
        FeeListBean.DatasDTO created = (FeeListBean.DatasDTO) item(waiting, 0);
        JsonObject fee = fee(created.getId());
        assertEquals(DID, Db.str(fee, "did"));
        // No order was chosen, so the stored oid is empty.
        assertEquals("", Db.str(fee, "oid"));
        assertEquals(expected, Db.str(fee, "amt"));
        assertEquals("锦城广场", Db.str(Db.obj(fee, "source"), "addr"));
        // The greedy pattern drops everything up to the last "·", so "A·B" becomes "B", leaving
        // only the end address.
        assertEquals("成都东站", text(row(waiting, 0), R.id.tv_end).replaceFirst(".*·", ""));

        // its payment QR code; 确认 starts the collection, the passenger pays on the control interface
        Dialog qr = qrOf(waiting, created.getId());
        // The QR image is read back as the bitmap behind the ImageView's BitmapDrawable.
        Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap();
        assertEquals(500, code.getWidth());
        // The decoded payload must carry the new fee's id as its fid parameter.
        assertEquals("https://pay.example/jump/mini?fid=" + created.getId(), decode(code).trim());
        qr.findViewById(R.id.btn_commit).performClick();
        // Both the closing flag on the stored fee and the confirmation toast are required.
        waitUntil("collection started", () -> Db.bool(fee(created.getId()), "closing")
                && ShadowToast.showedToast("已发起收款，请稍后查看收款状态!"));
        // The passenger pays through the control interface; the app only sees this when it
        // reloads.
        ctl("payFee?id=" + created.getId());
        RecyclerView paid = tab(fees, 1, HavePayFragment.class);
        // The seed's paid fee FE2 plus the new one.
        waitUntil("paid tab", () -> rows(paid) == 2);
        // The fee just paid comes first.
        assertEquals(created.getId(), ((FeeListBean.DatasDTO) item(paid, 0)).getId());
        assertEquals("已支付", text(row(paid, 0), R.id.tv_statue));

        // the seed's waiting fee FE1 is deleted (取消): the waiting list empties, the failed tab lists it
        tab(fees, 0, WaitingPayFragment.class);
        qrOf(waiting, "FE1").findViewById(R.id.bt_cancel).performClick();
        waitUntil("deleted", () -> ShadowToast.showedToast("删除成功"));
        // Deleting sets the stored state to Cancel; the row is kept.
        assertEquals("Cancel", Db.str(fee("FE1"), "state"));
        waitUntil("waiting list reloaded", () -> rows(waiting) == 0);
        RecyclerView failed = tab(fees, 2, FailPayFragment.class);
        // The seed's Cancel and Error fees plus FE1, which is listed first.
        waitUntil("failed tab", () -> rows(failed) == 3);
        assertEquals("FE1", ((FeeListBean.DatasDTO) item(failed, 0)).getId());
        assertEquals("已取消", text(row(failed, 0), R.id.tv_statue));
    }

    // ------------------------------------------------------------------ rules and error paths

    @Test
    public void historyLoadsTheNextPageUntilTheLast() {
        // The seed rows are added under the same lock the helpers take when reading server.db.
        synchronized (server.db) {
            JsonObject seed = order("KC10");
            // Twenty copies of KC10, KC100 to KC119, each 3600·(i+1) earlier than Db.now(): KC100
            // is the newest, KC119 the oldest, and all are newer than the seed's two orders.
            for (int i = 0; i < 20; i++) {
                JsonObject o = seed.deepCopy();
                o.addProperty("id", "KC" + (100 + i));
                Db.obj(o, "create").addProperty("time", Db.now() - 3600 * (i + 1));
                server.db.table("orders").add(o);
            }
        }
        OrderListActivity history = history();
        RecyclerView list = history.findViewById(R.id.recyclerView);
        // The first page holds exactly the twenty copies.
        waitUntil("first page", () -> rows(list) == 20);
        SmartRefreshLayout refresh = history.findViewById(R.id.refreshLayout);
        // True here means a next-page load did start.
        assertTrue(refresh.autoLoadMore());
        // Each poll moves the clock by 200 so the load-more request and its result can run; 22
        // rows means KC11 and KC10 were appended.
        waitUntil("second page", () -> {
            advance(200);
            return rows(list) == 22;
        });
        // KC10 is the oldest order, so it ends up at the last index.
        assertEquals("KC10", ((OrderListBean.DatasBean) item(list, 21)).getId());
        // After the second page the layout must refuse any further load.
        advance(2000);
        assertFalse(refresh.autoLoadMore());
    }

    @Test
    public void deletingAFeeThePassengerPaidIsRefused() {
        ExpensesActivity fees = expenses();
        RecyclerView waiting = list(fees, WaitingPayFragment.class, R.id.rc_waiting);
        waitUntil("waiting fees", () -> rows(waiting) == 1);
        // The QR dialog is opened while FE1 is still waiting; the payment lands after that, so the
        // app's list still shows it as unpaid.
        Dialog qr = qrOf(waiting, "FE1");
        ctl("payFee?id=FE1");
        qr.findViewById(R.id.bt_cancel).performClick();
        waitUntil("refusal", () -> ShadowToast.showedToast("该费用已支付，不能删除"));
        // The refusal leaves the stored state at Success.
        assertEquals("Success", Db.str(fee("FE1"), "state"));
    }

    // ------------------------------------------------------------------ helpers

    /** Signs D1 in and opens the main screen; returns its 快车 tab. */
    private ExpressBusFragment expressTab() {
        // Permissions are granted before the main screen starts, so its runtime checks find them.
        signIn(MOB);
        shadowOf((Application) context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main = open(MainActivity02.class, new Intent(context, MainActivity02.class));
        // Waits for the fragment to exist and for its view to be created, since both are needed to
        // click its rows.
        waitUntil("the 快车 tab", () -> fragment(main, ExpressBusFragment.class) != null
                && fragment(main, ExpressBusFragment.class).getView() != null);
        return fragment(main, ExpressBusFragment.class);
    }

    private OrderListActivity history() {
        expressTab().getView().findViewById(R.id.ll_order_finish).performClick();
        // The history screen is built from the intent the click started.
        return open(OrderListActivity.class, started(OrderListActivity.class));
    }

    private ExpensesActivity expenses() {
        expressTab().getView().findViewById(R.id.ll_expenses).performClick();
        // The fees screen is built from the intent the click started.
        return open(ExpensesActivity.class, started(ExpensesActivity.class));
    }

    /** Selects the tab and returns the list of its fragment once it is shown. */
    private static RecyclerView tab(ExpensesActivity fees, int position, Class<? extends Fragment> type) {
        ((TabLayout) fees.findViewById(R.id.tab_layout)).getTabAt(position).select();
        idle();
        // Only the waiting tab uses rc_waiting; the paid and failed fragments share rc_have.
        return list(fees, type, type == WaitingPayFragment.class ? R.id.rc_waiting : R.id.rc_have);
    }

    private static RecyclerView list(FragmentActivity host, Class<? extends Fragment> type, int id) {
        // Polls until the fragment is attached and has its view, because the list is looked up
        // inside that view.
        waitUntil(type.getSimpleName(), () -> fragment(host, type) != null && fragment(host, type).getView() != null);
        return fragment(host, type).getView().findViewById(id);
    }

    /** Taps the fee's row in the waiting tab and returns the QR code dialog it shows. */
    private static Dialog qrOf(RecyclerView waiting, String id) {
        // Scans the adapter data for the fee id, not the visible rows, then binds and clicks that
        // row; an id that is not listed fails with an AssertionError.
        for (int i = 0; i < rows(waiting); i++) {
            if (id.equals(((FeeListBean.DatasDTO) item(waiting, i)).getId())) {
                row(waiting, i).performClick();
                idle();
                Dialog qr = dialogWith(R.id.iv_qrcode);
                assertNotNull("QR code of " + id, qr);
                return qr;
            }
        }
        throw new AssertionError("no row for " + id);
    }

    /** Opens the map picker with the intent the caller gave, searches the name and confirms the first hit. */
    private Intent pick(Intent intent, String name) {
        // Plays the picker screen directly from the started intent, so it sees the same extras the
        // fees screen sent.
        HitchhikerMapSearchActivity map = open(HitchhikerMapSearchActivity.class, intent);
        EditText search = map.findViewById(R.id.tv_search);
        // Focus is taken before text is set, as a user typing would.
        search.requestFocus();
        search.setText(name);
        RecyclerView results = map.findViewById(R.id.recyclerView);
        // Waits for at least one hit, then clicks the first.
        waitUntil("search results", () -> rows(results) > 0);
        row(results, 0).performClick();
        waitUntil("picked place", () -> name.equals(text(map, R.id.tv_address_title)));
        map.findViewById(R.id.tv_ok).performClick();
        // The result intent is returned so the caller can pass it to receiveResult.
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        return shadowOf(map).getResultIntent();
    }

    /** GET on the stub server's control interface (the passenger's side). */
    private void ctl(String call) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.apiUrl() + "ctl/" + call).openConnection();
            // getInputStream throws for error status codes, which surfaces as the RuntimeException
            // below; otherwise the status must be 200.
            try (InputStream in = c.getInputStream()) {
                assertEquals(200, c.getResponseCode());
            }
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    private JsonObject order(String id) {
        synchronized (server.db) {
            // Read under the server.db lock.
            return server.db.find("orders", "id", id);
        }
    }

    private JsonObject fee(String id) {
        synchronized (server.db) {
            return server.db.find("fees", "id", id);
        }
    }

    private static int rows(RecyclerView list) {
        RecyclerView.Adapter<?> a = list.getAdapter();
        // -1 when no adapter is attached, so a wait for 0 rows cannot pass before the list is
        // wired.
        return a == null ? -1 : ((BaseQuickAdapter<?, ?>) a).getData().size();
    }

    private static Object item(RecyclerView list, int i) {
        // Reads the adapter's data at the index, whether or not that row is laid out.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getItem(i);
    }

    private static View row(RecyclerView list, int i) {
        // Scrolling and idling lays out and binds the row; without it the view holder lookup
        // returns null and the next line throws.
        list.scrollToPosition(i);
        idle();
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String text(Activity a, int id) {
        // The text overloads trim, so the assertions compare text without surrounding whitespace.
        return ((TextView) a.findViewById(id)).getText().toString().trim();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString().trim();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString().trim();
    }

    /** The text of a QR code bitmap. */
    private static String decode(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Copies the bitmap into an ARGB int array, one int per pixel row by row, which is the
        // layout RGBLuminanceSource takes.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        try {
            // Binarises the luminance and runs the QR reader; any ReaderException turns into a
            // failed assertion.
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        } catch (com.google.zxing.ReaderException e) {
            throw new AssertionError("no QR code", e);
        }
    }

    private static <T extends View> T find(View v, Class<T> type) {
        // Depth-first, parent before children; returns the first match, or null if none.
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
}
