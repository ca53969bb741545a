/*
 * Shows a paged list of fees waiting for payment and lets the driver act on one fee through a
 * QR-code dialog. initLazyData wires the pull-to-refresh and load-more listeners, builds the
 * adapter and requests page 1. Each request sends the current page and the last server timestamp.
 * showFeeListSuccess replaces the list for page 1 and appends to it otherwise. Tapping a row
 * encodes a link carrying the fee id into a QR bitmap shown in a dialog, whose buttons send a
 * close or a delete request. Either success, or a "reflash_pay" event received while the fragment
 * is started, reloads from page 1.
 */
package com.raldelia.driver.ui.fragment.expenses;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.hmsscankit.WriterException;
import com.huawei.hms.ml.scan.HmsBuildBitmapOption;
import com.huawei.hms.ml.scan.HmsScan;
import com.raldelia.driver.R;
import com.raldelia.driver.base.BaseNetFragment;
import com.raldelia.driver.bean.FeeCloseBean;
import com.raldelia.driver.bean.FeeDelete;
import com.raldelia.driver.bean.FeeListBean;
import com.raldelia.driver.contract.PayFragmentContract;
import com.raldelia.driver.presenter.fragment.PayFragmentPresenter;
import com.raldelia.driver.utils.ScreenUtils;
import com.raldelia.driver.utils.ToastUtil;
import com.raldelia.driver.view.AdapterUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 待支付
 */
