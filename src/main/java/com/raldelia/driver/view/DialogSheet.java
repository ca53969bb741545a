/*
 * Static helpers that build, size and show one-off dialogs from layout resources, each wiring its
 * buttons to a caller's listener. Most report a button as an index through OnSheetClickListener:
 * the item index in the sheet, or 0 and 1 for the two buttons in two-button dialogs. The number
 * editor reports its trimmed text through OnSheetEditClickListener instead. Every method keeps its
 * newest dialog in the shared static bottomDialog, and the button handlers dismiss through that
 * field and then null it. Each method sets the content view, then the window gravity and width,
 * and shows the dialog last. The notification dialog runs a shared static countdown that other
 * handlers may cancel.
 */
package com.raldelia.driver.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldelia.driver.R;

import java.util.Timer;
import java.util.TimerTask;

public class DialogSheet {
    /**
     * Holds only the most recently created dialog, because each show method overwrites it.
     * Handlers test it for null so that a second tap after a dismiss does nothing.
     */
    private static Dialog bottomDialog;
    /**
     * Attaches a dismiss listener that empties bottomDialog when this dialog closes by any route:
     * an outside touch, the back key or a direct dismiss.
     */
    private static void clearOnDismiss(Dialog dialog) {
        dialog.setOnDismissListener(d -> {
            // The identity check matters when an older dialog closes after a newer one has taken
            // the field. Without it, that close would null the reference to the dialog still on
            // screen.
            if (bottomDialog == d) {
                bottomDialog = null;
            }
        });
    }
    /**
     * Static, so every DialogSheet instance shares it. The setter below writes this one field even
     * though it is called through an instance.
     */
    public static OnSheetEditClickListener mOnEditClickListener;
    public interface OnSheetEditClickListener {
        void onEditClick(String money);
    }
    /**
     * Two overloads share this name, and the argument type picks which static listener field is
     * written.
     */
    public void setOnItemClickListener(OnSheetEditClickListener onItemClickListener) {
        this.mOnEditClickListener = onItemClickListener;
    }

