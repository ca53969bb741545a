/*
 * Binds one withdrawal record to a list row: it writes the amount with a "¥ " prefix and the time,
 * then uses the record's state string to choose the status label, its colour and the arrow. Only
 * "Abort" rows show the arrow. For those rows the select flag decides between showing the reason
 * text under a down arrow and hiding it behind a right arrow. Any state other than "Abort" or
 * "Finish" is shown as in progress in black.
 */
package com.raldelia.driver.ui.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raldelia.driver.R;
import com.raldelia.driver.bean.TixianBean;

import java.util.List;

/**
 * Description:提现适配器
 */


public class TixianActivityAdapter extends BaseQuickAdapter<TixianBean.DatasBean, BaseViewHolder> {

    public TixianActivityAdapter(int layoutResId, List<TixianBean.DatasBean> data) {
        super(layoutResId, data);
        // The scale-in animation is set once here, so it applies to every row this adapter shows.
        setAnimationWithDefault(AnimationType.ScaleIn);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TixianBean.DatasBean flodersBean) {

        TextView tvState = baseViewHolder.findView(R.id.tv_state);
        TextView tvDes = baseViewHolder.findView(R.id.tv_des);
        ImageView ivArrow = baseViewHolder.findView(R.id.iv_arrow);

        // An amount of 12.5 is shown as "¥ 12.5", because the value is passed through the %s
        // placeholder unchanged.
        baseViewHolder.setText(R.id.tv_amt, String.format("¥ %s", flodersBean.getAmt()))
                .setText(R.id.tv_time, flodersBean.getTime());
        // The reason line is hidden first because rows are recycled; only an expanded "Abort" row
        // makes it visible again.
        tvDes.setVisibility(View.GONE);

        // A switch on a String calls equals on the value, so a null state throws
        // NullPointerException instead of reaching default.
        switch (flodersBean.getState()) {
            // Although default is written first, it still runs only when neither case label
            // matches, for example when the state is "Wait".
            default:
                ivArrow.setVisibility(View.GONE);
                tvState.setText("处理中");
                tvState.setTextColor(Color.parseColor("#000000"));
                break;
            case "Abort":
                ivArrow.setVisibility(View.VISIBLE);
                tvState.setText("已拒绝");
                tvState.setTextColor(Color.parseColor("#E1150A"));
                if (flodersBean.isSelect()) {
                    tvDes.setVisibility(View.VISIBLE);
                    ivArrow.setImageResource(R.mipmap.ic_arrow_down);
                } else {
                    ivArrow.setImageResource(R.mipmap.ic_arrow_right);
                    tvDes.setVisibility(View.GONE);
                }
                // The reason text is filled in whether or not the row is expanded, so it is ready
                // as soon as the select flag turns true and the row is bound again.
                tvDes.setText(flodersBean.getHmemo());
                break;
            case "Finish":
                tvState.setText("已办理");
                tvState.setTextColor(Color.parseColor("#000000"));
                ivArrow.setVisibility(View.GONE);
                break;
        }
    }
}
