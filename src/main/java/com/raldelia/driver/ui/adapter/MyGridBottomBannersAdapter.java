/*
 * A BaseAdapter for a grid of banner cells, each showing a title and an image loaded by Glide. A
 * cell view is inflated only when no recycled convertView is offered. Its two child views are
 * looked up once and kept in a holder stored as the view's tag, and later calls reuse them. Counts
 * and positions come directly from dataList, so it must be non-null.
 */
package com.raldelia.driver.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.raldelia.driver.R;
import com.raldelia.driver.bean.BannerBeans;

import java.util.List;

public class MyGridBottomBannersAdapter extends BaseAdapter {
    Context context;
    List<BannerBeans.AdvsBean> dataList;
    LayoutInflater layout;

    public MyGridBottomBannersAdapter(Context context, List<BannerBeans.AdvsBean> dataList) {
        this.context = context;
        this.dataList = dataList;
        layout = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id names a slot, not a particular banner.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyGridBottomBannersAdapter.viewholder hold;
        // Inflation and lookups happen only for a fresh view. A recycled view supplies its holder
        // through getTag.
        if (convertView == null) {
            convertView = layout.inflate(R.layout.gridview_item, null);
            hold = new MyGridBottomBannersAdapter.viewholder();
            hold.img = convertView.findViewById(R.id.img);
            hold.tv_name = convertView.findViewById(R.id.tv_name);
            convertView.setTag(hold);

        } else {
            hold = (MyGridBottomBannersAdapter.viewholder) convertView.getTag();
        }
        hold.tv_name.setText(dataList.get(position).getTitle());
        // A placeholder shows while the image loads, and the same image shows on failure.
        // DiskCacheStrategy.NONE keeps nothing on disk, and override(100,100) makes Glide decode
        // at 100×100 pixels.
        Glide.with(context).load(dataList.get(position).getImg())
                .placeholder(R.drawable.ic_empty_photo)
                .error(R.drawable.ic_empty_photo)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .override(100,100)
                .into(hold.img);
        return convertView;
    }


    /**
     * Holds the looked-up child views so getView avoids calling findViewById on reuse.
     */
    public class viewholder {
        ImageView img;
        TextView tv_name;
    }

}
