/*
 * Static helpers replace a BaseQuickAdapter's empty-state view with a freshly inflated layout that
 * shows an optional message. setAdapterView and showGifView also clear the adapter's data and
 * refresh it, so the empty view appears at once. showMyEmptyView leaves the data untouched.
 */
package com.raldelia.driver.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raldelia.driver.R;

public class AdapterUtils {

    public static View emptyView;


    public static void showEmptyView(BaseQuickAdapter adapter, Activity activity, RecyclerView recyclerView,String des) {
        // Activity and adapter are passed in the opposite order from setAdapterView's parameters.
        setAdapterView(activity,adapter,des, R.mipmap.ic_launcher_round,recyclerView);
    }



    public static void showMyEmptyView(Activity activity, BaseQuickAdapter adapter, RecyclerView recyclerView,String des) {
        // Passing recyclerView with attachToRoot false gives the view the parent's layout params
        // without adding it, since the adapter does the attaching.
        View emptyView = activity.getLayoutInflater().inflate(R.layout.adapter_emptyview_order, recyclerView, false);
        TextView textView = emptyView.findViewById(R.id.textView_msg);
        textView.setText(des);
        // Footers stay visible while the empty view shows; the empty view itself only appears if
        // the adapter's data is already empty.
        adapter.setFooterWithEmptyEnable(true);
        // Each call installs the newly inflated view, replacing any existing empty view content.
        adapter.setEmptyView(emptyView);

    }

    public static void setAdapterView(Activity activity, BaseQuickAdapter adapter, String msg, int ImgResId, RecyclerView recyclerView) {
        View view = activity.getLayoutInflater().inflate(R.layout.adapter_emptyview_order, recyclerView, false);
        TextView textView = view.findViewById(R.id.textView_msg);
        // A null or empty message keeps the layout's default text.
        if (!TextUtils.isEmpty(msg)) {
            textView.setText(msg);
        }
        // Clearing the adapter's own list leaves zero items, which the refresh below turns into
        // the empty view.
        adapter.getData().clear();
        adapter.setEmptyView(view);
        adapter.notifyDataSetChanged();
    }

    public static void showGifView(BaseQuickAdapter adapter, Activity activity, RecyclerView recyclerView,String msg) {
        View view = activity.getLayoutInflater().inflate(R.layout.adapter_emptyview_gif, recyclerView, false);
        TextView textView = view.findViewById(R.id.textView_msg);
        if (!TextUtils.isEmpty(msg)) {
            textView.setText(msg);
        }
        ImageView gifImgView = view.findViewById(R.id.iv_leida);
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        // RESOURCE caches the decoded drawable on disk, so repeated calls reuse it.
        Glide.with(activity).load(R.drawable.leida).apply(options).into(gifImgView);
        adapter.getData().clear();
        adapter.setEmptyView(view);
        adapter.notifyDataSetChanged();
    }
}