    /**
     * Shared static slot for the position listener, written by the overload that takes an
     * OnSheetClickListener.
     */
    public static OnSheetClickListener mOnItemClickListener;
    public void setOnItemClickListener(OnSheetClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
    public interface OnSheetClickListener {
        void onItemClick(int position);
    }

    /**
     * Builds a full-width bottom sheet with one row per string, plus a separate cancel row.
     * Tapping a row reports its zero-based index. With items "A", "B" and "C", tapping "C" calls
     * onItemClick(2).
     */
    public static void showDialogSheet(Context context, final OnSheetClickListener clickListener, String... item) {
        // One or zero items returns before any dialog is created, so bottomDialog keeps whatever
        // it held before.
        if (item.length < 2) return;
        bottomDialog = new Dialog(context, R.style.DialogBottom);
        clearOnDismiss(bottomDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_showsheet, null);
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout ll_item = contentView.findViewById(R.id.ll_dialog_item);
        for (int i = 0; i < item.length; i++) {
            // A final copy of the loop index, so each click lambda captures its own row number
            // rather than the changing loop variable.
            final int position = i;
            View inflate = inflater.inflate(R.layout.dialog_sheet_item, null);
            TextView tv = (TextView) inflate.findViewById(R.id.tv);
            tv.setText(item[position]);
            inflate.setOnClickListener((View v) -> {
                if (clickListener != null) {
                    clickListener.onItemClick(position);
                    // Dismissal sits inside the listener check, so with a null listener a row tap
                    // leaves the sheet open.
                    if (bottomDialog != null) {
                        bottomDialog.dismiss();
                        bottomDialog=null;
                    }
                }
            });
            // Only the last row gets this drawable. With three items that is index 2.
            if (i == item.length - 1) {
                tv.setBackground(context.getDrawable(R.drawable.bg_dilog_down));
            }
            ll_item.addView(inflate);
        }
        // The cancel row reports nothing to the listener and only closes the sheet.
        TextView tvCacel = (TextView) contentView.findViewById(R.id.tv_cacel);
        tvCacel.setOnClickListener((View v) -> {
            if (bottomDialog != null) {
                bottomDialog.dismiss();
                bottomDialog=null;
            }
        });
        bottomDialog.setContentView(contentView);//绑定
        bottomDialog.setCanceledOnTouchOutside(true);//弹窗外面点击消失
        Window window = bottomDialog.getWindow();
        // Changing the window attributes after setContentView and before show places the sheet at
        // the bottom edge across the full width.
        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        windowLayoutParams.gravity = Gravity.BOTTOM;
        windowLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(windowLayoutParams);
        bottomDialog.show();
    }

    /**
     * Centered confirm dialog with a message. Cancel only closes it, and OK reports 0 and closes
     * it when a listener is present.
     */
    public static void showWarnDialog(Context context, final OnSheetClickListener clickListener, String tv_des) {
        bottomDialog = new Dialog(context, R.style.CenterBottom);
        clearOnDismiss(bottomDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_waring, null);
        TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_des);
        tvTitle.setText(tv_des);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener((View v) -> {
            if (bottomDialog != null) {
                bottomDialog.dismiss();
                bottomDialog=null;
            }
        });
        contentView.findViewById(R.id.tv_ok).setOnClickListener((View v) -> {
            if (clickListener != null) {
                clickListener.onItemClick(0);
                if (bottomDialog != null) {
                    bottomDialog.dismiss();
                    bottomDialog=null;
                }
            }
        });

        bottomDialog.setContentView(contentView);//绑定
        bottomDialog.setCanceledOnTouchOutside(true);//弹窗外面点击消失
        Window window = bottomDialog.getWindow();
        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        windowLayoutParams.gravity = Gravity.CENTER;
        // Width is 70% of the screen width, cast down to int. A 1080 px wide screen gives 756 px.
        windowLayoutParams.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.7);
        window.setAttributes(windowLayoutParams);
        bottomDialog.show();
    }

    /**
     * Single-button dialog whose only wired button, tv_cancel, reports 0 and then closes. Its
     * width is left as the layout and style give it.
     */
    public static void showJSWaringDialog(Context context, final OnSheetClickListener clickListener, String tv_des) {
        bottomDialog = new Dialog(context, R.style.CenterBottom);
        clearOnDismiss(bottomDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_waring_callphone, null);

        TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_des);
        tvTitle.setText(tv_des);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener((View v) -> {
            if (clickListener != null) {
                clickListener.onItemClick(0);
                if (bottomDialog != null) {
                    bottomDialog.dismiss();
                    bottomDialog=null;
                }
            }
        });

        bottomDialog.setContentView(contentView);//绑定
        // An outside touch does not close it, but no key listener is set, so the back key can
        // still cancel it. The clearOnDismiss listener then clears the field.
        bottomDialog.setCanceledOnTouchOutside(false);
        Window window = bottomDialog.getWindow();
        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        windowLayoutParams.gravity = Gravity.CENTER;
        window.setAttributes(windowLayoutParams);
        bottomDialog.show();
    }


    /**
     * The countdown from showWaringDialog_norifyaddress. Several handlers cancel it, and it stays
     * null until that method first runs.
     */
    private static CountDownTimer timer;

    /**
     * Holds the Timer from the most recent call to the number editor. Each call replaces it with a
     * new one.
     */
    static Timer timer_tem;

    /**
     * Centered editor that shows a title and prefilled text and opens the soft keyboard. It
     * returns the dialog because the OK handler reports the text without dismissing, so closing
     * after OK is left to the caller.
     */
    public static Dialog showEdittextNumberDialog(Context context, String title, String value, final OnSheetEditClickListener clickListener) {
        bottomDialog = new Dialog(context, R.style.CenterBottom);
        clearOnDismiss(bottomDialog);
        // The cancel lambda dismisses through this captured local, so it closes this exact dialog
        // even if another show call has replaced bottomDialog.
        final Dialog dialog = bottomDialog;
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_edittext_number, null);
        TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        EditText edName = contentView.findViewById(R.id.tv_edit);

        edName.setText(value);

        edName.setFocusable(true);
        edName.setFocusableInTouchMode(true);
        edName.requestFocus();

        // Show the soft keyboard shortly after the dialog appears
        try {
            // The task runs on the Timer's background thread 300 ms later and asks the
            // InputMethodManager to show the keyboard for edName.
            timer_tem = new Timer();
            timer_tem.schedule(new TimerTask() {
                public void run() {
                    InputMethodManager inputManager = (InputMethodManager) edName.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(edName, 0);
                }
            }, 300);
        } catch (Exception e) {
            Log.e("DialogSheet", "showEdittextNumberDialog: ");
        }
        contentView.findViewById(R.id.tv_cancel).setOnClickListener((View v) -> {
            dialog.dismiss();
            try {
                // timer is the countdown field shared with the notification dialog. The try
                // absorbs the exception thrown when that countdown was never created.
                timer.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // OK reports the text but leaves the dialog on screen. The returned Dialog is how a caller
        // closes it.
        contentView.findViewById(R.id.tv_ok).setOnClickListener((View v) -> {
            if (clickListener != null) {
                String trim = edName.getText().toString().trim();
                if (TextUtils.isEmpty(trim)) {
                }
                // The value is trimmed before reporting, so "  42 " arrives as "42", and
                // whitespace-only input arrives as an empty string.
                clickListener.onEditClick(trim);
                try {
                    timer.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        bottomDialog.setContentView(contentView);//绑定
        bottomDialog.setCanceledOnTouchOutside(true);//弹窗外面点击消失
        Window window = bottomDialog.getWindow();
        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        windowLayoutParams.gravity = Gravity.CENTER;
        // Width is 80% of the screen. A 1080 px screen gives 864 px.
        windowLayoutParams.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        window.setAttributes(windowLayoutParams);
        bottomDialog.show();
        return bottomDialog;

    }

    /**
     * Two-button dialog that reports 0 for cancel and 1 for OK, and blocks both outside touches
     * and the back key. No dismiss listener is attached, so bottomDialog is cleared only by the
     * two button handlers.
     */
    public static void showWaringDialog_two(Context context, final OnSheetClickListener clickListener, String tv_des) {
        bottomDialog = new Dialog(context, R.style.CenterBottom);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_waring_callphone_two, null);

        TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_des);
        tvTitle.setText(tv_des);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener((View v) -> {
            if (clickListener != null) {
                clickListener.onItemClick(0);
                if (bottomDialog != null) {
                    bottomDialog.dismiss();
                    bottomDialog=null;
                }
            }
        });
        contentView.findViewById(R.id.tv_ok).setOnClickListener((View v) -> {
            if (clickListener != null) {
                clickListener.onItemClick(1);
                if (bottomDialog != null) {
                    bottomDialog.dismiss();
                    bottomDialog=null;
                }
            }
        });

        // Swallow the back key so the dialog cannot be dismissed with it
        bottomDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes a back event whose repeat count is 0, which is both the
                // first down and the up. A repeated event from a held key returns false and falls
                // through to default handling.
                return (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0);
            }
        });

        bottomDialog.setContentView(contentView);//绑定
        bottomDialog.setCanceledOnTouchOutside(false);
        Window window = bottomDialog.getWindow();
        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        windowLayoutParams.gravity = Gravity.CENTER;
        // Width is 90% of the screen. A 1080 px screen gives 972 px.
        windowLayoutParams.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.9);
        window.setAttributes(windowLayoutParams);
        bottomDialog.show();
    }

    /**
     * Shows a money amount and an address under a 45 s countdown. Tapping a button reports 0 or 1,
     * stops the countdown and closes the dialog. If neither button is tapped, the countdown closes
     * it when it ends.
     */
    public static void showWaringDialog_norifyaddress(Context context, String money, String address, final OnSheetClickListener clickListener) {
        // Any dialog still held is closed first, so this dialog does not stack over an earlier
        // one.
        if (bottomDialog != null) {
            bottomDialog.dismiss();
            bottomDialog=null;
        }
        // Cancels a countdown left from an earlier call, so its onFinish cannot later close the
        // dialog created below.
        if (timer!=null){
            timer.cancel();
        }
        bottomDialog = new Dialog(context, R.style.CenterBottom);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_waring_callphone_notify, null);
        TextView tv_lo = contentView.findViewById(R.id.tv_time_loc);
        // 45 second countdown, the dialog closes itself when it runs out
        timer = new CountDownTimer(45000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, by integer division. At 30,500 ms remaining the label reads
                // "30s".
                tv_lo.setText(millisUntilFinished / 1000 + "s");
            }
            @Override
            public void onFinish() {
                // When time runs out, this closes whichever dialog bottomDialog holds at that
                // moment.
                if (bottomDialog!=null){
                    if (bottomDialog!=null) {
                        bottomDialog.dismiss();
                        bottomDialog=null;
                    }
                }
            }
        }.start();

        TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_money);
        tvTitle.setText(money);

        TextView tv_address = (TextView) contentView.findViewById(R.id.tv_address);
        tv_address.setText(address);

        // Both buttons stop the countdown before dismissing, so a pending onFinish cannot close a
        // dialog shown after this one.
        contentView.findViewById(R.id.tv_cancel).setOnClickListener((View v) -> {
            if (clickListener != null) {
                clickListener.onItemClick(0);
                if (timer!=null){
                    timer.cancel();
                }
                if (bottomDialog != null) {
                    bottomDialog.dismiss();
                    bottomDialog=null;
                }
            }
        });
        contentView.findViewById(R.id.tv_ok).setOnClickListener((View v) -> {
            if (clickListener != null) {
                clickListener.onItemClick(1);
                if (timer!=null){
                    timer.cancel();
                }
                if (bottomDialog != null) {
                    bottomDialog.dismiss();
                    bottomDialog=null;
                }
            }
        });

        // Consumes a back event with repeat count 0, in the same way as the two-button dialog, so
        // only the buttons or the countdown close it.
        bottomDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0);
            }
        });


        bottomDialog.setContentView(contentView);//绑定
        bottomDialog.setCanceledOnTouchOutside(false);
        Window window = bottomDialog.getWindow();
        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        windowLayoutParams.gravity = Gravity.CENTER;
        window.setAttributes(windowLayoutParams);
        bottomDialog.show();
    }


    /**
     * Full-width bottom dialog with a title and a message. Cancel only closes it, and OK reports 0
     * and closes it when a listener is present.
     */
    public static void showWarnDialog_call110(Context context, final OnSheetClickListener clickListener, String title, String tv_des) {
        bottomDialog = new Dialog(context, R.style.DialogBottom);
        clearOnDismiss(bottomDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_waring_call110, null);

        TextView tv_titile = (TextView) contentView.findViewById(R.id.tv_title);
        tv_titile.setText(title);
        TextView tvDes = (TextView) contentView.findViewById(R.id.tv_des);
        tvDes.setText(tv_des);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener((View v) -> {
            if (bottomDialog != null) {
                bottomDialog.dismiss();
                bottomDialog=null;
            }
        });
        contentView.findViewById(R.id.tv_ok).setOnClickListener((View v) -> {
            if (clickListener != null) {
                clickListener.onItemClick(0);
                if (bottomDialog != null) {
                    bottomDialog.dismiss();
                    bottomDialog=null;
                }
            }
        });
        bottomDialog.setContentView(contentView);//绑定
        bottomDialog.setCanceledOnTouchOutside(true);//弹窗外面点击消失
        Window window = bottomDialog.getWindow();
        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        windowLayoutParams.gravity = Gravity.BOTTOM;
        windowLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(windowLayoutParams);
        bottomDialog.show();

    }


    public static void showWarnDialog_callphone(Context context, final OnSheetClickListener clickListener, String id2) {
        bottomDialog = new Dialog(context, R.style.CenterBottom);
        clearOnDismiss(bottomDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_waring_callphone_xuni, null);
        TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_des);
        tvTitle.setText(id2);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener((View v) -> {
            if (bottomDialog != null) {
                bottomDialog.dismiss();
                bottomDialog=null;
            }
        });
        TextView tv_ok = contentView.findViewById(R.id.tv_ok);
        // Replaces the OK button's label with this fixed string before its click handler is
        // attached.
        tv_ok.setText("继续拨打");
        contentView.findViewById(R.id.tv_ok).setOnClickListener((View v) -> {
            if (clickListener != null) {
                clickListener.onItemClick(0);
                if (bottomDialog != null) {
                    bottomDialog.dismiss();
                    bottomDialog=null;
                }
            }
        });

        bottomDialog.setContentView(contentView);//绑定
        bottomDialog.setCanceledOnTouchOutside(true);//弹窗外面点击消失
        Window window = bottomDialog.getWindow();
        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        windowLayoutParams.gravity = Gravity.CENTER;
        window.setAttributes(windowLayoutParams);
        bottomDialog.show();
    }

    /**
     * Centered dialog whose body is a WebView showing a bundled HTML asset, with one OK button
     * that reports 0.
     */
    public static void showWarnDialogPingAn(Context context, final OnSheetClickListener clickListener, String ok) {
        bottomDialog = new Dialog(context, R.style.CenterBottom);
        clearOnDismiss(bottomDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_waring_pingan, null);

        WebView webViewMust = contentView.findViewById(R.id.tv_des);
        WebSettings s = webViewMust.getSettings();
        s.setLoadWithOverviewMode(true);
        // JavaScript is enabled for the page loaded from the app's own assets below.
        s.setJavaScriptEnabled(true);
        webViewMust.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webViewMust.getSettings().setLoadWithOverviewMode(true);
        // Both callbacks are empty, so title and progress changes have no effect here.
        webViewMust.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });
        webViewMust.loadUrl("file:///android_asset/pingan_dialog_des.html");

        contentView.findViewById(R.id.tv_ok).setOnClickListener((View v) -> {
            if (clickListener != null) {
                clickListener.onItemClick(0);

            }
            // Unlike the other dialogs, OK closes this one even when no listener was given.
            if (bottomDialog != null) {
                bottomDialog.dismiss();
                bottomDialog=null;
            }
        });


        bottomDialog.setContentView(contentView);//绑定
        bottomDialog.setCanceledOnTouchOutside(true);//弹窗外面点击消失
        Window window = bottomDialog.getWindow();
        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        windowLayoutParams.gravity = Gravity.CENTER;
        windowLayoutParams.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85);
        // The height is fixed as well. On a 1080 × 2340 px screen the window is 918 × 1521 px,
        // which is 85% and 65%.
        windowLayoutParams.height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.65);

        window.setAttributes(windowLayoutParams);
        bottomDialog.show();
    }

    /**
     * Two-button dialog with caller-supplied title, message and button labels. It reports 0 for
     * the left button and 1 for the right, and an outside touch does not close it.
     */
    public static void showWarnDialog_ActivityNow(Context context, String title, String des, String btCancel, String btnOk, final OnSheetClickListener clickListener) {
        bottomDialog = new Dialog(context, R.style.CenterBottom);
        clearOnDismiss(bottomDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_waring_text, null);

        TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_des);
        tvTitle.setText(des);
        TextView title_t = (TextView) contentView.findViewById(R.id.title);
        title_t.setText(title);

        TextView tv_btCancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        tv_btCancel.setText(btCancel);
        TextView tvDes = (TextView) contentView.findViewById(R.id.tv_ok);
        tvDes.setText(btnOk);
        tv_btCancel.setOnClickListener((View v) -> {
            if (clickListener != null) {
                clickListener.onItemClick(0);
                if (bottomDialog != null) {
                    bottomDialog.dismiss();
                    bottomDialog=null;
                }
            }
        });
        tvDes.setOnClickListener((View v) -> {
            if (clickListener != null) {
                clickListener.onItemClick(1);
                if (bottomDialog != null) {
                    bottomDialog.dismiss();
                    bottomDialog=null;
                }
            }
        });

        bottomDialog.setContentView(contentView);//绑定
        bottomDialog.setCanceledOnTouchOutside(false);
        Window window = bottomDialog.getWindow();
        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        windowLayoutParams.gravity = Gravity.CENTER;
        windowLayoutParams.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        window.setAttributes(windowLayoutParams);
        bottomDialog.show();


    }

    /**
     * Like the text dialog, but des is parsed as HTML and the back key is blocked entirely. No
     * dismiss listener is attached, so only the two buttons clear bottomDialog.
     */
    public static void showWarnDialog_stop(Context context, String title, String des, String btCancel, String btnOk, final OnSheetClickListener clickListener) {
        bottomDialog = new Dialog(context, R.style.CenterBottom);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_waring_stop, null);

        TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_des);
        // Html.fromHtml turns markup in des into styled text. For example, "<b>x</b>" shows x in
        // bold.
        tvTitle.setText(Html.fromHtml(des));

        // btCancel must be non-null because equals is called on it. When it equals this literal,
        // the same literal also fills the tv_tixing label.
        if (btCancel.equals("升级提醒")) {
            TextView tiptv = (TextView) contentView.findViewById(R.id.tv_tixing);
            tiptv.setText("升级提醒");
        }
        TextView title_t = (TextView) contentView.findViewById(R.id.title);
        title_t.setText(title);

        TextView tv_btCancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        tv_btCancel.setText(btCancel);
        TextView tvDes = (TextView) contentView.findViewById(R.id.tv_ok);
        tvDes.setText(btnOk);
        tv_btCancel.setOnClickListener((View v) -> {
            if (clickListener != null) {
                clickListener.onItemClick(0);
                if (bottomDialog != null) {
                    bottomDialog.dismiss();
                    bottomDialog=null;
                }
            }
        });
        tvDes.setOnClickListener((View v) -> {
            if (clickListener != null) {
                clickListener.onItemClick(1);
                if (bottomDialog != null) {
                    bottomDialog.dismiss();
                    bottomDialog=null;
                }
            }
        });

        // Consume the back key so the dialog stays open
        bottomDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Any back key event is consumed, including repeats, which differs from the
                // repeat-count check used elsewhere.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        bottomDialog.setContentView(contentView);//绑定
        bottomDialog.setCanceledOnTouchOutside(false);
        Window window = bottomDialog.getWindow();
        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        windowLayoutParams.gravity = Gravity.CENTER;
        windowLayoutParams.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        window.setAttributes(windowLayoutParams);
        bottomDialog.show();


    }

    /**
     * Same flow as the stop dialog, with an HTML message and buttons reporting 0 and 1. It keeps a
     * dismiss listener and has no back-key block, so the back key can close it.
     */
    public static void showWarnDialog_remind(Context context, String title, String des, String btCancel, String btnOk, final OnSheetClickListener clickListener) {
        bottomDialog = new Dialog(context, R.style.CenterBottom);
        clearOnDismiss(bottomDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_waring_remind, null);

        TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_des);
        tvTitle.setText(Html.fromHtml(des));
        TextView title_t = (TextView) contentView.findViewById(R.id.title);
        title_t.setText(title);

        TextView tv_btCancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        tv_btCancel.setText(btCancel);
        TextView tvDes = (TextView) contentView.findViewById(R.id.tv_ok);
        tvDes.setText(btnOk);
        tv_btCancel.setOnClickListener((View v) -> {
            if (clickListener != null) {
                clickListener.onItemClick(0);
                if (bottomDialog != null) {
                    bottomDialog.dismiss();
                    bottomDialog=null;
                }
            }
        });
        tvDes.setOnClickListener((View v) -> {
            if (clickListener != null) {
                clickListener.onItemClick(1);
                if (bottomDialog != null) {
                    bottomDialog.dismiss();
                    bottomDialog=null;
                }
            }
        });

        bottomDialog.setContentView(contentView);//绑定
        bottomDialog.setCanceledOnTouchOutside(false);
        Window window = bottomDialog.getWindow();
        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        windowLayoutParams.gravity = Gravity.CENTER;
        windowLayoutParams.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        window.setAttributes(windowLayoutParams);
        bottomDialog.show();


    }

    /**
     * Single-button dialog that reports 1 and returns the Dialog to the caller. Outside touches do
     * not close it.
     */
    public static Dialog showWarnDialog_OrderCancel(Context context, String title, String des, String btCancel, String btnOk, final OnSheetClickListener clickListener) {
        bottomDialog = new Dialog(context, R.style.CenterBottom);
        clearOnDismiss(bottomDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_waring_ordercancel, null);

        TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_des);
        tvTitle.setText(des);
        TextView title_t = (TextView) contentView.findViewById(R.id.title);
        title_t.setText(title);


        TextView tvDes = (TextView) contentView.findViewById(R.id.tv_ok);
        tvDes.setText(btnOk);

        tvDes.setOnClickListener((View v) -> {
            if (clickListener != null) {
                // Here the dialog is dismissed before the listener runs, so a listener that opens
                // a new dialog sets bottomDialog after this handler has nulled it.
                if (bottomDialog != null) {
                    bottomDialog.dismiss();
                    bottomDialog=null;
                }
                clickListener.onItemClick(1);
            }
        });

        bottomDialog.setContentView(contentView);//绑定
        bottomDialog.setCanceledOnTouchOutside(false);
        Window window = bottomDialog.getWindow();
        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        windowLayoutParams.gravity = Gravity.CENTER;
        // Width is 88% of the screen. A 1080 px screen gives 950 px after truncation.
        windowLayoutParams.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.88);
        window.setAttributes(windowLayoutParams);
        bottomDialog.show();
        return bottomDialog;

    }

    /**
     * Reuses the plain warning layout, but both buttons report to the listener, 0 for cancel and 1
     * for OK, and outside touches are ignored.
     */
    public static void showWarnDialog_cancel(Context context, final OnSheetClickListener clickListener, String tv_des) {
        bottomDialog = new Dialog(context, R.style.CenterBottom);
        clearOnDismiss(bottomDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_waring, null);
        TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_des);
        tvTitle.setText(tv_des);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener((View v) -> {
            if (clickListener != null) {
                clickListener.onItemClick(0);
                bottomDialog.dismiss();
                bottomDialog=null;
            }
        });
        contentView.findViewById(R.id.tv_ok).setOnClickListener((View v) -> {
            if (clickListener != null) {
                clickListener.onItemClick(1);
                bottomDialog.dismiss();
                bottomDialog=null;
            }
        });
        bottomDialog.setContentView(contentView);//绑定
        bottomDialog.setCanceledOnTouchOutside(false);
        Window window = bottomDialog.getWindow();
        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        windowLayoutParams.gravity = Gravity.CENTER;
        windowLayoutParams.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85);
        window.setAttributes(windowLayoutParams);
        bottomDialog.show();
    }
}
