/*
 * Shows each JiaMengBean as a row with only its name in tv_name, scaling rows in as they appear.
 * No other field of the bean is read.
 */
package com.raldelia.driver.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raldelia.driver.R;
import com.raldelia.driver.bean.JiaMengBean;

import java.util.List;

public class JiaMengActivityAdapter extends BaseQuickAdapter<JiaMengBean, BaseViewHolder> {
    public JiaMengActivityAdapter(int layoutResId, List<JiaMengBean> data) {
        super(layoutResId, data);
        setAnimationWithDefault(BaseQuickAdapter.AnimationType.ScaleIn);
    }

    @Override
    protected void convert(BaseViewHolder helper, JiaMengBean itemBean) {
        helper
                .setText(R.id.tv_name, itemBean.getName());
    }
}
