/*
 * Renders a sectioned list of passenger bookings on a route, with a header that counts confirmed
 * bookings and two row layouts chosen by view type. Type 44 rows use item_order_ok and show
 * payment status, grey out two action buttons once paid, and show an optional memo. Type 55 rows
 * use item_order_took and show only the unpaid count and the memo. Both row types compute the
 * unpaid headcount the same way and style the memo with the same two-colour span.
 */
package com.raldelia.driver.ui.adapter;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raldelia.driver.R;
import com.raldelia.driver.bean.RoutePuserBean;

import java.util.List;
import java.util.stream.Collectors;

public class RoutePuserListAdapter extends BaseSectionQuickAdapter<RoutePuserBean, BaseViewHolder> {


    public RoutePuserListAdapter(int sectionHeadResId, List<RoutePuserBean> data) {
        super(sectionHeadResId, data);
        // The view type each item reports selects its layout here, and convert switches on the
        // same numbers, so the two must stay in step.
        addItemType(44, R.layout.item_order_ok);
        addItemType(55, R.layout.item_order_took);
        setAnimationWithDefault(AnimationType.ScaleIn);
    }

    @Override
    protected void convertHeader(BaseViewHolder helper, RoutePuserBean item) {
        // The count covers the adapter's whole data list, not just this section, and is recomputed
        // each time a header binds. With no entry marked isEnter, the header reads "已确认0".
        List<RoutePuserBean> datas = getData().stream().filter(bean -> bean.isEnter()).collect(Collectors.toList());
        helper.setText(R.id.tv_title, "已确认" + datas.size());
    }

