/*
 * Shows the payment screen for one order. It reads a RoutePuserBean from the launching Intent,
 * asks the presenter for the line config, and lets the user add return tickets, which changes the
 * total shown. Each pay button fills a request map with the order id, the channel and, only when
 * the checkbox is ticked, a "back" count, then hands it to the presenter. The presenter answers
 * through the View callbacks: one shows a QR sheet, one runs the Alipay PayTask on a worker
 * thread, one sends a WeChat PayReq. Alipay results and QR-sheet cancels reach the main thread as
 * MyHandler messages 3000 and 9988; a success path or an OrderMoneyOK EventBus event sets
 * RESULT_OK and closes the screen.
 */
package com.raldelia.driver.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.raldelia.driver.EventBus.Event;
import com.raldelia.driver.R;
import com.raldelia.driver.base.BaseActivity;
import com.raldelia.driver.bean.LineConfigBean2;
import com.raldelia.driver.bean.RoutePuserBean;
import com.raldelia.driver.bean.SuccessBean;
import com.raldelia.driver.bean.VmobBean;
import com.raldelia.driver.bean.ZhiFuBean;
import com.raldelia.driver.contract.RoutePuserListActivityContract;
import com.raldelia.driver.presenter.activity.RoutePuserListActivityPresenter;
import com.raldelia.driver.utils.MoneyUtil;
import com.raldelia.driver.utils.MultiLineRadioGroup;
import com.raldelia.driver.utils.SMSUtil;
import com.raldelia.driver.utils.ToastUtil;
import com.raldelia.driver.utils.X;
import com.raldelia.driver.view.DialogSheet;
import com.raldelia.driver.wxapi.PayResult;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoutePlaySelectActivity extends BaseActivity<RoutePuserListActivityPresenter> implements RoutePuserListActivityContract.View {
    @BindView(R.id.tv_line)
    TextView tvLine;
    @BindView(R.id.toBack)
    RelativeLayout toBack;

    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.rg_seat)
    MultiLineRadioGroup rgSeat;
    @BindView(R.id.ll_zfb)
    LinearLayout llZfb;
    @BindView(R.id.ll_zfbdf)
    LinearLayout llZfbdf;
    @BindView(R.id.ll_wxzf)
    LinearLayout llWxzf;
    @BindView(R.id.ll_back_show)
    LinearLayout llBackShow;
    @BindView(R.id.ll_wxdf)
    LinearLayout llWxdf;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;
    /**
     * Set only by ShowSuccessLineConfigData, and only when the config has an id, a positive damt
     * and maxPeople is above zero; while it is null, calcAmount leaves the shown total unchanged.
     */
    LineConfigBean2 lineConfigBean;
    @Override
    public int getLayout() {
        return R.layout.activity_routeplay_select;
    }

    /**
     * These maps are reused across clicks. That is why the click handlers remove "back" when the
     * checkbox is off: otherwise a count from an earlier click would still be sent.
     */
    HashMap<String, String> configMap = new HashMap<>();
    HashMap<String, String> payqrMap = new HashMap<>();
    HashMap<String, String> payMap = new HashMap<>();
    HashMap<String, String> pay2Map = new HashMap<>();
    HashMap<String, String> testMap;

    private String oid = "";
    /**
     * A 1-based number of return tickets, taken from the radio index plus one; it goes back to 1
     * whenever the checkbox is ticked.
     */
    private int ticketBackNumber = 1;
    private RoutePuserBean jsonBean;  // 订单对象
    /**
     * Computed as adult minus tsum, so it can be zero or negative; the return-ticket section is
     * then hidden and the radio group has no options.
     */
    private int maxPeople = 1; //最大可给返回

    @Override
    public void initEventAndData() {
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        String tvLineName = intent.getStringExtra("tvLine");
        // With no "tvLine" extra, the title falls back to a fixed payment label.
        if (TextUtils.isEmpty(tvLineName)) {
            tvLine.setText("订单支付");
        } else {
            tvLine.setText(tvLineName);
        }
        jsonBean = (RoutePuserBean) intent.getSerializableExtra("route");
        // Without the order bean nothing on this screen can work, so it shows a toast and
        // finishes; the return keeps the code below from using a null bean.
        if (jsonBean == null) {
            ToastUtil.showToast("解析失败");
            finish();
            return;
        }
        // 最大可用返回队列
        maxPeople = jsonBean.getAdult() - jsonBean.getTsum();
        // 设置选择座位信息
        List<String> ticketSelectData = new ArrayList<>();
        // One label per return ticket the order can still take. For example, adult 3 and tsum 1
        // give maxPeople 2 and the labels "1 张" and "2 张"; if maxPeople is 0 or less the list
        // stays empty.
        for(int i=0; i<maxPeople; i++) {
            ticketSelectData.add((i+1) + " 张");
        }
        rgSeat.setData(ticketSelectData);
        rgSeat.setOnChoseListener(new MultiLineRadioGroup.OnChoseListener() {
			@Override
			public void onChose(int index) {
				// The radio index is 0-based, so index 1 means 2 tickets. The total is recomputed
				// only when the count actually changes.
				int ticketNumber = index+1;
				if(ticketBackNumber != ticketNumber) {
					ticketBackNumber = ticketNumber;
					calcAmount();
				}
			}
		});

        oid = jsonBean.getId();
        tvMoney.setText(jsonBean.getPamt());
        configMap.put("id", oid);
        // Asynchronous; the answer arrives in ShowSuccessLineConfigData. Until then tvMoney shows
        // the plain order amount from pamt.
        mPresenter.getLineConfig2(configMap);

        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rgSeat.setVisibility(View.VISIBLE);
                    // Selecting the first option and setting the count to 1 together keeps the
                    // visible choice and ticketBackNumber in step before calcAmount runs.
                    rgSeat.setPosition(0);  // 默认选中第一个
                    ticketBackNumber = 1;  // 同步默认值
                } else {
                    rgSeat.setVisibility(View.GONE);
                }
                calcAmount();
            }
        });
    }

    /**
     * Recomputes the total shown. When the checkbox is ticked it is pamt + (price - to.ap) ×
     * ticketBackNumber. For example, pamt "50", price "30", ap "10" and 2 tickets give 50 + 20 × 2
     * = 90, formatted by MoneyUtil.addStr. Unticked, it is pamt alone. pamt must parse as a
     * double.
     */
    private void calcAmount() {
        if(lineConfigBean != null && jsonBean != null) {

            if(checkbox.isChecked()) {
                String customerTicketStr = lineConfigBean.getPrice();
                String discountTicketStr = lineConfigBean.getTo().getAp();

                String lineAmountStr = jsonBean.getPamt();

                double discountTicketAmount = MoneyUtil.sub(customerTicketStr, discountTicketStr);
                tvMoney.setText(MoneyUtil.addStr(Double.parseDouble(lineAmountStr), (discountTicketAmount  * ticketBackNumber)));

            } else {
                tvMoney.setText(jsonBean.getPamt());

            }
        }
    }

    @Override
    public void initInject() {
        getActivityComponent().inject(this);
    }


    @Override
    public void ShowSuccessOrderAccept(SuccessBean banner) {
    }


    @Override
    public void ShowSuccessOrderEnter(String roomName) {

    }

    @Override
    public void ShowSuccessOrderCancel(String roomName) {

    }


    @Override
    public void ShowSuccessPayQr(ZhiFuBean banner) {
        // Builds a bottom sheet showing the order phone, the amount, the expiry and a QR image
        // decoded from the base64 string in the response.
        Dialog bottomDialog = new Dialog(this, R.style.BottomDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_payqr, null);
        TextView tv_mob = contentView.findViewById(R.id.tv_mob);
        tv_mob.setText(jsonBean.getMob());
        TextView tv_amt = contentView.findViewById(R.id.tv_amt);
        tv_amt.setText(banner.getAmt());
        TextView tv_expire = contentView.findViewById(R.id.tv_expire);
        tv_expire.setText(banner.getExpire());

        // 隐藏调试按钮
        contentView.findViewById(R.id.ll_debug).setVisibility(View.GONE);

        ImageView iv_qr = contentView.findViewById(R.id.iv_qr);
        X.loadImageWithBase64(iv_qr, banner.getQr());

        bottomDialog.setContentView(contentView);
        // Read after setContentView, which attaches contentView to the dialog and gives it layout
        // params; the sheet is then stretched to the full screen width.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        Objects.requireNonNull(bottomDialog.getWindow()).setGravity(Gravity.BOTTOM);
        //深色区域是否可以点击取消
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);

        // Cancelling the sheet with back or an outside touch posts 9988, which asks the user
        // whether the payment is done.
        bottomDialog.setOnCancelListener(dialogInterface -> handler.sendEmptyMessage(9988));
        bottomDialog.show();

    }

    /**
     * Static, with only a WeakReference to the activity, so messages still queued do not keep a
     * closed activity alive. Messages that arrive after the activity is collected are ignored.
     */
    static class MyHandler extends Handler {
        private final WeakReference<RoutePlaySelectActivity> mActivity;

        public MyHandler(RoutePlaySelectActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            RoutePlaySelectActivity activity = mActivity.get();
            if (activity != null) {
                // A 3000 message carries the Alipay result map. Status "9000" closes the screen
                // with RESULT_OK and "6001" means the user cancelled. Any other value, including
                // "" when parsing fails, shows a not-paid toast.
                if (msg.what == 3000) {
                    String resultStatus = "";
                    try {
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        resultStatus = payResult.getResultStatus();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.showToast("支付成功");
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        ToastUtil.showToast("已取消支付");
                    } else {
                        ToastUtil.showToast("未支付成功");
                    }
                } else if (msg.what == 9988) {
                    // The warn dialog's item click sets RESULT_OK and finishes, so confirming ends
                    // the screen whether or not payment was verified.
                    DialogSheet.showWarnDialog(activity, new DialogSheet.OnSheetClickListener() {
                        @Override
                        public void onItemClick(int pos) {
                            activity.setResult(Activity.RESULT_OK);
                            activity.finish();
                        }
                    }, "是否已完成支付?");
                }
            }
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so its messages are handled on
     * the main looper.
     */
    final MyHandler handler = new MyHandler(this);

    @Override
    public void ShowSuccessPay(ZhiFuBean result) {
        if (result == null || result.getAlipay() == null) {
            return;
        }
        final String orderInfo = result.getAlipay().getInfo();
        // 创建一个runable，用来设置订单信息，结果的简单处理
        Runnable payRunnable = () -> {
            // 构造PayTask 对象
            PayTask alipay = new PayTask(RoutePlaySelectActivity.this);
            // 调用支付接口，获取支付结果
            Map<String, String> result1 = alipay.payV2(orderInfo, true);

            // 将结果通过handler 发送到主线程
            Message msg = new Message();
            msg.what = 3000;
            msg.obj = result1;
            handler.sendMessage(msg);
        };

        // 创建一个线程
        Thread payThread = new Thread(payRunnable);
        // 启动实现runable 的启动线程payThread
        payThread.start();
    }

    @Override
    public void ShowSuccessPay2(ZhiFuBean result) {
        ZhiFuBean.WxpayBean wechat = result.getWxpay();
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp("YOUR_WX_APP_ID");

        PayReq request = new PayReq();
        request.appId = wechat.getAppid();
        request.partnerId = wechat.getPartnerid();
        request.prepayId = wechat.getPrepayid();
        request.packageValue = wechat.getPackageX();
        request.nonceStr = wechat.getNoncestr();
        request.timeStamp = wechat.getTimestamp();
        request.sign = wechat.getSign();

        msgApi.sendReq(request);
    }

    /**
     * A sheet listener whose item 0 runs the same background Alipay flow as ShowSuccessPay. Any
     * other item sends the payment pid to setTestMoneyFinish, whose success lands in
     * ShowSuccessTestMoneyFinish.
     */
    private class AlipaySheetClickListener implements DialogSheet.OnSheetClickListener {
        final RoutePlaySelectActivity activity;
        final ZhiFuBean result;

        AlipaySheetClickListener(RoutePlaySelectActivity activity, ZhiFuBean result) {
            this.activity = activity;
            this.result = result;
        }

        @Override
        public void onItemClick(int pos) {
            if (pos == 0) { // alipay
                final String orderInfo = result.getAlipay().getInfo();
                // 创建一个runable，用来设置订单信息，结果的简单处理
                Runnable payRunnable = () -> {
                    // 构造PayTask 对象
                    PayTask alipay = new PayTask(activity);
                    // 调用支付接口，获取支付结果
                    Map<String, String> result1 = alipay.payV2(orderInfo, true);

                    // 将结果通过handler 发送到主线程
                    Message msg = new Message();
                    msg.what = 3000;
                    msg.obj = result1;
                    activity.handler.sendMessage(msg);
                };

                // 创建一个线程
                Thread payThread = new Thread(payRunnable);
                // 启动实现runable 的启动线程payThread
                payThread.start();

            } else {
                testMap = new HashMap<>();
                testMap.put("pid", result.getPid());
                mPresenter.setTestMoneyFinish(testMap);
            }
        }
    }

    /**
     * The reverse layout of the Alipay listener: item 1 sends the pid to setTestMoneyFinish, and
     * every other item builds and sends the WeChat PayReq.
     */
    private class WxpaySheetClickListener implements DialogSheet.OnSheetClickListener {
        final RoutePlaySelectActivity activity;
        final ZhiFuBean result;

        WxpaySheetClickListener(RoutePlaySelectActivity activity, ZhiFuBean result) {
            this.activity = activity;
            this.result = result;
        }

        @Override
        public void onItemClick(int pos) {
            if (pos == 1) { // 测试支付
                testMap = new HashMap<>();
                testMap.put("pid", result.getPid());
                mPresenter.setTestMoneyFinish(testMap);
            } else {
                ZhiFuBean.WxpayBean wechat = result.getWxpay();
                IWXAPI msgApi = WXAPIFactory.createWXAPI(activity, null);
                msgApi.registerApp("YOUR_WX_APP_ID");

                PayReq request = new PayReq();
                request.appId = wechat.getAppid();
                request.partnerId = wechat.getPartnerid();
                request.prepayId = wechat.getPrepayid();
                request.packageValue = wechat.getPackageX();
                request.nonceStr = wechat.getNoncestr();
                request.timeStamp = wechat.getTimestamp();
                request.sign = wechat.getSign();

                msgApi.sendReq(request);
            }
        }
    }


    /**
     * Sends the pid to setTestMoneyFinish and cancels the dialog; cancel runs any cancel listener
     * the dialog has.
     */
    private void finishTestPay(ZhiFuBean result, Dialog dialog, View contentView) {
        testMap = new HashMap<>();
        testMap.put("pid", result.getPid());
        mPresenter.setTestMoneyFinish(testMap);
        dialog.cancel();
    }

    @Override
    public void ShowSuccessTestMoneyFinish(String meg) {
        ToastUtil.showToast("支付成功");
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void ShowSuccessOrderListData(List<RoutePuserBean> banner, long responseTime) {

    }

    @Override
    public void showSucessVmobData(VmobBean banner) {

    }

    @Override
    public void ShowSuccessTicket(String banner) {

    }

    @Override
    public void ShowSuccessLineConfigData(LineConfigBean2 banner) {
        if (banner == null || TextUtils.isEmpty(banner.getId())) {
            llBackShow.setVisibility(View.GONE);
        } else {
            if (Double.parseDouble(banner.getDamt()) <= 0 || maxPeople <= 0) {
                llBackShow.setVisibility(View.GONE);
            } else {
                String lineAmountStr = MoneyUtil.mulStr(banner.getDamt(), String.valueOf(maxPeople));
                tvDiscount.setText(lineAmountStr);
                llBackShow.setVisibility(View.VISIBLE);
                // 保存线路配置
                lineConfigBean = banner;
            }
        }
    }

    @Override
    public void showErrorData(String meg) {

    }

    /**
     * Requests a QR payment on channel WXQR or ALIQR; the answer comes back through
     * ShowSuccessPayQr.
     */
    public void showPayqr(boolean isWeichat) {
    	if(checkbox.isChecked()) {
        	payqrMap.put("back", String.valueOf(ticketBackNumber));
        } else {
        	payqrMap.remove("back");
        }
        payqrMap.put("id", oid);
        payqrMap.put("cnl", isWeichat ? "WXQR" : "ALIQR");
        payqrMap.put("appid", "YOUR_WX_APP_ID");
        mPresenter.getPayQr(payqrMap);
    }

    @OnClick({R.id.toBack, R.id.ll_zfb, R.id.ll_zfbdf, R.id.ll_wxzf, R.id.ll_wxdf})
    public void onClick(View view) {
        boolean isChecked = checkbox.isChecked();
        switch (view.getId()) {
            // 点击事件事务
            case R.id.toBack:
                finish();
                break;
            case R.id.ll_zfb:
                showPayqr(false);
                break;
            case R.id.ll_wxzf:
                showPayqr(true);
                break;
            case R.id.ll_zfbdf:
            	if(isChecked) {
                	payMap.put("back", String.valueOf(ticketBackNumber));
                } else {
                	payMap.remove("back");
                }
            	
                payMap.put("id", oid);
                payMap.put("cnl", "ALIPAY");
                mPresenter.getPay(payMap);

                break;
            case R.id.ll_wxdf:
                // Stops before any request is built when WeChat is not installed, so the presenter
                // is never called in that case.
                boolean isWxAppInstalledAndSupported = SMSUtil.isWxAppInstalledAndSupported(this, "com.tencent.mm");
                if (!isWxAppInstalledAndSupported) {
                    ToastUtil.showToast("请安装微信...");
                    return;
                }
                if(isChecked) {
                	pay2Map.put("back", String.valueOf(ticketBackNumber));
                } else {
                	pay2Map.remove("back");
                }
                pay2Map.put("id", oid);
                pay2Map.put("cnl", "WXPAY");
                pay2Map.put("appid", "YOUR_WX_APP_ID");
                mPresenter.getPay2(pay2Map);
                break;
            default:
                break;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderRefresh(Event.OrderMoneyOK bean){
        if (bean.isPayOk) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initEventAndData. It also runs when the screen finished
        // early because the bean was missing.
        EventBus.getDefault().unregister(this);
    }
}
