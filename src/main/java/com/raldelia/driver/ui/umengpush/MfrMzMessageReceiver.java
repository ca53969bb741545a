/*
 * Inherits all push receiving from MeizuPushReceiver, adding nothing.
 */
package com.raldelia.driver.ui.umengpush;

import org.android.agoo.mezu.MeizuPushReceiver;

public class MfrMzMessageReceiver extends MeizuPushReceiver {
}
