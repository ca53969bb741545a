/*
 * Lets the driver hand an order to another driver, who is named by plate or phone number. The
 * order comes in as a RoutePuserBean under the "route" extra, and its id goes into subMap. Typing
 * into etNumber runs task, which calls getDriverList, and the results appear in a drop-down popup.
 * A grid shows earlier targets read from the "CacheNumber" cache. OK asks for confirmation, puts
 * the text in subMap as "tag" and submits it with subOrderTransfer. On success the tag is cached
 * and the screen closes with RESULT_OK.
 */
package com.raldelia.driver.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.raldelia.driver.R;
import com.raldelia.driver.base.BaseActivity;
import com.raldelia.driver.bean.DriverBean;
import com.raldelia.driver.bean.RoutePuserBean;
import com.raldelia.driver.contract.OrderTransferActivityContract;
import com.raldelia.driver.presenter.activity.OrderTransferActivityPresenter;
import com.raldelia.driver.ui.adapter.DriverListAdapter;
import com.raldelia.driver.ui.adapter.MyGridCacheNumberAdapter;
import com.raldelia.driver.ui.widget.vehicleedittext.VehicleKeyboardHelper;
import com.raldelia.driver.utils.CacheUtil;
import com.raldelia.driver.utils.DebounceTask;
import com.raldelia.driver.utils.GsonUtil;
import com.raldelia.driver.utils.MyLog;
import com.raldelia.driver.utils.ToastUtil;
import com.raldelia.driver.view.CustomGridView;
import com.raldelia.driver.view.DialogSheet;
import com.raldelia.driver.view.DividerItemDecoration;
import com.raldelia.driver.widget.MyPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

/**
 * 订单转单
 */
