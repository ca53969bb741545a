/*
 * Lets the user book seats on a route passed in the intent. It loads the line's fare
 * configurations through the presenter. The user picks a start/end pair in a bottom dialog and
 * start and end addresses in PoiQueryActivity, then sees a price and submits the order. Presenter
 * callbacks drive the screen: ShowSuccessLineConfigData fills configs and the default pair,
 * ShowSuccessMoneyData stores a server quote, and ShowSuccessLineCreateData posts a refresh event
 * and closes. The adapter, the address results and doSave all share sid, tid, sloc and tloc, and
 * changing the pair clears addresses that belong to the old pair.
 */
package com.raldelia.driver.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldelia.driver.EventBus.Event;
import com.raldelia.driver.R;
import com.raldelia.driver.base.BaseActivity;
import com.raldelia.driver.bean.CalcMoneyBean;
import com.raldelia.driver.bean.LineConfigBean;
import com.raldelia.driver.bean.RouteRuningListBean;
import com.raldelia.driver.bean.SuccessBean;
import com.raldelia.driver.contract.RoutePuserAddActivityContract;
import com.raldelia.driver.presenter.activity.RoutePuserAddActivityPresenter;
import com.raldelia.driver.utils.NumberFormatUtils;
import com.raldelia.driver.utils.RegexpKit;
import com.raldelia.driver.utils.ToastUtil;
import com.raldelia.driver.utils.X;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;
import org.greenrobot.eventbus.EventBus;

public class RoutePuserAddActivity extends BaseActivity<RoutePuserAddActivityPresenter> implements RoutePuserAddActivityContract.View {


    boolean dialog = false;
    @BindView(R.id.tv_source)
    TextView tvSource;
    @BindView(R.id.tv_target)
    TextView tvTarget;
    @BindView(R.id.tv_depart)
    TextView tvDepart;
    @BindView(R.id.tv_saddr)
    TextView tvSaddr;
    @BindView(R.id.tv_taddr)
    TextView tvTaddr;
    @BindView(R.id.et_mob)
    EditText etMob;
    @BindView(R.id.rg_seat)
    RadioGroup rgSeat;
    @BindView(R.id.et_memo)
    EditText etMemo;
    @BindView(R.id.ll_price)
    LinearLayout llPrice;
    @BindView(R.id.tv_price)
    TextView tvPrice;

    /**
     * Holds the configurations whose isBack matches the route's. ShowSuccessLineConfigData fills
     * this list and doSelectLine offers it as choices.
     */
    List<LineConfigBean> configs = new ArrayList<>();

    /**
     * Start and end of the chosen configuration. doSelectSource and doSelectTarget pass their id,
     * code and area on to the address picker.
     */
    LineConfigBean.SourceBean source;
    LineConfigBean.TargetBean target;
    /**
     * The chosen configuration, whose adult fare string calcAmount prices. It stays null until
     * configs arrive, and calcAmount does nothing while it is null.
     */
    LineConfigBean price;
    private Dialog bottomDialog;
    private RouteRuningListBean route;

    String rid = "";
    String mob = "";
    String sid = "";
    String tid = "";
    String saddr = "";
    String sloc = "";
    String taddr = "";
    String tloc = "";
    String memo = "";
    String rmob = "";
    int adult  = 1;
    int child  = 0;
    int thing  = 0;
    /**
     * -1 means there is no server quote for the current pair and addresses, so calcAmount falls
     * back to the configured adult fare. ShowSuccessMoneyData sets this value and picking a new
     * pair resets it.
     */
    private double finalPrice = -1;

    /**
     * Request maps are kept as fields and refilled before each presenter call, so each call
     * overwrites the same keys.
     */
    HashMap<String,String> configMap = new HashMap<>();
    HashMap<String,String> moneyMap = new HashMap<>();
    HashMap<String,String> createMap = new HashMap<>();

    @Override
    public void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    public void initEventAndData() {

        route = (RouteRuningListBean) getIntent().getSerializableExtra("route");
        // Without a route id nothing can be requested or saved, so the screen closes at once.
        if(route==null || TextUtils.isEmpty(route.getId())){
            ToastUtil.showToast("数据解析失败");
            finish();
            return;
        }
        rid = route.getId();
        // dtime is multiplied by 1000 because Date takes milliseconds, so dtime is read as
        // seconds. The day sent with the config and money requests comes from the same value.
        tvDepart.setText(DateFormatUtils.format(new Date(route.getDtime()*1000l),  "yyyy-MM-dd HH:mm"));
        configMap.put("lid", route.getLid());
        configMap.put("day", DateFormatUtils.format(new Date(route.getDtime()*1000l),  "yyyy-MM-dd"));
        mPresenter.getLineConfig(configMap);

        // rb_1 to rb_3 set adult to 1 to 3 and reprice at once; any other id keeps the previous
        // count.
        rgSeat.setOnCheckedChangeListener((group, checkedId) -> {
            if(checkedId == R.id.rb_1 ) adult = 1;
            else if(checkedId == R.id.rb_2 ) adult = 2;
            else if(checkedId == R.id.rb_3 ) adult = 3;
            calcAmount();
        });

    }


