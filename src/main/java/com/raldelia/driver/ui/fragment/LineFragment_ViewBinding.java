/*
 * Looks up six views by id in the fragment's inflated view and stores them in LineFragment's
 * fields, and unbind sets those fields back to null. The constructor needs the fragment's view to
 * exist already. A binding object may be unbound only once. No listeners are attached, so unbind
 * has nothing else to release.
 */
package com.raldelia.driver.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldelia.driver.R;
import com.raldelia.driver.view.CustomGridView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

/**
 * Binds LineFragment's views from the inflated fragment view. No clicks are bound here.
 */
public class LineFragment_ViewBinding implements Unbinder {
  private LineFragment target;

  /**
   * source is the fragment's root view. Each lookup throws if its id is missing or the view has a
   * different class, so a layout that drops or retypes one of these views fails here, at bind
   * time.
   */
  public LineFragment_ViewBinding(LineFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.llRoute = Utils.findRequiredViewAsType(source, R.id.ll_route, "field 'llRoute'", LinearLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.gvGrid = Utils.findRequiredViewAsType(source, R.id.gv_grid, "field 'gvGrid'", CustomGridView.class);
  }

  @Override
  public void unbind() {
    LineFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to these views once the binding is
    // released.
    target.recyclerView = null;
    target.refreshLayout = null;
    target.llRoute = null;
    target.banner = null;
    target.scrollView = null;
    target.gvGrid = null;
  }
}
