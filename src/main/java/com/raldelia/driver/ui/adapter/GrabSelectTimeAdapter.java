/*
 * Lists time-window choices. A row whose getTimeEnd() is "0" reads 全部, and any other row shows
 * both hours, so start "8" and end "12" give "8点 - 12点".
 */
package com.raldelia.driver.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raldelia.driver.R;
import com.raldelia.driver.bean.GrabTimeBean;

import java.util.List;

public class GrabSelectTimeAdapter extends BaseQuickAdapter<GrabTimeBean, BaseViewHolder> {
    public GrabSelectTimeAdapter(int layoutResId, List<GrabTimeBean> data) {
        super(layoutResId, data);
        setAnimationWithDefault(BaseQuickAdapter.AnimationType.ScaleIn);
    }

    @Override
    protected void convert(BaseViewHolder helper, GrabTimeBean itemBean) {
        TextView textView = helper.getView(R.id.tv_time);
        // equals is called on getTimeEnd(), so every item needs a non-null end value.
        if(itemBean.getTimeEnd().equals("0")){
            textView.setText("全部");
        }else{
            textView.setText(itemBean.getTimeStart()+"点 - "+itemBean.getTimeEnd()+"点");
        }
    }
}
