/*
 * Shows each DriverBean as a row with getCno() as the title and the name followed by the mobile
 * number in parentheses. There is no space between them, so name "A" and mob "123" give "A(123)".
 */
package com.raldelia.driver.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raldelia.driver.R;
import com.raldelia.driver.bean.DriverBean;

import java.util.List;

public class DriverListAdapter extends BaseQuickAdapter<DriverBean, BaseViewHolder> {
    public DriverListAdapter(int layoutResId, List<DriverBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DriverBean item) {
        helper.setText(R.id.tv_title, item.getCno())
                .setText(R.id.tv_des, item.getName()+"("+item.getMob()+")");
    }
}
