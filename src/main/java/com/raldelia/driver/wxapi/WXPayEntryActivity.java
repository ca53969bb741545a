package com.raldelia.driver.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.raldelia.driver.BuildConfig;
import com.raldelia.driver.EventBus.Event;
import com.raldelia.driver.utils.ToastUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付回调: WeChat starts this screen with the result of a PayReq. The result goes out as
 * Event.OrderMoneyOK (isPayOk only for errCode 0) and the screen closes at once; it has no layout.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, BuildConfig.WX_APPID);
        // An intent that carries no WeChat answer leaves nothing to wait for.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // WeChat sends no requests to a pay callback.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Event.OrderMoneyOK event = new Event.OrderMoneyOK();
            event.isPayOk = resp.errCode == BaseResp.ErrCode.ERR_OK;
            if (event.isPayOk) {
                ToastUtil.showToast("支付成功");
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                ToastUtil.showToast("已取消支付");
            } else {
                ToastUtil.showToast("未支付成功");
            }
            EventBus.getDefault().post(event);
        }
        finish();
    }
}
