/*
 * Shows suggested pick-up points fetched through the presenter and hands the tapped one back to
 * the caller as an activity result. initEventAndData sets the title, builds an empty adapter and
 * asks the presenter for the area's points. The presenter answers through
 * showSuccessStationDetail, which fills the list or shows an empty view, or through showErrorData,
 * which shows a toast. A row tap sets the result and closes the screen, while the back view closes
 * it with no result set.
 */
package com.raldelia.driver.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raldelia.driver.R;
import com.raldelia.driver.base.BaseActivity;
import com.raldelia.driver.bean.TuiJianStationBean;
import com.raldelia.driver.contract.PoiQueryActivityContract;
import com.raldelia.driver.presenter.activity.PoiQueryActivityPresenter;
import com.raldelia.driver.utils.ToastUtil;
import com.raldelia.driver.view.AdapterUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 推荐站点: lists the pick-up points of one area of a line (extras "lid", "sid" = area id, "code",
 * "name" = area name, from RoutePuserAddActivity). A tap returns the point as "addr" (its name)
 * and "loc" ("lng,lat") with RESULT_OK.
 */
public class PoiQueryActivity extends BaseActivity<PoiQueryActivityPresenter> implements PoiQueryActivityContract.View {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_base_title)
    TextView tvBaseTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Created in initEventAndData and filled later, when the presenter answers.
     */
    private PointAdapter myAdapter;

    @Override
    public int getLayout() {
        return R.layout.activity_poi_query;
    }

    @Override
    public void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    public void initEventAndData() {
        String name = getIntent().getStringExtra("name");
        tvBaseTitle.setText(TextUtils.isEmpty(name) ? "推荐站点" : name + " · 推荐站点");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        myAdapter = new PointAdapter(new ArrayList<>());
        recyclerView.setAdapter(myAdapter);
        // The item is looked up by position at tap time, so it comes from whatever list the
        // adapter holds then.
        myAdapter.setOnItemClickListener((adapter, view, position) -> returnPoint(myAdapter.getItem(position)));

        // The area is named by line id, area id and the area's adcode.
        HashMap<String, String> map = new HashMap<>();
        // getStringExtra gives null for an absent extra, and HashMap keeps that null as the value.
        map.put("lid", getIntent().getStringExtra("lid"));
        map.put("sid", getIntent().getStringExtra("sid"));
        map.put("code", getIntent().getStringExtra("code"));
        mPresenter.getStationDetail(map);
    }

    @Override
    public void showSuccessStationDetail(TuiJianStationBean res) {
        // A null response and a null or empty point list are handled the same way: the empty view
        // is shown and setList is not called.
        List<TuiJianStationBean.PointBean> points = res == null ? null : res.getPoints();
        if (points == null || points.isEmpty()) {
            AdapterUtils.showEmptyView(myAdapter, this, recyclerView, "暂无推荐站点");
            return;
        }
        myAdapter.setList(points);
    }

    @Override
    public void showErrorData(String errorMsg) {
        ToastUtil.showToast(errorMsg);
    }

    private void returnPoint(TuiJianStationBean.PointBean point) {
        Intent data = new Intent();
        // TextUtils.isEmpty covers both null and "", so a point without a name is returned under
        // its address instead.
        data.putExtra("addr", TextUtils.isEmpty(point.getName()) ? point.getAddr() : point.getName());
        data.putExtra("loc", point.getLoc());
        // The result is set before finish so the caller receives it when this screen closes.
        setResult(RESULT_OK, data);
        finish();
    }

    @OnClick(R.id.ll_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * One point per row: its name, and its address below.
     */
    static class PointAdapter extends BaseQuickAdapter<TuiJianStationBean.PointBean, BaseViewHolder> {

        PointAdapter(List<TuiJianStationBean.PointBean> data) {
            super(R.layout.adapter_searchadress, data);
        }

        /**
         * Every row shows the same fixed label in tv_recommend beside the point's name and
         * address.
         */
        @Override
        protected void convert(BaseViewHolder helper, TuiJianStationBean.PointBean item) {
            helper.setText(R.id.tv_address_name, item.getName())
                    .setText(R.id.tv_address_detai, item.getAddr())
                    .setText(R.id.tv_recommend, "推荐");
        }
    }
}
