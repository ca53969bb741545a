/*
 * Lists fee records requested with state "Success", paged with pull-to-refresh and load-more in
 * the same way as FailPayFragment. postList builds each request from the shared page and time
 * fields. showFeeListSuccess stores the returned time and either replaces the rows for page 1 or
 * appends them, and showErrorData undoes a page step. The EventBus string "reflash_pay" reloads
 * page 1 while the fragment is started. Answers write into the adapter created in initList, so
 * that setup must come first.
 */
package com.raldelia.driver.ui.fragment.expenses;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raldelia.driver.R;
import com.raldelia.driver.base.BaseNetFragment;
import com.raldelia.driver.bean.FeeCloseBean;
import com.raldelia.driver.bean.FeeDelete;
import com.raldelia.driver.bean.FeeListBean;
import com.raldelia.driver.contract.PayFragmentContract;
import com.raldelia.driver.presenter.fragment.PayFragmentPresenter;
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

public class HavePayFragment extends BaseNetFragment<PayFragmentPresenter> implements PayFragmentContract.View {

    @BindView(R.id.smart_have)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rc_have)
    RecyclerView recyclerView;
    private PayAdapter payAdapter;
    /**
     * Time value returned with the last list answer, echoed as the "time" request field; 0 before
     * any answer.
     */
    long time = 0;
    /**
     * Page of the latest request, starting at 1; refresh and the bus message reset it, load-more
     * adds one, and a failure takes one back.
     */
    int page = 1;

    @Override
    protected View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_havepay, null);
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so a refresh message posted while the
        // fragment is stopped is missed.
        EventBus.getDefault().register(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderRefresh(String msg) {
        // Other String posts on the default bus are ignored here; this string reloads page 1 in
        // both fee list fragments.
        if ("reflash_pay".equals(msg)) {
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

    @Override
    protected void initLazyData() {
        initList();
    }

    private void initList() {

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Closes the refresh header after a fixed 1000 ms, independent of when the list
                // answer comes.
                refreshLayout.finishRefresh(1000);
                page=1;
                postList();
            }
        });
        //加载
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(1000);
                // Raised before sending; with a failure, showErrorData brings it back to the last
                // page that loaded.
                page++;
                postList();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        payAdapter = new PayAdapter(R.layout.item_pay);
        payAdapter.setUseEmpty(true);
        // The empty view appears whenever the adapter's row list is empty, because setUseEmpty is
        // on.
        AdapterUtils.showEmptyView(payAdapter, requireActivity(), recyclerView, "暂无数据");
        recyclerView.setAdapter(payAdapter);
        postList();
    }

    private void postList() {
        HashMap<String, Object> stringStringMap = new HashMap<>();
        // Page and size go as strings while time goes as a long, so the map values are typed
        // Object.
        stringStringMap.put("page",""+page);
        stringStringMap.put("prod","Kc");
        stringStringMap.put("size","10");
        // This state value is what separates this list from FailPayFragment's, which requests
        // "Cancel".
        stringStringMap.put("state","Success");
        stringStringMap.put("time",time);
        mPresenter.getFeeListList(stringStringMap);
    }
    @Override
    protected void onInvisible() {

    }

    @Override
    public void showErrorData(String msg) {
        // A failed later page is taken back so the next load-more asks for the same number: page 3
        // fails, page returns to 2, and the next load-more requests 3 again; on page 1 the shown
        // rows stay.
        if (page > 1) {
            page--;
        }
    }

    @Override
    public void showFeeCloseSuccess(FeeCloseBean data, long time) {

    }

    @Override
    public void showFeeListSuccess(FeeListBean data, long time) {
        this.time =time;
        // A first-page answer replaces the whole list, so a refresh after several load-mores
        // leaves only the first 10 rows.
        if (page == 1) {
            payAdapter.setList(data.getDatas());
        } else {

            List<FeeListBean.DatasDTO> datas = data.getDatas();
            if (datas != null) {
                // An empty later page stops further load-more through the footer's no-more-data
                // state; a null list is not checked.
                if (datas.size() == 0) {
                    smartRefreshLayout.setNoMoreData(true);
                }
            }

            payAdapter.addData(data.getDatas());
        }
    }

    static class PayAdapter extends BaseQuickAdapter<FeeListBean.DatasDTO, BaseViewHolder> {

        public PayAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, FeeListBean.DatasDTO item) {
            String type = item.getType();
            String amt = item.getAmt();
            RelativeLayout rlStart = helper.getView(R.id.rl_start);
            RelativeLayout rlEnd = helper.getView(R.id.rl_end);
            RelativeLayout rlNote = helper.getView(R.id.rl_note);
            // Toll and Back show the source and target rows as city·address, Other shows only the
            // memo row, Park hides all three; other type values keep the recycled row's title and
            // visibility.
            if ("Toll".equals(type)) {
                helper.setText(R.id.tv_title, "\u2fbc速费·" + amt);
                rlStart.setVisibility(View.VISIBLE);
                rlEnd.setVisibility(View.VISIBLE);
                rlNote.setVisibility(View.GONE);
                helper.setText(R.id.tv_start, item.getSource().getCity() + "·" + item.getSource().getAddr());
                helper.setText(R.id.tv_end, item.getTarget().getCity() + "·" + item.getTarget().getAddr());
            } else if ("Park".equals(type)) {
                helper.setText(R.id.tv_title, "停\u2ecb费·" + amt);
                rlStart.setVisibility(View.GONE);
                rlEnd.setVisibility(View.GONE);
                rlNote.setVisibility(View.GONE);
            } else if ("Back".equals(type)) {
                helper.setText(R.id.tv_title, "返程费·" + amt);
                rlStart.setVisibility(View.VISIBLE);
                rlEnd.setVisibility(View.VISIBLE);
                rlNote.setVisibility(View.GONE);
                helper.setText(R.id.tv_start, item.getSource().getCity() + "·" + item.getSource().getAddr());
                helper.setText(R.id.tv_end, item.getTarget().getCity() + "·" + item.getTarget().getAddr());
            } else if ("Other".equals(type)) {
                helper.setText(R.id.tv_title, "其他·" + amt);
                rlStart.setVisibility(View.GONE);
                rlEnd.setVisibility(View.GONE);
                rlNote.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_note, item.getMemo());
            }
            helper.setText(R.id.tv_time, item.getCreate());

            String state = item.getState();
            TextView tv_statue= helper.getView(R.id.tv_statue);
            if ("Wait".equals(state)) {
                helper.setText(R.id.tv_statue, "待\u2f40付");
            } else if ("Success".equals(state)) {
                // For Success the status icon is cleared and the text gets the auditPass color;
                // the other states set only the label and leave color and drawables as the view
                // had them.
                tv_statue.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                helper.setText(R.id.tv_statue, "已支付");
                helper.setTextColor(R.id.tv_statue,rlStart.getContext().getResources().getColor(R.color.auditPass));
            } else if ("Error".equals(state)) {
                helper.setText(R.id.tv_statue, "\u2f40付失败");
            } else if ("Cancel".equals(state)) {
                helper.setText(R.id.tv_statue, "已取消");
            }
        }
    }

    @Override
    public void showFeeDeleteSuccess(FeeDelete data, long time) {

    }
}
