/*
 * Binds line invitations into rows. The start and end read as name · address, the order line reads
 * 待出发 followed by the adult count and 人, and the memo appears only when present. With getAdult()
 * of 2, the order line reads "待出发2人".
 */
package com.raldelia.driver.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raldelia.driver.R;
import com.raldelia.driver.bean.LineInviteBean;

import java.util.List;

public class LineInviteActivityAdapter extends BaseQuickAdapter<LineInviteBean.DatasBean, BaseViewHolder> {
    public LineInviteActivityAdapter(int layoutResId, List<LineInviteBean.DatasBean> data) {
        super(layoutResId, data);
        setAnimationWithDefault(BaseQuickAdapter.AnimationType.ScaleIn);
    }

    @Override
    protected void convert(BaseViewHolder helper, LineInviteBean.DatasBean itemBean) {
        helper.setText(R.id.tv_name_start,
                itemBean.getSname() + " · " + itemBean.getSaddr())
                .setText(R.id.tv_name_end,
                        itemBean.getTname() + " · " + itemBean.getTaddr())
                .setText(R.id.tv_order_time,
                        "待出发"
                                + itemBean.getAdult() + "人");
        TextView textView = helper.getView(R.id.tv_marker);
        String memo = itemBean.getMemo();
        // An empty or null memo hides tv_marker, so a recycled row never shows an earlier
        // invitation's memo. A non-empty memo is shown as plain text with no prefix or colour.
        if(TextUtils.isEmpty(memo)){
            textView.setVisibility(View.GONE);
        }else{

            textView.setText(memo);
            textView.setVisibility(View.VISIBLE);
        }
    }
}
