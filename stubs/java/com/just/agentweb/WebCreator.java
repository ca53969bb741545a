// Stand-in for AgentWeb (WebCreator): gives access to the created WebView and its frame.
package com.just.agentweb;

import android.webkit.WebView;
import android.widget.FrameLayout;

public interface WebCreator {
    WebView getWebView();

    FrameLayout getWebParentLayout();
}
