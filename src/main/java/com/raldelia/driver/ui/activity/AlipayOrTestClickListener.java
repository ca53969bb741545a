/*
 * Handles a choice from a DialogSheet for one ZhiFuBean. Item 0 starts an Alipay payment with the
 * order string from the result's alipay part and posts the SDK's result map to the activity's
 * handler. Any other item sends a test top-up request for the result's pid through the activity's
 * presenter.
 */
package com.raldelia.driver.ui.activity;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.raldelia.driver.bean.ZhiFuBean;
import com.raldelia.driver.presenter.activity.MainActivityPresenter;
import com.raldelia.driver.view.DialogSheet;

import java.util.HashMap;
import java.util.Map;

class AlipayOrTestClickListener implements DialogSheet.OnSheetClickListener {
    final MainActivity01 activity;
    final ZhiFuBean result;

    AlipayOrTestClickListener(final MainActivity01 activity, final ZhiFuBean result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void onItemClick(int position) {
        if (position == 0) {
            // 支付宝支付
            if (result != null && result.getAlipay() != null) {
                String alipay_info = result.getAlipay().getInfo();
                // payV2 blocks until the payment screen returns, so it runs on its own thread. A
                // null result or alipay part does nothing.
                new Thread(() -> {
                    Map<String, String> stringStringMap = new PayTask(activity).payV2(alipay_info, true);
                    Message msg = new Message();
                    msg.what = 3000;
                    msg.obj = stringStringMap;
                    activity.handler.sendMessage(msg);

                }).start();
            }
        } else {
            // 内测账号充值
            activity.testMap = new HashMap<>();
            activity.testMap.put("pid", result.getPid());
            ((MainActivityPresenter) activity.mPresenter).setTestMoneyFinish(activity.testMap);
        }
    }
}