    void calcAmount(){
        // Cancelling an open line dialog here is what closes the dialog after a row is tapped,
        // since the adapter's click ends in calcAmount.
        if(bottomDialog!=null && bottomDialog.isShowing()){
            bottomDialog.cancel();
        }
        if(price==null) return;
        // Without a quote, the configured adult fare is either a "min-max" range or one number.
        // Each value is multiplied by the seat count and rounded to 2 places with mode 4
        // (ROUND_HALF_UP). Example: "30-45" with 2 seats shows "60.00 - 90.00", and "35.5" with 3
        // seats shows "106.50".
        if(finalPrice==-1){
            String adult = price.getAdult();
            if(adult.contains("-")){
                String[] split = adult.split("-");
                BigDecimal min = BigDecimal.valueOf(Double.parseDouble(split[0]));
                BigDecimal max = BigDecimal.valueOf(Double.parseDouble(split[1]));
                llPrice.setVisibility(View.VISIBLE);
                tvPrice.setText(min.multiply(BigDecimal.valueOf(this.adult)).setScale(2, 4).toString()+" - "+max.multiply(BigDecimal.valueOf(this.adult)).setScale(2, 4).toString());
            }else{
                BigDecimal single = BigDecimal.valueOf(Double.parseDouble(adult));
                llPrice.setVisibility(View.VISIBLE);
                tvPrice.setText(single.multiply(BigDecimal.valueOf(this.adult)).setScale(2, 4).toString());
            }
        }else{
            // With a quote, the price is multiplied by the seat count without setting a scale, so
            // 35.5 for 2 seats shows "71.0".
            BigDecimal single = BigDecimal.valueOf(finalPrice);
            llPrice.setVisibility(View.VISIBLE);
            tvPrice.setText(single.multiply(BigDecimal.valueOf(this.adult)).toString());
        }
    }

    public void toBack(View view) {
        finish();
    }

    public void doSave(View view) {

        mob = etMob.getText().toString();

        // Missing route or pair ids return silently; only the phone number and the two locations
        // produce a message.
        if(StringUtils.isBlank(rid)) return;
        if(StringUtils.isBlank(sid)) return;
        if(StringUtils.isBlank(tid)) return;
        if(StringUtils.isBlank(mob)  || !RegexpKit.verifyMobile(mob)){
            ToastUtil.showToast("请填写正确的乘客手机号码");
            return;
        }
        if(StringUtils.isBlank(tloc) ||  StringUtils.isBlank(sloc)){
            ToastUtil.showToast("请选择出发和到达地点");
            return;
        }

        // Counts are sent as strings, and child and thing stay at their initial 0. The memo is
        // read straight from its input field.
        createMap.put("rid", rid );
        createMap.put("mob", mob );
        createMap.put("sid", sid );
        createMap.put("tid", tid );
        createMap.put("saddr", saddr );
        createMap.put("sloc", sloc );
        createMap.put("taddr", taddr );
        createMap.put("tloc", tloc );
        createMap.put("memo", etMemo.getText().toString() );
        createMap.put("adult", adult+"" );
        createMap.put("child", child+"" );
        createMap.put("thing", thing+"" );
        createMap.put("rmob", rmob );

        mPresenter.getLineCreate(createMap);

    }


    @Override
    public int getLayout() {
        return R.layout.activity_route_puser_add;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results count. Request 999 comes from doSelectSource and fills the start
        // address; 998 comes from doSelectTarget and fills the end address.
        if(resultCode!=RESULT_OK) return;
        if(requestCode==999 && data!=null){
            saddr = data.getStringExtra("addr");
            sloc = data.getStringExtra("loc");
            tvSaddr.setText(saddr);
        }
        if(requestCode==998 && data!=null){
            taddr = data.getStringExtra("addr");
            tloc = data.getStringExtra("loc");
            tvTaddr.setText(taddr);
        }
        // A quote is requested after every OK result, but refreshMoney waits until both locations
        // are set.
        refreshMoney();
    }

