/*
 * Connects DVCActivity's view fields to the layout. The constructor looks up each view by id under
 * the given root and stores it on the activity; for the eight clickable views it also keeps its
 * own reference and installs a debouncing listener that forwards the click to onViewClicked.
 * unbind reverses this by clearing the activity's fields, detaching the listeners and dropping the
 * saved views, and it may run only once per binding.
 */
package com.raldelia.driver.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldelia.driver.R;
import com.raldelia.driver.view.RatioImageView;

public class DVCActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; setting it to null marks the binding as cleared.
   */
  private DVCActivity target;

  /**
   * The clickable views are kept here as well, so unbind can still remove their listeners after
   * the activity's fields have been cleared.
   */
  private View llBackView;

  private View toSelectBrandView;

  private View toSelectColorView;

  private View ivDlcaView;

  private View ivVlcaView;

  private View ivVlcbView;

  private View btnSubmitView;

  private View tvLinkDesView;

  /**
   * Uses the window's decor view as the root, so the activity's content must already be set when
   * this runs.
   */
  public DVCActivity_ViewBinding(DVCActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DVCActivity_ViewBinding(final DVCActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing; the description names both the field and the
    // click method because this view feeds both.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    // castView checks the view's class, so a layout view of another type fails with an error that
    // names the field.
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession, so a double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are looked up and type-checked in one call.
    target.tvBaseTitle = Utils.findRequiredViewAsType(source, R.id.tv_base_title, "field 'tvBaseTitle'", TextView.class);
    target.tvBaseRightIv = Utils.findRequiredViewAsType(source, R.id.tv_base_right_iv, "field 'tvBaseRightIv'", ImageView.class);
    target.tvBaseRight = Utils.findRequiredViewAsType(source, R.id.tv_base_right, "field 'tvBaseRight'", TextView.class);
    target.tops = Utils.findRequiredViewAsType(source, R.id.tops, "field 'tops'", RelativeLayout.class);
    target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tvBrand'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toSelectBrand, "field 'toSelectBrand' and method 'onViewClicked'");
    target.toSelectBrand = Utils.castView(view, R.id.toSelectBrand, "field 'toSelectBrand'", LinearLayout.class);
    toSelectBrandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvColor = Utils.findRequiredViewAsType(source, R.id.tv_color, "field 'tvColor'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toSelectColor, "field 'toSelectColor' and method 'onViewClicked'");
    target.toSelectColor = Utils.castView(view, R.id.toSelectColor, "field 'toSelectColor'", LinearLayout.class);
    toSelectColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The radio buttons are bound so ShowSuccessDVCData can read their ids; seat changes
    // themselves go through the group's listener, which the activity sets in initEventAndData.
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb_1, "field 'rb1'", RadioButton.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb_2, "field 'rb2'", RadioButton.class);
    target.rb3 = Utils.findRequiredViewAsType(source, R.id.rb_3, "field 'rb3'", RadioButton.class);
    target.rb9 = Utils.findRequiredViewAsType(source, R.id.rb_9, "field 'rb9'", RadioButton.class);
    target.rb19 = Utils.findRequiredViewAsType(source, R.id.rb_19, "field 'rb19'", RadioButton.class);
    target.rgSeat = Utils.findRequiredViewAsType(source, R.id.rg_seat, "field 'rgSeat'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.iv_dlca, "field 'ivDlca' and method 'onViewClicked'");
    target.ivDlca = Utils.castView(view, R.id.iv_dlca, "field 'ivDlca'", RatioImageView.class);
    ivDlcaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_vlca, "field 'ivVlca' and method 'onViewClicked'");
    target.ivVlca = Utils.castView(view, R.id.iv_vlca, "field 'ivVlca'", RatioImageView.class);
    ivVlcaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_vlcb, "field 'ivVlcb' and method 'onViewClicked'");
    target.ivVlcb = Utils.castView(view, R.id.iv_vlcb, "field 'ivVlcb'", RatioImageView.class);
    ivVlcbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCno = Utils.findRequiredViewAsType(source, R.id.tv_cno, "field 'tvCno'", TextView.class);
    target.tvSeat = Utils.findRequiredViewAsType(source, R.id.tv_seat, "field 'tvSeat'", TextView.class);
    target.tvFget = Utils.findRequiredViewAsType(source, R.id.tv_fget, "field 'tvFget'", TextView.class);
    target.llResult = Utils.findRequiredViewAsType(source, R.id.ll_result, "field 'llResult'", LinearLayout.class);
    // The debounce on submit means a rapid double tap reaches the submit branch of onViewClicked
    // once.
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
    target.checkboxRed = Utils.findRequiredViewAsType(source, R.id.checkbox_red, "field 'checkboxRed'", CheckBox.class);
    // The last clickable view; after this every field the activity declares with a binding has
    // been assigned.
    view = Utils.findRequiredView(source, R.id.tv_link_des, "field 'tvLinkDes' and method 'onViewClicked'");
    target.tvLinkDes = Utils.castView(view, R.id.tv_link_des, "field 'tvLinkDes'", TextView.class);
    tvLinkDesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DVCActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every activity field the constructor set, so the activity no longer holds references
    // to its views.
    target.llBack = null;
    target.tvBaseTitle = null;
    target.tvBaseRightIv = null;
    target.tvBaseRight = null;
    target.tops = null;
    target.tvBrand = null;
    target.toSelectBrand = null;
    target.tvColor = null;
    target.toSelectColor = null;
    target.rb1 = null;
    target.rb2 = null;
    target.rb3 = null;
    target.rb9 = null;
    target.rb19 = null;
    target.rgSeat = null;
    target.ivDlca = null;
    target.ivVlca = null;
    target.ivVlcb = null;
    target.tvCno = null;
    target.tvSeat = null;
    target.tvFget = null;
    target.llResult = null;
    target.btnSubmit = null;
    target.container = null;
    target.checkboxRed = null;
    target.tvLinkDes = null;

    // Listeners are removed through the saved references, because the activity's own fields were
    // already cleared above.
    llBackView.setOnClickListener(null);
    llBackView = null;
    toSelectBrandView.setOnClickListener(null);
    toSelectBrandView = null;
    toSelectColorView.setOnClickListener(null);
    toSelectColorView = null;
    ivDlcaView.setOnClickListener(null);
    ivDlcaView = null;
    ivVlcaView.setOnClickListener(null);
    ivVlcaView = null;
    ivVlcbView.setOnClickListener(null);
    ivVlcbView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    tvLinkDesView.setOnClickListener(null);
    tvLinkDesView = null;
  }
}
