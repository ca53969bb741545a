/*
 * Connects OrderDetailActivity's annotated fields and click handler to the views of its layout,
 * then disconnects them again. The constructor looks up each view by id under source, casts it to
 * the field's type and assigns it to the activity. Four of the views also get a debouncing click
 * listener that forwards to onViewClicked. References to those four are kept so unbind can remove
 * their listeners. unbind nulls every field and works only once; a second call throws.
 */
package com.raldelia.driver.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldelia.driver.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, which uses the null value to detect a repeated
   * call.
   */
  private OrderDetailActivity target;

  private View tobackView;

  private View tvOrderdetaiView;

  private View ivCallPhoneView;

  private View btOkView;

  /**
   * With no source given, lookups start from the window's decor view, so the activity's content
   * must already be set.
   */
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // The lookup fails when the id is absent from the layout, and the description string is used
    // in that failure's message.
    view = Utils.findRequiredView(source, R.id.toback, "field 'toback' and method 'onViewClicked'");
    // castView checks that the found view really is a RelativeLayout before the field is assigned.
    target.toback = Utils.castView(view, R.id.toback, "field 'toback'", RelativeLayout.class);
    // Kept only so unbind can detach the listener later.
    tobackView = view;
    // Rapid repeat clicks are dropped, and each click that passes is handed to onViewClicked with
    // the clicked view, whose id selects the branch there.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_orderdetai, "field 'tvOrderdetai' and method 'onViewClicked'");
    target.tvOrderdetai = Utils.castView(view, R.id.tv_orderdetai, "field 'tvOrderdetai'", TextView.class);
    tvOrderdetaiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only fields use a single call that combines lookup and cast, and they get no
    // listener.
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
    // Bound as a field only; it has no click listener.
    target.cardviewAddressPhone = Utils.findRequiredViewAsType(source, R.id.cardview_address_phone, "field 'cardviewAddressPhone'", CardView.class);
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
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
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
    // The last lookup; a missing id here still aborts the whole binding.
    target.tvyikoujia = Utils.findRequiredViewAsType(source, R.id.tv_yikoujia_money, "field 'tvyikoujia'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reads target into a local, then clears the field, so a second unbind finds null and throws.
    OrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields releases its references to the views after unbinding.
    target.toback = null;
    target.tvOrderdetai = null;
    target.tvStartAddr = null;
    target.tvEndAddr = null;
    target.ivCallPhone = null;
    target.cardviewAddressPhone = null;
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
    target.tvOrderId = null;
    target.tvShouru = null;
    target.btOk = null;
    target.tvyikoujia = null;

    // Listeners are removed before the references are dropped, because each listener holds the
    // activity.
    tobackView.setOnClickListener(null);
    tobackView = null;
    tvOrderdetaiView.setOnClickListener(null);
    tvOrderdetaiView = null;
    ivCallPhoneView.setOnClickListener(null);
    ivCallPhoneView = null;
    btOkView.setOnClickListener(null);
    btOkView = null;
  }
}
