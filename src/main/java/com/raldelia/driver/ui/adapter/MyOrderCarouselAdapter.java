/*
 * Binds each route-run entry to one page of a banner carousel and sends every user action on that
 * page to one optional listener. bindData fills the page's text from the entry and wires four
 * action buttons and a slide control. Each handler reports the page position through
 * OnItemClickListener. The listener field is read only when an action fires, so it can be set
 * before or after pages are bound.
 */
package com.raldelia.driver.ui.adapter;

import android.view.View;

import com.raldelia.driver.R;
import com.raldelia.driver.bean.RouteRuningListBean;
import com.raldelia.driver.utils.DateFormatUtils;
import com.raldelia.driver.view.SlideRightViewDragHelper;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

public class MyOrderCarouselAdapter extends BaseBannerAdapter<RouteRuningListBean> {

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected void bindData(BaseViewHolder<RouteRuningListBean> holder, RouteRuningListBean data, final int position, int pageSize) {
        holder.setText(R.id.tv_name_star, data.getSource().getName());
        holder.setText(R.id.tv_name_end, data.getTarget().getName());
        holder.setText(R.id.tv_people_num, String.valueOf(data.getCount()));
        holder.setText(R.id.tv_people_num_all, String.valueOf(data.getSeats()));
        // The long date text is followed directly by a span made of two time2hm results, with no
        // separator between them. The span shows the getDtime value first and the getPtime value
        // second.
        holder.setText(R.id.tv_order_time, DateFormatUtils.toLongDateString(data.getDtime()) + String.format("%s - %s", DateFormatUtils.time2hm(data.getDtime()), DateFormatUtils.time2hm(data.getPtime())));
        // All four buttons pass the clicked view, so the listener must tell the actions apart by
        // the view's id. The position is the page index captured at bind time.
        holder.setOnClickListener(R.id.ll_action_grab, view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(view, position);
            }
        });
        holder.setOnClickListener(R.id.ll_action_list, view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(view, position);
            }
        });
        holder.setOnClickListener(R.id.ll_action_add, view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(view, position);
            }
        });
        holder.setOnClickListener(R.id.ll_action_cancel, view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(view, position);
            }
        });
        // Any state other than Start, including an unknown one, gets the second label.
        if (data.getState().equals("Start")) {
            holder.setText(R.id.tv_car_state, "结束行程");
        } else {
            holder.setText(R.id.tv_car_state, "开始行程");
        }

        SlideRightViewDragHelper inflate = holder.findViewById(R.id.sdh_slideview);
        // A slide release passes a null view, so a listener that reads the view id must handle
        // null to tell this action apart from the button clicks.
        inflate.setOnReleasedListener(new SlideRightViewDragHelper.OnReleasedListener() {
            @Override
            public void onReleased() {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(null, position);
                }
            }
        });
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.adapter_order_carousel;
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
