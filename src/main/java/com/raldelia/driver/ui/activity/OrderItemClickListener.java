/*
 * Opens the order detail screen for a tapped row: the row position indexes into the list given at
 * construction, and that entry's id is passed to OrderDetailActivity as the "id" extra.
 */
package com.raldelia.driver.ui.activity;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.raldelia.driver.bean.OrderListBean;

import java.util.List;

class OrderItemClickListener implements OnItemClickListener {

    final OrderListActivity activity;
    final List datas;

    OrderItemClickListener(final OrderListActivity activity, final List datas) {
        this.activity = activity;
        this.datas = datas;
    }
    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        Intent intent = new Intent(activity, OrderDetailActivity.class);
        // The raw List is cast per item, so every entry must be an OrderListBean.DatasBean.
        intent.putExtra("id", ((OrderListBean.DatasBean) datas.get(position)).getId());
        activity.startActivity(intent);
    }
}
