/*
 * Shows the passengers booked on one route, identified by the "rid" intent extra, and lets the
 * driver act on each booking. Pull-to-refresh calls refreshData, which asks the presenter for the
 * order list. The result comes back in ShowSuccessOrderListData, which rebuilds the list shared
 * with the adapter. When there are both unconfirmed and confirmed bookings, it also builds two
 * tabs whose selection follows the scroll position. Each item action (accept, ignore, cancel,
 * call, pay, ticket write-off, transfer) goes through the presenter or a launched screen, and each
 * success or return reloads the list.
 */
package com.raldelia.driver.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.raldelia.driver.EventBus.Event;
import com.raldelia.driver.R;
import com.raldelia.driver.base.BaseActivity;
import com.raldelia.driver.bean.LineConfigBean2;
import com.raldelia.driver.bean.RoutePuserBean;
import com.raldelia.driver.bean.SuccessBean;
import com.raldelia.driver.bean.TicketBean;
import com.raldelia.driver.bean.VmobBean;
import com.raldelia.driver.bean.ZhiFuBean;
import com.raldelia.driver.contract.RoutePuserListActivityContract;
import com.raldelia.driver.presenter.activity.RoutePuserListActivityPresenter;
import com.raldelia.driver.ui.ExamplePagerAdapter;
import com.raldelia.driver.ui.adapter.RoutePuserListAdapter;
import com.raldelia.driver.ui.adapter.TicketSelectAdapter;
import com.raldelia.driver.utils.CommonUtils;
import com.raldelia.driver.utils.ToastUtil;
import com.raldelia.driver.utils.TopSmoothScroller;
import com.raldelia.driver.view.AdapterUtils;
import com.raldelia.driver.view.DialogSheet;
import com.raldelia.driver.view.ScaleTransitionPagerTitleView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搭乘人列表
 */
public class RoutePuserListActivity extends BaseActivity<RoutePuserListActivityPresenter> implements RoutePuserListActivityContract.View {

    @BindView(R.id.toBack)
    RelativeLayout toBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * Container of the two-tab indicator; its visibility also decides whether scrolling syncs the
     * selected tab.
     */
    @BindView(R.id.ll_show_select)
    LinearLayout llShowSelect;
    private RoutePuserListAdapter myAdapter;
    /**
     * Holds either nothing or two titles: a three-character label followed by a count. The number
     * after the first title's prefix is reused as the adapter index of the separator row.
     */
    List<String> titleStr = new ArrayList<>();
    private String rid;
    /**
     * Reused by both accept and ignore; each use overwrites the "id" and "pass" keys before the
     * request.
     */
    private HashMap<String, String> subMap = new HashMap<>();
    /**
     * Backing list owned by the adapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    List<RoutePuserBean> listBean = new ArrayList<>();
    HashMap<String, String> orderMap = new HashMap<>();
    /**
     * Set when a tab title is clicked so that the next scroll-state change does not move the tab;
     * it is cleared by that next change, whatever its state.
     */
    private boolean isClickTitleBar = false;

