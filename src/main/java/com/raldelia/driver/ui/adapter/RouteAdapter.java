/*
 * Renders route records in a list: the date and time span, source and target names, the cin
 * amount, a breakdown of adults, children and goods, and a coloured state label.
 */
package com.raldelia.driver.ui.adapter;

import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raldelia.driver.R;
import com.raldelia.driver.bean.ZXListBean;
import com.raldelia.driver.utils.DateFormatUtils;

import java.util.List;

public class RouteAdapter extends BaseQuickAdapter<ZXListBean.DatasBean, BaseViewHolder> {

    public RouteAdapter(int layoutResId, @Nullable List<ZXListBean.DatasBean> data) {
        super(layoutResId, data);
        setAnimationWithDefault(AnimationType.ScaleIn);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZXListBean.DatasBean item) {
        ZXListBean.DatasBean.SourceBean routeS = item.getSource();
        ZXListBean.DatasBean.TargetBean routeT = item.getTarget();
        String routeDate = DateFormatUtils.time2Ymd(item.getDtime());
        // getDtime supplies both the date and the first time of the span, and getPtime supplies
        // the second time.
        String dateTimes = routeDate + " " + String.format("%s - %s", DateFormatUtils.time2hm(item.getDtime()), DateFormatUtils.time2hm(item.getPtime()));
        helper
                .setText(R.id.tv_times, dateTimes)
                .setText(R.id.tv_source, routeS.getName())
                .setText(R.id.tv_target, routeT.getName())
                .setText(R.id.tv_amt, item.getCin());

        // When all three counts are zero the seat text is "0 人"; otherwise only the non-zero
        // counts are listed. For example, adult 2, child 0, thing 1 gives "成人 2 人 货物 1 件 ", with a
        // trailing space.
        if (item.getAdult() + item.getChild() + item.getThing() == 0) {
            helper.setText(R.id.tv_seat, "0 人");
        } else {
            String seatStr = "";
            if (item.getAdult() > 0) {
                seatStr += "成人 " + item.getAdult() + " 人 ";
            }
            if (item.getChild() > 0) {
                seatStr += "儿童 " + item.getChild() + " 人 ";
            }
            if (item.getThing() > 0) {
                seatStr += "货物 " + item.getThing() + " 件 ";
            }
            helper.setText(R.id.tv_seat, seatStr);
        }
        TextView stateTv = helper.findView(R.id.tv_state);
        // Cancel, Finish, Start and Wait each get their own label and colour. Any other state
        // matches no case, so the TextView keeps its previous text and colour.
        switch (item.getState()) {
            case "Cancel": {
                stateTv.setText("已取消");
                stateTv.setTextColor(Color.parseColor("#666666"));
                break;
            }
            case "Finish": {
                stateTv.setText("已完成");
                stateTv.setTextColor(Color.parseColor("#00C803"));
                break;
            }
            case "Start": {
                stateTv.setText("进行中");
                stateTv.setTextColor(Color.parseColor("#13B0FF"));
                break;
            }
            case "Wait": {
                stateTv.setText("未开始");
                stateTv.setTextColor(Color.parseColor("#FF950B"));
                break;
            }
        }
    }
}
