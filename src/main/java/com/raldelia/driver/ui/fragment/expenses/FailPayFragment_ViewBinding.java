/*
 * Assigns the two annotated fields of FailPayFragment from the inflated layout by view id, and
 * sets them back to null on unbind.
 */
package com.raldelia.driver.ui.fragment.expenses;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldelia.driver.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FailPayFragment_ViewBinding implements Unbinder {
  private FailPayFragment target;

  public FailPayFragment_ViewBinding(FailPayFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks the id or the view has another type, naming the field in the
    // message.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_have, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rc_have, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FailPayFragment target = this.target;
    // A second unbind throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
  }
}
