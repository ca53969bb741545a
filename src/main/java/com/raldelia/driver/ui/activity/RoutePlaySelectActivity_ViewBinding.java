/*
 * Connects the activity's fields and click handling to its layout by resource id. The two-argument
 * constructor looks up each required view, casts it into the matching target field, and gives the
 * five clickable views a DebouncingOnClickListener that forwards to target.onClick. The clickable
 * views are also kept in their own fields so unbind can detach their listeners. unbind nulls the
 * target's fields and those listeners, and a second call throws because the target is already
 * cleared.
 */
package com.raldelia.driver.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldelia.driver.R;
import com.raldelia.driver.utils.MultiLineRadioGroup;

public class RoutePlaySelectActivity_ViewBinding implements Unbinder {
  private RoutePlaySelectActivity target;

  private View view7f0803a0;

  private View view7f080217;

  private View view7f080218;

  private View view7f080216;

  private View view7f080214;

  public RoutePlaySelectActivity_ViewBinding(RoutePlaySelectActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public RoutePlaySelectActivity_ViewBinding(final RoutePlaySelectActivity target, View source) {
    this.target = target;

    // Throws when the view is missing or has the wrong type; the description string names the
    // field in the error message.
    target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.toBack, "field 'toBack' and method 'onClick'");
    target.toBack = Utils.castView(view, R.id.toBack, "field 'toBack'", RelativeLayout.class);
    view7f0803a0 = view;
    // Debounced: extra clicks that arrive in quick succession are dropped before they reach
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.rgSeat = Utils.findRequiredViewAsType(source, R.id.rg_seat, "field 'rgSeat'", MultiLineRadioGroup.class);
    view = Utils.findRequiredView(source, R.id.ll_zfb, "field 'llZfb' and method 'onClick'");
    target.llZfb = Utils.castView(view, R.id.ll_zfb, "field 'llZfb'", LinearLayout.class);
    view7f080217 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zfbdf, "field 'llZfbdf' and method 'onClick'");
    target.llZfbdf = Utils.castView(view, R.id.ll_zfbdf, "field 'llZfbdf'", LinearLayout.class);
    view7f080218 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wxzf, "field 'llWxzf' and method 'onClick'");
    target.llWxzf = Utils.castView(view, R.id.ll_wxzf, "field 'llWxzf'", LinearLayout.class);
    view7f080216 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llBackShow = Utils.findRequiredViewAsType(source, R.id.ll_back_show, "field 'llBackShow'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_wxdf, "field 'llWxdf' and method 'onClick'");
    target.llWxdf = Utils.castView(view, R.id.ll_wxdf, "field 'llWxdf'", LinearLayout.class);
    view7f080214 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
  }

  @Override
  public void unbind() {
    RoutePlaySelectActivity target = this.target;
    // Clearing target first makes a repeated unbind fail fast instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLine = null;
    target.toBack = null;
    target.tvMoney = null;
    target.checkbox = null;
    target.rgSeat = null;
    target.llZfb = null;
    target.llZfbdf = null;
    target.llWxzf = null;
    target.llBackShow = null;
    target.llWxdf = null;
    target.tvDiscount = null;

    // Removing each listener ends the reference from the view back to the activity through the
    // anonymous listener.
    view7f0803a0.setOnClickListener(null);
    view7f0803a0 = null;
    view7f080217.setOnClickListener(null);
    view7f080217 = null;
    view7f080218.setOnClickListener(null);
    view7f080218 = null;
    view7f080216.setOnClickListener(null);
    view7f080216 = null;
    view7f080214.setOnClickListener(null);
    view7f080214 = null;
  }
}
