/*
 * Looks up the views of MainActivity01's layout, stores them in the activity's fields, and routes
 * clicks on four of them to the activity's onClick through debouncing listeners. unbind later
 * undoes both. Lookups run in the order written. Each required lookup throws an
 * IllegalStateException naming the field when the id is absent or the view has another type, so a
 * layout change can break the constructor. The binder keeps its own references to the four
 * clickable views because unbind clears the activity's fields before it detaches their listeners.
 */
package com.raldelia.driver.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldelia.driver.R;
import com.raldelia.driver.view.CustomGridView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.zhpan.bannerview.BannerViewPager;

public class MainActivity01_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind and used as the marker that the bindings were already cleared.
     */
    private MainActivity01 target;
    /**
     * Held apart from target.rlRoute so its listener can still be removed after that field is
     * nulled; the next three fields serve the same role.
     */
    private View rlRouteClickView;
    private View toUcenterClickView;
    private View llActionAddRouteClickView;
    private View btActionNotifyClickView;

    public MainActivity01_ViewBinding(MainActivity01 target) {
        // Searches the window's decor view, so the activity must have set its content view before
        // this runs or every lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity01_ViewBinding(final MainActivity01 target, View source) {
        this.target = target;

        target.tvCno = Utils.findRequiredViewAsType(source, R.id.tv_cno, "field 'tvCno'", TextView.class);
        target.llRouteOk = Utils.findRequiredViewAsType(source, R.id.ll_route_ok, "field 'llRouteOk'", LinearLayout.class);
        target.llRouteNo = Utils.findRequiredViewAsType(source, R.id.ll_route_no, "field 'llRouteNo'", LinearLayout.class);
        // Fetched as a plain View first so one reference can be cast into the field, stored for
        // unbind and given the listener; the string names the field and method in any error.
        View view = Utils.findRequiredView(source, R.id.rl_route, "field 'rlRoute' and method 'onClick'");
        target.rlRoute = Utils.castView(view, R.id.rl_route, "field 'rlRoute'", RelativeLayout.class);
        rlRouteClickView = view;
        // Each listener captures target, which is why unbind must remove it; the debouncing base
        // class ignores a click that arrives right after another one, before the main thread has
        // re-enabled clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All four clickable views share this one handler, so onClick must tell them apart
                // by the passed view, for example by its id.
                target.onClick(p0);
            }
        });
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.gvGrid = Utils.findRequiredViewAsType(source, R.id.gv_grid, "field 'gvGrid'", CustomGridView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        View view2 = Utils.findRequiredView(source, R.id.toUcenter, "field 'toUcenter' and method 'onClick'");
        target.toUcenter = Utils.castView(view2, R.id.toUcenter, "field 'toUcenter'", RelativeLayout.class);
        toUcenterClickView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llKehuNo = Utils.findRequiredViewAsType(source, R.id.ll_kehu_no, "field 'llKehuNo'", LinearLayout.class);
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", BannerViewPager.class);
        // Stored as a plain View with no cast, so any widget type under this id binds.
        target.barView = Utils.findRequiredView(source, R.id.view, "field 'barView'");
        target.tvOrderDes = Utils.findRequiredViewAsType(source, R.id.tv_order_des, "field 'tvOrderDes'", TextView.class);
        View view3 = Utils.findRequiredView(source, R.id.ll_action_add_route, "field 'llActionAddRoute' and method 'onClick'");
        target.llActionAddRoute = Utils.castView(view3, R.id.ll_action_add_route, "field 'llActionAddRoute'", LinearLayout.class);
        llActionAddRouteClickView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llOrderNotify = Utils.findRequiredViewAsType(source, R.id.ll_order_notify, "field 'llOrderNotify'", LinearLayout.class);
        View view4 = Utils.findRequiredView(source, R.id.bt_action_notify, "field 'btActionNotify' and method 'onClick'");
        target.btActionNotify = Utils.castView(view4, R.id.bt_action_notify, "field 'btActionNotify'", Button.class);
        btActionNotifyClickView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvNotifyText = Utils.findRequiredViewAsType(source, R.id.tv_notify_text, "field 'tvNotifyText'", TextView.class);
    }

    @Override
    public void unbind() {
        MainActivity01 target = this.target;
        // Reading target into a local and clearing the field before anything else makes a second
        // unbind fail here rather than null the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.tvCno = null;
        target.llRouteOk = null;
        target.llRouteNo = null;
        target.rlRoute = null;
        target.banner = null;
        target.gvGrid = null;
        target.refreshLayout = null;
        target.toUcenter = null;
        target.llKehuNo = null;
        target.bannerView = null;
        target.barView = null;
        target.tvOrderDes = null;
        target.llActionAddRoute = null;
        target.llOrderNotify = null;
        target.btActionNotify = null;
        target.tvNotifyText = null;

        // Removing the listeners drops the references to the activity that the anonymous listeners
        // hold.
        rlRouteClickView.setOnClickListener(null);
        rlRouteClickView = null;
        toUcenterClickView.setOnClickListener(null);
        toUcenterClickView = null;
        llActionAddRouteClickView.setOnClickListener(null);
        llActionAddRouteClickView = null;
        btActionNotifyClickView.setOnClickListener(null);
        btActionNotifyClickView = null;
    }
}
