/*
 * Connects a line-choice row's view fields to the views inside its layout, and later releases
 * them. The constructor looks up each required id under the row's root view and stores the result
 * on the holder. unbind clears those fields. The holder's constructor reaches this class through
 * ButterKnife.bind, so the fields are set before any row is bound.
 */
package com.raldelia.driver.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldelia.driver.R;

public class RoutePuserAddActivity$LineConfigAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private RoutePuserAddActivity.LineConfigAdapter.ItemViewHolder target;

  public RoutePuserAddActivity$LineConfigAdapter$ItemViewHolder_ViewBinding(RoutePuserAddActivity.LineConfigAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.tvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tvSource'", TextView.class);
    target.tvTarget = Utils.findRequiredViewAsType(source, R.id.tv_target, "field 'tvTarget'", TextView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    target.vSplit = Utils.findRequiredView(source, R.id.v_split, "field 'vSplit'");
  }

  @Override
  public void unbind() {
    RoutePuserAddActivity.LineConfigAdapter.ItemViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSource = null;
    target.tvTarget = null;
    target.ivCheck = null;
    target.vSplit = null;
  }
}
