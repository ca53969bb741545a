/*
 * Connects the views of LineFragment02 to its fields by id and sends clicks on five of them to the
 * fragment's onClick, following ButterKnife's Unbinder pattern. The constructor does every lookup
 * against the given root view, so it must run after the layout is inflated. unbind later nulls
 * every field and detaches the five listeners, and it may be called only once.
 */
package com.raldelia.driver.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldelia.driver.R;
import com.raldelia.driver.view.CustomGridView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.zhpan.bannerview.BannerViewPager;

public class LineFragment02_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it and uses the null to detect a second call.
   */
  private LineFragment02 target;

  /**
   * Each clickable view is also kept here so that unbind can remove its listener after the
   * fragment's fields have been nulled.
   */
  private View btStartJiamengView;

  private View rlRouteView;

  private View toUcenterView;

  private View llActionAddRouteView;

  private View btActionNotifyView;

  public LineFragment02_ViewBinding(final LineFragment02 target, View source) {
    this.target = target;

    // A shared temporary for the clickable views: each one is found, cast to its field type, saved
    // for unbind and given a listener.
    View view;
    // findRequiredView throws if the id is missing from source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.bt_start_jiameng, "field 'btStartJiameng' and method 'onClick'");
    target.btStartJiameng = Utils.castView(view, R.id.bt_start_jiameng, "field 'btStartJiameng'", Button.class);
    btStartJiamengView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the first one is handled,
    // then passes the clicked view on. One onClick therefore serves all five views and receives
    // the view to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCno = Utils.findRequiredViewAsType(source, R.id.tv_cno, "field 'tvCno'", TextView.class);
    target.llRouteOk = Utils.findRequiredViewAsType(source, R.id.ll_route_ok, "field 'llRouteOk'", LinearLayout.class);
    target.llRouteNo = Utils.findRequiredViewAsType(source, R.id.ll_route_no, "field 'llRouteNo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_route, "field 'rlRoute' and method 'onClick'");
    target.rlRoute = Utils.castView(view, R.id.rl_route, "field 'rlRoute'", RelativeLayout.class);
    rlRouteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.gvGrid = Utils.findRequiredViewAsType(source, R.id.gv_grid, "field 'gvGrid'", CustomGridView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.toUcenter, "field 'toUcenter' and method 'onClick'");
    target.toUcenter = Utils.castView(view, R.id.toUcenter, "field 'toUcenter'", RelativeLayout.class);
    toUcenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llKehuNo = Utils.findRequiredViewAsType(source, R.id.ll_kehu_no, "field 'llKehuNo'", LinearLayout.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", BannerViewPager.class);
    // Bound as a plain View, so no type check is done.
    target.barView = Utils.findRequiredView(source, R.id.view, "field 'barView'");
    target.tvOrderDes = Utils.findRequiredViewAsType(source, R.id.tv_order_des, "field 'tvOrderDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_action_add_route, "field 'llActionAddRoute' and method 'onClick'");
    target.llActionAddRoute = Utils.castView(view, R.id.ll_action_add_route, "field 'llActionAddRoute'", LinearLayout.class);
    llActionAddRouteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llOrderNotify = Utils.findRequiredViewAsType(source, R.id.ll_order_notify, "field 'llOrderNotify'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_action_notify, "field 'btActionNotify' and method 'onClick'");
    target.btActionNotify = Utils.castView(view, R.id.bt_action_notify, "field 'btActionNotify'", Button.class);
    btActionNotifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNotifyText = Utils.findRequiredViewAsType(source, R.id.tv_notify_text, "field 'tvNotifyText'", TextView.class);
  }

  @Override
  public void unbind() {
    LineFragment02 target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btStartJiameng = null;
    target.tvCno = null;
    target.llRouteOk = null;
    target.llRouteNo = null;
    target.rlRoute = null;
    target.banner = null;
    target.gvGrid = null;
    target.refreshLayout = null;
    target.toUcenter = null;
    target.llKehuNo = null;
    target.bannerView = null;
    target.barView = null;
    target.tvOrderDes = null;
    target.llActionAddRoute = null;
    target.llOrderNotify = null;
    target.btActionNotify = null;
    target.tvNotifyText = null;

    // The listeners are cleared so the views no longer reach the fragment through them.
    btStartJiamengView.setOnClickListener(null);
    btStartJiamengView = null;
    rlRouteView.setOnClickListener(null);
    rlRouteView = null;
    toUcenterView.setOnClickListener(null);
    toUcenterView = null;
    llActionAddRouteView.setOnClickListener(null);
    llActionAddRouteView = null;
    btActionNotifyView.setOnClickListener(null);
    btActionNotifyView = null;
  }
}
