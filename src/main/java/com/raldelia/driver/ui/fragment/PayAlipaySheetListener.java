/*
 * Handles the pay-sheet choice for an Alipay reply. Option 0 runs the Alipay payment on a new
 * thread and posts the result map to the fragment's handler. Any other option sends the reply's
 * pid through the presenter's test-finish call.
 */
package com.raldelia.driver.ui.fragment;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.raldelia.driver.bean.ZhiFuBean;
import com.raldelia.driver.view.DialogSheet;

import java.util.HashMap;
import java.util.Map;

class PayAlipaySheetListener implements DialogSheet.OnSheetClickListener {
    final LineFragment02 fragment;
    final ZhiFuBean result;

    PayAlipaySheetListener(final LineFragment02 fragment, final ZhiFuBean result) {
        this.fragment = fragment;
        this.result = result;
    }

    @Override
    public void onItemClick(int position) {
        if (position == 0) {
            if (result != null && result.getAlipay() != null) {
                String info = result.getAlipay().getInfo();
                // payV2 blocks, hence the separate thread. The fragment's handler must already
                // exist from onActivityCreated.
                Runnable payRunnable = () -> {
                    PayTask alipay = new PayTask(fragment.requireActivity());
                    Map<String, String> payResult = alipay.payV2(info, true);
                    Message msg = new Message();
                    msg.what = LineFragment02.SDK_PAY_FLAG;
                    msg.obj = payResult;
                    fragment.handler.sendMessage(msg);
                };

                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }
        } else {
            // The map is replaced on each tap, so it holds only this pid; result must be non-null
            // here.
            fragment.testMap = new HashMap<>();
            fragment.testMap.put("pid", result.getPid());
            fragment.mPresenter.setTestMoneyFinish(fragment.testMap);
        }
    }
}
