// Stand-in for Toaster/ToastUtils (IToastStyle): builds the toast's view and says where it shows.
package com.hjq.toast.style;

import android.content.Context;
import android.view.View;

public interface IToastStyle<V extends View> {
    V createView(Context context);

    int getGravity();

    int getXOffset();

    int getYOffset();
}
