/*
 * Renders order records in a list, mapping the state to a label, formatting the creation time and
 * choosing how the amount is shown.
 */
package com.raldelia.driver.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raldelia.driver.R;
import com.raldelia.driver.bean.OrderListBean;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.time.DateFormatUtils;

public class OrderListActivityAdapter extends BaseQuickAdapter<OrderListBean.DatasBean, BaseViewHolder> {

    public OrderListActivityAdapter(int layoutResId, @Nullable List<OrderListBean.DatasBean> data) {
        super(layoutResId, data);
        setAnimationWithDefault(AnimationType.ScaleIn);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListBean.DatasBean item) {
        String state = item.getState();
        // Only these three states set a label; any other state leaves tv_state as the row last had
        // it.
        if (state.equals("Arrive")) {
            helper.setText(R.id.tv_state, "已送达");
        } else if (state.equals("Finish")) {
            helper.setText(R.id.tv_state, "已完成");
        } else if (state.equals("Cancel")) {
            helper.setText(R.id.tv_state, "已取消");
        }

        helper
                .setText(R.id.tv_start_addr, item.getSource().getAddr())
                .setText(R.id.tv_time, DateFormatUtils.format(new Date(item.getCreate().getTime() * 1000L), "yyyy年MM月dd日 HH:mm"))
                .setText(R.id.tv_end_addr, item.getTarget().getAddr());

        // A din that parses to zero, such as "0.00", on an order that is not cancelled shows damt
        // as pending income; otherwise din itself is shown. A din that is not a number makes
        // parseDouble throw.
        if (0 == Double.parseDouble(item.getDin()) && !state.equals("Cancel")) {
            helper.setText(R.id.tv_money, "待收入 " + item.getDamt() + " 元");
        } else {
            helper.setText(R.id.tv_money, item.getDin() + " 元");
        }
    }
}
