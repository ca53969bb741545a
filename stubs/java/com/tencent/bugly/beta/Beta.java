// Stand-in for Bugly upgrade (Beta): keeps the settings the app writes; no upgrade server, so getUpgradeInfo() is null unless a run sets one with setUpgradeInfo.
package com.tencent.bugly.beta;

import android.app.Activity;

import com.tencent.bugly.beta.ui.UILifecycleListener;

import java.util.ArrayList;
import java.util.List;

public class Beta {
    public static boolean autoInit = true;
    public static boolean autoCheckUpgrade = true;
    public static boolean showInterruptedStrategy = true;
    public static long initDelay = 3000L;
    public static int upgradeDialogLayoutId;
    public static List<Class<? extends Activity>> canShowUpgradeActs = new ArrayList<>();
    public static UILifecycleListener<UpgradeInfo> upgradeDialogLifecycleListener;

    private static volatile UpgradeInfo upgradeInfo;

    /** The upgrade known for this app, or null when none is known. */
    public static UpgradeInfo getUpgradeInfo() {
        return upgradeInfo;
    }

    /** Run hook: makes an upgrade known (null = none). */
    public static void setUpgradeInfo(UpgradeInfo info) {
        upgradeInfo = info;
    }
}
