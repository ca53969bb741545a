/*
 * Connects MeActivity's annotated fields to views in its layout and routes clicks to its onClick.
 * The constructor looks up each view by id, checks its type and stores it on the activity. The ten
 * clickable views also get a debouncing listener and are kept in private fields so that unbind can
 * detach them. unbind clears the activity's view fields and removes those listeners; a second call
 * throws. Views with no click handling here, such as llKc, are only assigned.
 */
package com.raldelia.driver.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldelia.driver.R;

public class MeActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; it becomes null once unbind has run, which is how a repeated unbind is
   * detected.
   */
  private MeActivity target;

  /**
   * These fields hold the views that received a click listener, kept only so unbind can clear
   * those listeners.
   */
  private View blackListClickable;
  private View pactClickable;
  private View messageClickable;
  private View addRouteClickable;
  private View backClickable;
  private View historyRouteClickable;
  private View mineIncomeClickable;
  private View callServiceClickable;
  private View callOnlineServiceClickable;
  private View submitClickable;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set or the required lookups fail.
   */
  public MeActivity_ViewBinding(MeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MeActivity_ViewBinding(final MeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view is not of the given class;
    // the quoted text names the field in that error.
    target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
    target.ivGay = Utils.findRequiredViewAsType(source, R.id.iv_gay, "field 'ivGay'", ImageView.class);
    target.tvMob = Utils.findRequiredViewAsType(source, R.id.tv_mob, "field 'tvMob'", TextView.class);
    target.tv_socket = Utils.findRequiredViewAsType(source, R.id.tv_socket, "field 'tv_socket'", TextView.class);
    // view is reused for each clickable lookup: it is found once, cast into the activity field,
    // saved for unbind, and then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.ll_blacklist, "field 'llBlackList' and method 'onClick'");
    target.llBlackList = Utils.castView(view, R.id.ll_blacklist, "field 'llBlackList'", LinearLayout.class);
    blackListClickable = view;
    // DebouncingOnClickListener ignores clicks that follow another too quickly, then passes the
    // view to the shared onClick, which picks the action by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pact, "field 'llPact' and method 'onClick'");
    target.llPact = Utils.castView(view, R.id.ll_pact, "field 'llPact'", LinearLayout.class);
    pactClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click method are only found and type-checked, and get no listener.
    target.llversion = Utils.findRequiredViewAsType(source, R.id.ll_version, "field 'llversion'", LinearLayout.class);
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_my_message, "field 'llMessage' and method 'onClick'");
    target.llMessage = Utils.castView(view, R.id.ll_my_message, "field 'llMessage'", LinearLayout.class);
    messageClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_route, "field 'llAddRoute' and method 'onClick'");
    target.llAddRoute = Utils.castView(view, R.id.ll_add_route, "field 'llAddRoute'", LinearLayout.class);
    addRouteClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toBack, "field 'toBack' and method 'onClick'");
    target.toBack = Utils.castView(view, R.id.toBack, "field 'toBack'", RelativeLayout.class);
    backClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.toHistoryRoute, "field 'toHistoryRoute' and method 'onClick'");
    target.toHistoryRoute = Utils.castView(view, R.id.toHistoryRoute, "field 'toHistoryRoute'", LinearLayout.class);
    historyRouteClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cardviewLishi = Utils.findRequiredViewAsType(source, R.id.cardview_lishi, "field 'cardviewLishi'", CardView.class);
    target.cardviewKuaiChe = Utils.findRequiredViewAsType(source, R.id.cardview_kuaiche, "field 'cardviewKuaiChe'", CardView.class);
    // llKc gets no listener here; MeActivity attaches its own in initEventAndData.
    target.llKc = Utils.findRequiredViewAsType(source, R.id.ll_kc, "field 'llKc'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.toMineIncome, "field 'toMineIncome' and method 'onClick'");
    target.toMineIncome = Utils.castView(view, R.id.toMineIncome, "field 'toMineIncome'", LinearLayout.class);
    mineIncomeClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cardviewShou = Utils.findRequiredViewAsType(source, R.id.cardview_shou, "field 'cardviewShou'", CardView.class);
    target.tmp1 = Utils.findRequiredViewAsType(source, R.id.tmp_1, "field 'tmp1'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.doCallService, "field 'doCallService' and method 'onClick'");
    target.doCallService = Utils.castView(view, R.id.doCallService, "field 'doCallService'", LinearLayout.class);
    callServiceClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.doCallOnlineService, "field 'doCallOnlineService' and method 'onClick'");
    target.doCallOnlineService = Utils.castView(view, R.id.doCallOnlineService, "field 'doCallOnlineService'", LinearLayout.class);
    callOnlineServiceClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    submitClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // yy is also required, so a layout without it fails even after the listeners above have been
    // attached.
    target.yy = Utils.findRequiredViewAsType(source, R.id.yy, "field 'yy'", CardView.class);
  }

  @Override
  public void unbind() {
    MeActivity target = this.target;
    // The field is read into a local and nulled before anything else, so a second unbind throws
    // instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the view tree.
    target.tvLine = null;
    target.ivGay = null;
    target.tvMob = null;
    target.tv_socket = null;
    target.llBlackList = null;
    target.llPact = null;
    target.llversion = null;
    target.tv_version = null;
    target.llMessage = null;
    target.llAddRoute = null;
    target.toBack = null;
    target.ivAvatar = null;
    target.toHistoryRoute = null;
    target.cardviewLishi = null;
    target.cardviewKuaiChe = null;
    target.llKc = null;
    target.toMineIncome = null;
    target.cardviewShou = null;
    target.tmp1 = null;
    target.doCallService = null;
    target.doCallOnlineService = null;
    target.tvSubmit = null;
    target.yy = null;

    // Each listener is removed before its view reference is dropped, so the views no longer hold
    // listeners that capture the activity.
    blackListClickable.setOnClickListener(null);
    blackListClickable = null;
    pactClickable.setOnClickListener(null);
    pactClickable = null;
    messageClickable.setOnClickListener(null);
    messageClickable = null;
    addRouteClickable.setOnClickListener(null);
    addRouteClickable = null;
    backClickable.setOnClickListener(null);
    backClickable = null;
    historyRouteClickable.setOnClickListener(null);
    historyRouteClickable = null;
    mineIncomeClickable.setOnClickListener(null);
    mineIncomeClickable = null;
    callServiceClickable.setOnClickListener(null);
    callServiceClickable = null;
    callOnlineServiceClickable.setOnClickListener(null);
    callOnlineServiceClickable = null;
    submitClickable.setOnClickListener(null);
    submitClickable = null;
  }
}
