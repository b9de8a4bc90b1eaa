/*
 * Shows a single full-screen loading dialog at a time, held in a static field so that static show
 * and disMissDialog calls from anywhere act on the same instance. show replaces any visible dialog
 * and records the show time. disMissDialog uses that time to keep the dialog up for at least one
 * second, and onKey uses it to swallow the back key during the first twenty seconds. Only an
 * Activity context can show it.
 */
package com.hz.ad.sdk.check;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hz.ad.sdk.R;
import com.hz.sdk.core.task.TaskManager;
import com.hz.sdk.core.task.Worker;

import java.lang.ref.WeakReference;

public class CustomProgressDialog extends Dialog implements DialogInterface.OnCancelListener,
        DialogInterface.OnKeyListener {

    private static volatile CustomProgressDialog sDialog = null;
    /**
     * Time of the last successful show, shared by the minimum-duration check and the back-key
     * window.
     */
    private static long mTmpTime;

    private CustomProgressDialog(Context context, CharSequence msg) {
        super(context, R.style.custon_loading_style);
        addContentView(LayoutInflater.from(context).inflate(R.layout.layout_dialog_loading, null),
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        ((TextView) findViewById(R.id.tv_loading_msg)).setText(msg);
        setCanceledOnTouchOutside(false);
        setOnCancelListener(this);
        setOnKeyListener(this);
        getWindow().setDimAmount(0.75f);
    }

    /**
     * Empty, so cancelling does no extra work beyond the dialog closing.
     */
    public void onCancel(DialogInterface dialog) {
    }

    public void dismiss() {
        super.dismiss();
    }

    public static void show(Context context) {
        show(context, "数据加载中…");
    }

    public static void show(Context context, CharSequence message) {
        show(context, message, true);
    }

    public static void show(Context context,
                            CharSequence message,
                            final boolean cancelable) {

        // Closing the visible dialog first keeps at most one of these on screen.
        if (sDialog != null && sDialog.isShowing()) {
            sDialog.dismiss();
            sDialog = null;
        }
        // A non-Activity context shows nothing; a previous dialog closed above stays closed.
        if (!(context instanceof Activity)) {
            return;
        }
        WeakReference<Activity> activity = new WeakReference<>((Activity) context);
        sDialog = new CustomProgressDialog(activity.get(), message);
        sDialog.setCancelable(cancelable);

        // A finishing activity is skipped, and mTmpTime then keeps the time of the earlier show.
        if (sDialog != null && !sDialog.isShowing()
                && !activity.get().isFinishing()) {
            mTmpTime = System.currentTimeMillis();
            sDialog.show();
        }

    }

    public static void disMissDialog() {
        if (sDialog != null && sDialog.isShowing()) {

            // Keep the dialog visible for at least one second
            long value = 1000 - Math.abs(System.currentTimeMillis() - mTmpTime);
            // For example, a dialog shown 300 ms ago gives value 700, so the close is retried 700
            // ms later on the main thread; one shown 1500 ms ago gives -500 and closes now.
            if (value > 0) {
                final CustomProgressDialog dialog = sDialog;
                TaskManager.getInstance().runOnMainThreadDelayed(new Worker() {
                    @Override
                    public void work(Object... objs) {
                        // The retry closes only the dialog it was scheduled for. A dialog shown in
                        // between has already replaced it and stays.
                        if (sDialog == dialog) {
                            disMissDialog();
                        }
                    }
                }, value);
                // sDialog is left set here so the retry can match it.
                return;
            }
            sDialog.dismiss();
        }
        sDialog = null;
    }

    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        long value = Math.abs(System.currentTimeMillis() - mTmpTime);
        // Within 20 s of showing, the first back press is consumed so it cannot cancel the dialog.
        // After that, and for repeats and other keys, false lets the dialog handle the key as
        // usual, which cancels it when it is cancelable.
        if (value <= 20000) {
            return keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0;
        }
        return false;
    }

}