    private void refreshMoney() {
        // Both locations are needed for a quote. The request carries the current pair ids, the
        // route's line id and the departure day.
        if(TextUtils.isEmpty(tloc) || TextUtils.isEmpty(sloc)) return;
        loading = true;
        moneyMap.put("sid", sid);
        moneyMap.put("lid", route.getLid());
        moneyMap.put("tid", tid);
        moneyMap.put("sloc", sloc);
        moneyMap.put("tloc", tloc);
        moneyMap.put("day", DateFormatUtils.format(new Date(route.getDtime()*1000l),  "yyyy-MM-dd"));
        mPresenter.getCalcMoney(moneyMap);
    }

    public void doSelectSource(View view) {
        // Before configs arrive, source is null. The exception is caught and printed, so the tap
        // opens nothing.
        try {
            Intent i = new Intent(this, PoiQueryActivity.class);
            i.putExtra("lid", route.getLid());
            i.putExtra("sid", source.getId() );
            i.putExtra("code", source.getCode());
            i.putExtra("name", source.getArea());
            startActivityForResult(i, 999);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void doSelectTarget(View view) {
        try {
            Intent i = new Intent(this, PoiQueryActivity.class);
            i.putExtra("lid", route.getLid());
            i.putExtra("sid", target.getId() );
            i.putExtra("code", target.getCode());
            i.putExtra("name", target.getArea());
            startActivityForResult(i, 998);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    boolean loading = false;

    @Override
    public void showErrorData(String s) {

    }

    /**
     * Lists the configurations in the line dialog and checks the selected one. Tapping a row
     * copies its pair and fare into the activity right away, so the dialog's buttons only need to
     * close it.
     */
    public static class LineConfigAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int ITEM_NEW = 1;

        public LineConfigAdapter(RoutePuserAddActivity activity) {
            this.activity = activity;
        }

        private final RoutePuserAddActivity activity;

        private final List<LineConfigBean> datas = new ArrayList<>();
        /**
         * Index of the checked row; it is 0 when no row matches the current pair.
         */
        private int opened  = 0;

        public void setDatas(List<LineConfigBean> array, String sid, String tid) {
            this.datas.clear();
            this.opened = 0;
            this.datas.addAll(array);
            // The last row whose start and end ids both equal sid and tid becomes checked.
            // Example: with rows 1 and 3 matching, opened ends as 3.
            for (int i = 0; i < this.datas.size(); i++) {
                LineConfigBean bean = this.datas.get(i);
                if(bean.getSource().getId().equals(sid) &&  bean.getTarget().getId().equals(tid)){
                    this.opened = i;
                }
            }
            this.notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_line_config, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

            if (!(holder instanceof ItemViewHolder)) return;
            LineConfigBean bean = datas.get(position);
            LineConfigBean.SourceBean source = bean.getSource();
            LineConfigBean.TargetBean target = bean.getTarget();

            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // The position is stored as a tag and read back on click, so a tapped view reports the
            // position from its latest bind.
            itemViewHolder.itemView.setTag(position);
            itemViewHolder.tvSource.setText(source.getName());
            itemViewHolder.tvTarget.setText(target.getName());
            if(opened==position){
                X.loadImage(itemViewHolder.ivCheck, R.mipmap.ic_selected_check_mark);
            }else{
                X.loadImage(itemViewHolder.ivCheck, R.mipmap.ic_waiting_box);
            }
            // The split line is hidden under the last row only.
            if(position == datas.size()-1){
                itemViewHolder.vSplit.setVisibility(View.GONE);
            }else{
                itemViewHolder.vSplit.setVisibility(View.VISIBLE);
            }

            itemViewHolder.itemView.setOnClickListener(v -> {
                int pos = (int) v.getTag();
                int previous = opened;
                // Tapping the row that is already checked changes nothing.
                if(pos != previous){
                    opened = pos;
                    // Both the old and the new row are redrawn, so only one of them shows the
                    // check.
                    notifyItemChanged(previous);
                    notifyItemChanged(opened);
                    activity.price = bean;
                    activity.source = source;
                    activity.target = target;
                    activity.tvSource.setText(source.getName());
                    activity.tvTarget.setText(target.getName());
                    // An address picked for another stop is cleared, so doSave and refreshMoney
                    // cannot send a location from the old pair. These comparisons must run before
                    // sid and tid are overwritten below.
                    if(!activity.sid.equals(source.getId())){
                        activity.saddr = "";
                        activity.sloc = "";
                        activity.tvSaddr.setText(activity.saddr);
                    }
                    if(!activity.tid.equals(target.getId())){
                        activity.taddr = "";
                        activity.tloc = "";
                        activity.tvTaddr.setText(activity.taddr);
                    }
                    activity.sid = source.getId();
                    activity.tid = target.getId();

                    // Dropping the quote makes calcAmount show the new pair's configured fare, and
                    // calcAmount also closes the dialog.
                    activity.finalPrice = -1;
                    activity.calcAmount();
                }
            });

        }

        @Override
        public int getItemViewType(int position) {
            return ITEM_NEW;
        }

        static class ItemViewHolder extends RecyclerView.ViewHolder {

            ItemViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            @BindView(R.id.tv_source)
            TextView tvSource;
            @BindView(R.id.tv_target)
            TextView tvTarget;
            @BindView(R.id.iv_check)
            ImageView ivCheck;
            @BindView(R.id.v_split)
            View vSplit;

        }

    }

    public void doSelectLine(View view) {

        // Opens only when configs exist. A new adapter and dialog are built on each call, with the
        // current pair pre-checked.
        if(configs!=null && configs.size()>0){

            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            LineConfigAdapter adapter = new LineConfigAdapter(this);
            adapter.setDatas(configs, sid, tid);

            bottomDialog = new Dialog(this, R.style.BottomDialog);
            View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_line_conf, null);
            // Both buttons only cancel, because the adapter already applied the choice.
            contentView.findViewById(R.id.tv_cancel).setOnClickListener(v -> bottomDialog.cancel());
            contentView.findViewById(R.id.tv_enter).setOnClickListener(v -> bottomDialog.cancel());
            RecyclerView rvLines = contentView.findViewById(R.id.rv_lines);
            rvLines.setAdapter(adapter);
            rvLines.setLayoutManager(layoutManager);
            bottomDialog.setContentView(contentView);
            ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
            // The content is widened to the screen width, and the window is placed at the bottom.
            layoutParams.width = getResources().getDisplayMetrics().widthPixels;
            contentView.setLayoutParams(layoutParams);
            bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
            bottomDialog.setCanceledOnTouchOutside(true);
            bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
            bottomDialog.setOnCancelListener(dialog -> {
                this.dialog = false;
            });
            bottomDialog.show();
        }

    }

    @Override
    public void ShowSuccessMoneyData(CalcMoneyBean result) {
        if(result!=null){
            // The shown price multiplies the parsed ap by the seat count. finalPrice instead keeps
            // the result of NumberFormatUtils.rounds, which calcAmount uses after later seat
            // changes.
            BigDecimal single = BigDecimal.valueOf(Double.parseDouble(result.getAp()));
            llPrice.setVisibility(View.VISIBLE);
            finalPrice = NumberFormatUtils.rounds(Double.parseDouble(result.getAp()));
            tvPrice.setText(single.multiply(BigDecimal.valueOf(adult)).toString());
        }
    }

    @Override
    public void ShowSuccessLineConfigData(List<LineConfigBean> result, long time) {
        // Null entries and entries whose isBack differs from the route's are dropped; if nothing
        // remains, the screen closes.
        if(result!=null && result.size()>0){
            for (int i = 0; i < result.size(); i++) {
                LineConfigBean bean = result.get(i);
                if(bean!=null ){
                    if(bean.isBack()==route.isBack()){
                        configs.add(bean);
                    }
                }
            }
        }
        if(configs.isEmpty()){
            ToastUtil.showToast("数据解析失败");
            finish();
            return;
        }
        // The last isMain configuration wins, and without one the first is used. Its pair sets sid
        // and tid, and calcAmount shows its fare.
        for (LineConfigBean bean : configs) if(bean.isMain()) price = bean;
        if(price==null) price = configs.get(0);
        source = price.getSource();
        target = price.getTarget();
        if(source!=null) tvSource.setText(source.getName());
        if(target!=null) tvTarget.setText(target.getName());

        sid = source.getId();
        tid = target.getId();
        calcAmount();

    }

    @Override
    public void ShowSuccessLineCreateData(SuccessBean result) {
        // The new order id and the route id go out on the default EventBus before the screen
        // closes.
        Event.OrderListRefresh orderListRefresh = new Event.OrderListRefresh();
        orderListRefresh.oid = result.getId();
        orderListRefresh.rid = rid;
        EventBus.getDefault().post(orderListRefresh);
        finish();
    }
}
