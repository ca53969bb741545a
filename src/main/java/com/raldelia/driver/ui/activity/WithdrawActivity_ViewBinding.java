/*
 * Connects WithdrawActivity's view fields to the views in its layout, routes clicks on five of
 * them to onViewClicked, and clears these links on unbind. The constructor looks each id up under
 * a root view and throws if a view is missing or of the wrong type. It keeps each clickable view
 * in its own field so unbind can remove that view's listener. A binding can be unbound once; a
 * second call finds target null and throws.
 */
package com.raldelia.driver.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldelia.driver.R;

public class WithdrawActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. It becomes null on unbind, which is how a repeated unbind is
   * detected.
   */
  private WithdrawActivity target;

  /**
   * Clickable views are kept here so unbind can still detach their listeners after the target's
   * fields have been cleared.
   */
  private View llBackView;
  private View tvBaseRightView;
  private View rlCardView;
  private View rlNocardView;
  private View btnSubmitView;

  public WithdrawActivity_ViewBinding(WithdrawActivity target) {
    // Uses the window's decor view as the root, so each id is searched across the whole window,
    // and the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
    this.target = target;

    // Reused for each clickable id: the view is found as a plain View, cast to the field's type,
    // saved, and then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // The debouncing listener passes the click to onViewClicked, which dispatches on the view's
    // id, and drops repeated clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are looked up and type-checked in a single call.
    target.tvBaseTitle = Utils.findRequiredViewAsType(source, R.id.tv_base_title, "field 'tvBaseTitle'", TextView.class);
    target.tvBaseRightIv = Utils.findRequiredViewAsType(source, R.id.tv_base_right_iv, "field 'tvBaseRightIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_base_right, "field 'tvBaseRight' and method 'onViewClicked'");
    target.tvBaseRight = Utils.castView(view, R.id.tv_base_right, "field 'tvBaseRight'", TextView.class);
    tvBaseRightView = view;
    // The title bar's right text is clickable here; onViewClicked sends it to the record screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tops = Utils.findRequiredViewAsType(source, R.id.tops, "field 'tops'", RelativeLayout.class);
    target.ivWIcon = Utils.findRequiredViewAsType(source, R.id.iv_w_icon, "field 'ivWIcon'", ImageView.class);
    target.tvBank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'tvBank'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCard = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'tvCard'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_card, "field 'rlCard' and method 'onViewClicked'");
    target.rlCard = Utils.castView(view, R.id.rl_card, "field 'rlCard'", RelativeLayout.class);
    rlCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_nocard, "field 'rlNocard' and method 'onViewClicked'");
    target.rlNocard = Utils.castView(view, R.id.rl_nocard, "field 'rlNocard'", RelativeLayout.class);
    rlNocardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tmp2 = Utils.findRequiredViewAsType(source, R.id.tmp_2, "field 'tmp2'", LinearLayout.class);
    target.etAmt = Utils.findRequiredViewAsType(source, R.id.et_amt, "field 'etAmt'", EditText.class);
    target.tvMax = Utils.findRequiredViewAsType(source, R.id.tv_max, "field 'tvMax'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tmp3 = Utils.findRequiredViewAsType(source, R.id.tmp_3, "field 'tmp3'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These fields are bound in a different order from their declarations, which is harmless
    // because each lookup is independent.
    target.tvoOterLayout = Utils.findRequiredViewAsType(source, R.id.tv_other_layout, "field 'tvoOterLayout'", LinearLayout.class);
    target.tvoOterLayout2 = Utils.findRequiredViewAsType(source, R.id.tv_other_layout2, "field 'tvoOterLayout2'", LinearLayout.class);
    target.tvOhter = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'tvOhter'", TextView.class);
    target.tv_yuji = Utils.findRequiredViewAsType(source, R.id.tv_yuji, "field 'tv_yuji'", TextView.class);
    target.tv_daozhang = Utils.findRequiredViewAsType(source, R.id.tv_daozhang, "field 'tv_daozhang'", TextView.class);
  }

  @Override
  public void unbind() {
    WithdrawActivity target = this.target;
    // A second unbind throws here instead of clearing an activity that is already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first means this binding no longer holds the activity.
    this.target = null;

    // After this, the activity's view fields are null, so any code that touches them later would
    // fail.
    target.llBack = null;
    target.tvBaseTitle = null;
    target.tvBaseRightIv = null;
    target.tvBaseRight = null;
    target.tops = null;
    target.ivWIcon = null;
    target.tvBank = null;
    target.tvName = null;
    target.tvCard = null;
    target.rlCard = null;
    target.rlNocard = null;
    target.tmp2 = null;
    target.etAmt = null;
    target.tvMax = null;
    target.tvTime = null;
    target.tmp3 = null;
    target.btnSubmit = null;
    target.tvoOterLayout = null;
    target.tvoOterLayout2 = null;
    target.tvOhter = null;
    target.tv_yuji = null;
    target.tv_daozhang = null;

    // The anonymous listeners capture target, so they are removed from the saved views to end that
    // hold on the activity.
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvBaseRightView.setOnClickListener(null);
    tvBaseRightView = null;
    rlCardView.setOnClickListener(null);
    rlCardView = null;
    rlNocardView.setOnClickListener(null);
    rlNocardView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