    @Override
    protected void convert(BaseViewHolder helper, RoutePuserBean item) {
        int wKind = helper.getItemViewType();
        switch (wKind) {
            case 44: {
                TextView statusTv = helper.findView(R.id.tv_is_pay_ok);

                helper.setText(R.id.tv_name_start_ok, item.getSname() + " · " + item.getSaddr())
                        .setText(R.id.tv_name_end_ok, item.getTname() + " · " + item.getTaddr())
                        .setText(R.id.tv_people_num_ok, item.getAdult() + "人")
                        .setText(R.id.tv_order_time_ok, item.getMob())
                        .setText(R.id.tv_money, item.getDin() + "元");
                // The unpaid headcount is adults minus getTsum; for example, 3 adults with a tsum
                // of 1 gives 2. A row is unpaid only when this is above zero and isPaid is false,
                // so isPaid true shows it as paid whatever the count.
                int isPayNum = item.getAdult() - item.getTsum();
                TextView isPayNumTv = helper.findView(R.id.tv_num_pay_ok);
                LinearLayout mBtnHexiao = helper.findView(R.id.ll_hexiao);
                LinearLayout mBtnPayOrder = helper.findView(R.id.ll_fukuan);
                if (isPayNum > 0 && !item.isPaid()) {//未支付
                    statusTv.setText("未付款");
                    statusTv.setTextColor(getContext().getResources().getColor(R.color.color_red));
                    isPayNumTv.setText(isPayNum + "人未支付");
                    isPayNumTv.setTextColor(getContext().getResources().getColor(R.color.color_red));
                    isPayNumTv.setBackground(getContext().getDrawable(R.drawable.shap_edit_bg_red));
                    // A null paint clears any grey filter that a recycled row picked up in the
                    // paid branch, so unpaid rows keep full colour.
                    mBtnHexiao.setLayerType(View.LAYER_TYPE_HARDWARE, null);//核销
                    mBtnPayOrder.setLayerType(View.LAYER_TYPE_HARDWARE, null);//付款
                } else {//已支付
                    statusTv.setText("已付款");
                    statusTv.setTextColor(getContext().getResources().getColor(R.color.bg_text_33));

                    isPayNumTv.setText("已支付");
                    isPayNumTv.setTextColor(getContext().getResources().getColor(R.color.color_ispay));
                    isPayNumTv.setBackground(getContext().getDrawable(R.drawable.shap_edit_bg_ispay));

                    // A colour matrix with saturation 0 turns the two buttons grey. The filter is
                    // applied through the hardware layer's paint, so it covers each button's whole
                    // drawing, children included.
                    Paint grayPaint = new Paint();
                    ColorMatrix cm = new ColorMatrix();
                    cm.setSaturation(0);
                    ColorMatrixColorFilter cmcf = new ColorMatrixColorFilter(cm);
                    grayPaint.setColorFilter(cmcf);
                    mBtnHexiao.setLayerType(View.LAYER_TYPE_HARDWARE, grayPaint);//核销
                    mBtnPayOrder.setLayerType(View.LAYER_TYPE_HARDWARE, grayPaint);//付款
                }

                TextView mRemakeTv = helper.getView(R.id.tv_marker_ok);
                String memo = item.getMemo();
                // An empty or null memo hides the line. Otherwise the line is made visible again,
                // because the row may be reused from one where it was hidden.
                if (TextUtils.isEmpty(memo)) {
                    mRemakeTv.setVisibility(View.GONE);
                } else {
                    ForegroundColorSpan blueForeSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.colorBlue));
                    ForegroundColorSpan grayForeSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.bg_text_99));
                    mRemakeTv.setText("备注：" + memo);
                    SpannableStringBuilder span = new SpannableStringBuilder(mRemakeTv.getText().toString());
                    // The label prefix is three characters long, so indices 0 to 3 colour it blue
                    // and the rest, the memo itself, grey.
                    span.setSpan(blueForeSpan, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    span.setSpan(grayForeSpan, 3, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mRemakeTv.setText(span);
                    mRemakeTv.setVisibility(View.VISIBLE);
                }
            }
            break;
            case 55: {
                // Same unpaid rule as the other row type, but this layout has no status text or
                // action buttons to update.
                int isPayNum = item.getAdult() - item.getTsum();
                TextView isPayNumTv = helper.findView(R.id.tv_num_pay);
                if (isPayNum > 0 && !item.isPaid()) {
                    isPayNumTv.setText(isPayNum + "人未支付");
                    isPayNumTv.setTextColor(getContext().getResources().getColor(R.color.color_red));
                    isPayNumTv.setBackground(getContext().getDrawable(R.drawable.shap_edit_bg_red));
                } else {
                    isPayNumTv.setText("已支付");
                    isPayNumTv.setTextColor(getContext().getResources().getColor(R.color.color_ispay));
                    isPayNumTv.setBackground(getContext().getDrawable(R.drawable.shap_edit_bg_ispay));
                }

                helper.setText(R.id.tv_name_start, item.getSname() + " · " + item.getSaddr())
                        .setText(R.id.tv_name_end, item.getTname() + " · " + item.getTaddr())
                        .setText(R.id.tv_people_num, item.getAdult() + "人")
                        .setText(R.id.tv_order_time, item.getMob())
                        .setText(R.id.tv_money, item.getDin() + "元");
                TextView mRemakeTv = helper.getView(R.id.tv_marker);
                String memo = item.getMemo();
                // Memo handling repeats the other row type's logic on this layout's own view ids.
                if (TextUtils.isEmpty(memo)) {
                    mRemakeTv.setVisibility(View.GONE);
                } else {
                    ForegroundColorSpan blueForeSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.colorBlue));
                    ForegroundColorSpan grayForeSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.bg_text_99));
                    mRemakeTv.setText("备注：" + memo);
                    SpannableStringBuilder span = new SpannableStringBuilder(mRemakeTv.getText().toString());
                    span.setSpan(blueForeSpan, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    span.setSpan(grayForeSpan, 3, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mRemakeTv.setText(span);
                    mRemakeTv.setVisibility(View.VISIBLE);
                }
            }
            break;
        }
    }


}
