/*
 * Connects AuthInfoActivity's view fields to the views in its layout and releases them again. The
 * one-argument constructor binds against the activity window's decor view. Each lookup throws if
 * the id is missing or the view has a different type. unbind() nulls the seven fields and may be
 * called only once.
 */
package com.raldelia.driver.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldelia.driver.R;

public class AuthInfoActivity_ViewBinding implements Unbinder {
  private AuthInfoActivity target;

  public AuthInfoActivity_ViewBinding(AuthInfoActivity target) {
    // The decor view must already hold the inflated layout, so this has to run after the content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  public AuthInfoActivity_ViewBinding(AuthInfoActivity target, View source) {
    this.target = target;

    target.tvIdcState = Utils.findRequiredViewAsType(source, R.id.tv_idc_state, "field 'tvIdcState'", TextView.class);
    target.tvDvcState = Utils.findRequiredViewAsType(source, R.id.tv_dvc_state, "field 'tvDvcState'", TextView.class);
    target.tvInsState = Utils.findRequiredViewAsType(source, R.id.tv_ins_state, "field 'tvInsState'", TextView.class);
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.rlState = Utils.findRequiredViewAsType(source, R.id.rl_state, "field 'rlState'", RelativeLayout.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    target.rlToTag = Utils.findRequiredViewAsType(source, R.id.rl_totag, "field 'rlToTag'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AuthInfoActivity target = this.target;
    // A second call throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIdcState = null;
    target.tvDvcState = null;
    target.tvInsState = null;
    target.rl_back = null;
    target.rlState = null;
    target.tvTag = null;
    target.rlToTag = null;
  }
}
