package com.raldelia.driver.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldelia.driver.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds ActionGrabActivity's views. The search, clear-search and back taps all go to onClick,
 * which tells them apart by view id.
 */
public class ActionGrabActivity_ViewBinding implements Unbinder {
  private ActionGrabActivity target;

  private View toBackView;
  private View tvSearchView;
  private View ivSearchCancelView;

  public ActionGrabActivity_ViewBinding(ActionGrabActivity target) {
    // Uses the decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ActionGrabActivity_ViewBinding(final ActionGrabActivity target, View source) {
    this.target = target;

    View view;
    target.tvNameStar = Utils.findRequiredViewAsType(source, R.id.tv_name_star, "field 'tvNameStar'", TextView.class);
    target.tvNameEnd = Utils.findRequiredViewAsType(source, R.id.tv_name_end, "field 'tvNameEnd'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // findRequiredView throws if the id is absent; the quoted text names the field in that error.
    view = Utils.findRequiredView(source, R.id.toBack, "field 'toBack' and method 'onClick'");
    target.toBack = Utils.castView(view, R.id.toBack, "field 'toBack'", RelativeLayout.class);
    toBackView = view;
    // The debouncing listener drops rapid repeat taps before forwarding the click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onClick'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llSearchShow = Utils.findRequiredViewAsType(source, R.id.ll_search_show, "field 'llSearchShow'", LinearLayout.class);
    target.tvSearchName = Utils.findRequiredViewAsType(source, R.id.tv_search_name, "field 'tvSearchName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_search_cacel, "field 'ivSearchCancel' and method 'onClick'");
    target.ivSearchCancel = Utils.castView(view, R.id.iv_search_cacel, "field 'ivSearchCancel'", ImageView.class);
    ivSearchCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ActionGrabActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNameStar = null;
    target.tvNameEnd = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.toBack = null;
    target.tvSearch = null;
    target.llSearchShow = null;
    target.tvSearchName = null;
    target.ivSearchCancel = null;

    // Removing the listeners stops the views from keeping the target reachable.
    toBackView.setOnClickListener(null);
    toBackView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    ivSearchCancelView.setOnClickListener(null);
    ivSearchCancelView = null;
  }
}
