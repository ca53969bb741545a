/*
 * Shows the fare breakdown of one order and, when the order is in the "Arrive" state, walks the
 * driver through finishing it. initEventAndData reads the order id from the launching Intent,
 * stores it in finishMap and asks the presenter for details. The presenter answers through
 * ShowSuccessData, which fills the text views and may open a dialog whose choice sends the finish
 * request. finishMap is shared state: it carries id for detail requests and later rfd, loc and sec
 * for the finish request, and ShowSuccessOrderFinish reuses it to reload the details.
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
import com.raldelia.driver.R;
import com.raldelia.driver.base.BaseActivity;
import com.raldelia.driver.bean.OrderDetailBean;
import com.raldelia.driver.bean.TraceBean;
import com.raldelia.driver.bean.VmobBean;
import com.raldelia.driver.contract.OrderFinishActivityContract;
import com.raldelia.driver.presenter.activity.OrderFinishActivityPresenter;
import com.raldelia.driver.tcp.TcpService;
import com.raldelia.driver.utils.ToastUtil;
import com.raldelia.driver.view.DialogSheet;

import java.util.HashMap;
import java.util.List;

public class OrderDetailActivity extends BaseActivity<OrderFinishActivityPresenter> implements OrderFinishActivityContract.View {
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
    @BindView(R.id.tv_order_id)
    TextView tvOrderId;
    @BindView(R.id.tv_shouru)
    TextView tvShouru;
    @BindView(R.id.bt_ok)
    Button btOk;
    @BindView(R.id.tv_yikoujia_money)
    TextView tvyikoujia;

    /**
     * Taken from the "id" Intent extra; it is null when the extra is absent, and that null goes
     * into finishMap too.
     */
    private String id;
    /**
     * Nothing removes keys, so after a finish attempt the following detail request still carries
     * rfd, loc and sec alongside id.
     */
    private final HashMap<String, String> finishMap = new HashMap<>();
    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public void initEventAndData() {
        // The id must be stored before the request, because the presenter receives the map itself
        // rather than the id.
        id =  getIntent().getStringExtra("id");
        finishMap.put("id", id);
        mPresenter.getOrderDetail(finishMap);
        // Hidden from the start, and nothing in this class shows it again.
        btOk.setVisibility(View.GONE);
    }

    @Override
    public void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    public void ShowSuccessData(OrderDetailBean data) {
        // A null state throws at the equals check below, after all the text views have been
        // filled.
        String state = data.getState();
        tvOrderId.setText(data.getId());
        tvStartAddr.setText(data.getSource().getAddr());
        tvEndAddr.setText(data.getTarget().getAddr());
        // Values are concatenated as they are, with no number formatting, so a getter returning
        // null prints "null".
        tvQibuDes.setText("("+data.getPinitm()+"公里，"+data.getPinitt()+"分钟)");
        tvQibuMoney.setText(data.getPinitf()  +"元");
        tvRijianDes.setText("("+data.getDmil()+"公里)");
        tvRijianMoney.setText(data.getDma() +" 元");
        tvRijianTime.setText("("+data.getDmin()+"分钟)");
        tvRijianTimeMoney.setText(data.getDta() + " 元");
        tvYejianDes.setText("("+data.getNmil()+"公里)");
        tvYejianMoney.setText( data.getNma()+"元");
        tvYejianTimeDes.setText("("+data.getNmin()+"分钟)");
        tvYejianTimeMoney.setText( data.getNta()+"元");
        // The minus sign is prepended as text, so a value of 2.5 displays as "-2.5元".
        tvChouchengMoney.setText("-"+data.getPin()+"元");
        tvShouru.setText(data.getDin()+"元");
        tvyikoujia.setText(data.getOamt()+"元");
        // Other states only display the figures; no dialog and no finish request.
        if(state.equals("Arrive")){
            String apamt = data.getApamt();
            String rfdamt = data.getRfdamt();
            // Throws on a null or non-numeric apamt. For example, "3.5" shows the shortfall
            // warning and stops, while "0" or "-1" goes on to the refund dialog.
            if(Double.parseDouble(apamt)>0){
                // The listener is empty, so closing this warning sends no request.
                DialogSheet.showJSWaringDialog(this, new DialogSheet.OnSheetClickListener() {
                    @Override
                    public void onItemClick(int position) {

                    }
                }, "   乘客车费不足，请提醒乘客支付"+apamt+"元，否则会影响您的收入");
                // Returning here keeps the refund dialog from opening on top of the warning.
                return;
            }
            DialogSheet.showWaringDialog_two(this, new DialogSheet.OnSheetClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Position 0 stores rfd "true" and any other position stores "false"; the
                    // choice stays in the map even if the location check below fails.
                    if(position ==0){
                        finishMap.put("rfd","true");
                    }else{
                        finishMap.put("rfd","false");
                    }

                    // Comes from TcpService; when it is null, a toast is shown and no finish
                    // request is sent.
                    LatLng l = TcpService.getLatLng();
                    if(l == null){
                        ToastUtil.showToast("请点击出车后在操作");
                        return;
                    }
                    // Longitude comes first, so a point at lat 39.9, lng 116.4 is sent as
                    // "116.4,39.9".
                    finishMap.put("loc",l.longitude+","+l.latitude);
                    // Integer division gives whole epoch seconds, so 1234567 ms becomes "1234".
                    finishMap.put("sec",""+System.currentTimeMillis()/1000);
                    // The map sent here holds id, rfd, loc and sec; a success arrives in
                    // ShowSuccessOrderFinish.
                    mPresenter.oderFinish(finishMap);
                }
            }, "       乘客实际里程与预计里程出入较大，需返还乘客"+rfdamt+"元，如不返还，乘客投诉可能会受到平台惩罚。");
        }
    }

    /**
     * Reloading calls ShowSuccessData again, so if the reloaded details still report "Arrive", the
     * dialogs open again.
     */
    @Override
    public void ShowSuccessOrderFinish(String data) {
        //订单完成后再次获取详情
        mPresenter.getOrderDetail(finishMap);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_orderdetail;
    }

    public void showErrorData(String msg) {

    }

    @Override
    public void showSucessVmobData(VmobBean bean) {

    }


    /**
     * The four ids match the click listeners that the binder attaches.
     */
    @OnClick({R.id.toback,  R.id.iv_call_phone, R.id.bt_ok,R.id.tv_orderdetai})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toback:
                finish();
                break;
            case R.id.tv_orderdetai:
                // Opens OrderFinshActivity_new for the same order, passing the id under the same
                // "id" extra key.
                Intent orderdetail = new Intent(this,OrderFinshActivity_new.class);
                orderdetail.putExtra("id", id);
                startActivity(orderdetail);
                break;
            case R.id.bt_ok:
                finish();
                break;
        }
    }



    @Override
    public void showSuccessTraceData(List<TraceBean> data, long distance) {

    }
}
