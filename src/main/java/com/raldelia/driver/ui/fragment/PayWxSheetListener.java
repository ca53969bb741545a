/*
 * Handles the pay-sheet choice for a WeChat reply. Option 0 builds a payment request from the
 * reply's prepay fields and sends it to the WeChat app. Any other option sends the reply's pid
 * through the presenter's test-finish call.
 */
package com.raldelia.driver.ui.fragment;

import com.raldelia.driver.bean.ZhiFuBean;
import com.raldelia.driver.view.DialogSheet;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

class PayWxSheetListener implements DialogSheet.OnSheetClickListener {
    final LineFragment02 fragment;
    final ZhiFuBean result;

    PayWxSheetListener(final LineFragment02 fragment, final ZhiFuBean result) {
        this.fragment = fragment;
        this.result = result;
    }

    @Override
    public void onItemClick(int position) {
        if (position == 0) {
            // The handler message is posted before the request is built; result and its wxpay must
            // be non-null for the steps that follow.
            fragment.handler.sendEmptyMessage(LineFragment02.MSG_SET_ALIAS_OK);
            ZhiFuBean.WxpayBean wxpay = result.getWxpay();

            IWXAPI api = WXAPIFactory.createWXAPI(fragment.requireActivity(), null);
            api.registerApp("YOUR_WX_APP_ID");

            PayReq req = new PayReq();
            req.appId = wxpay.getAppid();
            req.partnerId = wxpay.getPartnerid();
            req.prepayId = wxpay.getPrepayid();              //预支付单号
            req.packageValue = wxpay.getPackageX();          //扩展字段
            req.nonceStr = wxpay.getNoncestr();
            req.timeStamp = wxpay.getTimestamp();
            req.sign = wxpay.getSign();
            api.sendReq(req);
        } else {
            // The map is replaced on each tap, so only this reply's pid reaches the presenter, and
            // the confirmation comes back in ShowSuccessTestMoneyFinish.
            fragment.testMap = new HashMap<>();
            fragment.testMap.put("pid", result.getPid());
            fragment.mPresenter.setTestMoneyFinish(fragment.testMap);
        }
    }
}
