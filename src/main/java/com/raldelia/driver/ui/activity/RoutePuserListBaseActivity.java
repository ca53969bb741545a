/*
 * Lists the passenger orders of one running route for a driver. The driver can cancel an order,
 * phone a passenger through a number returned by the presenter, add a passenger, enter ticket
 * numbers and collect payment by QR code or through the Alipay or WeChat SDK. A payment starts at
 * a row button that stores the order id and channel in shared request maps and asks for the line
 * config; that reply opens a ticket dialog whose OK button either submits the tickets or requests
 * the payment. The flags isDF, isDFWX and maxPelple are set at the row click and decide which
 * dialog opens and which request is sent, so they must be set before getLineConfig2 is called.
 * After a payment request, or when the QR sheet is closed, a handler message asks the driver to
 * confirm payment and then reloads the list.
 */
package com.raldelia.driver.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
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
import com.raldelia.driver.ui.adapter.TicketSelectAdapterBase;
import com.raldelia.driver.utils.SMSUtil;
import com.raldelia.driver.utils.ToastUtil;
import com.raldelia.driver.utils.X;
import com.raldelia.driver.view.DialogSheet;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * View side of the presenter contract. The callbacks named Show... receive presenter results,
 * while public methods such as showPaydf and showPayqr are reached from the nested adapter's click
 * handlers, which call back into this activity through a direct reference.
 */
public class RoutePuserListBaseActivity extends BaseActivity<RoutePuserListActivityPresenter> implements RoutePuserListActivityContract.View {

