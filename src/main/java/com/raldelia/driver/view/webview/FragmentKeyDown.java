/*
 * Callback contract that lets a fragment consume a key press before its host activity handles it.
 */
package com.raldelia.driver.view.webview;

import android.view.KeyEvent;

/**
 * @desc:按键接口
 */
public interface FragmentKeyDown {

    boolean onFragmentKeyDown(int keyCode, KeyEvent event);
}
