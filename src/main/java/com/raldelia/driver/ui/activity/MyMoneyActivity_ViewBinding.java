/*
 * Binds a MyMoneyActivity's views to its fields by looking each one up by resource id under a root
 * view. Clicks on four of those views go to the activity's single onViewClicked handler. The
 * one-argument constructor uses the activity window's decor view as the root. unbind nulls every
 * bound field, detaches the four listeners and drops the target, so it can run only once; a second
 * call throws IllegalStateException.
 */
package com.raldelia.driver.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldelia.driver.R;

public class MyMoneyActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs; a null value here means the bindings were already cleared.
   */
  private MyMoneyActivity target;

  /**
   * The clickable views are kept apart from the activity's typed fields so unbind can still reach
   * them to remove their listeners after it has nulled those fields.
   */
  private View llBackView;

  private View tvBaseRightView;

  private View toWithdrawView;

  private View tvHistoryView;

  public MyMoneyActivity_ViewBinding(MyMoneyActivity target) {
    // The whole window is searched, so the activity's content view must already be set or the
    // required lookups below will throw.
    this(target, target.getWindow().getDecorView());
  }

  public MyMoneyActivity_ViewBinding(final MyMoneyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source, and the description string names
    // the field and method in that error; castView then checks that the found view is a
    // LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap does not run the handler
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views share this handler, so onViewClicked must tell them apart by
        // the id of p0.
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the type check in one call and is used for views
    // that have no click handler.
    target.tvBaseTitle = Utils.findRequiredViewAsType(source, R.id.tv_base_title, "field 'tvBaseTitle'", TextView.class);
    target.tvBaseRightIv = Utils.findRequiredViewAsType(source, R.id.tv_base_right_iv, "field 'tvBaseRightIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_base_right, "field 'tvBaseRight' and method 'onViewClicked'");
    target.tvBaseRight = Utils.castView(view, R.id.tv_base_right, "field 'tvBaseRight'", TextView.class);
    tvBaseRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tops = Utils.findRequiredViewAsType(source, R.id.tops, "field 'tops'", RelativeLayout.class);
    target.tmp1 = Utils.findRequiredViewAsType(source, R.id.tmp_1, "field 'tmp1'", TextView.class);
    target.tvAmt = Utils.findRequiredViewAsType(source, R.id.tv_amt, "field 'tvAmt'", TextView.class);
    target.tmp2 = Utils.findRequiredViewAsType(source, R.id.tmp_2, "field 'tmp2'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.toWithdraw, "field 'toWithdraw' and method 'onViewClicked'");
    target.toWithdraw = Utils.castView(view, R.id.toWithdraw, "field 'toWithdraw'", TextView.class);
    toWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvAmt = Utils.findRequiredViewAsType(source, R.id.rv_amt, "field 'rvAmt'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_tixian_history, "field 'tvHistory' and method 'onViewClicked'");
    target.tvHistory = Utils.castView(view, R.id.tv_tixian_history, "field 'tvHistory'", TextView.class);
    tvHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvoOterLayout = Utils.findRequiredViewAsType(source, R.id.tv_other_layout, "field 'tvoOterLayout'", LinearLayout.class);
    target.tvoOterLayout2 = Utils.findRequiredViewAsType(source, R.id.tv_other_layout2, "field 'tvoOterLayout2'", LinearLayout.class);
    target.tvOhter = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'tvOhter'", TextView.class);
  }

  @Override
  public void unbind() {
    MyMoneyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a failure partway through still leaves the
    // binding marked as unbound.
    this.target = null;

    target.llBack = null;
    target.tvBaseTitle = null;
    target.tvBaseRightIv = null;
    target.tvBaseRight = null;
    target.tops = null;
    target.tmp1 = null;
    target.tvAmt = null;
    target.tmp2 = null;
    target.toWithdraw = null;
    target.rvAmt = null;
    target.tvHistory = null;
    target.tvoOterLayout = null;
    target.tvoOterLayout2 = null;
    target.tvOhter = null;

    // Listeners are removed through the saved views because the matching fields on the target are
    // already null.
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvBaseRightView.setOnClickListener(null);
    tvBaseRightView = null;
    toWithdrawView.setOnClickListener(null);
    toWithdrawView = null;
    tvHistoryView.setOnClickListener(null);
    tvHistoryView = null;
  }
}
