/*
 * Connects WithdrawConfActivity's layout views to its fields, sends clicks on the back area and
 * the submit button to onViewClicked, and undoes this on unbind. Only those two views get
 * listeners and are kept in fields for unbind; the rest are looked up and type-checked once. A
 * second unbind throws, because target is already null.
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

public class WithdrawConfActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null on unbind, which marks the binding as cleared.
   */
  private WithdrawConfActivity target;

  private View llBackView;
  private View doSubmitView;

  public WithdrawConfActivity_ViewBinding(WithdrawConfActivity target) {
    // Searches the window's decor view, so the content layout must already be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public WithdrawConfActivity_ViewBinding(final WithdrawConfActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBaseTitle = Utils.findRequiredViewAsType(source, R.id.tv_base_title, "field 'tvBaseTitle'", TextView.class);
    target.tvBaseRightIv = Utils.findRequiredViewAsType(source, R.id.tv_base_right_iv, "field 'tvBaseRightIv'", ImageView.class);
    // tv_base_right is bound here without a click listener, unlike in WithdrawActivity's binding.
    target.tvBaseRight = Utils.findRequiredViewAsType(source, R.id.tv_base_right, "field 'tvBaseRight'", TextView.class);
    target.tops = Utils.findRequiredViewAsType(source, R.id.tops, "field 'tops'", RelativeLayout.class);
    target.etAname = Utils.findRequiredViewAsType(source, R.id.et_aname, "field 'etAname'", EditText.class);
    target.etAkey = Utils.findRequiredViewAsType(source, R.id.et_akey, "field 'etAkey'", EditText.class);
    view = Utils.findRequiredView(source, R.id.doSubmit, "field 'doSubmit' and method 'onViewClicked'");
    target.doSubmit = Utils.castView(view, R.id.doSubmit, "field 'doSubmit'", Button.class);
    doSubmitView = view;
    // The listener holds the final target, so the activity stays reachable from the view until
    // unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WithdrawConfActivity target = this.target;
    // Throws on a repeated unbind, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvBaseTitle = null;
    target.tvBaseRightIv = null;
    target.tvBaseRight = null;
    target.tops = null;
    target.etAname = null;
    target.etAkey = null;
    target.doSubmit = null;

    // Detaching the listeners drops the activity reference they captured from the views.
    llBackView.setOnClickListener(null);
    llBackView = null;
    doSubmitView.setOnClickListener(null);
    doSubmitView = null;
  }
}