public class WaitingPayFragment extends BaseNetFragment<PayFragmentPresenter> implements PayFragmentContract.View {
    public String TAG = "WaitingPayFragment";
    @BindView(R.id.smart_waiting)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rc_waiting)
    RecyclerView recyclerView;
    private PayAdapter payAdapter;
    /**
     * One-based page number sent with every list request; it is reset to 1 before each full reload
     * so the next success replaces the list instead of appending.
     */
    int page = 1;
    /**
     * Timestamp from the last list response, echoed back in the next request; it is 0 until the
     * first response arrives.
     */
    long time = 0;
    /**
     * The QR dialog last shown; the close and delete actions dismiss it through this field, and
     * each row tap replaces it.
     */
    private AlertDialog alertDialog;


    @Override
    protected View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_waitingpay, null);
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }


    @Override
    protected void onInvisible() {

    }

    @Override
    protected void initLazyData() {
        // List setup and the first request happen here rather than in initView, once the bound
        // views exist.
        initList();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts only from onStart to onStop, so refresh events posted while the
        // fragment is stopped are not received.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderRefresh(String str) {
        // Only this exact string triggers a reload; any other String event posted on the bus is
        // ignored.
        if ("reflash_pay".equals(str)) {
            page = 1;
            postList();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void initList() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The header animation is closed after one second whether or not the request has
                // returned yet.
                refreshLayout.finishRefresh(1000);
                page = 1;
                postList();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(1000);
                // The page is advanced before the request, e.g. the first load-more after the
                // initial load asks for page 2.
                page += 1;
                postList();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        payAdapter = new PayAdapter(R.layout.item_pay);
        // Together with the next line, this shows a placeholder view whenever the list is empty.
        payAdapter.setUseEmpty(true);
        AdapterUtils.showEmptyView(payAdapter, requireActivity(), recyclerView, "暂无数据");
        recyclerView.setAdapter(payAdapter);
        payAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The fee is read back from the tag that convert() stored on tv_title, not looked
                // up by position.
                TextView textView = view.findViewById(R.id.tv_title);
                FeeListBean.DatasDTO datasDTO = (FeeListBean.DatasDTO) textView.getTag();
                // The encoded content is a fixed link whose fid parameter is the fee id.
                String url = "https://pay.example/jump/mini?fid=" + datasDTO.getId();
                Log.e(TAG, "onItemClick: " + url);
                toShowPayQrCode(url, datasDTO);
            }
        });
        postList();
    }

    private void toShowPayQrCode(String contentToEncode, FeeListBean.DatasDTO datasDTO) {
        int qRCodeTypeSelected = HmsScan.QRCODE_SCAN_TYPE;
        HmsBuildBitmapOption options = new HmsBuildBitmapOption.Creator()
                .setBitmapBackgroundColor(Color.WHITE) // 设置背景色。
                .setBitmapColor(Color.BLACK) // 设置默认二维码颜色，非透明区域颜色为黑色。
                .setBitmapMargin(3) // 设置边距。
                .create();

        Bitmap qrBitmap = null;
//生成自定义二维码，第一个参数为二维码字符串，第二个为二维码种类值为HmsScan中都码种类，第三个为生成二维码宽，第四个入参为生成二维码的高，第五个为options
        try {
            // Builds a 500x500 pixel bitmap; if encoding throws WriterException, no dialog is
            // shown and the exception is only logged.
            qrBitmap = ScanUtil.buildBitmap(contentToEncode, qRCodeTypeSelected, 500, 500, options);
            View qView = LayoutInflater.from(requireContext()).inflate(R.layout.alert_qrcode, null);
            qView.findViewById(R.id.iv_dismiss1).setOnClickListener(v -> {
                // Closes the dialog without sending any request.
                alertDialog.dismiss();

            });
            ImageView imageView = qView.findViewById(R.id.iv_qrcode);
            imageView.setImageBitmap(qrBitmap);
            qView.findViewById(R.id.bt_cancel).setOnClickListener(v -> {
                // bt_cancel deletes the fee and btn_commit closes it; both dismiss the dialog
                // before calling the presenter.
                deletefee(datasDTO.getId());
            });
            qView.findViewById(R.id.btn_commit).setOnClickListener(v -> {
                closeFee(datasDTO.getId());
            });
            alertDialog = new AlertDialog.Builder(requireContext())
                    .setView(qView).create();
            alertDialog.show();
            Window window = alertDialog.getWindow();
            //设置弹出框的背景
            window.setBackgroundDrawableResource(R.drawable.dialog_background);
            //设置弹出框的属性
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Width is the screen width minus 40dp, e.g. a 1080px screen at density 3 gives 1080 -
            // 120 = 960px; the height equals the full screen width.
            attributes.width = (int) (ScreenUtils.getScreenWidth(requireContext()) - ScreenUtils.dp2Px(requireContext(), 40.0F));
            attributes.height = ScreenUtils.getScreenWidth(requireContext());
            window.setAttributes(attributes);
        } catch (WriterException e) {
            Log.w("buildBitmap", e);
        }
    }

    /**
     * Asks the presenter to close the fee by id; a success arrives in showFeeCloseSuccess, which
     * reloads the list.
     */
    private void closeFee(String id) {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        mPresenter.getFeeClose(map);
    }

    /**
     * Asks the presenter to delete the fee by id; a success arrives in showFeeDeleteSuccess, which
     * reloads the list.
     */
    private void deletefee(String id) {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        mPresenter.getFeeDelete(map);
    }

    private void postList() {
        // Requests ten fees per page in the "Wait" state; the page is sent as a string and the
        // timestamp as a long.
        HashMap map = new HashMap<>();
        map.put("page", page + "");
        map.put("prod", "Kc");
        map.put("size", "10");
        map.put("state", "Wait");
        map.put("time", time);
        mPresenter.getFeeListList(map);
    }

    @Override
    public void showFeeListSuccess(FeeListBean data, long timestamp) {
        time = timestamp;
        // Page 1 replaces the adapter contents; any later page is appended to them.
        if (page == 1) {
            payAdapter.setList(data.getDatas());
        } else {
            List<FeeListBean.DatasDTO> datas = data.getDatas();
            // An empty later page marks the end of the data, which stops further load-more; the
            // empty list is still passed to addData.
            if (datas != null && datas.size() == 0) {
                smartRefreshLayout.setNoMoreData(true);
            }
            payAdapter.addData(data.getDatas());
        }
    }

    @Override
    public void showFeeDeleteSuccess(FeeDelete data, long time) {
        ToastUtil.showToast(data.getInfo());
        // Reloading from page 1 removes the deleted fee from the list.
        page = 1;
        postList();
    }

    @Override
    public void showFeeCloseSuccess(FeeCloseBean data, long time) {
        ToastUtil.showToast("已发起收款，请稍后查看收款状态!");
        // Reloading from page 1 refreshes the list after the close request has been accepted.
        page = 1;
        postList();
    }

    @Override
    public void showErrorData(String msg) {
        ToastUtil.showToast(msg);
    }


    /**
     * Binds one fee per row of item_pay.
     */
    static class PayAdapter extends BaseQuickAdapter<FeeListBean.DatasDTO, BaseViewHolder> {

        public PayAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder holder, FeeListBean.DatasDTO item) {
            // This tag is what the fragment's click listener reads to find the tapped fee.
            holder.getView(R.id.tv_title).setTag(item);
            String type = item.getType();
            String amt = item.getAmt();
            RelativeLayout rl_start = holder.getView(R.id.rl_start);
            RelativeLayout rl_end = holder.getView(R.id.rl_end);
            RelativeLayout rl_note = holder.getView(R.id.rl_note);
            // The type picks the title and which detail rows show: Toll and Back show the start
            // and end addresses, Park hides all three rows, and Other shows only the memo. For any
            // other type, nothing here is set, so the row keeps whatever an earlier bind left in
            // these views.
            if ("Toll".equals(type)) {
                holder.setText(R.id.tv_title, "\u2fbc速费·" + amt);
                rl_start.setVisibility(View.VISIBLE);
                rl_end.setVisibility(View.VISIBLE);
                rl_note.setVisibility(View.GONE);
                holder.setText(R.id.tv_start, item.getSource().getCity() + "·" + item.getSource().getAddr());
                holder.setText(R.id.tv_end, item.getTarget().getCity() + "·" + item.getTarget().getAddr());
            } else if ("Park".equals(type)) {
                holder.setText(R.id.tv_title, "停\u2ecb费·" + amt);
                rl_start.setVisibility(View.GONE);
                rl_end.setVisibility(View.GONE);
                rl_note.setVisibility(View.GONE);
            } else if ("Back".equals(type)) {
                holder.setText(R.id.tv_title, "返程费·" + amt);
                rl_start.setVisibility(View.VISIBLE);
                rl_end.setVisibility(View.VISIBLE);
                rl_note.setVisibility(View.GONE);
                holder.setText(R.id.tv_start, item.getSource().getCity() + "·" + item.getSource().getAddr());
                holder.setText(R.id.tv_end, item.getTarget().getCity() + "·" + item.getTarget().getAddr());
            } else if ("Other".equals(type)) {
                holder.setText(R.id.tv_title, "其他·" + amt);
                rl_start.setVisibility(View.GONE);
                rl_end.setVisibility(View.GONE);
                rl_note.setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_note, item.getMemo());
            }
            holder.setText(R.id.tv_time, item.getCreate());
            String state = item.getState();
            // The state picks the status text; for any other state, tv_statue keeps its previous
            // text.
            if ("Wait".equals(state)) {
                holder.setText(R.id.tv_statue, "待\u2f40付");
            } else if ("Success".equals(state)) {
                holder.setText(R.id.tv_statue, "\u2f40付成功");
            } else if ("Error".equals(state)) {
                holder.setText(R.id.tv_statue, "\u2f40付失败");
            } else if ("Cancel".equals(state)) {
                holder.setText(R.id.tv_statue, "\u2f40付取消");
            }
        }
    }

}
