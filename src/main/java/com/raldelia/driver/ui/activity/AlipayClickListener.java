/*
 * Starts payment from a sheet click. On the first option it runs the Alipay payment for the
 * ZhiFuBean's alipay info on a worker thread and posts the result map to MainActivity02's handler
 * as message 3000. Any other option sends the bean's pid to the activity presenter's
 * setTestMoneyFinish.
 */
package com.raldelia.driver.ui.activity;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.raldelia.driver.bean.ZhiFuBean;
import com.raldelia.driver.view.DialogSheet;

import java.util.HashMap;
import java.util.Map;

class AlipayClickListener implements DialogSheet.OnSheetClickListener {

    final MainActivity02 activity;
    final ZhiFuBean result;

    AlipayClickListener(MainActivity02 activity, ZhiFuBean result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void onItemClick(int position) {
        // Returns without doing anything when the bean or its alipay part is null.
        if (position == 0) {
            if (result == null) {
                return;
            }
            if (result.getAlipay() == null) {
                return;
            }
            String orderId = result.getAlipay().getInfo();
            // PayTask.payV2 blocks until the payment ends, so it must not run on the UI thread.
            Runnable orderInfo = () -> {
                PayTask alipay = new PayTask(activity);
                // 调用支付接口，获取支付结果
                Map<String, String> payV2 = alipay.payV2(orderId, true);
                Message msg = new Message();
                msg.what = 3000;
                msg.obj = payV2;
                activity.handler.sendMessage(msg);
            };
            Thread orderInfoThread = new Thread(orderInfo);
            orderInfoThread.start();
        } else {
            activity.testMap = new HashMap<>();
            activity.testMap.put("pid", result.getPid());
            activity.mPresenter.setTestMoneyFinish(activity.testMap);
        }

    }


}
