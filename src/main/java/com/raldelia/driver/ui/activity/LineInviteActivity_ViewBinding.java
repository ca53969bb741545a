package com.raldelia.driver.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldelia.driver.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds LineInviteActivity's views and routes the back tap to onClick.
 */
public class LineInviteActivity_ViewBinding implements Unbinder {
  private LineInviteActivity target;

  private View toBackView;

  public LineInviteActivity_ViewBinding(LineInviteActivity target) {
    // Uses the decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public LineInviteActivity_ViewBinding(final LineInviteActivity target, View source) {
    this.target = target;

    View view;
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
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.recyclerView_horizontal = Utils.findRequiredViewAsType(source, R.id.recyclerView_horizontal, "field 'recyclerView_horizontal'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    LineInviteActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toBack = null;
    target.tvTitle = null;
    target.recyclerView = null;
    target.recyclerView_horizontal = null;
    target.refreshLayout = null;

    // Removing the listeners stops the views from keeping the target reachable.
    toBackView.setOnClickListener(null);
    toBackView = null;
  }
}
