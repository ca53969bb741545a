/*
 * Lists address points for a search, tagging each one as a history entry or, when flagged, as a
 * recommendation.
 */
package com.raldelia.driver.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raldelia.driver.R;
import com.raldelia.driver.bean.StationsDetailBean;

import java.util.List;

public class SearchAdressCityAdapter extends BaseQuickAdapter<StationsDetailBean.PointBean, BaseViewHolder> {


    public SearchAdressCityAdapter(int layoutResId, @Nullable List<StationsDetailBean.PointBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StationsDetailBean.PointBean item) {
        // The memo is set as the detail text on every row, even though history rows then hide it.
        helper.setText(R.id.tv_address_name, item.getName())
                .setText(R.id.tv_address_detai,item.getMemo());
        TextView mAddressDetailTv = helper.getView(R.id.tv_address_detai);
        TextView mAddressTag =  helper.getView(R.id.tv_recommend);
        // History takes precedence over isRecommend: a history row always shows its tag and hides
        // the detail, whatever the recommend flag. A non-history row shows the detail, and shows
        // the tag only when isRecommend is true.
        if (item.isHistory()){//历史
            mAddressTag.setVisibility(View.VISIBLE);
            mAddressTag.setText("历史");
            mAddressTag.setTextColor(getContext().getResources().getColor(R.color.tab_layout));
            mAddressDetailTv.setVisibility(View.GONE);
        }else{//推荐
            mAddressDetailTv.setVisibility(View.VISIBLE);
            // This branch sets the tag's text, colour and visibility.
            mAddressTag.setText("推荐");
            mAddressTag.setTextColor(getContext().getResources().getColor(R.color.colorBlue));
            if (item.isRecommend()){
                mAddressTag.setVisibility(View.VISIBLE);
            }else{
                mAddressTag.setVisibility(View.GONE);
            }
        }
    }
}
