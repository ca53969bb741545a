/*
 * Binds running routes into rows showing source and target names, a time range, the date and seat
 * counts. It colours the names by direction, shows start or finish controls by the route's state,
 * and expands an actions panel when the item is marked open. Every visibility here is derived from
 * the item, so a recycled row always reflects the route it now holds.
 */
package com.raldelia.driver.ui.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raldelia.driver.R;
import com.raldelia.driver.bean.RouteRuningListBean;
import com.raldelia.driver.utils.DateFormatUtils;

import java.util.List;

public class FragmentLinAdapter extends BaseQuickAdapter<RouteRuningListBean, BaseViewHolder> {
    public FragmentLinAdapter(int layoutResId, List<RouteRuningListBean> data) {
        super(layoutResId, data);
        setAnimationWithDefault(BaseQuickAdapter.AnimationType.ScaleIn);
    }

    @Override
    protected void convert(BaseViewHolder helper, RouteRuningListBean itemBean) {
        RouteRuningListBean.SourceBean source = itemBean.getSource();
        RouteRuningListBean.TargetBean target = itemBean.getTarget();
        TextView textView = helper.findView(R.id.tv_source);
        TextView textView1 = helper.findView(R.id.tv_target);
        ImageView imageView = helper.findView(R.id.iv_dirce);
        LinearLayout view_more = helper.findView(R.id.ll_actions);
        helper
                .setText(R.id.tv_source,source.getName())
                .setText(R.id.tv_target,target.getName())
                .setText(R.id.tv_time,String.format("%s - %s", DateFormatUtils.time2hm(itemBean.getDtime()), DateFormatUtils.time2hm(itemBean.getPtime())))
                .setText(R.id.tv_date,DateFormatUtils.time2Day(itemBean.getDtime()))
                .setText(R.id.tv_seat,String.format("已订%s人，余%s座",itemBean.getCount(),itemBean.getSeats()))
                .setText(R.id.tv_target,target.getName());
        //顺向-蓝色  逆向-黑色
        if(itemBean.isBack()){
            textView.setTextColor(Color.parseColor("#ff000000"));
            textView1.setTextColor(Color.parseColor("#ff000000"));
        }else{
            textView.setTextColor(Color.parseColor("#ff2f75fe"));
            textView1.setTextColor(Color.parseColor("#ff2f75fe"));
            imageView.setImageResource(R.mipmap.ic_direction);
        }
        //行程状态:等待Wait/开始Start
        LinearLayout ll_start = helper.findView(R.id.ll_start);
        LinearLayout ll_finish = helper.findView(R.id.ll_finish);
        // Wait shows only the start controls, and Start shows only the finish controls. Any other
        // state hides both. ll_finish becomes INVISIBLE, which keeps its space in the layout,
        // while ll_start becomes GONE.
        if("Wait".equals(itemBean.getState())){
            ll_start.setVisibility(View.VISIBLE);
            ll_finish.setVisibility(View.GONE);
        }else if("Start".equals(itemBean.getState())){
            ll_finish.setVisibility(View.VISIBLE);
            ll_start.setVisibility(View.GONE);
        }else{
            ll_finish.setVisibility(View.INVISIBLE);
            ll_start.setVisibility(View.GONE);
        }
        //更多按钮布局
        ImageView iv_ = helper.findView(R.id.iv_arrow);
        // The open flag is read from the item rather than the view, so expansion and the arrow
        // direction follow the data across recycling.
        if(itemBean.isOpen()){
            view_more.setVisibility(View.VISIBLE);
            iv_.setImageResource(R.mipmap.ic_arrow_up);
        }else{
            view_more.setVisibility(View.GONE);
            iv_.setImageResource(R.mipmap.ic_arrow_down);
        }
    }
}
