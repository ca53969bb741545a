/*
 * Tests driver qualification for a seeded unqualified number: the overview screen's three state
 * rows, the ID card, vehicle and licence, and insurance forms, and a submit that the server
 * refuses. Screens run under Robolectric. Images come back through receiveResult the way a gallery
 * returns them, uploads and submissions are checked in the stub server's db, and the control
 * interface's audit call plays the operator who passes or rejects each part. Reads of server.db
 * take its lock and return deep copies, and settle follows each step that goes to the server, so
 * assertions see the answer after it was handled.
 */
package com.raldelia.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raldelia.driver.presenter.net.RetrofitHelper;
import com.raldelia.driver.ui.activity.AuthInfoActivity;
import com.raldelia.driver.ui.activity.BaoDanActivity;
import com.raldelia.driver.ui.activity.CarDataActivity;
import com.raldelia.driver.ui.activity.DVCActivity;
import com.raldelia.driver.ui.activity.IDCActivity;
import com.raldelia.driver.ui.activity.LoginActivity;
import com.raldelia.driver.ui.activity.MainActivity02;
import com.raldelia.driver.presenter.activity.CarColorActivity;
import com.raldelia.driver.utils.CacheUtil;
import com.raldelia.driver.utils.DateFormatUtils;
import com.raldelia.driver.utils.ImageSelectorKit;
import com.raldelia.driver.view.webview.WebViewCommonActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Scanner;

import javax.imageio.ImageIO;

import stubserver.Db;

/** The qualification of a driver: overview, ID card, vehicle and licence, insurance. */
public class QualificationTest extends AppTestBase {

    /**
     * A seeded driver whose three parts start unsubmitted; each test signs this number in.
     */
    private static final String UNQUALIFIED = "13800000002";

