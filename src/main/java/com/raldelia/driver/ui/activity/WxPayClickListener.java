/*
 * Starts payment from a sheet click. On option 0 it posts empty message 9988 to MainActivity02's
 * handler, builds a WeChat PayReq from the bean's wxpay fields and sends it through an IWXAPI
 * registered with the app id. Other positions send the bean's pid to the activity presenter's
 * setTestMoneyFinish.
 */
package com.raldelia.driver.ui.activity;

import com.raldelia.driver.bean.ZhiFuBean;
import com.raldelia.driver.view.DialogSheet;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

class WxPayClickListener implements DialogSheet.OnSheetClickListener {

    final MainActivity02 activity;
    final ZhiFuBean result;

    WxPayClickListener(MainActivity02 activity, ZhiFuBean result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void onItemClick(int position) {
        if (position == 0) {
            activity.handler.sendEmptyMessage(9988);
            // Requires a non-null result with a wxpay part.
            ZhiFuBean.WxpayBean wxpay = result.getWxpay();
            IWXAPI api = WXAPIFactory.createWXAPI(activity, null);
            api.registerApp("YOUR_WX_APP_ID");
            PayReq req = new PayReq();
            req.appId = wxpay.getAppid();
            req.partnerId = wxpay.getPartnerid();   //微信商户号
            req.prepayId = wxpay.getPrepayid();
            req.packageValue = wxpay.getPackageX();
            req.nonceStr = wxpay.getNoncestr();
            req.timeStamp = wxpay.getTimestamp();
            req.sign = wxpay.getSign();
            api.sendReq(req);
        } else {
            // A fresh map replaces activity.testMap on each click, so the presenter receives only
            // the current pid.
            activity.testMap = new HashMap<>();
            activity.testMap.put("pid", result.getPid());
            activity.mPresenter.setTestMoneyFinish(activity.testMap);
        }
    }
}
