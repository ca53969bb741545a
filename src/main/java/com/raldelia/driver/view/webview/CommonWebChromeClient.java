/*
 * Chrome client that keeps the base progress handling and also logs each page-load progress value
 * together with the WebView reporting it.
 */
package com.raldelia.driver.view.webview;

import android.webkit.WebView;

import com.just.agentweb.WebChromeClient;
import com.raldelia.driver.utils.MyLog;

public class CommonWebChromeClient extends WebChromeClient {

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        MyLog.e("CommonWebChromeClient", "onProgressChanged:" + newProgress + "  view:" + view);
    }
}
