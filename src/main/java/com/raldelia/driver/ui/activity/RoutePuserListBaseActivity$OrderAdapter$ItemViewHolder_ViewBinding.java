/*
 * Binds the fourteen views of one passenger-order row to the fields of
 * RoutePuserListBaseActivity.OrderAdapter.ItemViewHolder, searching under the row's root view. All
 * fields are set in the constructor and nulled again in unbind, which may run only once. With no
 * listeners attached, unbind only clears fields.
 */
package com.raldelia.driver.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldelia.driver.R;

/**
 * ButterKnife binding for one passenger-order row. Each lookup throws if its view is missing
 * from the row layout.
 */
public class RoutePuserListBaseActivity$OrderAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the row holder until unbind; nothing outside this class reads it.
   */
  private RoutePuserListBaseActivity.OrderAdapter.ItemViewHolder target;

  /**
   * The row root comes in as source; unlike the screen bindings, there is no variant that falls
   * back to a window.
   */
  public RoutePuserListBaseActivity$OrderAdapter$ItemViewHolder_ViewBinding(RoutePuserListBaseActivity.OrderAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.ivState = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'ivState'", ImageView.class);
    target.tvMob = Utils.findRequiredViewAsType(source, R.id.tv_mob, "field 'tvMob'", TextView.class);
    target.tvNopay = Utils.findRequiredViewAsType(source, R.id.tv_nopay, "field 'tvNopay'", TextView.class);
    target.tvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tvSource'", TextView.class);
    target.tvTarget = Utils.findRequiredViewAsType(source, R.id.tv_target, "field 'tvTarget'", TextView.class);
    target.tvSeat = Utils.findRequiredViewAsType(source, R.id.tv_seat, "field 'tvSeat'", TextView.class);
    target.llActions = Utils.findRequiredViewAsType(source, R.id.ll_actions, "field 'llActions'", LinearLayout.class);
    target.llCancel = Utils.findRequiredViewAsType(source, R.id.ll_cancel, "field 'llCancel'", LinearLayout.class);
    // Binds ll_df where the RoutePuserListActivity01 row binding binds ll_hx and ll_temp instead,
    // so each holder needs a row layout carrying its own ids.
    target.llDf = Utils.findRequiredViewAsType(source, R.id.ll_df, "field 'llDf'", LinearLayout.class);
    target.llAlipay = Utils.findRequiredViewAsType(source, R.id.ll_alipay, "field 'llAlipay'", LinearLayout.class);
    target.llWxpay = Utils.findRequiredViewAsType(source, R.id.ll_wxpay, "field 'llWxpay'", LinearLayout.class);
    target.llopen = Utils.findRequiredViewAsType(source, R.id.ll_open, "field 'llopen'", LinearLayout.class);
    target.tvMemo = Utils.findRequiredViewAsType(source, R.id.tv_memo, "field 'tvMemo'", TextView.class);
    // ll_click_open goes to llclickopen, whose name does not match the id's form, so a rename must
    // touch this line.
    target.llclickopen = Utils.findRequiredViewAsType(source, R.id.ll_click_open, "field 'llclickopen'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RoutePuserListBaseActivity.OrderAdapter.ItemViewHolder target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing comes before the field nulls, so the binding counts as unbound from this point on.
    this.target = null;

    // Each field set in the constructor is nulled here, in an order that differs from the
    // constructor's and has no effect.
    target.ivState = null;
    target.tvMob = null;
    target.tvNopay = null;
    target.tvSource = null;
    target.tvTarget = null;
    target.tvSeat = null;
    target.llActions = null;
    target.llCancel = null;
    target.llDf = null;
    target.llAlipay = null;
    target.llWxpay = null;
    target.llopen = null;
    target.tvMemo = null;
    target.llclickopen = null;
  }
}
