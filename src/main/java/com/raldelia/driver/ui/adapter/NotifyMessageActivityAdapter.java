/*
 * Renders notification messages in a list with a scale-in entry animation, showing the title,
 * time, body text and an unread marker.
 */
package com.raldelia.driver.ui.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raldelia.driver.R;
import com.raldelia.driver.bean.NotifyMessage;

import java.util.List;

public class NotifyMessageActivityAdapter extends BaseQuickAdapter<NotifyMessage, BaseViewHolder> {

    public NotifyMessageActivityAdapter(int layoutResId, @Nullable List<NotifyMessage> data) {
        super(layoutResId, data);
        setAnimationWithDefault(AnimationType.ScaleIn);
    }

    @Override
    protected void convert(BaseViewHolder helper, NotifyMessage item) {
        View readStatus = helper.findView(R.id.view_read_status);
        // GONE rather than INVISIBLE means the marker takes no space on read messages. Both
        // branches set visibility, so a reused row never keeps the previous message's marker.
        if (item.isRead()) {
            readStatus.setVisibility(View.GONE);
        } else {
            readStatus.setVisibility(View.VISIBLE);
        }
        helper
                .setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_time, item.getPtime())
                .setText(R.id.tv_content, item.getInfo());
    }
}
