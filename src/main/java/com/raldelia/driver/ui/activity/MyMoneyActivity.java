/*
 * Shows the driver's income. On start it colours the status bar, sets the title bar, and asks the
 * presenter for money records from the last 15 days using searchMap. showSuccessMeData fills the
 * total, shows the second amount only when it is non-zero, and rebuilds the list adapter from the
 * returned records. Returning from WithdrawActivity with RESULT_OK repeats the same request with
 * the unchanged searchMap.
 */
package com.raldelia.driver.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.raldelia.driver.R;
import com.raldelia.driver.base.BaseActivity;
import com.raldelia.driver.bean.MyMoneyBean;
import com.raldelia.driver.contract.MyMoneyActivityContract;
import com.raldelia.driver.presenter.activity.MyMoneyActivityPresenter;
import com.raldelia.driver.ui.adapter.MyMoneyActivityAdapter;
import com.raldelia.driver.view.AdapterUtils;
import com.raldelia.driver.view.DialogSheet;
import com.raldelia.driver.view.webview.WebViewCommonActivity;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.time.DateFormatUtils;

public class MyMoneyActivity extends BaseActivity<MyMoneyActivityPresenter> implements MyMoneyActivityContract.View {

    @BindView(R.id.toWithdraw)
    TextView toWithdraw;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_base_title)
    TextView tvBaseTitle;
    @BindView(R.id.tv_base_right_iv)
    ImageView tvBaseRightIv;
    @BindView(R.id.tv_base_right)
    TextView tvBaseRight;
    @BindView(R.id.tmp_1)
    TextView tmp1;
    @BindView(R.id.tv_amt)
    TextView tvAmt;
    @BindView(R.id.tv_other)
    TextView tvOhter;
    @BindView(R.id.tv_other_layout)
    LinearLayout tvoOterLayout;
    @BindView(R.id.tv_other_layout2)
    LinearLayout tvoOterLayout2;

    @BindView(R.id.rv_amt)
    RecyclerView rvAmt;
    @BindView(R.id.tops)
    RelativeLayout tops;

    private MyMoneyActivityAdapter myAdapter;
    /**
     * Query parameters are built once in initEventAndData and reused by onActivityResult, so a
     * reload keeps the start time computed when the screen opened.
     */
    HashMap<String, String> searchMap = new HashMap<>();
    @BindView(R.id.tv_tixian_history)
    TextView tvHistory;
    @BindView(R.id.tmp_2)
    LinearLayout tmp2;

    @Override
    public int getLayout() {
        return R.layout.activity_amount;
    }

    @Override
    public void initEventAndData() {
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .statusBarColor(R.color.colorBlue)
                .init();
        tvBaseTitle.setText("我的收入");
        tvBaseRight.setText("更多明细");
        tvBaseRight.setVisibility(View.VISIBLE);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvAmt.setLayoutManager(manager);
        searchMap.put("page", "1");
        // Page 1 with a size of 10000 asks for the records in a single request.
        searchMap.put("size", "10000");
        searchMap.put("time", "0");
        // 查询最近 15 天
        searchMap.put("start", DateFormatUtils.format((new Date(System.currentTimeMillis() - 15 * 24 * 60 * 60 * 1000)), "yyyy-MM-dd HH:mm:ss"));
        searchMap.put("end", "");
        mPresenter.getMeMoneyList(searchMap);
    }

    private void showSetTag() {
        DialogSheet.showWarnDialog_ActivityNow(this, "温馨提醒", "未绑定司机标签，请点击确定去绑定司机标签。", "取消", "确定", new DialogSheet.OnSheetClickListener() {
            @Override
            public void onItemClick(int position) {
                if (position == 1) {
                    Intent intent = new Intent(MyMoneyActivity.this, WebViewCommonActivity.class);
                    intent.putExtra("url", "https://h5.driver.example/opt/driver/tag");
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    public void showSuccessMeData(MyMoneyBean data) {
        MyMoneyBean.DataBean data1 = data.getData();
        List<MyMoneyBean.DatasBean> datas = data.getDatas();
        // A null data section leaves tvAmt showing whatever it had before.
        if (data1 != null) {
            tvAmt.setText(data1.getAmt());

        }
        String lamt = data1 != null ? data1.getLamt() : null;
        // Both lamt rows are hidden for null, 0.00 or 0; any other text, such as 0.0, is shown as
        // it is.
        if (lamt == null || lamt.equals("0.00") || lamt.equals("0")) {
            tvoOterLayout.setVisibility(View.GONE);
            tvoOterLayout2.setVisibility(View.GONE);
        } else {
            tvOhter.setText(lamt);
            tvoOterLayout.setVisibility(View.VISIBLE);
            tvoOterLayout2.setVisibility(View.VISIBLE);
        }
        // A new adapter is created on every callback, so a reload replaces the list rather than
        // adding to it.
        myAdapter = new MyMoneyActivityAdapter(R.layout.item_amt_info, datas);
        rvAmt.setAdapter(myAdapter);
        // The empty view is attached only when the records list is null or has no entries.
        if (datas == null || datas.size() <= 0) {
            AdapterUtils.showEmptyView(myAdapter, this, rvAmt, "没有数据");
        }
    }

    @Override
    public void showSuccessNextPageMeData(MyMoneyBean data) {

    }


    @Override
    public void showErrorData(String data) {

    }


    @OnClick({R.id.toWithdraw, R.id.ll_back, R.id.tv_base_right, R.id.tv_tixian_history})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_tixian_history:
                startActivity(new Intent(this, TixiainActivity.class));
                break;
            case R.id.toWithdraw:
                // Request code 9999 is matched in onActivityResult to reload the records after a
                // withdrawal.
                startActivityForResult(new Intent(this, WithdrawActivity.class), 9999);
                break;
            case R.id.tv_base_right:
                startActivity(new Intent(this, MyMoneyListActivity.class));
                break;
            case R.id.ll_back:
                finish();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both conditions must hold; a cancelled withdrawal or another request code leaves the
        // shown data unchanged.
        if (resultCode == RESULT_OK && requestCode == 9999) {
            mPresenter.getMeMoneyList(searchMap);
        }
    }
}
