/*
 * Wires RouteHistoryActivity's view fields in the ButterKnife binding style. The constructor finds
 * each required view by id under the given root and assigns it to the matching activity field. A
 * missing view or one of the wrong type fails with the quoted field name in the message. The
 * one-argument form uses the window's decor view as root, so the layout must already be set.
 * unbind drops every bound reference.
 */
package com.raldelia.driver.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldelia.driver.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class RouteHistoryActivity_ViewBinding implements Unbinder {
    private RouteHistoryActivity target;

    public RouteHistoryActivity_ViewBinding(RouteHistoryActivity target) {
        // The decor view holds the whole inflated window, so every id in the activity's content
        // layout can be found from it.
        this(target, target.getWindow().getDecorView());
    }

    public RouteHistoryActivity_ViewBinding(RouteHistoryActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_route, "field 'recyclerView'", RecyclerView.class);
        target.tvAdult = Utils.findRequiredViewAsType(source, R.id.tv_adult, "field 'tvAdult'", TextView.class);
        target.tvChild = Utils.findRequiredViewAsType(source, R.id.tv_child, "field 'tvChild'", TextView.class);
        target.tvThing = Utils.findRequiredViewAsType(source, R.id.tv_thing, "field 'tvThing'", TextView.class);
        target.tvAmt = Utils.findRequiredViewAsType(source, R.id.tv_amt, "field 'tvAmt'", TextView.class);
        target.llSummary = Utils.findRequiredViewAsType(source, R.id.ll_summary, "field 'llSummary'", LinearLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        RouteHistoryActivity target = this.target;
        // Bindings can be cleared only once; a second unbind throws, because target is nulled on
        // the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls each bound field so the activity no longer holds the views after unbinding.
        target.recyclerView = null;
        target.tvAdult = null;
        target.tvChild = null;
        target.tvThing = null;
        target.tvAmt = null;
        target.llSummary = null;
        target.refreshLayout = null;
    }
}
