// Stand-in for Bugly upgrade (BetaActivity): the screen that shows the upgrade dialog layout (Beta.upgradeDialogLayoutId) for Beta.getUpgradeInfo() and reports its lifecycle to Beta.upgradeDialogLifecycleListener.
package com.tencent.bugly.beta.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;

public class BetaActivity extends Activity {
    private View dialogView;
    private UpgradeInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        info = Beta.getUpgradeInfo();
        // With no custom layout (id 0) the screen just closes, where Bugly would show its built-in
        // upgrade dialog.
        if (info == null || Beta.upgradeDialogLayoutId == 0) {
            finish();
            return;
        }
        dialogView = LayoutInflater.from(this).inflate(Beta.upgradeDialogLayoutId, null);
        setText("beta_title", info.title);
        setText("beta_upgrade_info", "版本: " + info.versionName);
        setText("beta_upgrade_feature", info.newFeature);
        // Only the cancel button is wired; a view tagged beta_confirm_button, which Bugly uses to
        // start the download, gets no handler here, so nothing is downloaded.
        View cancel = dialogView.findViewWithTag("beta_cancel_button");
        if (cancel != null) {
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        setContentView(dialogView);
        UILifecycleListener<UpgradeInfo> l = Beta.upgradeDialogLifecycleListener;
        if (l != null) {
            l.onCreate(this, dialogView, info);
        }
    }

    private void setText(String tag, String text) {
        View v = dialogView.findViewWithTag(tag);
        if (v instanceof TextView) {
            ((TextView) v).setText(text);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (dialogView != null && Beta.upgradeDialogLifecycleListener != null) {
            Beta.upgradeDialogLifecycleListener.onStart(this, dialogView, info);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (dialogView != null && Beta.upgradeDialogLifecycleListener != null) {
            Beta.upgradeDialogLifecycleListener.onResume(this, dialogView, info);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (dialogView != null && Beta.upgradeDialogLifecycleListener != null) {
            Beta.upgradeDialogLifecycleListener.onPause(this, dialogView, info);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (dialogView != null && Beta.upgradeDialogLifecycleListener != null) {
            Beta.upgradeDialogLifecycleListener.onStop(this, dialogView, info);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialogView != null && Beta.upgradeDialogLifecycleListener != null) {
            Beta.upgradeDialogLifecycleListener.onDestroy(this, dialogView, info);
        }
    }
}