public class OrderTransferActivity extends BaseActivity<OrderTransferActivityPresenter> implements OrderTransferActivityContract.View {


    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_base_title)
    TextView tvBaseTitle;
    @BindView(R.id.tv_base_right_iv)
    ImageView tvBaseRightIv;
    @BindView(R.id.tv_base_right)
    TextView tvBaseRight;
    @BindView(R.id.tops)
    RelativeLayout tops;
    @BindView(R.id.tv_name_star)
    TextView tvNameStar;
    @BindView(R.id.tv_name_end)
    TextView tvNameEnd;
    @BindView(R.id.tv_order_des)
    TextView tvOrderDes;
    @BindView(R.id.et_number)
    EditText etNumber;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.gv_grid)
    CustomGridView gvGrid;
    @BindView(R.id.ll_show)
    LinearLayout llShow;
    @BindView(R.id.bt_ok)
    Button btOk;
    @BindView(R.id.iv_clear_mob)
    ImageView ivClearMob;
    private DriverListAdapter driverListAdapter;

    private RoutePuserBean jsonBean;
    private MyPopupWindow mPopupWindow;
    private MyGridCacheNumberAdapter myGridAdapter;

    @Override
    public void initEventAndData() {
        tvBaseTitle.setText("转单详情");
        jsonBean = (RoutePuserBean) getIntent().getSerializableExtra("route");
        // Without the route there is no order id to submit, so a toast is shown, the screen
        // closes, and return skips the rest of setup.
        if (jsonBean == null) {
            ToastUtil.showToast("解析失败");
            finish();
            return;
        }
        VehicleKeyboardHelper.bind(etNumber);
        subMap.put("id", "" + jsonBean.getId());
        tvNameStar.setText(jsonBean.getSname());
        tvNameEnd.setText(jsonBean.getTname());

        // Example: adult 2, child 1, tsum 1 and not paid gives "2人 · 2人未支付"; a paid order shows
        // "已支付" after the adult count.
        tvOrderDes.setText(jsonBean.getAdult() + "人 · " +
                (jsonBean.isPaid() ? "已支付" : (jsonBean.getChild() + jsonBean.getAdult() - jsonBean.getTsum()) + "人未支付"));

        // The cache holds a JSON array of strings, written by ShowSuccessData; an empty value
        // leaves the list empty.
        String CacheNumber = CacheUtil.getStringData("CacheNumber", "");
        if (!TextUtils.isEmpty(CacheNumber)) {
            List<String> Plates = GsonUtil.GsonToList(CacheNumber, String.class);
            cacheNumberList.addAll(Plates);
        }

        // The grid section is hidden when nothing is cached.
        if (cacheNumberList.size() <= 0) {
            llShow.setVisibility(View.GONE);
        } else {
            llShow.setVisibility(View.VISIBLE);
            myGridAdapter = new MyGridCacheNumberAdapter(this, cacheNumberList);
            gvGrid.setAdapter(myGridAdapter);
            gvGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Unlike a pick from the popup, this fill leaves isEndEidt false, so it also
                    // starts a lookup.
                    etNumber.setText(cacheNumberList.get(position));
                }
            });
        }

        etNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while the trimmed text is non-empty.
                String trim = s.toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    ivClearMob.setVisibility(View.GONE);
                } else {
                    ivClearMob.setVisibility(View.VISIBLE);
                }


                // 文字由列表选择填入时不再搜索
                if (isEndEidt) {
                    // Reset at once so only the single setText from a popup pick is skipped, and
                    // later typing searches again.
                    isEndEidt = false;
                    return;
                }

                // Clearing the text cancels any pending lookup and closes the popup, so old
                // results are not left over an empty field.
                if (TextUtils.isEmpty(trim)) {
                    try {
                        task.cancle();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss();
                    }

                } else {
                    // The previous popup is closed before each new lookup; showPupu opens a fresh
                    // one when results arrive.
                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss();
                    }
                    searchMap.put("key", trim);

                    MyLog.e("抖动--开始发送请求", "--");
                    try {
                        // Each non-empty edit calls run after storing the current key; the
                        // Runnable reads searchMap when it executes, so it sends the latest text.
                        task.run();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });


    }

    @Override
    public void closekeyboard() {
        super.closekeyboard();
        etNumber.clearFocus();
    }

    @Override
    public void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_order_transfer;
    }


    //记录提交的数据详情
    HashMap<String, String> subMap = new HashMap<>();//参数
    //缓存数据
    List<String> cacheNumberList = new ArrayList<>();


    @Override
    public void ShowSuccessData(String data) {
        // The try keeps a failure while caching from stopping the success toast and finish below.
        try {
            // A tag already in the list stays where it is, so a repeat does not move to the front.
            if (!cacheNumberList.contains(subMap.get("tag"))) {
                // Example: with nine entries the last one is removed before the new tag goes in at
                // index 0, keeping the count at nine.
                if (cacheNumberList.size() >= 9) {
                    cacheNumberList.remove(cacheNumberList.size() - 1);
                }
                cacheNumberList.add(0, subMap.get("tag"));
                CacheUtil.saveStringData("CacheNumber", GsonUtil.GsonString(cacheNumberList));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ToastUtil.showToast("转单成功！");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showErrorData(String data) {
        // An empty message falls back to a plain toast; otherwise the message is shown in a dialog
        // whose buttons do nothing further.
        if (TextUtils.isEmpty(data)) {
            ToastUtil.showToast("转单失败");
            return;
        }
        DialogSheet.showWarnDialog_OrderCancel(OrderTransferActivity.this, "温馨提示", data, "取消", "确定", new DialogSheet.OnSheetClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
    }

    /**
     * Carries only "key", the trimmed input, for getDriverList.
     */
    private HashMap<String, String> searchMap = new HashMap<>();//参数
    /**
     * Result list shared by ShowSuccessDriverListData and the popup adapter; it is cleared and
     * refilled in place for each reply.
     */
    List<DriverBean> inputDatas = new ArrayList<>();
    /**
     * Set by a popup pick just before setText and consumed by the next afterTextChanged.
     */
    private boolean isEndEidt = false;
    /**
     * The Runnable passes searchMap to getDriverList; it is built with 1000L, run from the text
     * watcher on each non-empty edit and cancelled when the text is cleared.
     */
    DebounceTask task = DebounceTask.build(new Runnable() {
        @Override
        public void run() {
            MyLog.e("抖动--开始请求", "--");
            mPresenter.getDriverList(searchMap);
        }
    }, 1000L);


    @Override
    public void ShowSuccessDriverListData(List<DriverBean> data, long time) {
        // Null or empty results close any open popup instead of showing an empty one.
        inputDatas.clear();
        if (data != null && data.size() > 0) {
            inputDatas.addAll(data);
            showPupu();
        } else {
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
            }
        }
    }

    private void showPupu() {

        RecyclerView rvPop;


        //初始化布局文件
        View layout = LayoutInflater.from(this).inflate(R.layout.popu_select_view, null);
        // A new popup is built for every non-empty result. The earlier one is closed first.
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
        mPopupWindow = new MyPopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        //2.弹框点击外部时监听
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        // With up to four rows the popup wraps its content; from five rows on its height is fixed
        // at 250 dp, converted to pixels for this screen.
        if (inputDatas.size() > 4) {
            mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mPopupWindow.setHeight(UIUtil.dip2px(this, 250));
        }
        // Anchored below etNumber, shifted 100 px left and 5 px down.
        mPopupWindow.showAsDropDown(etNumber, -100, 5);//以...为基准，在x，y位置显示
        //添加显示数据
        rvPop = (RecyclerView) layout.findViewById(R.id.recyclerView);
        rvPop.setLayoutManager(new LinearLayoutManager(this));
        rvPop.addItemDecoration(new DividerItemDecoration(ContextCompat.getDrawable(this, R.drawable.bg_dot_line)));
        // The adapter wraps inputDatas itself, so positions in the click handler index the same
        // list.
        driverListAdapter = new DriverListAdapter(R.layout.item_text, inputDatas);
        rvPop.setAdapter(driverListAdapter);
        driverListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Must be set before setText, because setText triggers afterTextChanged at once,
                // and the flag tells it to skip the lookup.
                isEndEidt = true;
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                // A driver with a plate is filled in by plate, otherwise by phone number.
                if (!TextUtils.isEmpty(inputDatas.get(position).getCno())) {
                    etNumber.setText(inputDatas.get(position).getCno());
                } else {
                    etNumber.setText(inputDatas.get(position).getMob());
                }
                etNumber.clearFocus();


            }
        });
    }

    @OnClick({R.id.bt_ok, R.id.iv_clear_mob, R.id.iv_delete, R.id.ll_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_ok://确定转单  1验证 2确定 3弹窗提示 4转单 5提示信息并结束
                // The text is captured now and put in subMap by the dialog callback, so edits made
                // while the dialog is open are not sent.
                String trim = etNumber.getText().toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    ToastUtil.showToast("请输入车牌或手机号！");
                    return;
                }
                DialogSheet.showWarnDialog(OrderTransferActivity.this, new DialogSheet.OnSheetClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        subMap.put("tag", trim);
                        mPresenter.subOrderTransfer(subMap);
                    }
                }, "请确认是否转单？");
                break;
            case R.id.iv_clear_mob:
                // Setting empty text runs the watcher's empty branch, which cancels the pending
                // lookup; the popup is closed here as well.
                etNumber.setText("");
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
                break;
            case R.id.iv_delete:
                DialogSheet.showWarnDialog(OrderTransferActivity.this, new DialogSheet.OnSheetClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Clears the stored history, the in-memory list and the grid, then hides
                        // the section.
                        CacheUtil.remove("CacheNumber");
                        cacheNumberList.clear();
                        if (myGridAdapter != null) {
                            myGridAdapter.notifyDataSetChanged();
                        }
                        llShow.setVisibility(View.GONE);
                    }
                }, "是否删除历史记录?");
                break;
            case R.id.ll_back:
                // Leaving by the back control also returns RESULT_OK.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    private void chageWindown(float b) {
        //设置屏幕透明度
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = b;//0.0-1.0
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

}
