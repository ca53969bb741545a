/*
 * Binds waiting orders into rows with start and end addresses, the amount in yuan, a distance
 * label and a grab button. The distance is read from CacheUtil by order id. If that is empty, it
 * is computed from the location passed to setLocation and the order's source location. Both are
 * "longitude,latitude" strings.
 */
package com.raldelia.driver.ui.adapter;

import android.text.TextUtils;
import android.widget.Button;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raldelia.driver.R;
import com.raldelia.driver.bean.WaitingListBean;
import com.raldelia.driver.utils.CacheUtil;
import com.raldelia.driver.utils.NumberFormatUtils;

import java.util.List;

public class DriverWaitingListAdapter extends BaseQuickAdapter<WaitingListBean, BaseViewHolder> {
    public DriverWaitingListAdapter(int layoutResId, List<WaitingListBean> data) {
        super(layoutResId, data);
        setAnimationWithDefault(BaseQuickAdapter.AnimationType.ScaleIn);

    }

    /**
     * 我的位置
     */
    private String loc;




    @Override
    protected void convert(BaseViewHolder helper, WaitingListBean itemBean) {
        WaitingListBean.SourceBean source = itemBean.getSource();
        WaitingListBean.TargetBean target = itemBean.getTarget();
        helper
                .setText(R.id.tv_start_addr,source.getAddr())
                .setText(R.id.tv_end_addr,target.getAddr())
                .setText(R.id.tv_money,itemBean.getDamt()+" 元");
        String distanceString = CacheUtil.getDistanceString(itemBean.getId());
        //如果缓存中取不出来
        if(TextUtils.isEmpty(distanceString)){
            // Cleared first, so a recycled row never shows another order's distance when nothing
            // is computed below.
            helper.setText(R.id.tv_juli,"");
            // If loc is unset or has no comma, tv_juli stays empty on this bind.
            if(!TextUtils.isEmpty(loc)){
                if(loc.contains(",")){
                    // Index 1 is used as latitude and index 0 as longitude, for both the driver
                    // and the order source.
                    String[] split = loc.split(",");
                    String[] split1 = itemBean.getSource().getLoc().split(",");
                    float v = AMapUtils.calculateLineDistance(
                            new LatLng(Double.parseDouble(split[1]), Double.parseDouble(split[0])),
                            new LatLng(Double.parseDouble(split1[1]), Double.parseDouble(split1[0]))
                    );
                    StringBuffer buffer = new StringBuffer();
                    // calculateLineDistance returns metres. Anything above 1000 is divided into
                    // kilometres and passed through rounds_one, so 2345 becomes rounds_one(2.345)
                    // followed by "km". Exactly 1000 or less shows "<1km".
                    if(v>1000){
                        buffer.append(NumberFormatUtils.rounds_one(v/1000));
                        buffer.append("km");
                    }else{
                        buffer.append("<1km");
                    }
                    // The computed label is not stored in CacheUtil here, so it is worked out
                    // again on every bind.
                    helper.setText(R.id.tv_juli,buffer);
                }
            }
        }else{
            helper.setText(R.id.tv_juli,distanceString);
        }

        // Text and background are set on every bind, so a reused button always reads 抢单.
        Button view = helper.getView(R.id.bt_start_order);
        view.setText("抢单");
        view.setBackground(getContext().getResources().getDrawable(R.drawable.button_selector));
    }

    /**
     * Only stores the value and triggers no redraw, so rows bound earlier pick up a distance only
     * when they are bound again.
     */
    public void setLocation(String loc) {
        this.loc = loc;
    }
}
