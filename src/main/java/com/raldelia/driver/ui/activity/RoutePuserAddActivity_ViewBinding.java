/*
 * Attaches the passenger screen's views to its fields and detaches them again. The one-argument
 * constructor uses the activity window's decor view as the root. The two-argument constructor
 * looks up each required id under that root and assigns it to the matching field. A missing view,
 * or one of another type, throws during binding rather than later.
 */
package com.raldelia.driver.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldelia.driver.R;

public class RoutePuserAddActivity_ViewBinding implements Unbinder {
  private RoutePuserAddActivity target;

  public RoutePuserAddActivity_ViewBinding(RoutePuserAddActivity target) {
    // The decor view holds the whole inflated layout, so every id below is searched across the
    // full screen.
    this(target, target.getWindow().getDecorView());
  }

  public RoutePuserAddActivity_ViewBinding(RoutePuserAddActivity target, View source) {
    this.target = target;

    target.tvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tvSource'", TextView.class);
    target.tvTarget = Utils.findRequiredViewAsType(source, R.id.tv_target, "field 'tvTarget'", TextView.class);
    target.tvDepart = Utils.findRequiredViewAsType(source, R.id.tv_depart, "field 'tvDepart'", TextView.class);
    target.tvSaddr = Utils.findRequiredViewAsType(source, R.id.tv_saddr, "field 'tvSaddr'", TextView.class);
    target.tvTaddr = Utils.findRequiredViewAsType(source, R.id.tv_taddr, "field 'tvTaddr'", TextView.class);
    target.etMob = Utils.findRequiredViewAsType(source, R.id.et_mob, "field 'etMob'", EditText.class);
    target.rgSeat = Utils.findRequiredViewAsType(source, R.id.rg_seat, "field 'rgSeat'", RadioGroup.class);
    target.etMemo = Utils.findRequiredViewAsType(source, R.id.et_memo, "field 'etMemo'", EditText.class);
    target.llPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    RoutePuserAddActivity target = this.target;
    // Clearing twice throws, so each binding can be released only once; afterwards every bound
    // field is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSource = null;
    target.tvTarget = null;
    target.tvDepart = null;
    target.tvSaddr = null;
    target.tvTaddr = null;
    target.etMob = null;
    target.rgSeat = null;
    target.etMemo = null;
    target.llPrice = null;
    target.tvPrice = null;
  }
}
