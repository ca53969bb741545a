/*
 * Connects WaitingPayFragment's two bound fields to views found by id in the inflated layout, and
 * clears them again on unbind.
 */
package com.raldelia.driver.ui.fragment.expenses;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldelia.driver.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class WaitingPayFragment_ViewBinding implements Unbinder {
  private WaitingPayFragment target;

  public WaitingPayFragment_ViewBinding(WaitingPayFragment target, View source) {
    this.target = target;

    // Each view is looked up by id and cast; the quoted field name is used in the error message
    // when the view is missing or has the wrong type.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_waiting, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rc_waiting, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WaitingPayFragment target = this.target;
    // unbind works only once, because target is set to null before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
  }
}
