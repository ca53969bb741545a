/*
 * ButterKnife binding for AddRouteActivity: the constructor looks up each required view by id
 * under a root view, casts it into the activity's matching field, and for the six clickable ids
 * attaches a debouncing listener that forwards to onClick. Those six views are also kept here so
 * unbind can detach their listeners after nulling every bound activity field; unbind works once
 * and throws on a second call.
 */
package com.raldelia.driver.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldelia.driver.R;

public class AddRouteActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which is how a repeated unbind is detected.
   */
  private AddRouteActivity target;

  /**
   * Views that carry click listeners, kept so unbind can remove them.
   */
  private View toBackView;
  private View doSaveView;
  private View doSwitchView;
  private View tvDepartView;
  private View tvTimetableView;
  private View doSelectTimeView;

  /**
   * Uses the window's decor view as the lookup root, so the whole content is searched.
   */
  public AddRouteActivity_ViewBinding(AddRouteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddRouteActivity_ViewBinding(final AddRouteActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing; the description string names the field and method in that
    // error.
    view = Utils.findRequiredView(source, R.id.toBack, "field 'toBack' and method 'onClick'");
    target.toBack = Utils.castView(view, R.id.toBack, "field 'toBack'", TextView.class);
    toBackView = view;
    // DebouncingOnClickListener drops clicks arriving in quick succession, so a double tap does
    // not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.doSave, "field 'doSave' and method 'onClick'");
    target.doSave = Utils.castView(view, R.id.doSave, "field 'doSave'", TextView.class);
    doSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.doSwitch, "field 'doSwitch' and method 'onClick'");
    target.doSwitch = Utils.castView(view, R.id.doSwitch, "field 'doSwitch'", ImageView.class);
    doSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handlers are only looked up and cast.
    target.tvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tvSource'", TextView.class);
    target.tmp2 = Utils.findRequiredViewAsType(source, R.id.tmp_2, "field 'tmp2'", LinearLayout.class);
    // tmp3 is a plain View, so no cast is needed.
    target.tmp3 = Utils.findRequiredView(source, R.id.tmp_3, "field 'tmp3'");
    target.tvTarget = Utils.findRequiredViewAsType(source, R.id.tv_target, "field 'tvTarget'", TextView.class);
    target.tmp4 = Utils.findRequiredViewAsType(source, R.id.tmp_4, "field 'tmp4'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_depart, "field 'tvDepart' and method 'onClick'");
    target.tvDepart = Utils.castView(view, R.id.tv_depart, "field 'tvDepart'", TextView.class);
    tvDepartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_timetable, "field 'tv_timetable' and method 'onClick'");
    target.tv_timetable = Utils.castView(view, R.id.tv_timetable, "field 'tv_timetable'", TextView.class);
    tvTimetableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPinkup = Utils.findRequiredViewAsType(source, R.id.tv_pinkup, "field 'tvPinkup'", TextView.class);
    target.iv_isPlan = Utils.findRequiredViewAsType(source, R.id.iv_isplan, "field 'iv_isPlan'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.doSelectTime, "field 'doSelectTime' and method 'onClick'");
    target.doSelectTime = Utils.castView(view, R.id.doSelectTime, "field 'doSelectTime'", LinearLayout.class);
    doSelectTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etMemo = Utils.findRequiredViewAsType(source, R.id.et_memo, "field 'etMemo'", AppCompatEditText.class);
    target.llActMain = Utils.findRequiredViewAsType(source, R.id.act_main, "field 'llActMain'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddRouteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so a repeated call fails at the check above.
    this.target = null;

    target.toBack = null;
    target.doSave = null;
    target.doSwitch = null;
    target.tvSource = null;
    target.tmp2 = null;
    target.tmp3 = null;
    target.tvTarget = null;
    target.tmp4 = null;
    target.tvDepart = null;
    target.tv_timetable = null;
    target.tvPinkup = null;
    target.iv_isPlan = null;
    target.doSelectTime = null;
    target.etMemo = null;
    target.llActMain = null;

    // Listeners are removed so the views stop calling back into the activity.
    toBackView.setOnClickListener(null);
    toBackView = null;
    doSaveView.setOnClickListener(null);
    doSaveView = null;
    doSwitchView.setOnClickListener(null);
    doSwitchView = null;
    tvDepartView.setOnClickListener(null);
    tvDepartView = null;
    tvTimetableView.setOnClickListener(null);
    tvTimetableView = null;
    doSelectTimeView.setOnClickListener(null);
    doSelectTimeView = null;
  }
}
