package com.raldelia.driver.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldelia.driver.R;

/**
 * Binds RoutePuserListActivity01's own views (the passenger list and its header). The rows bind
 * themselves through RoutePuserListActivity01$OrderAdapter$ItemViewHolder_ViewBinding.
 */
public class RoutePuserListActivity01_ViewBinding implements Unbinder {
  private RoutePuserListActivity01 target;

  public RoutePuserListActivity01_ViewBinding(RoutePuserListActivity01 target) {
    // Uses the decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public RoutePuserListActivity01_ViewBinding(RoutePuserListActivity01 target, View source) {
    this.target = target;

    target.rvOrder = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'rvOrder'", RecyclerView.class);
    target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
  }

  @Override
  public void unbind() {
    RoutePuserListActivity01 target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvOrder = null;
    target.tvLine = null;
    target.tvState = null;
  }
}
