/*
 * Connects the fragment's view fields to views found under the given root and sends clicks from
 * seven of those views to the fragment's onViewClicked. The constructor does all lookups and
 * listener setup, and unbind reverses both. unbind must come after construction and may run only
 * once; a second call throws. Each click goes through DebouncingOnClickListener, which drops a
 * repeat click that arrives before the previous one has been handled.
 */
package com.raldelia.driver.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldelia.driver.R;
import com.raldelia.driver.view.SlideRightViewDragHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ExpressBusFragment_ViewBinding implements Unbinder {
  /**
   * The target is held until unbind sets it to null; that null is what marks the bindings as
   * cleared.
   */
  private ExpressBusFragment target;

  /**
   * Views that carry listeners are also kept here, so unbind can detach the listeners after the
   * target's fields have already been set to null.
   */
  private View tvLocationAddressView;
  private View llOpenCarView;
  private View llOrderFinishView;
  private View llOrderMoneyView;
  private View llQuickCarCodeView;
  private View llExpensesView;
  private View btQuickCodeView;

  public ExpressBusFragment_ViewBinding(final ExpressBusFragment target, View source) {
    this.target = target;

    // This variable is reused for every clickable view. It holds the untyped view long enough to
    // cast it, store it and attach its listener.
    View view;
    // findRequiredView throws IllegalStateException with this description when the id is not
    // present under source. That makes the binding fail as soon as a layout lacks a view.
    view = Utils.findRequiredView(source, R.id.tv_location_address, "field 'tvLocationAddress' and method 'onViewClicked'");
    // castView throws if the found view is not a TextView, and the message names the field.
    target.tvLocationAddress = Utils.castView(view, R.id.tv_location_address, "field 'tvLocationAddress'", TextView.class);
    tvLocationAddressView = view;
    // The clicked view is passed through, so the single onViewClicked can tell its callers apart
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are found and cast in one call, and no reference is kept
    // besides the target field.
    target.tvCarState = Utils.findRequiredViewAsType(source, R.id.tv_car_state, "field 'tvCarState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_open_car, "field 'llOpenCar' and method 'onViewClicked'");
    target.llOpenCar = Utils.castView(view, R.id.ll_open_car, "field 'llOpenCar'", LinearLayout.class);
    llOpenCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.llCar = Utils.findRequiredViewAsType(source, R.id.ll_car, "field 'llCar'", RelativeLayout.class);
    target.llTingdan = Utils.findRequiredViewAsType(source, R.id.ll_tingdan, "field 'llTingdan'", LinearLayout.class);
    // slideToBackground is bound as a plain View, so no cast check is made.
    target.slideToBackground = Utils.findRequiredView(source, R.id.slideToBackground, "field 'slideToBackground'");
    target.rlSlideBackground = Utils.findRequiredViewAsType(source, R.id.rl_slideBackground, "field 'rlSlideBackground'", RelativeLayout.class);
    target.sdhSlideview = Utils.findRequiredViewAsType(source, R.id.sdh_slideview, "field 'sdhSlideview'", SlideRightViewDragHelper.class);
    target.tvCloseCar = Utils.findRequiredViewAsType(source, R.id.tv_close_car, "field 'tvCloseCar'", TextView.class);
    target.tvOrdernum = Utils.findRequiredViewAsType(source, R.id.tv_ordernum, "field 'tvOrdernum'", TextView.class);
    target.tvOrdermoney = Utils.findRequiredViewAsType(source, R.id.tv_ordermoney, "field 'tvOrdermoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_order_finish, "field 'llOrderFinish' and method 'onViewClicked'");
    target.llOrderFinish = Utils.castView(view, R.id.ll_order_finish, "field 'llOrderFinish'", LinearLayout.class);
    llOrderFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_order_money, "field 'llOrderMoney' and method 'onViewClicked'");
    target.llOrderMoney = Utils.castView(view, R.id.ll_order_money, "field 'llOrderMoney'", LinearLayout.class);
    llOrderMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_quick_car_code, "field 'llQuickCarCode' and method 'onViewClicked'");
    target.llQuickCarCode = Utils.castView(view, R.id.ll_quick_car_code, "field 'llQuickCarCode'", LinearLayout.class);
    llQuickCarCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field is spelled llexpenses with a lowercase e, and the description string uses the same
    // spelling.
    view = Utils.findRequiredView(source, R.id.ll_expenses, "field 'llexpenses' and method 'onViewClicked'");
    target.llexpenses = Utils.castView(view, R.id.ll_expenses, "field 'llexpenses'", LinearLayout.class);
    llExpensesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The id is bt_quick_code while the field is btQuickCarCode. The kept reference follows the
    // id's name.
    view = Utils.findRequiredView(source, R.id.bt_quick_code, "field 'btQuickCarCode' and method 'onViewClicked'");
    target.btQuickCarCode = Utils.castView(view, R.id.bt_quick_code, "field 'btQuickCarCode'", Button.class);
    btQuickCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local because the field is cleared on the next lines, before the
    // view fields are reset.
    ExpressBusFragment target = this.target;
    // Calling unbind a second time, or after the target was cleared, fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the fragment's references to views, so it no longer holds on to a
    // view tree it has released.
    target.tvLocationAddress = null;
    target.tvCarState = null;
    target.llOpenCar = null;
    target.contentLayout = null;
    target.scrollView = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.llCar = null;
    target.llTingdan = null;
    target.slideToBackground = null;
    target.rlSlideBackground = null;
    target.sdhSlideview = null;
    target.tvCloseCar = null;
    target.tvOrdernum = null;
    target.tvOrdermoney = null;
    target.llOrderFinish = null;
    target.llOrderMoney = null;
    target.llQuickCarCode = null;
    target.llexpenses = null;
    target.btQuickCarCode = null;

    // Removing the listeners breaks the link from each view to its anonymous listener, which
    // captures the target fragment.
    tvLocationAddressView.setOnClickListener(null);
    tvLocationAddressView = null;
    llOpenCarView.setOnClickListener(null);
    llOpenCarView = null;
    llOrderFinishView.setOnClickListener(null);
    llOrderFinishView = null;
    llOrderMoneyView.setOnClickListener(null);
    llOrderMoneyView = null;
    llQuickCarCodeView.setOnClickListener(null);
    llQuickCarCodeView = null;
    llExpensesView.setOnClickListener(null);
    llExpensesView = null;
    btQuickCodeView.setOnClickListener(null);
    btQuickCodeView = null;
  }
}
