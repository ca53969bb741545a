package com.raldelia.driver.widget;

import android.app.Dialog;
import android.content.Context;

import com.raldelia.driver.R;

/**
 * 首次启动的隐私政策弹窗（布局 dialog_privacy：tv_privacy_tips、checkbox、btn_exit、btn_enter）。
 * 构造时已设好内容，调用方可直接 findViewById 取控件、设文字和点击事件。
 * 只能通过"同意"或"不同意"关闭：返回键和点击窗外都不关闭。
 */
public class PrivacyDialog extends Dialog {

    public PrivacyDialog(Context context) {
        super(context, R.style.CenterBottom);
        setContentView(R.layout.dialog_privacy);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
