// Stand-in for Toaster/ToastUtils 9.x: shows each message as an android.widget.Toast built from the current style, or from the layout given by setView, at the gravity given by setGravity.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.hjq.toast.style.BlackToastStyle;
import com.hjq.toast.style.IToastStyle;

public final class ToastUtils {
    private static Application application;
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static IToastStyle<?> style = new BlackToastStyle();
    private static int layoutId;
    private static int gravity = style.getGravity();
    private static int xOffset = style.getXOffset();
    private static int yOffset = style.getYOffset();
    private static Toast current;

    private ToastUtils() {
    }

    public static void init(Application app) {
        application = app;
    }

    /** A new style also drops a custom layout and takes the style's position. */
    public static synchronized void setStyle(IToastStyle<?> toastStyle) {
        style = toastStyle;
        layoutId = 0;
        gravity = toastStyle.getGravity();
        xOffset = toastStyle.getXOffset();
        yOffset = toastStyle.getYOffset();
    }

    /** Later toasts inflate this layout; its TextView (android:id/message, or the root) shows the text. */
    public static synchronized void setView(int id) {
        layoutId = id;
    }

    public static synchronized void setGravity(int g) {
        gravity = g;
        xOffset = 0;
        yOffset = 0;
    }

    public static void show(int stringId) {
        checkInit();
        show(application.getString(stringId));
    }

    public static void show(final CharSequence text) {
        checkInit();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(text);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showNow(text);
                }
            });
        }
    }

    public static void cancel() {
        if (current != null) {
            current.cancel();
            current = null;
        }
    }

    private static synchronized void showNow(CharSequence text) {
        cancel();
        Toast toast = Toast.makeText(application, text, text.length() > 20 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        View view = layoutId != 0
                ? LayoutInflater.from(application).inflate(layoutId, null)
                : style.createView(application);
        TextView message = findMessageView(view);
        if (message != null) {
            message.setText(text);
            // Every toast here is an android.widget.Toast with a custom view, which Android 11 and
            // later do not show while the app is in the background. The library can instead show
            // its toast in a window of the current activity.
            toast.setView(view);
        }
        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
        current = toast;
    }

    private static TextView findMessageView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        View m = view.findViewById(android.R.id.message);
        if (m instanceof TextView) {
            return (TextView) m;
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = findMessageView(g.getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    private static void checkInit() {
        if (application == null) {
            throw new IllegalStateException("ToastUtils has not been initialized");
        }
    }
}
