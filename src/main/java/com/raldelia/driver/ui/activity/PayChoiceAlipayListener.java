/*
 * Handles the choice in an Alipay pay sheet: position 0 starts Alipay payment, and any other
 * position reports the test payment finished through the activity's presenter. It reaches
 * MainActivity's handler, testMap and mPresenter through package access.
 */
package com.raldelia.driver.ui.activity;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.raldelia.driver.bean.ZhiFuBean;
import com.raldelia.driver.view.DialogSheet;

import java.util.HashMap;
import java.util.Map;

class PayChoiceAlipayListener implements DialogSheet.OnSheetClickListener{
    final ZhiFuBean result;
    final MainActivity activity;
    PayChoiceAlipayListener(final MainActivity activity,final  ZhiFuBean result){
        this.activity=activity;
        this.result=result;
    }

    /**
     * payV2 blocks, so it runs on a new thread and posts its result map to the activity handler
     * with code 3000; a result without an Alipay part stops here.
     */
    @Override
    public void onItemClick(final int position) {
        if (position == 0) {
            if (result == null || result.getAlipay() == null) {
                return;
            }

            String orderInfo = result.getAlipay().getInfo();
            Runnable payRunnable = () -> {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result1 = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = 3000;
                msg.obj = result1;
                activity.handler.sendMessage(msg);
            };

            // 必须异步调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } else {
            activity.testMap = new HashMap<>();
            activity.testMap.put("pid", result.getPid());
            activity.mPresenter.setTestMoneyFinish(activity.testMap);
        }
    }
}