    @Test
    public void qualificationOverview() throws Exception {
        signIn(UNQUALIFIED);
        MainActivity02 main = start(MainActivity02.class);
        // Signed in but unqualified, the main screen starts another screen; the test waits until
        // an intent is queued.
        waitUntil("the main screen's profile", () -> shadowOf(main).peekNextStartedActivity() != null);
        ActivityController<AuthInfoActivity> overview =
                Robolectric.buildActivity(AuthInfoActivity.class, nextStarted(main, AuthInfoActivity.class)).setup();
        AuthInfoActivity auth = overview.get();
        settle();
        assertStates(auth, "未认证", "未认证", "未认证");

        // vehicle and insurance wait for the ID card
        row(auth, R.id.tv_dvc_state).performClick();
        row(auth, R.id.tv_ins_state).performClick();
        assertTrue(ShadowToast.showedToast("请先完成实名认证"));
        assertNull(shadowOf(auth).getNextStartedActivity());
        row(auth, R.id.tv_idc_state).performClick();
        // The ID card row is open at this point and starts its form.
        nextStarted(auth, IDCActivity.class);

        // the three parts are submitted (their screens are tested on their own), the operator passes the ID card
        submit("submitIDC", "pica", "/files/a.png", "picb", "/files/b.png");
        submit("submitDVC", "code", "510100", "dpica", "/files/c.png", "vpica", "/files/d.png", "vpicb", "/files/e.png",
                "brand", "大众", "model", "朗逸", "color", "白色", "seats", "5");
        // The expiry is 300 days ahead, at 86400000 ms per day, formatted as a date string.
        submit("submitBaoDan", "pic", "/files/f.png", "expire", DateFormatUtils.long2Str(System.currentTimeMillis() + 86400000L * 300, false));
        operator("mob=" + UNQUALIFIED + "&part=ida&state=Pass");
        // Pausing and resuming makes the overview show the states the operator just changed.
        overview.pause().resume();
        settle();
        // The ID card has passed; the other two are still waiting for review.
        assertStates(auth, "已认证", "认证中", "认证中");
        row(auth, R.id.tv_dvc_state).performClick();
        nextStarted(auth, DVCActivity.class);
        row(auth, R.id.tv_ins_state).performClick();
        nextStarted(auth, BaoDanActivity.class);
        // The state banner is hidden at this point.
        assertEquals(View.GONE, auth.findViewById(R.id.rl_state).getVisibility());

        operator("mob=" + UNQUALIFIED + "&part=driver&state=Pass");
        operator("mob=" + UNQUALIFIED + "&part=ins&state=Reject");
        overview.pause().resume();
        settle();
        // Driver passed and insurance rejected; the rejection shows as its own state.
        assertStates(auth, "已认证", "已认证", "未通过");
        // a driver without a line may apply for one: the tag row opens its page
        click(auth, R.id.rl_totag);
        // The tag row opens the web page for the line application.
        assertTrue(nextStarted(auth, WebViewCommonActivity.class).getStringExtra("url").endsWith("/opt/driver/tag"));

        // back signs out: the session goes, the privacy consent stays
        click(auth, R.id.rl_back);
        // Back leads to the login screen and finishes the overview.
        nextStarted(auth, LoginActivity.class);
        assertTrue(auth.isFinishing());
        // The token is cleared to empty, while the privacy flag remains set.
        assertEquals("", CacheUtil.getStringData(CacheUtil.Key.USER_TOKEN, ""));
        assertTrue(CacheUtil.getBooleanData("privacy", false));

        // once the insurance passes too, the next sign-in reaches the main screen's tabs
        signIn(UNQUALIFIED);
        submit("submitBaoDan", "pic", "/files/g.png", "expire", DateFormatUtils.long2Str(System.currentTimeMillis() + 86400000L * 300, false));
        operator("mob=" + UNQUALIFIED + "&part=ins&state=Pass");
        MainActivity02 again = start(MainActivity02.class);
        ViewPager2 tabs = again.findViewById(R.id.view_pager2);
        waitUntil("the main screen's tabs", () -> tabs.getAdapter() != null);
        // Once all three parts pass, the main screen shows its two tab pages and starts no other
        // screen.
        assertEquals(2, tabs.getAdapter().getItemCount());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void idCard() throws Exception {
        signIn(UNQUALIFIED);
        // Camera and storage are granted before the screen starts, so the photo taps go straight
        // to the picker.
        shadowOf((Application) context).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        IDCActivity idc = start(IDCActivity.class);
        settle();
        assertEquals(View.VISIBLE, idc.findViewById(R.id.container).getVisibility());

        // side A from the gallery (a content Uri), then a submit with side B missing is refused on the screen
        String a = pickImage(idc, R.id.iv_idca, true);
        click(idc, R.id.btn_submit);
        assertTrue(ShadowToast.showedToast("请先上传证件"));
        assertEquals("None", driver().get("ida").getAsString());

        // Side B comes from a file Uri in the cache directory.
        String b = pickImage(idc, R.id.iv_idcb, false);
        click(idc, R.id.btn_submit);
        // Submitting both sides sets ida to Wait and stores the two pictures under the server's
        // files URL.
        settle();
        assertTrue(idc.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(idc).getResultCode());
        JsonObject card = driver().getAsJsonObject("idc");
        assertEquals("Wait", driver().get("ida").getAsString());
        assertEquals(server.url("/files/" + a), card.get("pica").getAsString());
        assertEquals(server.url("/files/" + b), card.get("picb").getAsString());
        // the uploads keep their type and the file itself; no text is recognised
        assertEquals("idca", upload(a).get("type").getAsString());
        assertEquals("idcb", upload(b).get("type").getAsString());
        // ISO-8859-1 maps each byte to one char, so this compares the stored file byte for byte
        // with the PNG that was picked.
        assertEquals(new String(pngBytes(), StandardCharsets.ISO_8859_1), new String(server.file(a), StandardCharsets.ISO_8859_1));
        // The name field stays empty, as no text is read from the card.
        assertEquals("", ((TextView) idc.findViewById(R.id.tv_name)).getText().toString());

        // rejected: the form comes back filled from the server and can be sent again as it is
        operator("mob=" + UNQUALIFIED + "&part=ida&state=Reject");
        // After a rejection the form is opened again and sent unchanged; the state goes back to
        // Wait.
        IDCActivity again = start(IDCActivity.class);
        settle();
        click(again, R.id.btn_submit);
        settle();
        assertTrue(again.isFinishing());
        assertEquals("Wait", driver().get("ida").getAsString());

        // passed: the form is locked
        operator("mob=" + UNQUALIFIED + "&part=ida&state=Pass");
        IDCActivity locked = start(IDCActivity.class);
        settle();
        // After a pass the submit button is gone and neither photo can be tapped.
        assertEquals(View.GONE, locked.findViewById(R.id.btn_submit).getVisibility());
        assertFalse(locked.findViewById(R.id.iv_idca).isClickable());
        assertFalse(locked.findViewById(R.id.iv_idcb).isClickable());
    }

    @Test
    public void vehicleAndDrivingLicence() throws Exception {
        signIn(UNQUALIFIED);
        DVCActivity dvc = start(DVCActivity.class);
        settle();
        // Two sides of one licence and side A of the other; the content and file Uri paths are
        // both covered.
        String vlca = pickImage(dvc, R.id.iv_vlca, true);
        String vlcb = pickImage(dvc, R.id.iv_vlcb, false);
        String dlca = pickImage(dvc, R.id.iv_dlca, true);

        // brand and model from the server's car data
        click(dvc, R.id.toSelectBrand);
        // The brand picker is started for a result; the test plays it with the same intent and
        // relays its result by hand.
        ShadowActivity.IntentForResult brandPick = shadowOf(dvc).getNextStartedActivityForResult();
        assertEquals(CarDataActivity.class.getName(), brandPick.intent.getComponent().getClassName());
        CarDataActivity carData = start(CarDataActivity.class, brandPick.intent);
        RecyclerView brands = carData.findViewById(R.id.rv_brand);
        // Each poll moves the clock by 20 so the brand list can load; rowWithText sees only rows
        // already laid out.
        waitUntil("the brands", () -> {
            advance(20);
            return rowWithText(brands, "大众") != null;
        });
        rowWithText(brands, "大众").performClick();
        RecyclerView models = carData.findViewById(R.id.rv_corp);
        waitUntil("the models of 大众", () -> {
            advance(20);
            return rowWithText(models, "朗逸") != null;
        });
        rowWithText(models, "朗逸").performClick();
        // Picking a model finishes the car data screen, and its result is passed back to the
        // vehicle form.
        assertTrue(carData.isFinishing());
        shadowOf(dvc).receiveResult(brandPick.intent, shadowOf(carData).getResultCode(), shadowOf(carData).getResultIntent());

        // colour from the local list
        click(dvc, R.id.toSelectColor);
        ShadowActivity.IntentForResult colourPick = shadowOf(dvc).getNextStartedActivityForResult();
        CarColorActivity colours = start(CarColorActivity.class, colourPick.intent);
        click(colours, R.id.tmp_4);
        shadowOf(dvc).receiveResult(colourPick.intent, shadowOf(colours).getResultCode(), shadowOf(colours).getResultIntent());
        // Brand and model are shown joined by a space.
        assertEquals("大众 朗逸", ((TextView) dvc.findViewById(R.id.tv_brand)).getText().toString());
        assertEquals("白色", ((TextView) dvc.findViewById(R.id.tv_color)).getText().toString());
        click(dvc, R.id.rb_3);

        // the consent comes first; the city code comes from the location device
        click(dvc, R.id.btn_submit);
        // A submit before the consent box is checked is refused with a toast.
        assertTrue(ShadowToast.showedToast("请先阅读并同意《个人信息使用授权》"));
        ((CheckBox) dvc.findViewById(R.id.checkbox_red)).setChecked(true);
        // Moves the clock so the location device can supply the city code before the submit.
        advance(2000);
        click(dvc, R.id.btn_submit);
        settle();
        assertTrue(dvc.isFinishing());

        JsonObject d = driver();
        JsonObject car = d.getAsJsonObject("car");
        // The driver part goes to Wait, and the car fields, city code and picture URLs are stored
        // as sent.
        assertEquals("Wait", d.get("driver").getAsString());
        assertEquals("大众", car.get("brand").getAsString());
        assertEquals("朗逸", car.get("model").getAsString());
        assertEquals("白色", car.get("color").getAsString());
        assertEquals(5, car.get("seats").getAsInt());
        assertEquals("510100", car.get("code").getAsString());
        assertEquals(server.url("/files/" + dlca), d.getAsJsonObject("dlc").get("pica").getAsString());
        assertEquals(server.url("/files/" + vlca), d.getAsJsonObject("vlc").get("pica").getAsString());
        assertEquals(server.url("/files/" + vlcb), d.getAsJsonObject("vlc").get("picb").getAsString());
        // The second side of that licence is uploaded with its own type.
        assertEquals("vlcb", upload(vlcb).get("type").getAsString());
    }

    @Test
    public void insurance() throws Exception {
        signIn(UNQUALIFIED);
        BaoDanActivity ins = start(BaoDanActivity.class);
        settle();
        click(ins, R.id.btn_submit);
        // Without an expiry date the submit is refused on the screen.
        assertTrue(ShadowToast.showedToast("请选择保险到期时间"));

        String pic = pickImage(ins, R.id.iv_insa, false);
        click(ins, R.id.toSelectDate);
        Dialog picker = ShadowDialog.getLatestDialog();
        // The date dialog is confirmed unchanged, so today's date is picked.
        viewWithText(picker.getWindow().getDecorView(), "确定").performClick();
        String today = DateFormatUtils.long2Str(System.currentTimeMillis(), false);
        assertEquals(today, ((TextView) ins.findViewById(R.id.tv_date)).getText().toString());
        click(ins, R.id.btn_submit);
        settle();
        assertTrue(ins.isFinishing());

        JsonObject d = driver();
        assertEquals("Wait", d.get("ins").getAsString());
        assertEquals(server.url("/files/" + pic), d.getAsJsonObject("bins").get("pic").getAsString());
        assertEquals(today, d.getAsJsonObject("bins").get("expire").getAsString());
        // The insurance picture is uploaded with the generic type.
        assertEquals("img", upload(pic).get("type").getAsString());
    }

    /** What the server refuses reaches the driver as a toast, and nothing is kept. */
    @Test
    public void vehicleSubmitWithNothingChosenIsRefusedByTheServer() {
        signIn(UNQUALIFIED);
        DVCActivity dvc = start(DVCActivity.class);
        settle();
        ((CheckBox) dvc.findViewById(R.id.checkbox_red)).setChecked(true);
        // Only the consent is given; nothing else is chosen, so the server's missing-parameter
        // message must come back as a toast.
        advance(2000);
        click(dvc, R.id.btn_submit);
        settle();
        assertTrue(ShadowToast.showedToast("缺少参数 brand"));
        // After a refusal the screen stays open and the driver state stays None.
        assertFalse(dvc.isFinishing());
        assertEquals("None", driver().get("driver").getAsString());
    }

    // ------------------------------------------------------------------ helpers

    /** Waits until the screen's waiting dialog has closed (the server's answer was handled). */
    private static void settle() {
        waitUntil("the server's answer", () -> {
            // Returns true when the latest dialog is not a progress dialog, or it has closed; a
            // screen that opened no dialog therefore passes at once.
            Dialog d = ShadowDialog.getLatestDialog();
            return !(d instanceof ProgressDialog) || !d.isShowing();
        });
    }

    private static View row(Activity screen, int stateId) {
        // The state text sits inside its clickable row, so the row is the text view's parent.
        return (View) screen.findViewById(stateId).getParent();
    }

    private static void assertStates(AuthInfoActivity auth, String idc, String dvc, String ins) {
        assertEquals(idc, ((TextView) auth.findViewById(R.id.tv_idc_state)).getText().toString());
        assertEquals(dvc, ((TextView) auth.findViewById(R.id.tv_dvc_state)).getText().toString());
        assertEquals(ins, ((TextView) auth.findViewById(R.id.tv_ins_state)).getText().toString());
    }

    /** A small PNG made here. */
    private static byte[] pngBytes() throws Exception {
        // An 8×6 image with one pixel set in each column at row x % 6, so x = 6 and x = 7 wrap to
        // rows 0 and 1.
        BufferedImage img = new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 8; x++) {
            img.setRGB(x, x % 6, 0x3366cc);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /**
     * Counts picks so that each content Uri and cache file name in a test is different.
     */
    private int picks;

    /**
     * Taps a photo view and hands the picked image back the way the gallery does: a file Uri of a
     * PNG in the cache dir, or a content Uri served by the content resolver. Returns the name the
     * server keeps it under.
     */
    private String pickImage(Activity screen, int viewId, boolean contentUri) throws Exception {
        // Upload count before the pick; the new upload's row is the first one after this index.
        int before = uploads();
        click(screen, viewId);
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertNotNull("no picker started", pick);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The started intent must be a GET_CONTENT with the request code the screen checks in its
        // result.
        assertEquals(ImageSelectorKit.REQUEST_CODE_PICK_IMAGE, pick.requestCode);
        byte[] png = pngBytes();
        Uri uri;
        if (contentUri) {
            uri = Uri.parse("content://com.android.providers.media.documents/document/image%3A" + (++picks));
            // The shadow content resolver serves the PNG bytes for this Uri whenever the screen
            // opens it.
            shadowOf(screen.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png));
        } else {
            File file = new File(context.getCacheDir(), "photo" + (++picks) + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(png);
            }
            uri = Uri.fromFile(file);
        }
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        // Waits for the upload to reach the server, then for the screen to handle the answer.
        waitUntil("the upload", () -> uploads() > before);
        settle();
        synchronized (server.db) {
            // Assumes only one upload was added since before and returns its stored name.
            return Db.str(server.db.rows("uploads").get(before), "name");
        }
    }

    private int uploads() {
        synchronized (server.db) {
            return server.db.rows("uploads").size();
        }
    }

    private JsonObject upload(String name) {
        synchronized (server.db) {
            // A deep copy, so the caller reads a snapshot taken under the lock.
            return server.db.require("uploads", "name", name).deepCopy();
        }
    }

    private JsonObject driver() {
        synchronized (server.db) {
            // Deep copy of the driver's row, read under the lock.
            return server.driverByMob(UNQUALIFIED).deepCopy();
        }
    }

    /** The operator's action on the stub server's control interface. */
    private void operator(String query) throws Exception {
        try (InputStream in = new URL(server.apiUrl() + "ctl/audit?" + query).openStream()) {
            // The \A delimiter makes next() return the whole body, which also serves as the
            // failure message.
            String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            // The operator call must answer with code 0.
            assertEquals(body, 0, JsonParser.parseString(body).getAsJsonObject().get("code").getAsInt());
        }
    }

    /** A submit through the app's API as the signed-in driver, for the parts other screens send. */
    private static void submit(String call, String... pairs) {
        HashMap<String, String> map = new HashMap<>();
        // Pairs are read as key then value; an odd count makes pairs[i + 1] throw.
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        com.raldelia.driver.presenter.net.HttpResponse<String> r;
        switch (call) {
            case "submitIDC":
                r = RetrofitHelper.getApis().submitIDC(map).blockingFirst();
                break;
            case "submitDVC":
                r = RetrofitHelper.getApis().submitDVC(map).blockingFirst();
                break;
            // Any call name other than the two above goes to submitBaoDan.
            default:
                r = RetrofitHelper.getApis().submitBaoDan(map).blockingFirst();
                break;
        }
        // blockingFirst waits for the response; the server's info text is the message if the code
        // is not 0.
        assertEquals(r.getInfo(), 0, r.getCode());
    }

    /** The item view of a list row showing the text, once the list has laid it out. */
    private static View rowWithText(RecyclerView list, String text) {
        // Only children currently laid out are searched; null means the row is not shown yet.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (viewWithText(child, text) != null) {
                return child;
            }
        }
        return null;
    }

    private static View viewWithText(View view, String text) {
        // Exact text match, depth-first; returns the first view that matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = viewWithText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
