/*
 * Binds a NavigateNewActivity's views, including the AMap navigation SDK views and custom turn and
 * slide widgets, to its fields by looking each one up by resource id under a root view. Clicks on
 * four of the views go to the activity's single onViewClicked handler through debouncing
 * listeners. The one-argument constructor uses the activity window's decor view as the root.
 * unbind nulls all 24 bound fields, detaches the four listeners and drops the target; calling it a
 * second time throws IllegalStateException.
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

import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.view.DriveWayView;
import com.amap.api.navi.view.OverviewButtonView;
import com.amap.api.navi.view.TrafficProgressBar;
import com.amap.api.navi.view.ZoomInIntersectionView;
import com.raldelia.driver.R;
import com.raldelia.driver.view.SlideRightViewDragHelper;
import com.raldelia.driver.view.gaodemap.view.NextTurnTipView;

public class NavigateNewActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs; a null value means the bindings are already cleared.
   */
  private NavigateNewActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after it has nulled the
   * activity's fields.
   */
  private View ivCallPhoneView;

  private View tvOrderFeeView;

  private View btCancelView;

  private View btOpenCloseView;

  public NavigateNewActivity_ViewBinding(NavigateNewActivity target) {
    // The whole window is searched, so setContentView must have run before this constructor, or
    // the required lookups will throw.
    this(target, target.getWindow().getDecorView());
  }

  public NavigateNewActivity_ViewBinding(final NavigateNewActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing, and it also throws if the found view is
    // not of the given class, such as AMapNaviView here.
    target.mAMapNaviView = Utils.findRequiredViewAsType(source, R.id.navi_view, "field 'mAMapNaviView'", AMapNaviView.class);
    target.nextTurnTipView = Utils.findRequiredViewAsType(source, R.id.icon_next_turn_tip, "field 'nextTurnTipView'", NextTurnTipView.class);
    target.textNextRoadDistance = Utils.findRequiredViewAsType(source, R.id.text_next_road_distance, "field 'textNextRoadDistance'", TextView.class);
    target.textNextRoadName = Utils.findRequiredViewAsType(source, R.id.text_next_road_name, "field 'textNextRoadName'", TextView.class);
    target.naviSdkAutonaviPortLeftwidget = Utils.findRequiredViewAsType(source, R.id.navi_sdk_autonavi_port_leftwidget, "field 'naviSdkAutonaviPortLeftwidget'", CardView.class);
    target.tvStartAddr = Utils.findRequiredViewAsType(source, R.id.tv_start_addr, "field 'tvStartAddr'", TextView.class);
    target.tvEndAddr = Utils.findRequiredViewAsType(source, R.id.tv_end_addr, "field 'tvEndAddr'", TextView.class);
    // The view is cast to LinearLayout, so the layout entry for this id must be a LinearLayout or
    // a subclass of it.
    view = Utils.findRequiredView(source, R.id.iv_call_phone, "field 'ivCallPhone' and method 'onViewClicked'");
    target.ivCallPhone = Utils.castView(view, R.id.iv_call_phone, "field 'ivCallPhone'", LinearLayout.class);
    ivCallPhoneView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap does not run the handler
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views call this same handler, so onViewClicked must branch on the id
        // of p0.
        target.onViewClicked(p0);
      }
    });
    // This view is also cast to LinearLayout and is wired to the same click handler.
    view = Utils.findRequiredView(source, R.id.tv_order_fee, "field 'tvOrderFee' and method 'onViewClicked'");
    target.tvOrderFee = Utils.castView(view, R.id.tv_order_fee, "field 'tvOrderFee'", LinearLayout.class);
    tvOrderFeeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredView does no cast here, so the field only needs to be a plain View.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.mRealCrossView = Utils.findRequiredViewAsType(source, R.id.myZoomInIntersectionView, "field 'mRealCrossView'", ZoomInIntersectionView.class);
    target.mTrafficBarView = Utils.findRequiredViewAsType(source, R.id.myTrafficBar, "field 'mTrafficBarView'", TrafficProgressBar.class);
    target.myDriveWayView = Utils.findRequiredViewAsType(source, R.id.myDriveWayView, "field 'myDriveWayView'", DriveWayView.class);
    // The id tv_order_cancel is bound to the field btCancel, and clicks on it go to the shared
    // handler.
    view = Utils.findRequiredView(source, R.id.tv_order_cancel, "field 'btCancel' and method 'onViewClicked'");
    target.btCancel = Utils.castView(view, R.id.tv_order_cancel, "field 'btCancel'", LinearLayout.class);
    btCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // slideToBackground is also bound as a plain View with no type check.
    target.slideToBackground = Utils.findRequiredView(source, R.id.slideToBackground, "field 'slideToBackground'");
    target.rlSlideBackground = Utils.findRequiredViewAsType(source, R.id.rl_slideBackground, "field 'rlSlideBackground'", RelativeLayout.class);
    // The custom SlideRightViewDragHelper widget is bound like any other view, and the lookup
    // fails if the layout entry is of another class.
    target.sdhSlideview = Utils.findRequiredViewAsType(source, R.id.sdh_slideview, "field 'sdhSlideview'", SlideRightViewDragHelper.class);
    target.tvCloseCar = Utils.findRequiredViewAsType(source, R.id.tv_close_car, "field 'tvCloseCar'", TextView.class);
    target.quanlan = Utils.findRequiredViewAsType(source, R.id.quanlan, "field 'quanlan'", OverviewButtonView.class);
    // The last of the four clickable views is also cast to LinearLayout.
    view = Utils.findRequiredView(source, R.id.bt_open_close, "field 'btOpenClose' and method 'onViewClicked'");
    target.btOpenClose = Utils.castView(view, R.id.bt_open_close, "field 'btOpenClose'", LinearLayout.class);
    btOpenCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.btStatu = Utils.findRequiredViewAsType(source, R.id.bt_statu, "field 'btStatu'", ImageView.class);
    target.llDetial = Utils.findRequiredViewAsType(source, R.id.ll_detail, "field 'llDetial'", LinearLayout.class);
    target.tvShengyu = Utils.findRequiredViewAsType(source, R.id.tv_shengyu, "field 'tvShengyu'", TextView.class);
    target.tvYujiTime = Utils.findRequiredViewAsType(source, R.id.tv_yuji_time, "field 'tvYujiTime'", TextView.class);
  }

  @Override
  public void unbind() {
    NavigateNewActivity target = this.target;
    // This guard makes unbind a one-time call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the binding counts as released even if a later
    // step fails.
    this.target = null;

    // Nulling the fields releases the view references the activity holds, so a caller must not
    // touch them after unbind.
    target.mAMapNaviView = null;
    target.nextTurnTipView = null;
    target.textNextRoadDistance = null;
    target.textNextRoadName = null;
    target.naviSdkAutonaviPortLeftwidget = null;
    target.tvStartAddr = null;
    target.tvEndAddr = null;
    target.ivCallPhone = null;
    target.tvOrderFee = null;
    target.view = null;
    target.mRealCrossView = null;
    target.mTrafficBarView = null;
    target.myDriveWayView = null;
    target.btCancel = null;
    target.slideToBackground = null;
    target.rlSlideBackground = null;
    target.sdhSlideview = null;
    target.tvCloseCar = null;
    target.quanlan = null;
    target.btOpenClose = null;
    target.btStatu = null;
    target.llDetial = null;
    target.tvShengyu = null;
    target.tvYujiTime = null;

    // The listeners are detached through the saved views because the target's fields are null by
    // this point.
    ivCallPhoneView.setOnClickListener(null);
    ivCallPhoneView = null;
    tvOrderFeeView.setOnClickListener(null);
    tvOrderFeeView = null;
    btCancelView.setOnClickListener(null);
    btCancelView = null;
    btOpenCloseView.setOnClickListener(null);
    btOpenCloseView = null;
  }
}
