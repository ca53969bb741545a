/*
 * Shows non-empty messages through the com.hjq.toast ToastUtils library, either in its black style
 * or in the app's custom layout centred on screen; null or empty text shows nothing.
 */
package com.raldelia.driver.utils;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.hjq.toast.ToastUtils;
import com.hjq.toast.style.BlackToastStyle;
import com.raldelia.driver.R;

public class ToastUtil {
	private static Toast toast;

	public static void showToast(String message) {
		if (!TextUtils.isEmpty(message)) {
			ToastUtils.setStyle(new BlackToastStyle());
			ToastUtils.show(message);
		}

	}

	public static void showMyToast(String msg){
		if (!TextUtils.isEmpty(msg)) {
			/**自定义样式*/
			ToastUtils.setView(R.layout.toast_custom_view);
//        	设置Toast显示的位置
			ToastUtils.setGravity(Gravity.CENTER);
			ToastUtils.show(msg);
		}
	}
}
