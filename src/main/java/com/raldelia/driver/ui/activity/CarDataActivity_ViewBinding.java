package com.raldelia.driver.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldelia.driver.R;
import com.raldelia.driver.ui.widget.pinnedheader.PinnedHeaderRecyclerView;
import com.raldelia.driver.widget.WaveSideBarView;

/**
 * Looks up CarDataActivity's views by id, wires the back click and clears every reference in
 * unbind.
 */
public class CarDataActivity_ViewBinding implements Unbinder {
  private CarDataActivity target;

  private View llBackView;

  public CarDataActivity_ViewBinding(CarDataActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CarDataActivity_ViewBinding(final CarDataActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent. The description string names the field in that
    // error.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    // The view is kept so unbind can detach its click listener.
    llBackView = view;
    // A debouncing listener guards the back action against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvBaseTitle = Utils.findRequiredViewAsType(source, R.id.tv_base_title, "field 'tvBaseTitle'", TextView.class);
    target.tvBaseRightIv = Utils.findRequiredViewAsType(source, R.id.tv_base_right_iv, "field 'tvBaseRightIv'", ImageView.class);
    target.tvBaseRight = Utils.findRequiredViewAsType(source, R.id.tv_base_right, "field 'tvBaseRight'", TextView.class);
    target.tops = Utils.findRequiredViewAsType(source, R.id.tops, "field 'tops'", RelativeLayout.class);
    target.rvBrand = Utils.findRequiredViewAsType(source, R.id.rv_brand, "field 'rvBrand'", PinnedHeaderRecyclerView.class);
    target.rvCorp = Utils.findRequiredViewAsType(source, R.id.rv_corp, "field 'rvCorp'", PinnedHeaderRecyclerView.class);
    target.llRightMenu = Utils.findRequiredViewAsType(source, R.id.ll_right_menu, "field 'llRightMenu'", LinearLayout.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.dl_main, "field 'drawer'", DrawerLayout.class);
    target.mWaveSideBarView = Utils.findRequiredViewAsType(source, R.id.main_side_bar, "field 'mWaveSideBarView'", WaveSideBarView.class);
  }

  @Override
  public void unbind() {
    CarDataActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvBaseTitle = null;
    target.tvBaseRightIv = null;
    target.tvBaseRight = null;
    target.tops = null;
    target.rvBrand = null;
    target.rvCorp = null;
    target.llRightMenu = null;
    target.drawer = null;
    target.mWaveSideBarView = null;

    // Removing the listener stops the view from holding a reference to the activity.
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
