/*
 * Shows a finished order's details and drives the final step of closing the order. The order id
 * comes from the launching intent and goes into finishMap, which the presenter uses to load
 * details; ShowSuccessData then fills the fee views and decides by the order state what happens
 * next. For state "Arrive" a dialog either asks the driver to remind the passenger to pay or asks
 * whether to refund; the refund choice adds rfd, loc and sec to finishMap and sends oderFinish.
 * When that succeeds, ShowSuccessOrderFinish reloads the details with the same map, so
 * ShowSuccessData runs again on the new state. Optional speech is started from ShowSuccessData and
 * stopped in onDestroy.
 */
package com.raldelia.driver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.raldelia.driver.EventBus.Event;
import com.raldelia.driver.R;
import com.raldelia.driver.base.BaseActivity;
import com.raldelia.driver.bean.OrderDetailBean;
import com.raldelia.driver.bean.TraceBean;
import com.raldelia.driver.bean.VmobBean;
import com.raldelia.driver.contract.OrderFinishActivityContract;
import com.raldelia.driver.presenter.activity.OrderFinishActivityPresenter;
import com.raldelia.driver.tcp.TcpService;
import com.raldelia.driver.utils.CommonUtils;
import com.raldelia.driver.utils.ToastUtil;
import com.raldelia.driver.utils.XunFeiUtil;
import com.raldelia.driver.view.DialogSheet;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderFinshActivity extends BaseActivity<OrderFinishActivityPresenter> implements OrderFinishActivityContract.View {
    @BindView(R.id.cardview_address_phone)
    CardView cardviewAddressPhone;
    @BindView(R.id.tv_qibu_des)
    TextView tvQibuDes;
    @BindView(R.id.tv_qibu_money)
    TextView tvQibuMoney;
    @BindView(R.id.tv_rijian_des)
    TextView tvRijianDes;
    @BindView(R.id.tv_rijian_money)
    TextView tvRijianMoney;
    @BindView(R.id.tv_rijian_time)
    TextView tvRijianTime;
    @BindView(R.id.tv_rijian_time_money)
    TextView tvRijianTimeMoney;
    @BindView(R.id.tv_yejian_des)
    TextView tvYejianDes;
    @BindView(R.id.tv_yejian_money)
    TextView tvYejianMoney;
    @BindView(R.id.tv_yejian_time_des)
    TextView tvYejianTimeDes;
    @BindView(R.id.tv_yejian_time_money)
    TextView tvYejianTimeMoney;
    @BindView(R.id.tv_choucheng_money)
    TextView tvChouchengMoney;
    @BindView(R.id.tv_shouru)
    TextView tvShouru;
    @BindView(R.id.bt_ok)
    Button btOk;
    @BindView(R.id.toback)
    RelativeLayout toback;
    @BindView(R.id.tv_orderdetai)
    TextView tvOrderdetai;
    @BindView(R.id.tv_start_addr)
    TextView tvStartAddr;
    @BindView(R.id.tv_end_addr)
    TextView tvEndAddr;
    @BindView(R.id.iv_call_phone)
    ImageView ivCallPhone;
    @BindView(R.id.tv_yikoujia_money)
    TextView tvyikoujia;
    @BindView(R.id.tv_orderdes)
    TextView tvOrderdes;


    /**
     * Order id from the intent extra "id"; reused for the detail link and for the virtual-number
     * request.
     */
    private String id;
    // request parameters for the virtual phone number
    private HashMap vMob;
    /**
     * Shared request parameters: it starts with only "id", gains "rfd", "loc" and "sec" once the
     * refund dialog is answered, and keeps them for every later getOrderDetail call.
     */
    private final HashMap<String, String> finishMap = new HashMap<>();

    /**
     * Created only when speak is true, so onDestroy must null-check it before cancelling.
     */
    private XunFeiUtil xunFeiUtil;
    private boolean speak;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initEventAndData() {

        // A missing extra gives null, which is still put under "id".
        id = getIntent().getStringExtra("id");
        finishMap.put("id", id);
        mPresenter.getOrderDetail(finishMap);
        // Read after the detail request is sent, so ShowSuccessData sees this value only if the
        // presenter answers after this method returns.
        speak = getIntent().getBooleanExtra("speak", false);

    }

    @Override
    public void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_orderfinish;
    }

    @Override
    public void showErrorData(String errData) {

    }


    @Override
    public void ShowSuccessData(OrderDetailBean data) {
        // Compared with "Arrive" below; a null state would throw NullPointerException there.
        String state = data.getState();
        tvStartAddr.setText(data.getSource().getAddr());
        tvEndAddr.setText(data.getTarget().getAddr());
        tvQibuDes.setText("(" + data.getPinitm() + "公里，" + data.getPinitt() + "分钟)");
        tvQibuMoney.setText(data.getPinitf() + "元");
        tvRijianDes.setText("(" + data.getDmil() + "公里)");
        tvRijianMoney.setText(data.getDma() + " 元");
        tvRijianTime.setText("(" + data.getDmin() + "分钟)");
        tvRijianTimeMoney.setText(data.getDta() + " 元");
        tvYejianDes.setText("(" + data.getNmil() + "公里)");
        tvYejianMoney.setText(data.getNma() + "元");
        tvYejianTimeDes.setText("(" + data.getNmin() + "分钟)");
        tvYejianTimeMoney.setText(data.getNta() + "元");
        tvChouchengMoney.setText("-" + data.getPin() + "元");
        tvyikoujia.setText(data.getOamt() + "元");
        // The isPre flag picks the label, the amount shown (getDin versus getDamt) and which
        // speech string resource is spoken.
        if (data.isPre()) {
            if (speak) {

                xunFeiUtil = new XunFeiUtil();

                xunFeiUtil.showSpeak(OrderFinshActivity.this, getString(R.string.xunfei_orderfinish));
            }
            tvOrderdes.setText("收入金额：");

            tvShouru.setText(data.getDin() + "元");
            data.getDin();
        } else {
            tvOrderdes.setText("待收入：");

            tvShouru.setText(data.getDamt() + "元");
            data.getDamt();
            if (speak) {

                xunFeiUtil = new XunFeiUtil();

                xunFeiUtil.showSpeak(OrderFinshActivity.this, getString(R.string.xunfei_orderfinish_));
            }
        }

        // Only "Arrive" opens a dialog; any other state posts KCRefresh straight away.
        if (state.equals("Arrive")) {
            String apamt = data.getApamt();
            String rfdamt = data.getRfdamt();
            // apamt must parse as a number, or parseDouble throws. For example "12.5" gives the
            // payment reminder, while "0" or "-3" gives the refund dialog with rfdamt in its text.
            if (Double.parseDouble(apamt) > 0)
                DialogSheet.showJSWaringDialog(this, new DialogSheet.OnSheetClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        EventBus.getDefault().post(new Event.KCRefresh());

                    }
                }, "   服务完成，请提醒乘客支付车费，以免会影响您的收入");
            else
                DialogSheet.showWaringDialog_two(this, new DialogSheet.OnSheetClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Position 0 means refund; every other position stores "false".
                        if (position == 0)
                            finishMap.put("rfd", "true");
                        else
                            finishMap.put("rfd", "false");

                        LatLng latLng = TcpService.getLatLng();
                        // Without a location no finish request is sent, though "rfd" has already
                        // been stored in finishMap.
                        if (latLng == null) {
                            ToastUtil.showToast("请点击出车后在操作");
                            return;
                        }
                        // Longitude comes first, e.g. "116.4,39.9".
                        finishMap.put("loc", latLng.longitude + "," + latLng.latitude);
                        // Whole seconds: 1700000000123 ms becomes "1700000000".
                        finishMap.put("sec", System.currentTimeMillis() / 1000L + "");
                        mPresenter.oderFinish(finishMap);
                    }
                }, "       乘客实际里程与预计里程出入较大，需返还乘客" + rfdamt + "元，如不返还，乘客投诉可能会受到平台惩罚。");
        } else {
            EventBus.getDefault().post(new Event.KCRefresh());
        }
    }

    @Override
    public void ShowSuccessOrderFinish(String data) {
        // Reloads with the map that still holds rfd, loc and sec, and ShowSuccessData then acts on
        // the updated state.
        mPresenter.getOrderDetail(finishMap);

    }

    @Override
    public void showSuccessTraceData(List<TraceBean> data, long rTime) {

    }

    @Override
    public void showSucessVmobData(final VmobBean data) {
        // Any button position dials the number from the response; position is not checked.
        DialogSheet.showWarnDialog_callphone(this, new DialogSheet.OnSheetClickListener() {
            @Override
            public void onItemClick(int position) {
                CommonUtils.callPhone(OrderFinshActivity.this, data.getMob());

            }
        }, "为保存司乘双方隐私，将启用虚拟号码通话，您看到的不是真实的用户对手号，不支持在通话记录里重拨、发短信或加微信。通话可能录音。");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (xunFeiUtil != null)
            xunFeiUtil.cacelSpeak();
    }

    @OnClick({R.id.toback, R.id.tv_orderdetai, R.id.iv_call_phone, R.id.bt_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toback:
                finish();
                break;
            case R.id.tv_orderdetai:

                // Opens the other detail screen for the same id without finishing this one.
                Intent intent = new Intent(this, OrderFinshActivity_new.class);
                intent.putExtra("id", id);
                startActivity(intent);
                break;
            case R.id.bt_ok:
                finish();
                break;
            case R.id.iv_call_phone:
                // A new map is built on every tap, holding the order id plus fixed "idt" and "biz"
                // values; the presenter answers through showSucessVmobData.
                vMob = new HashMap();
                vMob.put("oid", id);
                vMob.put("idt", "DUser");
                vMob.put("biz", "KC");

                mPresenter.getVmob(vMob);


        }
    }
}
