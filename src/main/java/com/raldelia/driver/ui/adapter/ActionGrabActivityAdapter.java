/*
 * Binds each grab-order item into a list row. The row shows the route's start and end as city plus
 * address, the departure day and time with the passenger count, an optional fare estimate and an
 * optional memo drawn in two colours. BaseQuickAdapter recycles rows, so each optional view is
 * shown or hidden on every bind. Without that, a row could keep a fare or memo from the item it
 * held before.
 */
package com.raldelia.driver.ui.adapter;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raldelia.driver.R;
import com.raldelia.driver.bean.ActionGrabBean;
import com.raldelia.driver.utils.DateFormatUtils;

import java.util.List;

public class ActionGrabActivityAdapter extends BaseQuickAdapter<ActionGrabBean, BaseViewHolder> {
    public ActionGrabActivityAdapter(int layoutResId, List<ActionGrabBean> data) {
        super(layoutResId, data);
        setAnimationWithDefault(BaseQuickAdapter.AnimationType.ScaleIn);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActionGrabBean itemBean) {
        // getBook() goes unscaled to toLongDateString, but it is multiplied by 1000L for long2Str.
        // The time part therefore reads it as seconds and converts to milliseconds in long
        // arithmetic.
        helper.setText(R.id.tv_name_start,
                itemBean.getSource().getCity() + " · " + itemBean.getSource().getAddr())
                .setText(R.id.tv_name_end,
                        itemBean.getTarget().getCity() + " · " + itemBean.getTarget().getAddr())
                .setText(R.id.tv_order_time,
                        DateFormatUtils.toLongDateString(itemBean.getBook())
                        + DateFormatUtils.long2Str(itemBean.getBook() * 1000L, "HH:mm") + "出发"
                                + itemBean.getAdult() + "人");
        TextView textView = helper.getView(R.id.tv_marker);
        TextView money = helper.getView(R.id.tv_money);
        // An empty or null fare hides tv_money, so a recycled row never keeps an earlier item's
        // estimate.
        if (!TextUtils.isEmpty(itemBean.getDin())) {
            money.setVisibility(View.VISIBLE);
            money.setText("预估 " + itemBean.getDin() + " 元");
        } else {
            money.setVisibility(View.GONE);
        }
        String memo = itemBean.getMemo();
        if(TextUtils.isEmpty(memo)){
            textView.setVisibility(View.GONE);
        }else{
            //高亮
            ForegroundColorSpan red = new ForegroundColorSpan(getContext().getResources().getColor(R.color.colorBlue));
            ForegroundColorSpan gray = new ForegroundColorSpan(getContext().getResources().getColor(R.color.bg_text_99));
            //颜色字符串
            textView.setText("备注：" + memo);
            // The builder copies the text just set, including the prefix, so the span offsets
            // below refer to that combined string.
            SpannableStringBuilder builder = new SpannableStringBuilder(textView.getText().toString());
            //指定位置修改颜色
            builder.setSpan(red,0,3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(gray,3,builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(builder);

            textView.setVisibility(View.VISIBLE);
        }
    }
}
