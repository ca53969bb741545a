/*
 * Drives the app from its launcher entry. It checks that the launcher intent resolves to
 * SplashActivity, starts that activity and expects a privacy dialog whose tips contain the
 * privacy_rul text. The dialog's enter button only acts once the checkbox is ticked, and the
 * ticked click stores the "privacy" flag. The splash screen must then go on to LoginActivity.
 */
package com.raldelia.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.CheckBox;
import android.widget.TextView;

import com.raldelia.driver.ui.activity.LoginActivity;
import com.raldelia.driver.ui.activity.SplashActivity;
import com.raldelia.driver.utils.CacheUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The start: the launcher activity on a fresh install, its privacy consent, and the way on to login. */
public class StartTest extends AppTestBase {

    @Test
    public void freshInstallShowsPrivacyThenReachesLogin() {
        // The intent is limited to the app's package, so resolving it shows that the manifest
        // makes SplashActivity the launch entry, not merely that the class exists.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        ResolveInfo info = context.getPackageManager().resolveActivity(launcher, 0);
        assertNotNull(info);
        assertEquals(SplashActivity.class.getName(), info.activityInfo.name);

        SplashActivity splash = start(SplashActivity.class, launcher.setClassName(context, info.activityInfo.name));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("privacy dialog", dialog);
        assertTrue(dialog.isShowing());
        TextView tips = dialog.findViewById(R.id.tv_privacy_tips);
        assertTrue(tips.getText().toString().contains(context.getString(R.string.privacy_rul)));

        // enter without the box ticked does nothing
        dialog.findViewById(R.id.btn_enter).performClick();
        assertTrue(dialog.isShowing());
        ((CheckBox) dialog.findViewById(R.id.checkbox)).setChecked(true);
        dialog.findViewById(R.id.btn_enter).performClick();
        assertTrue(CacheUtil.getBooleanData("privacy", false));

        // Each poll moves the clock on by 500 ms and stops once splash has queued an activity
        // start, so the test need not know the count-down's length.
        waitUntil("the splash count-down", () -> {
            advance(500);
            return org.robolectric.Shadows.shadowOf(splash).peekNextStartedActivity() != null;
        });
        nextStarted(splash, LoginActivity.class);
    }
}