    /**
     * Rows of the ticket write-off dialog; cleared and reset to one empty row every time that
     * dialog opens.
     */
    ArrayList<TicketBean> ticketBeans = new ArrayList<>();

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(false)
                .transparentStatusBar()
                .statusBarColor(R.color.colorBlue)
                .init();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_route_puser_list;
    }

    @Override
    public void initEventAndData() {
        // onDestroy unregisters without checking, so registration comes before the early exit
        // below.
        EventBus.getDefault().register(this);
        rid = getIntent().getStringExtra("rid");
        // A missing or empty route id leaves nothing to load, so the screen shows a toast and
        // closes.
        if (TextUtils.isEmpty(rid)) {
            ToastUtil.showToast("获取线路失败");
            finish();
            return;
        }
        // Shared by the pay and transfer screens; any return, whatever its result code, reloads
        // the list.
        intentActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        //刷新数据
                        refreshData();
                    }
                });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        // The adapter is given listBean itself, which is why later code mutates that list instead
        // of assigning a new one.
        myAdapter = new RoutePuserListAdapter(R.layout.item_title, listBean);
        recyclerView.setAdapter(myAdapter);
        AdapterUtils.showMyEmptyView(this, myAdapter, recyclerView, "没有数据");
        //刷新相关
        setPullRefresher();
        // Runs after setPullRefresher has installed the listener, so this triggers onRefresh and
        // with it the first load.
        refreshLayout.autoRefresh();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Skips syncing when the tabs are hidden or a tab click just started a
                // programmatic scroll, consuming the click flag.
                if (llShowSelect.getVisibility() == View.INVISIBLE || isClickTitleBar) {
                    isClickTitleBar = false;
                    return;
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (titleStr.size() <= 0)
                        return;
                    // For example, with titles "…2" and "…3", rows 0–1 are unconfirmed and row 2
                    // is the separator. A first fully visible row of 0 or 1 selects tab 0; row 2
                    // or later selects tab 1.
                    int pos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                    //判断当前是否满足头布局下标
                    if (pos < Integer.valueOf(titleStr.get(0).substring(3)))
                        viewPager.setCurrentItem(0);
                    else viewPager.setCurrentItem(1);
                }
            }
        });
        // Only these child view ids reach the listener below.
        myAdapter.addChildClickViewIds(R.id.ll_dele, R.id.iv_call_phone, R.id.ll_hexiao, R.id.ll_fukuan, R.id.ll_zhuandan, R.id.iv_cancel, R.id.bt_ok);
        myAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Positions index listBean directly, and the separator bean is an item like any
                // other.
                RoutePuserBean data = listBean.get(position);
                switch (view.getId()) {
                    // Accept: after confirmation, sends pass=true for this order through
                    // setOrderEnter; success arrives in ShowSuccessOrderEnter.
                    case R.id.bt_ok:
                        //接单
                        DialogSheet.showWarnDialog(RoutePuserListActivity.this, new DialogSheet.OnSheetClickListener() {
                            @Override
                            public void onItemClick(int positionSheet) {
                                subMap.put("id", data.getId());
                                subMap.put("pass", "true");
                                mPresenter.setOrderEnter(subMap);
                            }
                        }, "请确认是否接受此订单");
                        break;
                    // Requests a virtual number for this order; the dialing prompt appears later
                    // in showSucessVmobData.
                    case R.id.iv_call_phone:
                        //拨打电话
                        HashMap<String, String> map = new HashMap<>();
                        map.put("oid", data.getId());
                        map.put("idt", "DUser");
                        map.put("biz", "CJ");
                        mPresenter.getVmob(map);
                        break;
                    // Ignore uses the same endpoint as accept, with pass=false.
                    case R.id.iv_cancel:
                        //忽略订单
                        DialogSheet.showWarnDialog(RoutePuserListActivity.this, new DialogSheet.OnSheetClickListener() {
                            @Override
                            public void onItemClick(int positionSheet) {
                                subMap.put("id", "" + data.getId());
                                subMap.put("pass", "false");
                                mPresenter.setOrderEnter(subMap);
                            }
                        }, "请确认是否忽略此订单");
                        break;
                    // Cancel sends a fixed memo; success arrives in ShowSuccessOrderCancel.
                    case R.id.ll_dele:
                        //取消订单
                        DialogSheet.showWarnDialog(RoutePuserListActivity.this, new DialogSheet.OnSheetClickListener() {
                            @Override
                            public void onItemClick(int positionSheet) {
                                HashMap<String, String> cancelMap = new HashMap<>();
                                cancelMap.put("id", data.getId());
                                cancelMap.put("memo", "司机取消");
                                mPresenter.setOrderCancel(cancelMap);
                            }
                        }, "是否取消订单？");
                        break;
                    case R.id.ll_fukuan:
                        // adult minus tsum is the number still unpaid. For example, adult 3 and
                        // tsum 1 leaves 2, so the action continues; 0 or less, or a paid flag,
                        // stops here.
                        if (data.getAdult() - data.getTsum() <= 0 || data.isPaid()) {
                            ToastUtil.showToast("已支付，无需付款");
                            return;
                        }
                        // Opens the payment selection screen with this booking; on return, the
                        // launcher callback reloads the list.
                        Intent intent = new Intent(RoutePuserListActivity.this, RoutePlaySelectActivity.class);
                        if (data != null)
                            intent.putExtra("route", data);
                        intentActivityResultLauncher.launch(intent);
                        break;
                    case R.id.ll_hexiao:
                        // Same unpaid check as payment. The remaining count becomes the maximum
                        // number of ticket rows in the write-off dialog.
                        if (data.getAdult() - data.getTsum() <= 0 || data.isPaid()) {
                            ToastUtil.showToast("已支付，无需付款");
                            return;
                        }
                        showBuyBack(data.getAdult() - data.getTsum(), data.getId());
                        break;
                    case R.id.ll_zhuandan:
                        // Opens the transfer screen with this booking; like payment, the list
                        // reloads on return.
                        Intent intent2 = new Intent(RoutePuserListActivity.this, OrderTransferActivity.class);
                        if (data != null)
                            intent2.putExtra("route", data);
                        intentActivityResultLauncher.launch(intent2);
                        break;
                }
            }
        });
    }

    private Dialog centerDialog;

    private ActivityResultLauncher<Intent> intentActivityResultLauncher;

    private void setPullRefresher() {
        // The whole list arrives in one response, so there is no paging; only pull-down reloads.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                refreshData();
            }
        });
    }

    /**
     * The only path to loading data. It is used by pull-to-refresh, activity results and the
     * OrderListRefresh event.
     */
    private void refreshData() {
        orderMap.put("rid", rid);
        mPresenter.getOrderList(orderMap);
    }

    /**
     * Called on each load that has both groups, rebuilding pager, titles and navigator from the
     * current titleStr.
     */
    private void initMagicIndicator() {
        ExamplePagerAdapter pagerAdapter = new ExamplePagerAdapter(titleStr);
        viewPager.setAdapter(pagerAdapter);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleStr == null ? 0 : titleStr.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titleStr.get(index));
                simplePagerTitleView.setPadding(5, 0, 0, 0);
                simplePagerTitleView.setTextSize(17);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.bg_text_99));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.colorBlue));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sets the flag so the scroll listener does not immediately override this
                        // chosen tab.
                        viewPager.setCurrentItem(index);
                        isClickTitleBar = true;
                        if (index == 0) {
                            recyclerView.smoothScrollToPosition(0);
                        } else {
                            // Scrolls so the separator row (index = count in the first title) is
                            // aligned at the top. If the number cannot be parsed, no scroll
                            // happens.
                            String s = titleStr.get(0);
                            try {
                                int num = Integer.parseInt(s.substring(3));
                                TopSmoothScroller smoothScroller = new TopSmoothScroller(RoutePuserListActivity.this);
                                smoothScroller.setTargetPosition(num);
                                recyclerView.getLayoutManager().startSmoothScroll(smoothScroller);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator is drawn under the titles; selection is shown only through title
                // color and scale.
                return null;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Earlier binds would otherwise leave their listeners attached, since this method runs
        // again on every qualifying load.
        viewPager.clearOnPageChangeListeners();
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    public void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    public void ShowSuccessOrderListData(List<RoutePuserBean> dataLists, long time) {
        // Stops the refresh animation after a 200 ms delay, whether or not any data came back.
        refreshLayout.finishRefresh(200);
        titleStr.clear();
        listBean.clear();
        if (dataLists != null && dataLists.size() > 0) {
            // Booleans sort false before true, so within each group unpaid bookings come before
            // paid ones.
            List<RoutePuserBean> enterList = dataLists.stream().filter(bean -> bean.isEnter()).sorted(Comparator.comparing(RoutePuserBean::isPaid)).collect(Collectors.toList());
            List<RoutePuserBean> notEnterList = dataLists.stream().filter(bean -> !bean.isEnter()).sorted(Comparator.comparing(RoutePuserBean::isPaid)).collect(Collectors.toList());
            listBean.clear();
            // With one group empty there are no tabs or separator; the non-empty group alone fills
            // the list (unconfirmed first, confirmed appended below).
            if (notEnterList.size() <= 0 || enterList.size() <= 0) {
                //只需要更新列表数据即可
                llShowSelect.setVisibility(View.GONE);
                listBean.addAll(notEnterList);
            } else {
                llShowSelect.setVisibility(View.VISIBLE);
                titleStr.add("待确认" + notEnterList.size());
                titleStr.add("已确认" + enterList.size());
                initMagicIndicator();
                listBean.addAll(notEnterList);
                // Separator row lands at index notEnterList.size(), matching the count in the
                // first title.
                listBean.add(new RoutePuserBean(true));
            }
            listBean.addAll(enterList);
            if (myAdapter != null)
                myAdapter.notifyDataSetChanged();
        } else {
            listBean.clear();
            if (myAdapter != null)
                myAdapter.notifyDataSetChanged();
            llShowSelect.setVisibility(View.GONE);
        }
    }

    @Override
    public void showErrorData(String data) {
        refreshLayout.finishRefresh(200);
    }

    @Override
    public void ShowSuccessLineConfigData(LineConfigBean2 data) {

    }

    @Override
    public void showSucessVmobData(VmobBean data) {
        // After confirmation, dials the returned virtual number. The message quotes the registered
        // number the driver must call from.
        DialogSheet.showWarnDialog_callphone(RoutePuserListActivity.this, new DialogSheet.OnSheetClickListener() {
                    @Override
                    public void onItemClick(int positionSheet) {
                        CommonUtils.callPhone(RoutePuserListActivity.this, data.getMob());
                    }
                }
                , "为保存司乘双方隐私，将启用虚拟号码通话，您看到的不是对方真实的用户手机号，不支持在通话记录里重拨、发短信或加微信。通话可能录音。请使用注册手机号码 " + data.getRmob() + " 拨打电话，否则电话无法接通。");
    }

    @Override
    public void ShowSuccessOrderCancel(String data) {
        // autoRefresh reloads this list, and the event tells other subscribers that route state
        // changed.
        refreshLayout.autoRefresh();
        EventBus.getDefault().post(new Event.RouteRunningRefresh());
    }

    @Override
    public void ShowSuccessOrderEnter(String data) {
        refreshLayout.autoRefresh();
        EventBus.getDefault().post(new Event.RouteRunningRefresh());
    }

    /**
     * Runs on the main thread because refreshData ends in UI updates.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderRefresh(Event.OrderListRefresh event) {
        refreshData();
    }

    @Override
    public void ShowSuccessPayQr(ZhiFuBean data) {

    }

    @Override
    public void ShowSuccessPay(ZhiFuBean data) {

    }

    @Override
    public void ShowSuccessPay2(ZhiFuBean data) {

    }

    @Override
    public void ShowSuccessOrderAccept(SuccessBean data) {
        // Same reload and broadcast as the other successful order actions, plus a toast.
        ToastUtil.showToast("抢单成功！");
        refreshLayout.autoRefresh();
        EventBus.getDefault().post(new Event.RouteRunningRefresh());
    }

    /**
     * maxPelple caps the number of ticket rows. For example, 2 unpaid allows at most two rows. The
     * dialog is kept in centerDialog so the success callback and onDestroy can dismiss it.
     */
    public void showBuyBack(int maxPelple, String oid) {
        centerDialog = new Dialog(this, R.style.CenterBottom);
        View centerInflate = LayoutInflater.from(this).inflate(R.layout.dialog_buy_back, null);
        ticketBeans.clear();
        // Starts with one blank row so a ticket number can be entered immediately.
        ticketBeans.add(new TicketBean(""));
        RecyclerView recyclerView = centerInflate.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        TicketSelectAdapter ticketSelectAdapter = new TicketSelectAdapter(R.layout.item_ticket, ticketBeans);
        recyclerView.setAdapter(ticketSelectAdapter);
        ticketSelectAdapter.addChildClickViewIds(R.id.iv_clea, R.id.iv_delete);
        ticketSelectAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_clea:
                        ticketBeans.get(position).setTicket("");
                        ticketSelectAdapter.notifyDataSetChanged();
                        break;
                    case R.id.iv_delete:
                        // Any row can be removed, including the last; submitting with no rows then
                        // fails the empty-string check below.
                        ticketBeans.remove(position);
                        ticketSelectAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
        //添加
        centerInflate.findViewById(R.id.tv_add).setOnClickListener(view1 -> {
            // Compares the row count, not filled rows, against the unpaid count.
            if (ticketBeans.size() >= maxPelple) {
                ToastUtil.showToast("车票数量不能大于未付款人数");
                return;
            }
            ticketBeans.add(new TicketBean(""));
            ticketSelectAdapter.notifyDataSetChanged();
        });
        centerInflate.findViewById(R.id.tv_cancel).setOnClickListener(view1 -> {
            if (centerDialog != null) {
                centerDialog.dismiss();
                centerDialog = null;
            }
        });
        //提交
        centerInflate.findViewById(R.id.tv_ok).setOnClickListener(view1 -> {
            //判断是否有非16位的
            List<TicketBean> collect = ticketBeans.stream().filter(bean -> !TextUtils.isEmpty(bean.getTicket()) && bean.getTicket().length() != 16).collect(Collectors.toList());
            if (collect != null && collect.size() > 0) {
                ToastUtil.showToast("请输入正确的车票号");
                return;
            }
            // Non-blank tickets are joined with commas. For example, two 16-character numbers
            // become one 33-character "tno" value.
            List<String> ticketCollect = ticketBeans.stream().map(str -> str.getTicket()).filter(s -> !s.isEmpty()).collect(Collectors.toList());
            String ticketStr = ticketCollect.stream().map(String::valueOf).collect(Collectors.joining(","));
            // Reached when every row is blank or no rows remain.
            if (TextUtils.isEmpty(ticketStr)) {
                ToastUtil.showToast("请输入正确的车票号");
                return;
            }
            HashMap<String, String> map = new HashMap<>();
            map.put("tno", ticketStr);
            map.put("id", oid);
            // The dialog stays open until ShowSuccessTicket dismisses it; on failure it remains
            // for correction.
            mPresenter.subTicket(map);
        });
        centerDialog.setContentView(centerInflate);
        centerDialog.setCanceledOnTouchOutside(false);// 点击窗口外面，窗口不消失
        Window window = centerDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // 设置窗口宽度为屏幕宽度的90%
        layoutParams.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9);
        window.setAttributes(layoutParams);
        centerDialog.show();
    }

    @Override
    public void ShowSuccessTicket(String data) {
        ToastUtil.showToast("核销车票成功");
        if (centerDialog != null) {
            centerDialog.dismiss();
            centerDialog = null;
        }
        refreshLayout.autoRefresh();
    }

    @Override
    public void ShowSuccessTestMoneyFinish(String data) {

    }

    @OnClick({R.id.toBack})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toBack:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses an open write-off dialog before the activity goes away, avoiding a leaked
        // window.
        if (centerDialog != null) {
            centerDialog.dismiss();
            centerDialog = null;
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
