/*
 * Loads one order by its id extra and renders its fares; the id field is reused by the finish
 * request and the virtual-number request. initEventAndData asks the presenter for the detail.
 * ShowSuccessData fills the fare rows and, for an arrived order, opens either the shortfall
 * warning or the refund dialog. A tap in the refund dialog sends oderFinish, and its success
 * callback asks for the detail again, which renders the screen anew. The phone icon requests a
 * virtual number, whose answer opens a call dialog.
 */
package com.raldelia.driver.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.raldelia.driver.view.DialogSheet;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单详情 of an express order (extra "id"), opened from the finish and detail screens: the fare
 * breakdown and income on the finish screen's layout. While the order is in state "Arrive" it
 * settles it the same way: a warning when the passenger still owes money, else the refund choice
 * and oderFinish with rfd, loc and sec.
 */
public class OrderFinshActivity_new extends BaseActivity<OrderFinishActivityPresenter> implements OrderFinishActivityContract.View {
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
    @BindView(R.id.tv_yikoujia_money)
    TextView tvyikoujia;
    @BindView(R.id.tv_orderdes)
    TextView tvOrderdes;
    @BindView(R.id.tv_shouru)
    TextView tvShouru;
    @BindView(R.id.bt_ok)
    Button btOk;

    /**
     * Order id from the launching intent; if the extra was absent it stays null and is put into
     * each request map as is.
     */
    private String id;

    @Override
    public int getLayout() {
        return R.layout.activity_orderfinish;
    }

    @Override
    public void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    public void initEventAndData() {
        id = getIntent().getStringExtra("id");
        // This screen is the detail itself, so its own link to the detail is hidden.
        tvOrderdetai.setVisibility(View.GONE);
        loadDetail();
    }

    private void loadDetail() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        mPresenter.getOrderDetail(map);
    }

    @Override
    public void ShowSuccessData(OrderDetailBean data) {
        tvStartAddr.setText(data.getSource().getAddr());
        tvEndAddr.setText(data.getTarget().getAddr());
        // Example: pinitm 3 and pinitt 10 show "(3公里，10分钟)"; the getter values are concatenated
        // without any formatting.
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
        // The commission is shown with a leading minus as a deduction, e.g. pin 5 gives "-5元".
        tvChouchengMoney.setText("-" + data.getPin() + "元");
        tvyikoujia.setText(data.getOamt() + "元");
        // Paid in advance: din is already income; otherwise damt is still to come.
        if (data.isPre()) {
            tvOrderdes.setText("收入金额：");
            tvShouru.setText(data.getDin() + "元");
        } else {
            tvOrderdes.setText("待收入：");
            tvShouru.setText(data.getDamt() + "元");
        }

        // Only an order in state "Arrive" gets a settlement dialog; any other state shows the
        // fares only.
        if (!"Arrive".equals(data.getState())) return;
        // apamt must be empty, null or numeric text, because parseDouble throws
        // NumberFormatException on anything else; zero or a negative amount counts as nothing
        // owed.
        String apamt = data.getApamt();
        // A positive amount still owed by the passenger only warns; the order is not finished.
        if (!TextUtils.isEmpty(apamt) && Double.parseDouble(apamt) > 0) {
            DialogSheet.showJSWaringDialog(this, new DialogSheet.OnSheetClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Tapping the warning only posts KCRefresh; no finish request is sent.
                    EventBus.getDefault().post(new Event.KCRefresh());
                }
            }, "   乘客车费不足，请提醒乘客支付" + apamt + "元，否则会影响您的收入");
            return;
        }
        // Reached when nothing is owed; the dialog text quotes rfdamt, and the tapped position
        // sets the rfd flag below.
        DialogSheet.showWaringDialog_two(this, new DialogSheet.OnSheetClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position is read when the driver taps, not when the detail loaded.
                LatLng latLng = TcpService.getLatLng();
                // Without a known location the order is not finished.
                if (latLng == null) {
                    ToastUtil.showToast("请点击出车后在操作");
                    return;
                }
                HashMap<String, String> finishMap = new HashMap<>();
                finishMap.put("id", id);
                // Position 0: the driver returns rfdamt to the passenger.
                finishMap.put("rfd", position == 0 ? "true" : "false");
                // Longitude comes before latitude, e.g. "113.26,23.13".
                finishMap.put("loc", latLng.longitude + "," + latLng.latitude);
                // Unix time in whole seconds: 1700000000123 ms becomes "1700000000".
                finishMap.put("sec", System.currentTimeMillis() / 1000L + "");
                mPresenter.oderFinish(finishMap);
            }
        }, "       乘客实际里程与预计里程出入较大，需返还乘客" + data.getRfdamt() + "元，如不返还，乘客投诉可能会受到平台惩罚。");
    }

    /**
     * The express tab reloads its orders, and this screen shows the finished order.
     */
    @Override
    public void ShowSuccessOrderFinish(String data) {
        EventBus.getDefault().post(new Event.KCRefresh());
        // Requesting the detail again runs ShowSuccessData, which repaints the fares and reopens a
        // settlement dialog only if the state still reads Arrive.
        loadDetail();
    }

    @Override
    public void showSucessVmobData(final VmobBean data) {
        // The privacy notice comes first; the call to the returned number starts only from the
        // dialog's item tap.
        DialogSheet.showWarnDialog_callphone(this, new DialogSheet.OnSheetClickListener() {
            @Override
            public void onItemClick(int position) {
                CommonUtils.callPhone(OrderFinshActivity_new.this, data.getMob());
            }
        }, "为保存司乘双方隐私，将启用虚拟号码通话，您看到的不是真实的用户对手号，不支持在通话记录里重拨、发短信或加微信。通话可能录音。");
    }

    @Override
    public void showSuccessTraceData(List<TraceBean> data, long total) {
        // 本页不请求轨迹 (orderTrace is never called from here).
    }

    @Override
    public void showErrorData(String data) {
        // Any error the presenter reports is shown as a toast; nothing on screen is reset.
        ToastUtil.showToast(data);
    }

    @OnClick({R.id.toback, R.id.iv_call_phone, R.id.bt_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toback:
            // Confirm and back both just close the screen; neither one settles the order.
            case R.id.bt_ok:
                finish();
                break;
            case R.id.iv_call_phone:
                HashMap<String, String> vMob = new HashMap<>();
                // oid carries the same order id used for the detail and finish requests.
                vMob.put("oid", id);
                vMob.put("idt", "DUser");
                vMob.put("biz", "KC");
                mPresenter.getVmob(vMob);
                break;
        }
    }
}
