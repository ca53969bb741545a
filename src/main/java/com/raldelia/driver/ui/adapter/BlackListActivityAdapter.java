/*
 * Binds blacklist entries into rows showing name, time and mobile number exactly as the bean
 * returns them, with no formatting. Rows scale in as they appear.
 */
package com.raldelia.driver.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raldelia.driver.R;
import com.raldelia.driver.bean.BlacklistBean;

import java.util.List;

public class BlackListActivityAdapter extends BaseQuickAdapter<BlacklistBean.DatasBean, BaseViewHolder> {
    public BlackListActivityAdapter(int layoutResId, List<BlacklistBean.DatasBean> data) {
        super(layoutResId, data);
        setAnimationWithDefault(BaseQuickAdapter.AnimationType.ScaleIn);
    }

    @Override
    protected void convert(BaseViewHolder helper, BlacklistBean.DatasBean itemBean) {
        helper.setText(R.id.tv_name,itemBean.getName())
                .setText(R.id.tv_time,itemBean.getTime())
                .setText(R.id.tv_mob,itemBean.getMob());
    }
}
