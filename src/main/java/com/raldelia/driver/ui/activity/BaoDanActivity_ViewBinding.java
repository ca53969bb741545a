/*
 * Binds BaoDanActivity's ten view fields from its layout and routes clicks on the back, date,
 * photo and submit views to onViewClicked, which tells them apart by view id. The four clickable
 * views are also kept in private fields so unbind() can detach their listeners. unbind clears the
 * activity's fields, removes the listeners and drops the references, and may run only once.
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

public class BaoDanActivity_ViewBinding implements Unbinder {
  private BaoDanActivity target;

  /**
   * Kept only so unbind can remove the click listener set on this view; the other three view
   * fields below serve the same purpose.
   */
  private View llBackView;

  private View toSelectDateView;

  private View ivInsaView;

  private View btnSubmitView;

  public BaoDanActivity_ViewBinding(BaoDanActivity target) {
    // Uses the window's decor view, so the layout must be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public BaoDanActivity_ViewBinding(final BaoDanActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and castView then checks that the view has the
    // field's type; the message names both the field and the handler for that error.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // DebouncingOnClickListener passes a tap to doClick but drops one that follows another before
    // the listener re-enables itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same method with the clicked view, so a new clickable id
        // also needs a case in onViewClicked's switch.
        target.onViewClicked(p0);
      }
    });
    target.tvBaseTitle = Utils.findRequiredViewAsType(source, R.id.tv_base_title, "field 'tvBaseTitle'", TextView.class);
    target.tvBaseRightIv = Utils.findRequiredViewAsType(source, R.id.tv_base_right_iv, "field 'tvBaseRightIv'", ImageView.class);
    target.tvBaseRight = Utils.findRequiredViewAsType(source, R.id.tv_base_right, "field 'tvBaseRight'", TextView.class);
    target.tops = Utils.findRequiredViewAsType(source, R.id.tops, "field 'tops'", RelativeLayout.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toSelectDate, "field 'toSelectDate' and method 'onViewClicked'");
    target.toSelectDate = Utils.castView(view, R.id.toSelectDate, "field 'toSelectDate'", LinearLayout.class);
    toSelectDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_insa, "field 'ivInsa' and method 'onViewClicked'");
    target.ivInsa = Utils.castView(view, R.id.iv_insa, "field 'ivInsa'", RatioImageView.class);
    ivInsaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    BaoDanActivity target = this.target;
    // A second call throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvBaseTitle = null;
    target.tvBaseRightIv = null;
    target.tvBaseRight = null;
    target.tops = null;
    target.tvDate = null;
    target.toSelectDate = null;
    target.ivInsa = null;
    target.btnSubmit = null;
    target.container = null;

    // Each listener is removed before its reference is dropped, so the views no longer hold
    // handlers that point at the activity.
    llBackView.setOnClickListener(null);
    llBackView = null;
    toSelectDateView.setOnClickListener(null);
    toSelectDateView = null;
    ivInsaView.setOnClickListener(null);
    ivInsaView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
