/*
 * Binds one route to a list row. The source city and the target city are each written into two
 * text views, and a time line is built from the departure and the ptime values. The checked flag
 * decides which of the two layouts, ll_one or ll_two, is visible, and the other one is always
 * hidden.
 */
package com.raldelia.driver.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raldelia.driver.R;
import com.raldelia.driver.bean.LineInviteBean;
import com.raldelia.driver.utils.DateFormatUtils;

import java.util.List;

public class lineInviteHoreAdapter extends BaseQuickAdapter<LineInviteBean.DataBean.RouteBean, BaseViewHolder> {


    public lineInviteHoreAdapter(int layoutResId, List<LineInviteBean.DataBean.RouteBean> data) {
        super(layoutResId, data);
        setAnimationWithDefault(AnimationType.ScaleIn);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, LineInviteBean.DataBean.RouteBean flodersBean) {

        // Both city lookups go through getSource() and getTarget(), so each route must carry both
        // endpoints or binding throws.
        baseViewHolder
                .setText(R.id.tv_name_star, flodersBean.getSource().getCity())
                .setText(R.id.tv_name_star1, flodersBean.getSource().getCity())
                .setText(R.id.tv_name_end, flodersBean.getTarget().getCity())
                .setText(R.id.tv_name_end1, flodersBean.getTarget().getCity())
        .setText(R.id.tv_time,  DateFormatUtils.toLongDateString(flodersBean.getDtime())  + String.format("%s - %s", DateFormatUtils.time2hm(flodersBean.getDtime()), DateFormatUtils.time2hm(flodersBean.getPtime())));

        LinearLayout llOne = (LinearLayout) baseViewHolder.findView(R.id.ll_one);
        LinearLayout llTwo = (LinearLayout) baseViewHolder.findView(R.id.ll_two);
        // Both visibilities are set in every branch because recycled rows may still hold the state
        // of a previous route.
        if (flodersBean.isChecked()) {
            llOne.setVisibility(View.VISIBLE);
            llTwo.setVisibility(View.GONE);
        } else {
            llOne.setVisibility(View.GONE);
            llTwo.setVisibility(View.VISIBLE);

        }
    }
}
