/*
 * Binds the views of MainActivity's layout into the activity's fields and routes clicks on five of
 * them to onClick through debouncing listeners; unbind releases everything. The one-argument
 * constructor searches the window's decor view, so the content view must be set first. Every
 * lookup is required, so a missing id or a view of another type throws an IllegalStateException
 * that names the field and leaves the bindings partly done. The five click views are kept in
 * binder fields so unbind can detach their listeners after the activity's fields are cleared.
 */
package com.raldelia.driver.ui.activity;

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

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the bindings are gone.
   */
  private MainActivity target;

  /**
   * Separate from target.btStartJiameng so the listener can be removed after that field is nulled;
   * the four fields below serve the same purpose.
   */
  private View btStartJiamengClickView;

  private View rlRouteClickView;

  private View toUcenterClickView;

  private View llActionAddRouteClickView;

  private View btActionNotifyClickView;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // One local is reused for each clickable view, and every value is saved into its own field and
    // listener before the next lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.bt_start_jiameng, "field 'btStartJiameng' and method 'onClick'");
    target.btStartJiameng = Utils.castView(view, R.id.bt_start_jiameng, "field 'btStartJiameng'", Button.class);
    btStartJiamengClickView = view;
    // The listener captures target and forwards the clicked view; all five views share onClick,
    // which must branch on the view it receives.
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
    rlRouteClickView = view;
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
    toUcenterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llKehuNo = Utils.findRequiredViewAsType(source, R.id.ll_kehu_no, "field 'llKehuNo'", LinearLayout.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", BannerViewPager.class);
    // barView takes any widget type, since it is bound as a plain View without a cast.
    target.barView = Utils.findRequiredView(source, R.id.view, "field 'barView'");
    target.tvOrderDes = Utils.findRequiredViewAsType(source, R.id.tv_order_des, "field 'tvOrderDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_action_add_route, "field 'llActionAddRoute' and method 'onClick'");
    target.llActionAddRoute = Utils.castView(view, R.id.ll_action_add_route, "field 'llActionAddRoute'", LinearLayout.class);
    llActionAddRouteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llOrderNotify = Utils.findRequiredViewAsType(source, R.id.ll_order_notify, "field 'llOrderNotify'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_action_notify, "field 'btActionNotify' and method 'onClick'");
    target.btActionNotify = Utils.castView(view, R.id.bt_action_notify, "field 'btActionNotify'", Button.class);
    btActionNotifyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound last, so if an earlier lookup throws, this field and any others after the failing one
    // stay unset.
    target.tvNotifyText = Utils.findRequiredViewAsType(source, R.id.tv_notify_text, "field 'tvNotifyText'", TextView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Clearing target first means a repeated call fails here instead of walking the cleared fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity must not touch these fields until a new binding is made.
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

    // Detaching each listener drops the activity reference it captured.
    btStartJiamengClickView.setOnClickListener(null);
    btStartJiamengClickView = null;
    rlRouteClickView.setOnClickListener(null);
    rlRouteClickView = null;
    toUcenterClickView.setOnClickListener(null);
    toUcenterClickView = null;
    llActionAddRouteClickView.setOnClickListener(null);
    llActionAddRouteClickView = null;
    btActionNotifyClickView.setOnClickListener(null);
    btActionNotifyClickView = null;
  }
}
