/*
 * Connects the views of an IDCActivity layout to the activity's fields and routes clicks on four
 * of them to its onViewClicked method. The constructor looks up each view by id under a root view,
 * casts it, assigns it to the activity and, for clickable views, keeps a reference and attaches a
 * listener. unbind undoes all of this, and it can be called only once per binding.
 */
package com.raldelia.driver.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldelia.driver.R;
import com.raldelia.driver.view.RatioImageView;

public class IDCActivity_ViewBinding implements Unbinder {
  private IDCActivity target;

  /**
   * Held only so unbind can remove the click listener from the back view after the activity's
   * field has been cleared.
   */
  private View llBackView;

  private View ivIdcaView;

  private View ivIdcbView;

  private View btnSubmitView;

  /**
   * Uses the window's decor view as the lookup root, so every id is searched in the whole window
   * content.
   */
  public IDCActivity_ViewBinding(IDCActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IDCActivity_ViewBinding(final IDCActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // Forwards the click with the clicked view itself, so the activity's single onViewClicked
    // tells the four clickable views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBaseTitle = Utils.findRequiredViewAsType(source, R.id.tv_base_title, "field 'tvBaseTitle'", TextView.class);
    target.tvBaseRightIv = Utils.findRequiredViewAsType(source, R.id.tv_base_right_iv, "field 'tvBaseRightIv'", ImageView.class);
    target.tvBaseRight = Utils.findRequiredViewAsType(source, R.id.tv_base_right, "field 'tvBaseRight'", TextView.class);
    target.tops = Utils.findRequiredViewAsType(source, R.id.tops, "field 'tops'", RelativeLayout.class);
    // The two image views and the submit button repeat the back view's pattern: find, cast,
    // remember for unbind, then attach a forwarding listener.
    view = Utils.findRequiredView(source, R.id.iv_idca, "field 'ivIdca' and method 'onViewClicked'");
    target.ivIdca = Utils.castView(view, R.id.iv_idca, "field 'ivIdca'", RatioImageView.class);
    ivIdcaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_idcb, "field 'ivIdcb' and method 'onViewClicked'");
    target.ivIdcb = Utils.castView(view, R.id.iv_idcb, "field 'ivIdcb'", RatioImageView.class);
    ivIdcbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvIdno = Utils.findRequiredViewAsType(source, R.id.tv_idno, "field 'tvIdno'", TextView.class);
    target.tvExpire = Utils.findRequiredViewAsType(source, R.id.tv_expire, "field 'tvExpire'", TextView.class);
    target.llResult = Utils.findRequiredViewAsType(source, R.id.ll_result, "field 'llResult'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    IDCActivity target = this.target;
    // target is nulled before the fields are cleared, so a second unbind call reaches this check
    // and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvBaseTitle = null;
    target.tvBaseRightIv = null;
    target.tvBaseRight = null;
    target.tops = null;
    target.ivIdca = null;
    target.ivIdcb = null;
    target.tvName = null;
    target.tvIdno = null;
    target.tvExpire = null;
    target.llResult = null;
    target.btnSubmit = null;
    target.container = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // no longer reach it after unbind.
    llBackView.setOnClickListener(null);
    llBackView = null;
    ivIdcaView.setOnClickListener(null);
    ivIdcaView = null;
    ivIdcbView.setOnClickListener(null);
    ivIdcbView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
