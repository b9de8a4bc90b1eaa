package com.hz.wzsdk.core.bll.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import java.util.LinkedList;

/**
 * Shows queued dialogs one at a time, first in first out, the next when the shown one is
 * dismissed. Call on the main thread. The queue takes each dialog's OnDismissListener.
 */
public enum DialogQueueManager {
    INSTANCE;

    private final LinkedList<Dialog> mQueue = new LinkedList<>();
    private Dialog mShowing;

    public void addTask(Activity activity, Dialog dialog, boolean priority) {
        mQueue.add(dialog);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (mShowing == dialogInterface) {
                    mShowing = null;
                    showNext();
                }
            }
        });
        showNext();
    }

    private void showNext() {
        if (mShowing != null || mQueue.isEmpty()) return;
        mShowing = mQueue.poll();
        mShowing.show();
    }
}
