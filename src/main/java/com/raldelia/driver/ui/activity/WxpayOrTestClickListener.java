/*
 * Handles a choice from a DialogSheet for one ZhiFuBean. Item 0 posts 9988 to the activity's
 * handler, then builds a WeChat PayReq from the result's wxpay fields and sends it through the
 * WeChat API. Any other item sends a test top-up request for the result's pid through the
 * activity's presenter.
 */
package com.raldelia.driver.ui.activity;

import com.raldelia.driver.bean.ZhiFuBean;
import com.raldelia.driver.presenter.activity.MainActivityPresenter;
import com.raldelia.driver.view.DialogSheet;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

class WxpayOrTestClickListener implements DialogSheet.OnSheetClickListener {
    final MainActivity01 activity;
    final ZhiFuBean result;

    WxpayOrTestClickListener(final MainActivity01 activity, final ZhiFuBean result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void onItemClick(int position) {
        // 微信支付
        if (position == 0) {
            activity.handler.sendEmptyMessage(9988);
            // result and its wxpay part are read without null checks, so the caller must pass a
            // filled result.
            ZhiFuBean.WxpayBean wxpay = result.getWxpay();
            IWXAPI api = WXAPIFactory.createWXAPI(activity, null);
            api.registerApp("YOUR_WX_APP_ID");
            PayReq request = new PayReq();
            request.appId = wxpay.getAppid();
            request.partnerId = wxpay.getPartnerid();
            request.prepayId = wxpay.getPrepayid();
            request.packageValue = wxpay.getPackageX();
            request.nonceStr = wxpay.getNoncestr();
            request.timeStamp = wxpay.getTimestamp();
            request.sign = wxpay.getSign();
            api.sendReq(request);
        } else {
            // 内测账号充值
            activity.testMap = new HashMap<>();
            activity.testMap.put("pid", result.getPid());
            ((MainActivityPresenter) activity.mPresenter).setTestMoneyFinish(activity.testMap);
        }
    }
}
