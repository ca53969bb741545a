/*
 * Binds wallet records into rows. A record whose act passes the OrderIn,Income test and that has a
 * route line shows route details and hides the memo. Any other record shows its memo and hides the
 * route views. The amount is then rewritten with a sign chosen by isFlg and two truncated
 * decimals, coloured by that sign. A tap on the arrow toggles the extra panel.
 */
package com.raldelia.driver.ui.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raldelia.driver.R;
import com.raldelia.driver.bean.MyMoneyBean;

import java.math.BigDecimal;
import java.util.List;

public class MyMoneyActivityAdapter extends BaseQuickAdapter<MyMoneyBean.DatasBean, BaseViewHolder> {
    public MyMoneyActivityAdapter(int layoutResId, List<MyMoneyBean.DatasBean> data) {
        super(layoutResId, data);
        setAnimationWithDefault(BaseQuickAdapter.AnimationType.ScaleIn);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyMoneyBean.DatasBean item) {
        final LinearLayout view_more = helper.findView(R.id.ll_more);
        final ImageView iv_= helper.findView(R.id.iv_arrow);
        MyMoneyBean.DatasBean.RouteBean route = item.getRoute();
        // contains is a substring test, so "OrderIn", "Income", "In" and an empty act all pass.
        // Route details also need a non-null route with a non-empty line.
        if("OrderIn,Income".contains(item.getAct())&&route!=null&&!TextUtils.isEmpty(route.getLine())){
            helper.findView(R.id.tv_cno).setVisibility(View.VISIBLE);
            helper.findView(R.id.tv_source).setVisibility(View.VISIBLE);
            helper.findView(R.id.tv_type).setVisibility(View.VISIBLE);
            helper.findView(R.id.tv_target).setVisibility(View.VISIBLE);
            helper.findView(R.id.tv_times).setVisibility(View.VISIBLE);
            helper.findView(R.id.tv_seat).setVisibility(View.VISIBLE);
            helper.findView(R.id.iv_dirce).setVisibility(View.VISIBLE);
            helper.findView(R.id.tv_memo).setVisibility(View.GONE);
            helper
                    .setText(R.id.tv_amt, item.getAmt())
                    .setText(R.id.tv_sum, item.getSum())
                    .setText(R.id.tv_time, item.getTime())
                    .setText(R.id.tv_type, item.getAct().equals("Income")?"提成收入":"行程收入")
                    .setText(R.id.tv_cno, route.getCno())
                    .setText(R.id.tv_source, route.getLine().split("->")[0].trim())
                    .setText(R.id.tv_target, route.getLine().split("->")[1].trim())
                    .setText(R.id.tv_times, route.getTime())
                    .setText(R.id.tv_seat, String.format("%s成人",route.getAc()));
        }else{
            helper
                    .setText(R.id.tv_amt, item.getAmt())
                    .setText(R.id.tv_time, item.getTime())
                    .setText(R.id.tv_memo, item.getMemo());
            helper.findView(R.id.tv_cno).setVisibility(View.GONE);
            helper.findView(R.id.tv_source).setVisibility(View.GONE);
            helper.findView(R.id.tv_type).setVisibility(View.GONE);
            helper.findView(R.id.tv_target).setVisibility(View.GONE);
            helper.findView(R.id.tv_times).setVisibility(View.GONE);
            helper.findView(R.id.tv_seat).setVisibility(View.GONE);
            helper.findView(R.id.iv_dirce).setVisibility(View.GONE);
            helper.findView(R.id.tv_memo).setVisibility(View.VISIBLE);
        }
        TextView tv_amt = helper.findView(R.id.tv_amt);
        // Replaces the raw amount set above. Its absolute value is truncated with ROUND_DOWN, and
        // the sign comes only from isFlg. For example, amt "-12.345" with isFlg false gives "-
        // 12.34". A non-numeric amt throws NumberFormatException.
        tv_amt.setText(String.format("%s %s",item.isFlg()?"+":"-",BigDecimal.valueOf(Double.parseDouble(item.getAmt())).abs().setScale(2, BigDecimal.ROUND_DOWN).toString()));
        //区分颜色
        if(item.isFlg()){
            tv_amt.setTextColor(Color.parseColor("#fff5363d"));
        }else{
            tv_amt.setTextColor(Color.parseColor("#ff02c657"));
        }

        // A new listener replaces the previous one on every bind, so it always acts on this row's
        // panel and arrow.
        iv_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // 8 is View.GONE. A hidden panel opens with the down arrow, and any other state
                // closes it with the right arrow.
                if(8==view_more.getVisibility()){
                    view_more.setVisibility(View.VISIBLE);
                    iv_.setImageResource(R.mipmap.ic_arrow_down);

                }else{
                    view_more.setVisibility(View.GONE);
                    iv_.setImageResource(R.mipmap.ic_arrow_right);
                }
            }
        });
    }
}
