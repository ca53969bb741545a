// Stand-in for Aliyun number auth (AbstractPnsViewDelegate): gives a custom XML layout on the auth page its root view.
package com.mobile.auth.gatewayauth.ui;

import android.content.Context;
import android.view.View;

public abstract class AbstractPnsViewDelegate {
    private View rootView;
    private Context context;

    public abstract void onViewCreated(View view);

    /** Called with the inflated layout when the auth page builds it. */
    public void attach(Context context, View view) {
        this.context = context;
        this.rootView = view;
        onViewCreated(view);
    }

    public View getRootView() {
        return rootView;
    }

    public Context getContext() {
        return context;
    }

    public View findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }
}
