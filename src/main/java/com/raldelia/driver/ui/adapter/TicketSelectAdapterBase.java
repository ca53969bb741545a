/*
 * Shows a list of tickets, numbering each row from 1, with an add icon on the first row and a
 * remove icon on every other row.
 */
package com.raldelia.driver.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raldelia.driver.R;
import com.raldelia.driver.bean.TicketBean;

import java.util.List;

public class TicketSelectAdapterBase extends BaseQuickAdapter<TicketBean, BaseViewHolder> {


    public TicketSelectAdapterBase(int layoutResId, @Nullable List<TicketBean> data) {
        super(layoutResId, data);
        setAnimationWithDefault(AnimationType.ScaleIn);
    }

    @Override
    protected void convert(BaseViewHolder helper, TicketBean item) {
        ImageView mIvmIvState = helper.findView(R.id.iv_state);
        int layoutPosition = helper.getLayoutPosition();
        // Row labels are one-based with a trailing '>', so layout position 0 shows "1>".
        helper.setText(R.id.tv_position, String.valueOf(layoutPosition + 1) + ">")
                .setText(R.id.et_ticket, item.getTicket());

        // Only position 0 gets the add icon, so the icon depends on where the row sits, not on the
        // ticket itself.
        if (layoutPosition == 0) {
            mIvmIvState.setImageResource(R.mipmap.iv_add);
        } else {
            mIvmIvState.setImageResource(R.mipmap.iv_cut);
        }
    }
}
