/*
 * Handles the choice in a WeChat pay sheet: position 0 sends a WeChat pay request built from the
 * server's fields, and any other position reports the test payment finished through MainActivity's
 * presenter. It uses the activity's package-visible handler, testMap and mPresenter.
 */
package com.raldelia.driver.ui.activity;

import com.raldelia.driver.bean.ZhiFuBean;
import com.raldelia.driver.view.DialogSheet;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

class PayChoiceWxpayListener implements DialogSheet.OnSheetClickListener{
    final ZhiFuBean result;
    final MainActivity activity;
    PayChoiceWxpayListener(final MainActivity activity, final  ZhiFuBean result){
        this.activity=activity;
        this.result=result;
    }

    @Override
    public void onItemClick(final int position) {
        // Code 9988 goes to the activity handler before the request; the app id is registered
        // before sendReq, and every PayReq field is copied from the WxpayBean.
        if (position == 0) {
            activity.handler.sendEmptyMessage(9988);
            ZhiFuBean.WxpayBean wx = result.getWxpay();
            IWXAPI api = WXAPIFactory.createWXAPI(activity,null);
            api.registerApp("YOUR_WECHAT_APP_ID");
            PayReq request = new PayReq();
            request.appId = wx.getAppid();
            request.partnerId = wx.getPartnerid();
            request.prepayId = wx.getPrepayid();
            request.packageValue = wx.getPackageX();
            request.nonceStr = wx.getNoncestr();
            request.timeStamp = wx.getTimestamp();
            request.sign=wx.getSign();
            api.sendReq(request);
        } else {
            activity.testMap = new HashMap<>();
            activity.testMap.put("pid",result.getPid());
            activity.mPresenter.setTestMoneyFinish(activity.testMap);
        }
    }
}
