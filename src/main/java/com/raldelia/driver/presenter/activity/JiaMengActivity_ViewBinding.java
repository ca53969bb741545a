package com.raldelia.driver.presenter.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldelia.driver.R;

/**
 * Binds JiaMengActivity's views. The back, title-right and search taps go to onClick.
 */
public class JiaMengActivity_ViewBinding implements Unbinder {
  private JiaMengActivity target;

  private View tvBaseRightView;
  private View llBackView;
  private View bt_searchView;

  public JiaMengActivity_ViewBinding(JiaMengActivity target) {
    // Uses the decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public JiaMengActivity_ViewBinding(final JiaMengActivity target, View source) {
    this.target = target;

    View view;
    target.tvBaseTitle = Utils.findRequiredViewAsType(source, R.id.tv_base_title, "field 'tvBaseTitle'", TextView.class);
    // findRequiredView throws if the id is absent; the quoted text names the field in that error.
    view = Utils.findRequiredView(source, R.id.tv_base_right, "field 'tvBaseRight' and method 'onClick'");
    target.tvBaseRight = Utils.castView(view, R.id.tv_base_right, "field 'tvBaseRight'", TextView.class);
    tvBaseRightView = view;
    // The debouncing listener drops rapid repeat taps before forwarding the click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_search, "field 'bt_search' and method 'onClick'");
    target.bt_search = Utils.castView(view, R.id.bt_search, "field 'bt_search'", Button.class);
    bt_searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvBaseRightIv = Utils.findRequiredViewAsType(source, R.id.tv_base_right_iv, "field 'tvBaseRightIv'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_route, "field 'recyclerView'", RecyclerView.class);
    target.etKey = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'etKey'", EditText.class);
  }

  @Override
  public void unbind() {
    JiaMengActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBaseTitle = null;
    target.tvBaseRight = null;
    target.llBack = null;
    target.bt_search = null;
    target.tvBaseRightIv = null;
    target.recyclerView = null;
    target.etKey = null;

    // Removing the listeners stops the views from keeping the target reachable.
    tvBaseRightView.setOnClickListener(null);
    tvBaseRightView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    bt_searchView.setOnClickListener(null);
    bt_searchView = null;
  }
}
