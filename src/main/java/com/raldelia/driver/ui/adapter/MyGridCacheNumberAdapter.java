/*
 * A grid of plain strings, one per cell, using the same holder pattern as the banner grid. Each
 * cell is inflated from gridview_item_number only when no recycled view is offered, and its single
 * TextView is kept in the tag. Counts come from dataList.size(), so the list must be non-null.
 */
package com.raldelia.driver.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldelia.driver.R;

import java.util.List;

public class MyGridCacheNumberAdapter extends BaseAdapter {
    Context context;
    List<String> dataList;
    LayoutInflater layout;

    public MyGridCacheNumberAdapter(Context context, List<String> dataList) {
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
        // The position doubles as the id, so ids follow slots rather than values.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyGridCacheNumberAdapter.viewholder hold;
        if (convertView == null) {
            convertView = layout.inflate(R.layout.gridview_item_number, null);
            hold = new MyGridCacheNumberAdapter.viewholder();
            hold.tv_name = convertView.findViewById(R.id.tv_name);
            convertView.setTag(hold);

        } else {
            hold = (MyGridCacheNumberAdapter.viewholder) convertView.getTag();
        }
        // Set on every call, because a reused cell still holds the previous string.
        hold.tv_name.setText(dataList.get(position));
        return convertView;
    }

    public class viewholder {
        TextView tv_name;
    }

}
