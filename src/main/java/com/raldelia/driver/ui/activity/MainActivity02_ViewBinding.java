/*
 * Binds MainActivity02's layout views into the activity's fields and sends clicks on three of them
 * to onViewClicked through debouncing listeners. The one-argument constructor searches the
 * window's decor view. Each required lookup throws an IllegalStateException naming the field when
 * an id is missing or has another type. unbind clears the six fields and the three listeners, and
 * throws if it is called again.
 */
package com.raldelia.driver.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldelia.driver.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MainActivity02_ViewBinding implements Unbinder {
    private MainActivity02 target;
    /**
     * Kept so unbind can detach the listener after the activity's fields are cleared;
     * rlRouteClickView and toUcenterClickView do the same.
     */
    private View tvCnoClickView;
    private View rlRouteClickView;
    private View toUcenterClickView;

    public MainActivity02_ViewBinding(MainActivity02 target) {
        // setContentView must already have run, since the lookups search the decor view.
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity02_ViewBinding(final MainActivity02 target, View source) {
        this.target = target;

        // Unlike the plain lookups below, clickable views are fetched as View, cast into the
        // field, stored for unbind and given a listener.
        View view = Utils.findRequiredView(source, R.id.tv_cno, "field 'tvCno' and method 'onViewClicked'");
        target.tvCno = Utils.castView(view, R.id.tv_cno, "field 'tvCno'", TextView.class);
        tvCnoClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All three listeners call the same method, so onViewClicked must branch on the
                // clicked view.
                target.onViewClicked(p0);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.rl_route, "field 'rlRoute' and method 'onViewClicked'");
        target.rlRoute = Utils.castView(view2, R.id.rl_route, "field 'rlRoute'", RelativeLayout.class);
        rlRouteClickView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.view_pager2, "field 'viewPager2'", ViewPager2.class);
        View view3 = Utils.findRequiredView(source, R.id.toUcenter, "field 'toUcenter' and method 'onViewClicked'");
        target.toUcenter = Utils.castView(view3, R.id.toUcenter, "field 'toUcenter'", RelativeLayout.class);
        toUcenterClickView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
        target.llIndicator = Utils.findRequiredViewAsType(source, R.id.ll_indicator, "field 'llIndicator'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MainActivity02 target = this.target;
        // Fails on a second call because the first one sets target to null before clearing
        // anything else.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.tvCno = null;
        target.rlRoute = null;
        target.viewPager2 = null;
        target.toUcenter = null;
        target.magicIndicator = null;
        target.llIndicator = null;

        // Removing the listeners releases the activity that each anonymous listener captured.
        tvCnoClickView.setOnClickListener(null);
        tvCnoClickView = null;
        rlRouteClickView.setOnClickListener(null);
        rlRouteClickView = null;
        toUcenterClickView.setOnClickListener(null);
        toUcenterClickView = null;
    }
}