    @BindView(R.id.tv_line)
    TextView tvLine;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.rv_order)
    RecyclerView rvOrder;

    /**
     * Id of the route shown here. It is set once from the intent extra, sent with every list
     * request and compared against refresh events so only matching ones reload.
     */
    String rid = "";
    LinearLayoutManager layoutManager;
    OrderAdapter orderAdapter;
    /**
     * Read by onRouteRefresh; while it is true, refresh events are dropped instead of starting
     * another list request.
     */
    boolean loading = false;
    /**
     * Set back to false when the DF sheet or the QR sheet is cancelled.
     */
    boolean dialog = false;

    /**
     * One expand state shared by every row's detail section. doRefresh toggles it, and each bind
     * copies it into the row.
     */
    private boolean isOpen = false;
    HashMap<String, String> testMap;
    /**
     * Reused for every list request; only its rid key is ever written, so each call sends the same
     * route id.
     */
    HashMap<String, String> orderMap = new HashMap<>();
    /**
     * Request for the QR payment. The row click supplies id, cnl and appid, and showPayqr adds tno
     * and back from the ticket dialog before sending.
     */
    HashMap<String, String> payqrMap = new HashMap<>();
    /**
     * Alipay DF request. showPaydf fills id and cnl, and the OK button of showBuyBackDF completes
     * it with back and tno.
     */
    HashMap<String, String> payMap = new HashMap<>();
    /**
     * WeChat DF request, filled like payMap but with an appid as well. It is sent only when isDFWX
     * is true.
     */
    HashMap<String, String> pay2Map = new HashMap<>();
    /**
     * True when the last line config reply carried a non-empty id. Both ticket dialogs show their
     * ll_bacl section only while it is true.
     */
    private boolean isBuyBack = false;
    /**
     * Ticket number editor opened from a ticket row. Its OK handler dismisses it and clears the
     * field once a valid entry is stored.
     */
    private Dialog bottomDialog;
    /**
     * Held per activity instance. Each show method
     * replaces it, and the cancel and OK buttons null it after dismissing.
     */
    private Dialog centerDialog;

    /**
     * Holds only the id of the order being paid. That id is sent to getLineConfig2, compared with
     * ticketOid and reused as the id for subTicket.
     */
    HashMap<String, String> configMap = new HashMap<>();
    private RouteRuningListBean route;
    /**
     * Created with the no-argument Handler constructor on the thread that builds the activity, so
     * messages posted from the Alipay worker thread are handled on the main thread.
     */
    private final MyHandler handler = new MyHandler(this);

    /**
     * Static, with only a weak reference to the activity, so queued messages don't keep a finished
     * activity reachable. A message that arrives after the activity has been collected is dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<RoutePuserListBaseActivity> mActivity;

        public MyHandler(RoutePuserListBaseActivity activity) {
            this.mActivity = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            final RoutePuserListBaseActivity activity = mActivity.get();
            if (null == activity) {
                return;
            }
            switch (msg.what) {
                // Posted by the Alipay worker thread with the payV2 result map in obj; no action
                // is taken on it here.
                case 3000:
                    break;
                // Asks the driver whether payment has finished. Confirming reloads the orders, so
                // rows that are now paid move below the unpaid ones.
                case 9988:
                    DialogSheet.showWarnDialog(activity, new DialogSheet.OnSheetClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            //点确定回调

                            activity.doLoadOrders();
                        }
                    },"是否已完成支付?");

                    break;
            }
        }
    }
    /**
     * Survives between dialog openings for the same order, so tickets entered for it are still
     * listed when the dialog opens again. An empty ticket string means the row has no number yet.
     */
    ArrayList<TicketBean> ticketBeans = new ArrayList<>();
    /**
     * Order id that ticketBeans currently belongs to. When a config reply is for another order,
     * the list is cleared and this is updated.
     */
    private String ticketOid;
    /**
     * Passenger phone shown in the QR sheet. It is set by the Alipay or WeChat row button before
     * the QR is requested.
     */
    private String payqrMob;
    private boolean isDF = false;//是否为代付
    private boolean isDFWX = false;//是否为wx代付
    /**
     * Set at each pay click to the order's adults minus tsum. It caps both the number of ticket
     * rows and the extra-ticket counter.
     */
    private int maxPelple =0;//最大加载的人数
    @Override
    public int getLayout() {
        return R.layout.activity_route_puser_list;
    }

    @Override
    public void initInject() {
        getActivityComponent().inject(this);
    }

    /**
     * Registers on the bus before the route check, so the unregister in onDestroy still has a
     * matching registration when a missing route extra makes the activity finish at once.
     */
    @Override
    public void initEventAndData() {
        EventBus.getDefault().register(this);
        route = (RouteRuningListBean) getIntent().getSerializableExtra("route");
        if(route == null){
            ToastUtil.showToast("解析失败");
            finish();
            return;
        }
        RouteRuningListBean.SourceBean source = route.getSource();
        RouteRuningListBean.TargetBean target = route.getTarget();
        rid = route.getId();
        // Objects.requireNonNull throws if the route lacks a source or a target, instead of
        // showing a null name.
        this.tvLine.setText(String.format("%s → %s",
                Objects.requireNonNull(source).getName(), Objects.requireNonNull(target).getName()));

        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        orderAdapter = new OrderAdapter(this);
        rvOrder.setAdapter(orderAdapter);
        rvOrder.setLayoutManager(layoutManager);
        doLoadOrders();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Refresh events posted by other screens arrive here on the main thread. Events for a
     * different route id are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRouteRefresh(Event.OrderListRefresh info){
        if (loading || !StringUtils.equals(rid, info.rid)){
            return;
        }
        doLoadOrders();
    }

    /**
     * The reply arrives in ShowSuccessOrderListData, which replaces and re-sorts the adapter's
     * list.
     */
    void doLoadOrders() {
        orderMap.put("rid", rid);
        mPresenter.getOrderList(orderMap);
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in. The call is placed only when
     * the user presses it there.
     */
    public void doCallService(String mob) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + mob);
        intent.setData(data);
        startActivity(intent);
    }

    public void toBack(View ignored) {
        finish();
    }

    /**
     * Flips the shared expand state and rebinds all rows. This overrides any row that was expanded
     * or collapsed on its own.
     */
    public void doRefresh(View ignored) {
        isOpen = !isOpen;
        tvState.setText(isOpen ? "收起" : "展开");
        if(orderAdapter != null) {
            orderAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Blocks adding when the people already booked reach the route's seats plus its count. For
     * example, orders of 2 adults plus 1 child and of 1 adult give 4, so a route with 3 seats and
     * count 1 shows the toast.
     */
    public void doAddPuser(View ignored) {
        if (orderAdapter.getSeatCount() >= route.getSeats() + route.getCount()) {
            ToastUtil.showToast("乘客订单已满，无法添加乘客");
            return;
        }
        Intent intent = new Intent(this, RoutePuserAddActivity.class);
        intent.putExtra("route", this.route);
        startActivity(intent);
    }

    /**
     * Shows one placeholder row when there are no orders, otherwise one row per order with unpaid
     * orders first. Each bind attaches click handlers that write payment state into the activity
     * and call its presenter.
     */
    public static class OrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        final RoutePuserListBaseActivity activity;

        private static final int ITEM_EMTPY = 0;
        private static final int ITEM_NEW = 1;

        private final List<RoutePuserBean> datas = new ArrayList<>();

        public OrderAdapter(RoutePuserListBaseActivity activity) {
            this.activity = activity;
        }

        @SuppressLint("NotifyDataSetChanged")
        public void appendDatas(List<RoutePuserBean> array) {
            datas.addAll(array);
            // Boolean.compare puts false before true, so unpaid orders come first.
            // Collections.sort is stable, so orders keep their received order within the paid and
            // unpaid groups.
            Collections.sort(datas, (pv, nv) -> Boolean.compare(pv.isPaid(), nv.isPaid()));
            notifyDataSetChanged();
        }

        @SuppressLint("NotifyDataSetChanged")
        public void setDatas(List<RoutePuserBean> array) {
            datas.clear();
            appendDatas(array);
        }

        @Override
        public int getItemCount() {
            // Returns at least 1 so the empty layout still appears when datas is empty.
            return Math.max(datas.size(), 1);
        }

        /**
         * Sums adults and children over every listed order, paid or not; an empty list gives 0.
         */
        public int getSeatCount() {
            int seats = 0;
            for (RoutePuserBean data : datas) {
                seats += data.getAdult() + data.getChild();
            }
            return seats;
        }

        @Override
        public int getItemViewType(int position) {
            if (datas.isEmpty()) {
                return ITEM_EMTPY;
            }
            return ITEM_NEW;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == ITEM_EMTPY) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_puser_order_empty, parent, false)) {
                };
            }
            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_puser_order_info_base, parent, false));
        }

        @SuppressLint({"SetTextI18n", "NotifyDataSetChanged"})
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder vh, int position) {
            // The placeholder holder has no views to bind.
            if (!(vh instanceof ItemViewHolder)) {
                return;
            }
            final RoutePuserBean data = datas.get(position);
            final ItemViewHolder holder = (ItemViewHolder) vh;

            // Row positions are stored as tags so each click handler looks up the order by the
            // position bound at that time.
            holder.itemView.setTag(position);

            holder.llCancel.setTag(position);
            holder.llDf.setTag(position);
            holder.llAlipay.setTag(position);
            holder.llWxpay.setTag(position);
            // The DF button is shown only when the app name resource equals "A04".
            if("A04".equals(activity.getString(R.string.name_app))){
                holder.llDf.setVisibility(View.VISIBLE);
            }else{
                holder.llDf.setVisibility(View.GONE);
            }
            // INVISIBLE rather than GONE keeps the cancel button's space, so the other action
            // buttons don't shift when cancelling isn't allowed.
            if (!data.isCdel()) {
                holder.llCancel.setVisibility(View.INVISIBLE);
            }else {
                holder.llCancel.setVisibility(View.VISIBLE);
            }

            if (data.isPaid()) {
                holder.llActions.setVisibility(View.GONE);
                holder.tvNopay.setText("     " + "已支付");
                holder.tvNopay.setTextColor(Color.parseColor("#ff2f75fe"));
            } else {
                holder.llActions.setVisibility(View.VISIBLE);
                // The ints are summed before the text is appended. For example, adult 2, child 1
                // and tsum 1 give "2人未支付".
                holder.tvNopay.setText(data.getChild()+data.getAdult() - data.getTsum() + "人未支付");
                holder.tvNopay.setTextColor(Color.parseColor("#ffff9100"));
            }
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
            holder.tvSeat.setText(String.format("%s 人", data.getAdult()+""));
            holder.tvMemo.setText(StringUtils.defaultIfBlank(data.getMemo(), "暂无订单备注"));

            // Asks the presenter for a number with the order id and fixed idt and biz values.
            // showSucessVmobData then opens the dialer with the returned number.
            holder.tvMob.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("oid", data.getId());
                    map.put("idt", "DUser");
                    map.put("biz", "CJ");
                    activity.mPresenter.getVmob(map);

                }
            });

            // Only confirming the warning sends the cancel. ShowSuccessOrderCancel then reloads
            // this list and notifies other screens.
            holder.llCancel.setOnClickListener(v -> {
                int position1 = (int) v.getTag();
                RoutePuserBean orderBean = datas.get(position1);
                if (orderBean == null) return;
                DialogSheet.showWarnDialog(activity, new DialogSheet.OnSheetClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("oid", orderBean.getId());
                        activity.mPresenter.setOrderCancel(map);
                    }
                },"是否取消订单？");

            });
            holder.llDf.setOnClickListener(v -> {
                int position1 = (int) v.getTag();
                RoutePuserBean orderBean = datas.get(position1);
                if (orderBean == null) return;
                // The order's adults minus tsum becomes maxPelple once a channel is chosen in
                // showPaydf.
                activity.showPaydf(orderBean.getId(), orderBean.getMob(), orderBean.getPamt(),orderBean.getAdult()-orderBean.getTsum());

            });
            holder.llAlipay.setOnClickListener(v -> {
                int position1 = (int) v.getTag();

                RoutePuserBean orderBean = datas.get(position1);
                if (orderBean == null) return;
                // Clearing isDF makes the config reply open showBuyBack, whose OK button goes to
                // the QR request. payqrMap and configMap are filled here, and the ticket dialog
                // opens only after getLineConfig2 replies.
                activity.isDF = false;
                activity.maxPelple = orderBean.getAdult()-orderBean.getTsum();
                activity.payqrMob = orderBean.getMob();
                activity.payqrMap.put("id", orderBean.getId());
                activity.payqrMap.put("cnl", "ALIQR");
                activity.payqrMap.put("appid", "YOUR_WX_APP_ID");

                activity.configMap.put("id", orderBean.getId());
                activity.mPresenter.getLineConfig2(activity.configMap);
            });
            holder.llWxpay.setOnClickListener(v -> {
                int position1 = (int) v.getTag();
                RoutePuserBean orderBean = datas.get(position1);
                if (orderBean == null) return;
                activity.isDF = false;
                activity.maxPelple = orderBean.getAdult()-orderBean.getTsum();
                activity.payqrMob = orderBean.getMob();
                activity.payqrMap.put("id", orderBean.getId());
                // Same path as the Alipay button; only the channel sent with the QR request
                // differs.
                activity.payqrMap.put("cnl", "WXQR");
                activity.payqrMap.put("appid", "YOUR_WX_APP_ID");
                activity.configMap.put("id", orderBean.getId());
                activity.mPresenter.getLineConfig2(activity.configMap);
            });
            // Toggles only this row. The next bind resets it from the shared isOpen.
            holder.llclickopen.setOnClickListener(view -> {
                if (holder.llopen.getVisibility() == View.GONE) {
                    holder.llopen.setVisibility(View.VISIBLE);
                    holder.ivState.setImageResource(R.mipmap.ic_arrow_up);
                } else {
                    holder.llopen.setVisibility(View.GONE);
                    holder.ivState.setImageResource(R.mipmap.ic_arrow_down);
                }

            });

        }


        static class ItemViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.iv_state)
            ImageView ivState;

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

            @BindView(R.id.ll_actions)
            LinearLayout llActions;
            @BindView(R.id.ll_cancel)
            LinearLayout llCancel;
            @BindView(R.id.ll_df)
            LinearLayout llDf;
            @BindView(R.id.ll_alipay)
            LinearLayout llAlipay;
            @BindView(R.id.ll_wxpay)
            LinearLayout llWxpay;

            @BindView(R.id.ll_open)
            LinearLayout llopen;

            @BindView(R.id.tv_memo)
            TextView tvMemo;
            @BindView(R.id.ll_click_open)
            LinearLayout llclickopen;

            ItemViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Removing tno when it is empty keeps an earlier ticket list out of this request, since
     * payqrMap is reused across orders. back is the value of the dialog's extra-ticket counter.
     */
    public void showPayqr(String tno, String back) {
        if (!TextUtils.isEmpty(tno)) {
            payqrMap.put("tno", tno);
        } else {
            payqrMap.remove("tno");
        }
        payqrMap.put("back", back);

        mPresenter.getPayQr(payqrMap);
    }


    /**
     * Ticket dialog for the QR flow. It edits the shared ticketBeans list in place, so entries
     * survive for the same order, and keeps a counter that starts at 0 for extra tickets. OK
     * routes either to subTicket or to showPayqr.
     */
    public void showBuyBack() {
        centerDialog = new Dialog(this, R.style.CenterBottom);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_buy_back_base, null);
        LinearLayout ll_back = view.findViewById(R.id.ll_bacl);
        if(isBuyBack){
            ll_back.setVisibility(View.VISIBLE);
        }else{
            ll_back.setVisibility(View.GONE);
        }
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        TextView  tvNumber = view.findViewById(R.id.tv_number);
        tvNumber.setText("0");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Guarantees a first row, whose icon adds more rows, so the list is never empty when
        // shown.
        if(ticketBeans.size() <= 0){
            ticketBeans.add(new TicketBean(""));
        }
        TicketSelectAdapterBase myAdapter = new TicketSelectAdapterBase(R.layout.item_ticket_base, ticketBeans);
        recyclerView.setAdapter(myAdapter);
        myAdapter.addChildClickViewIds(R.id.et_ticket,R.id.iv_state);
        myAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                int id = view.getId();
                if (id == R.id.et_ticket) {
                    bottomDialog = DialogSheet.showEdittextNumberDialog(RoutePuserListBaseActivity.this, "车票号码", ticketBeans.get(position).getTicket(), new DialogSheet.OnSheetEditClickListener() {

                        @Override
                        public void onEditClick(String edittext) {
                            // Accepts exactly 16 characters or nothing. An empty entry clears the
                            // row's number but keeps the row.
                            if(edittext.length() != 16 && edittext.length() != 0){
                                ToastUtil.showToast("请输入正确的16位车票号码");
                                return;
                            }
                            // The counter resets whenever the tickets change, because its upper
                            // limit depends on how many tickets are filled.
                            tvNumber.setText("0");
                            ticketBeans.get(position).setTicket(edittext);
                            myAdapter.notifyDataSetChanged();
                            try {
                                bottomDialog.dismiss();
                                bottomDialog = null;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else if (id == R.id.iv_state) {
                    // The icon on row 0 adds an empty row, up to maxPelple rows in total; the icon
                    // on any other row removes that row.
                    if (position == 0) {
                        if (ticketBeans.size() >= maxPelple) { //控制最大人数
                            ToastUtil.showToast("数量不能超过乘坐的最大人数");
                            return;
                        }
                        tvNumber.setText("0");
                        ticketBeans.add(new TicketBean(""));
                    } else {
                        ticketBeans.remove(position);
                    }
                    myAdapter.notifyDataSetChanged();
                }
            }
        });

        view.findViewById(R.id.bt_cut).setOnClickListener(v -> {
            // The counter text is only ever set to digits by this dialog, so parsing it doesn't
            // fail, and it never drops below 0.
            int money = Integer.valueOf(tvNumber.getText().toString().trim());
            if (money > 0) {
                money--;
                tvNumber.setText(String.valueOf(money));
            }
        });
        view.findViewById(R.id.bt_add).setOnClickListener(v -> {
            List<String> list = ticketBeans.stream().map(TicketBean::getTicket).filter(edittext -> !edittext.isEmpty()).collect(Collectors.toList());
            //购票数量包含了已选的车票数量
            int money = Integer.valueOf(tvNumber.getText().toString().trim());
            // The counter plus the filled tickets can't exceed maxPelple. With maxPelple 3 and one
            // ticket filled, the counter stops at 2.
            if (money >= maxPelple - list.size()) {
                ToastUtil.showToast("不能超过购买车票最大数量");
                return;
            }
            money++;
            tvNumber.setText(String.valueOf(money));
        });

        view.findViewById(R.id.tv_cancel).setOnClickListener(view2 -> {
            if (centerDialog != null) {
                centerDialog.dismiss();
                centerDialog = null;
            }
        });

        view.findViewById(R.id.tv_ok).setOnClickListener(view3 -> {
            // Empty rows are dropped before joining, so tno holds only entered numbers, separated
            // by commas.
            List<String> edittextlist = ticketBeans.stream().map(TicketBean::getTicket).filter(edittext -> !edittext.isEmpty()).collect(Collectors.toList());
            String tno = edittextlist.stream().map(String::valueOf).collect(Collectors.joining(","));
            //全部加载后，筛选出已选的车票
            if(maxPelple == edittextlist.size()){//如果是全座，则提交车票
                HashMap<String, String> config = new HashMap<>();
                config.put("tno", tno);
                config.put("id", configMap.get("id"));
                mPresenter.subTicket(config);
            }else{
                showPayqr(tno, tvNumber.getText().toString().trim());
            }

            if (centerDialog != null) {
                centerDialog.dismiss();
                centerDialog = null;
            }
        });

        centerDialog.setContentView(view);
        // Touching outside doesn't close it, so only its buttons or the back key do.
        centerDialog.setCanceledOnTouchOutside(false);
        Window window = centerDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // 90% of the screen width, for example 972 px on a 1080 px wide screen.
        params.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9);
        window.setAttributes(params);
        centerDialog.show();
    }


    /**
     * Same ticket dialog as showBuyBack but with the non-base layouts. Only its OK button differs:
     * when tickets don't cover every person, it sends the prepared Alipay or WeChat DF request
     * instead of the QR request.
     */
    public  void showBuyBackDF() {
        centerDialog = new Dialog(this, R.style.CenterBottom);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_buy_back, null);
        LinearLayout ll_back = view.findViewById(R.id.ll_bacl);
        if(isBuyBack){
            ll_back.setVisibility(View.VISIBLE);
        }else{
            ll_back.setVisibility(View.GONE);
        }
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        TextView  tvNumber = view.findViewById(R.id.tv_number);
        tvNumber.setText("0");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        if(ticketBeans.size() <= 0){
            ticketBeans.add(new TicketBean(""));
        }
        TicketSelectAdapter myAdapter = new TicketSelectAdapter(R.layout.item_ticket, ticketBeans);
        recyclerView.setAdapter(myAdapter);
        myAdapter.addChildClickViewIds(R.id.et_ticket,R.id.iv_state);
        myAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                int id = view.getId();
                if (id == R.id.et_ticket) {
                    bottomDialog = DialogSheet.showEdittextNumberDialog(RoutePuserListBaseActivity.this, "车票号码", ticketBeans.get(position).getTicket(), new DialogSheet.OnSheetEditClickListener() {

                        @Override
                        public void onEditClick(String edittext) {
                            if(edittext.length() != 16 && edittext.length() != 0){
                                ToastUtil.showToast("请输入正确的16位车票号码");
                                return;
                            }
                            tvNumber.setText("0");
                            ticketBeans.get(position).setTicket(edittext);
                            myAdapter.notifyDataSetChanged();
                            try {
                                bottomDialog.dismiss();
                                bottomDialog = null;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else if (id == R.id.iv_state) {
                    if (position == 0) {
                        if (ticketBeans.size() >= maxPelple) { //控制最大人数
                            ToastUtil.showToast("数量不能超过乘坐的最大人数");
                            return;
                        }
                        tvNumber.setText("0");
                        ticketBeans.add(new TicketBean(""));
                    } else {
                        ticketBeans.remove(position);
                    }
                    myAdapter.notifyDataSetChanged();
                }
            }
        });

        view.findViewById(R.id.bt_cut).setOnClickListener(v -> {
            int money = Integer.valueOf(tvNumber.getText().toString().trim());
            if (money > 0) {
                money--;
                tvNumber.setText(String.valueOf(money));
            }
        });
        view.findViewById(R.id.bt_add).setOnClickListener(v -> {
            List<String> list = ticketBeans.stream().map(TicketBean::getTicket).filter(edittext -> !edittext.isEmpty()).collect(Collectors.toList());
            //购票数量包含了已选的车票数量
            int money = Integer.valueOf(tvNumber.getText().toString().trim());
            if (money >= maxPelple - list.size()) {
                ToastUtil.showToast("不能超过购买车票最大数量");
                return;
            }
            money++;
            tvNumber.setText(String.valueOf(money));
        });

        view.findViewById(R.id.tv_cancel).setOnClickListener(view2 -> {
            if (centerDialog != null) {
                centerDialog.dismiss();
                centerDialog = null;
            }
        });

        view.findViewById(R.id.tv_ok).setOnClickListener(view3 -> {
            List<String> edittextlist = ticketBeans.stream().map(TicketBean::getTicket).filter(edittext -> !edittext.isEmpty()).collect(Collectors.toList());
            String tno = edittextlist.stream().map(String::valueOf).collect(Collectors.joining(","));
            Log.e("PayDebug", "showBuyBackDF: "+tno );
            //全部加载后，筛选出已选的车票
            if(maxPelple == edittextlist.size()){//如果是全座，则提交车票
                HashMap<String, String> config = new HashMap<>();
                config.put("tno", tno);
                config.put("id", configMap.get("id"));
                mPresenter.subTicket(config);
            }else{//代付
                // isDFWX was set by the channel chosen in showPaydf. It picks which of the two
                // prepared maps is completed and sent.
                if(!isDFWX){
                    payMap.put("back", tvNumber.getText().toString().trim());
                    payMap.put("tno", tno);
                    mPresenter.getPay(payMap);
                }else{//wx代付
                    pay2Map.put("back", tvNumber.getText().toString().trim());
                    pay2Map.put("tno", tno);
                    mPresenter.getPay2(pay2Map);
                }
            }

            if (centerDialog != null) {
                centerDialog.dismiss();
                centerDialog = null;
            }
        });

        centerDialog.setContentView(view);
        centerDialog.setCanceledOnTouchOutside(false);
        Window window = centerDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9);
        window.setAttributes(params);
        centerDialog.show();
    }
    /**
     * Bottom sheet for choosing the DF channel. Each button stores the order id and channel in its
     * request map, sets maxPelple from people and asks for the line config, whose reply opens
     * showBuyBackDF.
     */
    public void showPaydf(String oid,String mob, String amt,int people) {
        // Set before any choice is made, so the next config reply opens the DF ticket dialog.
        isDF = true;
        Dialog dialog = new Dialog(this, R.style.BottomDialog);
        @SuppressLint("InflateParams") View view = LayoutInflater.from(this).inflate(R.layout.dialog_paydf, null);
        ((TextView) view.findViewById(R.id.tv_mob)).setText(mob);
        ((TextView) view.findViewById(R.id.tv_amt)).setText(amt);

        view.findViewById(R.id.ll_alipay).setOnClickListener(v -> {
            isDFWX = false;
            maxPelple = people;
            payMap.put("id", oid);
            payMap.put("cnl", "ALIPAY");
            configMap.put("id", oid);
            mPresenter.getLineConfig2(configMap);
            dialog.cancel();
        });
        view.findViewById(R.id.ll_wxpay).setOnClickListener(v -> {
            // WeChat is offered only when its app is installed; otherwise the sheet stays open.
            if (!SMSUtil.isWxAppInstalledAndSupported(this,"com.tencent.mm")) {
                ToastUtil.showToast("请安装微信...");
                return;
            }
            isDFWX = true;
            maxPelple = people;
            pay2Map.put("id", oid);
            pay2Map.put("cnl", "WXPAY");
            pay2Map.put("appid", "YOUR_WX_APP_ID");
            configMap.put("id", oid);
            mPresenter.getLineConfig2(configMap);
            dialog.cancel();
        });

        dialog.setContentView(view);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The content is stretched to the full screen width and the window is pinned to the
        // bottom.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(layoutParams);
        Window window = dialog.getWindow();
        Objects.requireNonNull(window).setGravity(Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.setOnCancelListener(d -> {
            this.dialog = false;
        });
        dialog.show();
    }
    @Override
    public void ShowSuccessOrderListData(List<RoutePuserBean> result, long time) {
        orderAdapter.setDatas(result);
    }

    @Override
    public void showErrorData(String data) {
        ToastUtil.showToast(data);
        closeWaiteDialog();//关闭dialog
    }

    @Override
    public void showSucessVmobData(VmobBean result) {
        doCallService(result.getMob());
    }


    /**
     * Shows the QR and amount from the QR request, together with the passenger phone saved at the
     * row click.
     */
    @Override
    public void ShowSuccessPayQr(ZhiFuBean data) {
        Dialog dialog = new Dialog(this, R.style.BottomDialog);
        @SuppressLint("InflateParams") View view = LayoutInflater.from(this).inflate(R.layout.dialog_payqr, null);
        ((TextView) view.findViewById(R.id.tv_mob)).setText(payqrMob);
        ((TextView) view.findViewById(R.id.tv_amt)).setText(data.getAmt());
        ((TextView) view.findViewById(R.id.tv_expire)).setText(data.getExpire());

        view.findViewById(R.id.ll_debug).setVisibility(View.GONE);

        X.loadImageWithBase64(view.findViewById(R.id.iv_qr), data.getQr());

        dialog.setContentView(view);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(layoutParams);
        Window window = dialog.getWindow();
        Objects.requireNonNull(window).setGravity(Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        // Closing the QR sheet, by back or by tapping outside, queues the prompt that asks whether
        // payment has finished.
        dialog.setOnCancelListener(d -> {
            this.dialog = false;
            handler.sendEmptyMessage(9988);

        });
        dialog.show();
    }

    /**
     * Sends the payment id from the reply to setTestMoneyFinish and closes the given dialog.
     * ShowSuccessTestMoneyFinish then shows a toast and reloads the list.
     */
    private void onTestMoneyClick(ZhiFuBean data, Dialog dialog, View view) {
        testMap = new HashMap<>();
        testMap.put("pid", data.getPid());
        mPresenter.setTestMoneyFinish(testMap);

        dialog.cancel();
    }


    @Override
    public void ShowSuccessPay(ZhiFuBean result) {
        // The confirmation prompt is queued first, so it is posted even when the reply is null or
        // carries no Alipay data.
        handler.sendEmptyMessage(9988);
        if(result == null) return;
        if(result.getAlipay() == null) return;

        final String orderInfo = result.getAlipay().getInfo();
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread and passes its
        // result map to the handler as a message.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(RoutePuserListBaseActivity.this);
                Map<String, String> map = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = 3000;
                msg.obj = map;
                handler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    @Override
    public void ShowSuccessPay2(ZhiFuBean result) {//发起微信支付2
        handler.sendEmptyMessage(9988);
        ZhiFuBean.WxpayBean qr = result.getWxpay();
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WX_APP_ID");

        PayReq request = new PayReq();
        request.appId = qr.getAppid();
        request.partnerId = qr.getPartnerid();
        request.prepayId= qr.getPrepayid();
        request.packageValue = qr.getPackageX();
        request.nonceStr= qr.getNoncestr();
        request.timeStamp= qr.getTimestamp();
        request.sign= qr.getSign();
        api.sendReq(request);
    }

    @Override
    public void ShowSuccessTestMoneyFinish(String data) {
        ToastUtil.showToast("支付成功");
        doLoadOrders();
    }

    @Override
    public void ShowSuccessOrderCancel(String data) {
        doLoadOrders();
        Event.RouteRunningRefresh refresh = new Event.RouteRunningRefresh();
        refresh.rid = rid;
        EventBus.getDefault().post(refresh);
    }

    @Override
    public void ShowSuccessOrderAccept(SuccessBean data) {
    }

    @Override
    public void ShowSuccessOrderEnter(String data) {
    }

    @Override
    public void ShowSuccessLineConfigData(LineConfigBean2 lineConfigBean) {
        if (lineConfigBean != null && !TextUtils.isEmpty(lineConfigBean.getId())) {
            isBuyBack = true;
        } else {
            isBuyBack = false;
        }
        // Tickets are kept for the same order and cleared for a different one. ticketOid starts
        // null, so the first reply with an id always clears.
        if (!StringUtils.equals(ticketOid, configMap.get("id"))) {
            ticketBeans.clear();
            ticketOid = configMap.get("id");
        }
        if(isDF){
            showBuyBackDF();
        }else{
            showBuyBack();
        }


    }

    @Override
    public void ShowSuccessTicket(String data) {//提交车票成功
        ToastUtil.showToast("核销车票成功");
        doLoadOrders();
    }

}
