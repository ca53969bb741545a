/*
 * Looks up each view of the finished-order screen under a root view, stores it in the matching
 * field of the target activity, and puts a debounced click listener on the three tappable views.
 * The constructor does all of the binding at once, so the layout must already be inflated. unbind
 * reverses it by nulling the same twenty fields and detaching the three listeners, and it may run
 * only once per instance. The three private View fields hold the tappable views so unbind can
 * reach them without going through the target.
 */
package com.raldelia.driver.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldelia.driver.R;

/**
 * Binds OrderFinshActivity_new's views on the finish layout. Back, call and OK taps go to
 * onViewClicked, which tells them apart by view id.
 */
public class OrderFinshActivity_new_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first thing in unbind; a null here marks the binding as
   * spent.
   */
  private OrderFinshActivity_new target;

  /**
   * Only these three views get listeners, so only they are kept for detaching later.
   */
  private View tobackView;
  private View ivCallPhoneView;
  private View btOkView;

  public OrderFinshActivity_new_ViewBinding(OrderFinshActivity_new target) {
    // Uses the decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The target parameter is final because the anonymous listeners capture it. They call that
   * captured reference, not the field, so clearing the field in unbind does not stop them until
   * they are detached.
   */
  public OrderFinshActivity_new_ViewBinding(final OrderFinshActivity_new target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the quoted text names the field in that error.
    view = Utils.findRequiredView(source, R.id.toback, "field 'toback' and method 'onViewClicked'");
    // castView checks that the found view is a RelativeLayout and fails with the quoted field name
    // if it is not.
    target.toback = Utils.castView(view, R.id.toback, "field 'toback'", RelativeLayout.class);
    tobackView = view;
    // The debouncing listener drops rapid repeat taps before forwarding the click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a handler are looked up and cast in one call and need no kept reference.
    target.tvOrderdetai = Utils.findRequiredViewAsType(source, R.id.tv_orderdetai, "field 'tvOrderdetai'", TextView.class);
    target.tvStartAddr = Utils.findRequiredViewAsType(source, R.id.tv_start_addr, "field 'tvStartAddr'", TextView.class);
    target.tvEndAddr = Utils.findRequiredViewAsType(source, R.id.tv_end_addr, "field 'tvEndAddr'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_call_phone, "field 'ivCallPhone' and method 'onViewClicked'");
    target.ivCallPhone = Utils.castView(view, R.id.iv_call_phone, "field 'ivCallPhone'", ImageView.class);
    ivCallPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These lookups do not depend on each other, so their order has no effect, but any one failing
    // aborts the whole constructor.
    target.tvQibuDes = Utils.findRequiredViewAsType(source, R.id.tv_qibu_des, "field 'tvQibuDes'", TextView.class);
    target.tvQibuMoney = Utils.findRequiredViewAsType(source, R.id.tv_qibu_money, "field 'tvQibuMoney'", TextView.class);
    target.tvRijianDes = Utils.findRequiredViewAsType(source, R.id.tv_rijian_des, "field 'tvRijianDes'", TextView.class);
    target.tvRijianMoney = Utils.findRequiredViewAsType(source, R.id.tv_rijian_money, "field 'tvRijianMoney'", TextView.class);
    target.tvRijianTime = Utils.findRequiredViewAsType(source, R.id.tv_rijian_time, "field 'tvRijianTime'", TextView.class);
    target.tvRijianTimeMoney = Utils.findRequiredViewAsType(source, R.id.tv_rijian_time_money, "field 'tvRijianTimeMoney'", TextView.class);
    target.tvYejianDes = Utils.findRequiredViewAsType(source, R.id.tv_yejian_des, "field 'tvYejianDes'", TextView.class);
    target.tvYejianMoney = Utils.findRequiredViewAsType(source, R.id.tv_yejian_money, "field 'tvYejianMoney'", TextView.class);
    target.tvYejianTimeDes = Utils.findRequiredViewAsType(source, R.id.tv_yejian_time_des, "field 'tvYejianTimeDes'", TextView.class);
    target.tvYejianTimeMoney = Utils.findRequiredViewAsType(source, R.id.tv_yejian_time_money, "field 'tvYejianTimeMoney'", TextView.class);
    target.tvChouchengMoney = Utils.findRequiredViewAsType(source, R.id.tv_choucheng_money, "field 'tvChouchengMoney'", TextView.class);
    // The field name and the id differ in form here, so renaming either one means editing this
    // line by hand.
    target.tvyikoujia = Utils.findRequiredViewAsType(source, R.id.tv_yikoujia_money, "field 'tvyikoujia'", TextView.class);
    target.tvOrderdes = Utils.findRequiredViewAsType(source, R.id.tv_orderdes, "field 'tvOrderdes'", TextView.class);
    target.tvShouru = Utils.findRequiredViewAsType(source, R.id.tv_shouru, "field 'tvShouru'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_ok, "field 'btOk' and method 'onViewClicked'");
    target.btOk = Utils.castView(view, R.id.bt_ok, "field 'btOk'", Button.class);
    btOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderFinshActivity_new target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views are released, so a throw partway through still leaves
    // the binding marked as unbound.
    this.target = null;

    // These twenty assignments match the constructor's; a field added there must be nulled here
    // too, or the activity keeps holding the view.
    target.toback = null;
    target.tvOrderdetai = null;
    target.tvStartAddr = null;
    target.tvEndAddr = null;
    target.ivCallPhone = null;
    target.tvQibuDes = null;
    target.tvQibuMoney = null;
    target.tvRijianDes = null;
    target.tvRijianMoney = null;
    target.tvRijianTime = null;
    target.tvRijianTimeMoney = null;
    target.tvYejianDes = null;
    target.tvYejianMoney = null;
    target.tvYejianTimeDes = null;
    target.tvYejianTimeMoney = null;
    target.tvChouchengMoney = null;
    target.tvyikoujia = null;
    target.tvOrderdes = null;
    target.tvShouru = null;
    target.btOk = null;

    // Removing the listeners stops the views from keeping the target reachable.
    tobackView.setOnClickListener(null);
    // Nulling the kept view also drops this binding's own reference to it.
    tobackView = null;
    ivCallPhoneView.setOnClickListener(null);
    ivCallPhoneView = null;
    btOkView.setOnClickListener(null);
    btOkView = null;
  }
}
