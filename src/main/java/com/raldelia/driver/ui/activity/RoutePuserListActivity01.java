/*
 * Shows the passenger orders booked on one running route and lets the driver act on each one: call
 * the passenger through a number fetched from the presenter, confirm or cancel the order, redeem
 * ticket numbers, and start Alipay or WeChat payment. The route arrives as a serialized
 * RouteRuningListBean extra, and its id keys every order-list request. After a cancel,
 * confirmation or ticket redemption succeeds, the callback reloads the list through doLoadOrders.
 * OrderAdapter keeps a reference to the activity so it can reach the presenter, the dialogs and
 * the shared isOpen expand flag. EventBus events trigger reloads and announce cancellations, and a
 * weakly referenced handler carries payment follow-ups back to the main thread.
 */
package com.raldelia.driver.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.raldelia.driver.EventBus.Event;
import com.raldelia.driver.R;
import com.raldelia.driver.base.BaseActivity;
import com.raldelia.driver.bean.LineConfigBean2;
import com.raldelia.driver.bean.RoutePuserBean;
import com.raldelia.driver.bean.RouteRuningListBean;
import com.raldelia.driver.bean.SuccessBean;
import com.raldelia.driver.bean.TicketBean;
import com.raldelia.driver.bean.VmobBean;
import com.raldelia.driver.bean.ZhiFuBean;
import com.raldelia.driver.contract.RoutePuserListActivityContract;
import com.raldelia.driver.presenter.activity.RoutePuserListActivityPresenter;
import com.raldelia.driver.ui.adapter.TicketSelectAdapter;
import com.raldelia.driver.utils.NoDoubleClickListener;
import com.raldelia.driver.utils.ToastUtil;
import com.raldelia.driver.utils.X;
import com.raldelia.driver.view.DialogSheet;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoutePuserListActivity01 extends BaseActivity<RoutePuserListActivityPresenter> implements RoutePuserListActivityContract.View {

    @BindView(R.id.rv_order)
    RecyclerView rvOrder;

    @BindView(R.id.tv_line)
    TextView tvLine;

    @BindView(R.id.tv_state)
    TextView tvState;

    /**
     * Route id copied from the intent's route. It is sent as "rid" on every order-list load and in
     * the RouteRunningRefresh event posted after a cancel.
     */
    String rid = "";

    private RouteRuningListBean route;

    LinearLayoutManager layoutManager;

    OrderAdapter orderAdapter;

    boolean loading = false;
    /**
     * Set back to false when the payment-QR bottom sheet is cancelled.
     */
    boolean dialog = false;

    /**
     * Static, so it outlives any single activity instance. Only showBuyBack assigns it; tv_cancel,
     * ShowSuccessTicket and onDestroy dismiss it and set it back to null.
     */
    private static Dialog centerDialog = null;

    @Override
    public int getLayout() {
        return R.layout.activity_route_puser_list01;
    }

    @Override
    public void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    public void initEventAndData() {
        // Registration happens before the null check, so the finish() path still matches the
        // unregister call in onDestroy.
        EventBus.getDefault().register(this);
        route = (RouteRuningListBean) getIntent().getSerializableExtra("route");
        if (route == null) {
            ToastUtil.showToast("解析失败");
            finish();
            return;
        }
        final RouteRuningListBean.SourceBean sourceBean = route.getSource();
        final RouteRuningListBean.TargetBean targetBean = route.getTarget();
        rid = route.getId();
        // requireNonNull throws if the route has no source or no target, so a partial route fails
        // here instead of rendering a half-filled header.
        tvLine.setText(String.format("%s → %s", Objects.requireNonNull(sourceBean).getName(), Objects.requireNonNull(targetBean).getName()));
        // 初始化订单列表
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        orderAdapter = new OrderAdapter(this);
        rvOrder.setAdapter(orderAdapter);
        rvOrder.setLayoutManager(layoutManager);
        doLoadOrders();
    }

    /**
     * Activity-wide expand state for the order rows. The adapter reads it on every bind, and
     * doRefresh flips it.
     */
    private boolean isOpen = false;

    @Override
    protected void onDestroy() {
        // The dialog field is static, so it is dismissed here before the activity's window goes
        // away, and it is cleared so a later instance starts fresh.
        if (centerDialog != null) {
            centerDialog.dismiss();
            centerDialog = null;
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any OrderListRefresh posted on the bus reloads the list. Delivery happens on the main
     * thread, so the adapter can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRouteRefresh(Event.OrderListRefresh event) {
        doLoadOrders();
    }

    /**
     * Reused for every load. Only the "rid" key is ever put, so each call overwrites the same
     * entry.
     */
    HashMap<String, String> orderMap = new HashMap<>();
    HashMap<String, String> payqrMap = new HashMap<>();

    void doLoadOrders() {
        orderMap.put("rid", rid);
        mPresenter.getOrderList(orderMap);
    }

    @Override
    public void ShowSuccessOrderAccept(SuccessBean data) {

    }

    /**
     * The time argument is not used. setDatas replaces all rows and re-sorts them.
     */
    @Override
    public void ShowSuccessOrderListData(List<RoutePuserBean> result, long time) {
        orderAdapter.setDatas(result);
    }

    @Override
    public void ShowSuccessLineConfigData(LineConfigBean2 lineConfig) {

    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call.
     */
    public void doCallService(String mob) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + mob);
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    public void showErrorData(String data) {
        // The wait dialog is closed here because several row actions open it before calling the
        // presenter.
        ToastUtil.showToast(data);
        closeWaiteDialog();
    }

    public void toBack(View view) {
        finish();
    }

    public void doRefresh(View view) {
        // Flipping the flag and rebinding every row overrides any per-row toggles made through
        // ll_click_open.
        isOpen = !isOpen;
        tvState.setText(isOpen ? "收起" : "展开");
        if (orderAdapter != null) orderAdapter.notifyDataSetChanged();
    }

    public void doAddPuser(View view) {
        // Capacity is seats plus count, compared with all loaded adults and children. For example,
        // with seats 4 and count 2, six booked passengers block adding another.
        if (orderAdapter.getSeatCount() >= route.getSeats() + route.getCount()) {
            ToastUtil.showToast("乘客订单已满，无法添加乘客");
            return;
        }
        Intent intent = new Intent(this, RoutePuserAddActivity.class);
        intent.putExtra("route", route);
        startActivity(intent);
    }

    @Override
    public void ShowSuccessOrderCancel(String data) {
        // Besides reloading, this posts RouteRunningRefresh with this route's id so other
        // subscribers can refresh that route.
        doLoadOrders();
        final Event.RouteRunningRefresh event = new Event.RouteRunningRefresh();
        event.rid = rid;
        EventBus.getDefault().post(event);
    }

    @Override
    public void showSucessVmobData(VmobBean data) {
        doCallService(data.getMob());
    }

    @Override
    public void ShowSuccessOrderEnter(String data) {
        doLoadOrders();
    }

    /**
     * Static nested adapter with an explicit activity reference. An empty list still yields one
     * row, which uses the empty layout.
     */
    public static class OrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int ITEM_EMTPY = 0;
        private static final int ITEM_NEW = 1;

        private final List<RoutePuserBean> datas = new ArrayList<>();
        final RoutePuserListActivity01 activity;

        public OrderAdapter(RoutePuserListActivity01 activity) {
            this.activity = activity;
        }

        /**
         * Keeps the existing rows, adds the new ones, re-sorts the whole list and then redraws
         * everything.
         */
        public void appendDatas(List<RoutePuserBean> array) {
            datas.addAll(array);
            // 未支付的订单排在前面
            Collections.sort(datas, new Comparator<RoutePuserBean>() {
                @Override
                public int compare(RoutePuserBean o1, RoutePuserBean o2) {
                    // Unpaid orders sort before paid ones, and ties return 0. Collections.sort is
                    // stable, so server order holds within each group: [paid A, unpaid B, paid C,
                    // unpaid D] becomes [B, D, A, C].
                    if (o1.isPaid() != o2.isPaid()) return o1.isPaid() ? 1 : -1;
                    return 0;
                }
            });
            notifyDataSetChanged();
        }

        public void setDatas(List<RoutePuserBean> array) {
            datas.clear();
            appendDatas(array);
        }

        @Override
        public int getItemCount() {
            // At least one row, so an empty list shows the placeholder instead of a blank view.
            return Math.max(datas.size(), 1);
        }

        public int getSeatCount() {
            // Sums adults and children over all loaded orders, paid or not, for the capacity check
            // in doAddPuser.
            int count = 0;
            for (final RoutePuserBean bean : datas)
                count += bean.getAdult() + bean.getChild();
            return count;
        }

        @Override
        public int getItemViewType(int position) {
            // The type depends only on whether the list is empty, never on the position.
            if (datas.isEmpty())
                return ITEM_EMTPY;
            else
                return ITEM_NEW;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == ITEM_EMTPY) {
                // Placeholder holder with no bound views. It is an anonymous subclass because
                // RecyclerView.ViewHolder is abstract.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_puser_order_empty, parent, false)) {
                };
            } else {
                return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_puser_order_info, parent, false));
            }
        }

        /**
         * ButterKnife injects these views in the constructor, so every id must exist in
         * item_puser_order_info.
         */
        static class ItemViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_mob)
            TextView tvMob;
            @BindView(R.id.tv_nopay)
            TextView tvNopay;
            @BindView(R.id.tv_source)
            TextView tvSource;
            @BindView(R.id.tv_target)
            TextView tvTarget;
            @BindView(R.id.tv_seat)
            TextView tvSeat;
            @BindView(R.id.tv_memo)
            TextView tvMemo;

            @BindView(R.id.ll_actions)
            LinearLayout llActions;
            @BindView(R.id.ll_cancel)
            LinearLayout llCancel;
            @BindView(R.id.ll_hx)
            LinearLayout llHX;
            @BindView(R.id.ll_temp)
            LinearLayout llTemp;
            @BindView(R.id.ll_alipay)
            LinearLayout llAlipay;
            @BindView(R.id.ll_wxpay)
            LinearLayout llWxpay;

            @BindView(R.id.iv_state)
            ImageView ivState;
            @BindView(R.id.ll_click_open)
            LinearLayout llclickopen;
            @BindView(R.id.ll_open)
            LinearLayout llopen;

            ItemViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder vhParent, int position) {
            // The empty placeholder has nothing to bind, and returning early avoids reading datas
            // at position 0 when the list is empty.
            if (vhParent instanceof ItemViewHolder == false)
                return;
            final RoutePuserBean data = datas.get(position);
            final ItemViewHolder holder = (ItemViewHolder) vhParent;
            // Positions are stored as tags because the cancel, redeem and pay listeners read them
            // back to find the order at click time.
            holder.itemView.setTag(position);
            holder.llCancel.setTag(position);
            holder.llHX.setTag(position);
            holder.llAlipay.setTag(position);
            holder.llWxpay.setTag(position);
            // cdel decides whether cancelling is offered. INVISIBLE keeps the space, so the other
            // actions do not shift.
            if (!data.isCdel()) {
                holder.llCancel.setVisibility(View.INVISIBLE);
            } else {
                holder.llCancel.setVisibility(View.VISIBLE);
            }

            if (data.isPaid()) {
                holder.llActions.setVisibility(View.GONE);
                holder.tvNopay.setText("     已支付");
                holder.tvNopay.setTextColor(Color.parseColor("#ff2f75fe"));
            } else {
                holder.llActions.setVisibility(View.VISIBLE);
                // The unpaid count is children plus adults minus tsum. For example, 2 adults, 1
                // child and tsum 1 give 2.
                holder.tvNopay.setText((data.getChild() + data.getAdult() - data.getTsum()) + "人未支付");
                holder.tvNopay.setTextColor(Color.parseColor("#ffff9100"));
            }
            // Each rebind resets the row to the activity-wide isOpen state.
            if (activity.isOpen) {
                holder.llopen.setVisibility(View.VISIBLE);
                holder.ivState.setImageResource(R.mipmap.ic_arrow_up);
            } else {
                holder.llopen.setVisibility(View.GONE);
                holder.ivState.setImageResource(R.mipmap.ic_arrow_down);
            }
            holder.tvMob.setText(data.getMob());
            holder.tvSource.setText(String.format("%s · %s", data.getSname(), data.getSaddr()));
            holder.tvTarget.setText(String.format("%s · %s", data.getTname(), data.getTaddr()));
            holder.tvSeat.setText(String.format("%s 人 %s元", data.getAdult(), data.getDin()));
            holder.tvMemo.setText(StringUtils.defaultIfBlank(data.getMemo(), "暂无订单备注"));
            // Tapping the seat line asks to confirm the order. Orders already marked as entered
            // only get a toast.
            holder.tvSeat.setOnClickListener(v -> {
                if (data.isEnter()) {
                    ToastUtil.showMyToast("无需确认");
                    return;
                }
                DialogSheet.showWarnDialog_ActivityNow(activity, "提示确认订单", "确定确认，取消确认", "取消", "确定", new DialogSheet.OnSheetClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // 0 is the cancel button, 1 the confirm button.
                        if (position != 1) return;
                        // showErrorData closes this wait dialog if the request fails.
                        activity.showWaiteDialog("修改中");
                        final HashMap<String, String> reqMap = new HashMap<>();
                        reqMap.put("id", data.getId());
                        activity.mPresenter.setOrderEnter(reqMap);
                    }
                });
            });
            holder.tvMob.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Instead of dialing data.getMob() directly, this asks the presenter for a
                    // number. showSucessVmobData dials the mob of the VmobBean it receives.
                    final HashMap<String, String> callMap = new HashMap<>();
                    callMap.put("oid", data.getId());
                    callMap.put("idt", "DUser");
                    callMap.put("biz", "CJ");
                    activity.mPresenter.getVmob(callMap);
                }
            });
            holder.llCancel.setOnClickListener(v -> {
                // Looks up the order through the tag stored at bind time, not the position
                // captured in the closure.
                final int position_ = (int) v.getTag();
                final RoutePuserBean bean = datas.get(position_);
                if (bean == null) return;
                DialogSheet.showWarnDialog(activity, new DialogSheet.OnSheetClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        activity.showWaiteDialog("订单修改中");
                        final HashMap<String, String> reqMap = new HashMap<>();
                        // The order id is captured here, so the request targets the row that was
                        // tapped.
                        reqMap.put("id", bean.getId());
                        activity.mPresenter.setOrderCancel(reqMap);
                    }
                }, "是否取消订单？");
            });
            holder.llHX.setOnClickListener(v -> {
                final int position_ = (int) v.getTag();
                final RoutePuserBean bean = datas.get(position_);
                if (bean == null) return;
                // The ticket limit passed on is adults minus tsum, with children excluded. For
                // example, 3 adults with tsum 1 allow 2 ticket fields.
                activity.showBuyBack(bean.getAdult() - bean.getTsum(), bean.getId());
            });
            holder.llAlipay.setOnClickListener(v -> {
                final int position_ = (int) v.getTag();
                final RoutePuserBean bean = datas.get(position_);
                if (bean == null) return;
                // The passenger picks a payment method in RoutePlaySelectActivity. Request code
                // 666 is matched in onActivityResult so the list reloads after RESULT_OK.
                final Intent intent = new Intent(activity, RoutePlaySelectActivity.class);
                intent.putExtra("tvLine", activity.tvLine.getText().toString().trim());
                intent.putExtra("route", bean);
                activity.startActivityForResult(intent, 666);
            });
            holder.llclickopen.setOnClickListener(v -> {
                // This toggles only this row, and the change lasts until the next rebind.
                if (holder.llopen.getVisibility() == View.GONE) {
                    holder.llopen.setVisibility(View.VISIBLE);
                    holder.ivState.setImageResource(R.mipmap.ic_arrow_up);
                } else {
                    holder.llopen.setVisibility(View.GONE);
                    holder.ivState.setImageResource(R.mipmap.ic_arrow_down);
                }
            });
            holder.llTemp.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    Intent intent = new Intent(activity, OrderTransferActivity.class);
                    activity.startActivity(intent);
                }
            });
        }

    }

    private String payqrMob;

    /**
     * payqrMap is a shared field, so an empty tno removes the previous call's key instead of
     * leaving it in the request. The back value is overwritten on every call.
     */
    public void showPayqr(String tno, String back) {
        if (!TextUtils.isEmpty(tno)) {
            this.payqrMap.put("tno", tno);
        } else {
            this.payqrMap.remove("tno");
        }
        payqrMap.put("back", back);
        mPresenter.getPayQr(payqrMap);
    }

    /**
     * Backs the ticket dialog's list and is cleared each time showBuyBack opens a new dialog.
     */
    ArrayList<TicketBean> ticketBeans = new ArrayList<>();

    /**
     * Builds the ticket-redemption dialog. The driver types up to maxPelple ticket numbers, which
     * are validated and sent through subTicket with the order id.
     */
    public void showBuyBack(int maxPelple, String oid) {
        centerDialog = new Dialog(this, R.style.CenterBottom);

        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_buy_back, null);
        ticketBeans.clear();
        // Starts with one blank entry to type into, whatever maxPelple is.
        ticketBeans.add(new TicketBean(""));
        final RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        final TicketSelectAdapter myAdapter = new TicketSelectAdapter(R.layout.item_ticket, ticketBeans);
        recyclerView.setAdapter(myAdapter);
        myAdapter.addChildClickViewIds(R.id.iv_clea, R.id.iv_delete);
        myAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_clea:
                        // Clear blanks the field but keeps the row. Delete removes the row, which
                        // lowers the count checked by tv_add.
                        ticketBeans.get(position).setTicket("");
                        myAdapter.notifyDataSetChanged();
                        break;
                    case R.id.iv_delete:
                        ticketBeans.remove(position);
                        myAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
        view.findViewById(R.id.tv_add).setOnClickListener((v) -> {
            // With maxPelple 2, a third field is refused.
            if (ticketBeans.size() >= maxPelple) {
                ToastUtil.showToast("车票数量不能大于未付款人数");
                return;
            }
            ticketBeans.add(new TicketBean(""));
            myAdapter.notifyDataSetChanged();
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener((v -> {
            if (centerDialog != null) {
                centerDialog.dismiss();
                centerDialog = null;
            }
        }));
        view.findViewById(R.id.tv_ok).setOnClickListener((v -> {
            // Blank entries are allowed here, but any filled entry must be exactly 16 characters.
            List<TicketBean> collect = ticketBeans.stream().filter(v1 -> !TextUtils.isEmpty(v1.getTicket()) && v1.getTicket().length() != 16).collect(Collectors.toList());
            if (collect != null && collect.size() > 0) {
                ToastUtil.showToast("请输入正确的车票号");
                return;
            }
            // Blank entries are dropped and the rest are joined with commas: ["1234567890123456",
            // "", "6543210987654321"] sends "1234567890123456,6543210987654321". All-blank input
            // is refused below.
            List<String> collect1 = ticketBeans.stream().map(v1 -> v1.getTicket()).filter(v1 -> !v1.isEmpty()).collect(Collectors.toList());
            String join = collect1.stream().map(String::valueOf).collect(Collectors.joining(","));
            if (TextUtils.isEmpty(join)) {
                ToastUtil.showToast("请输入正确的车票号");
                return;
            }
            HashMap<String, String> map = new HashMap<>();
            map.put("tno", join);
            map.put("id", oid);
            // The dialog stays open until ShowSuccessTicket dismisses it.
            mPresenter.subTicket(map);
        }));
        centerDialog.setContentView(view);
        // Touching outside does not close it, so only tv_cancel or a successful submit does.
        centerDialog.setCanceledOnTouchOutside(false);
        final Window window = centerDialog.getWindow();
        final WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        int width = getResources().getDisplayMetrics().widthPixels;
        // Width is 90% of the screen width, so a 1080 px screen gives 972 px.
        layoutParams.width = (int) (width * 0.9);
        window.setAttributes(layoutParams);
        centerDialog.show();
    }

    @SuppressLint("HandlerLeak")
    private final MyHandler handler = new MyHandler(this);

    /**
     * Shows the server's amount, expiry time and base64 QR image in a bottom sheet the full width
     * of the screen.
     */
    @SuppressLint("StaticFieldLeak")
    @Override
    public void ShowSuccessPayQr(ZhiFuBean data) {
        Dialog bottomDialog = new Dialog(this, R.style.BottomDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_payqr, null);
        TextView tvMob = contentView.findViewById(R.id.tv_mob);
        tvMob.setText(payqrMob);
        TextView tvamt = contentView.findViewById(R.id.tv_amt);
        tvamt.setText(data.getAmt());
        TextView tvexpire = contentView.findViewById(R.id.tv_expire);
        tvexpire.setText(data.getExpire());
        contentView.findViewById(R.id.ll_debug).setVisibility(View.GONE);
        X.loadImageWithBase64((ImageView) contentView.findViewById(R.id.iv_qr), data.getQr());
        bottomDialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        Window window = bottomDialog.getWindow();
        Objects.requireNonNull(window).setGravity(Gravity.BOTTOM);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        // Cancelling by touching outside or pressing back clears the dialog flag and asks, through
        // the handler, whether payment finished.
        bottomDialog.setOnCancelListener(dialog -> {
            RoutePuserListActivity01.this.dialog = false;
            handler.sendEmptyMessage(9988);
        });
        bottomDialog.show();
    }

    private static class MyHandler extends Handler {
        private final WeakReference<RoutePuserListActivity01> mActivity;

        public MyHandler(RoutePuserListActivity01 activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // This is null once the activity has been collected, and then the message is dropped.
            RoutePuserListActivity01 activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    // These messages carry the payV2 result map in obj, and this branch takes no
                    // action on it.
                    case 3000: {
                        break;
                    }
                    case 9988: {
                        // Asks whether payment finished. Tapping the sheet reloads the orders so
                        // the new paid state shows.
                        DialogSheet.showWarnDialog(activity, new DialogSheet.OnSheetClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                activity.doLoadOrders();
                            }
                        }, "是否已完成支付?");
                        break;
                    }

                }
            }
        }
    }

    HashMap<String, String> testMap;

    /**
     * Sends the payment id to setTestMoneyFinish and cancels the given dialog.
     * ShowSuccessTestMoneyFinish then reloads the list.
     */
    private void onTestMoneyClick(ZhiFuBean data, Dialog dlg, View view) {
        {
            testMap = new HashMap<>();
            testMap.put("pid", data.getPid());
            mPresenter.setTestMoneyFinish(testMap);
        }
        dlg.cancel();
    }

    @Override
    public void ShowSuccessPay(ZhiFuBean data) {
        // The "payment finished?" prompt is queued before the Alipay flow starts.
        handler.sendEmptyMessage(9988);
        if (data != null && data.getAlipay() != null) {
            String info = data.getAlipay().getInfo();
            // payV2 blocks until the payment screen returns, so it runs on a worker thread and
            // posts its result through the handler back to the main thread.
            new Thread(() -> {
                PayTask alipay = new PayTask(RoutePuserListActivity01.this);
                Map<String, String> result = alipay.payV2(info, true);
                Message msg = new Message();
                msg.what = 3000;
                msg.obj = result;
                handler.sendMessage(msg);
            }).start();
        }
    }

    @Override
    public void ShowSuccessPay2(ZhiFuBean data) {
        handler.sendEmptyMessage(9988);
        // The server's signed WeChat fields are copied into the PayReq unchanged, and sendReq
        // hands the request to WeChat.
        ZhiFuBean.WxpayBean wxpay = data.getWxpay();
        String appid = wxpay.getAppid();
        IWXAPI WXAPI = WXAPIFactory.createWXAPI(this, null);
        WXAPI.registerApp("YOUR_WECHAT_APP_ID");
        PayReq req = new PayReq();
        req.appId = appid;
        req.partnerId = wxpay.getPartnerid();
        req.prepayId = wxpay.getPrepayid();
        req.packageValue = wxpay.getPackageX();
        req.nonceStr = wxpay.getNoncestr();
        req.timeStamp = wxpay.getTimestamp();
        req.sign = wxpay.getSign();
        WXAPI.sendReq(req);
    }

    @Override
    public void ShowSuccessTestMoneyFinish(String data) {
        ToastUtil.showToast("支付成功");
        doLoadOrders();
    }

    @Override
    public void ShowSuccessTicket(String data) {
        ToastUtil.showToast("核销车票成功");
        // Closes the ticket dialog opened by showBuyBack before reloading.
        if (centerDialog != null) {
            centerDialog.dismiss();
            centerDialog = null;
        }
        doLoadOrders();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the payment-select screen launched from ll_alipay with request code 666 triggers a
        // reload here.
        if (resultCode == Activity.RESULT_OK && requestCode == 666) {
            doLoadOrders();
        }
    }
}
