package com.hz.wzsdk.core.bll.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import java.util.LinkedList;

/**
 * Shows queued dialogs one at a time, the next when the shown one is dismissed. Call on the main
 * thread. The queue takes each dialog's OnDismissListener; a dialog whose activity has finished
 * by its turn is dropped.
 */
public enum DialogQueueManager {
    INSTANCE;

    private final LinkedList<Dialog> mQueue = new LinkedList<>();
    private int mPriorityCount;
    private Dialog mShowing;

    /**
     * @param priority true: waits ahead of the non-priority dialogs (after the priority ones
     *                 already waiting)
     */
    public void addTask(Activity activity, Dialog dialog, boolean priority) {
        if (priority) {
            mQueue.add(mPriorityCount++, dialog);
        } else {
            mQueue.add(dialog);
        }
        dialog.setOwnerActivity(activity);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (mShowing == d) {
                    mShowing = null;
                    showNext();
                }
            }
        });
        showNext();
    }

    private void showNext() {
        while (mShowing == null && !mQueue.isEmpty()) {
            if (mPriorityCount > 0) {
                mPriorityCount--;
            }
            Dialog dialog = mQueue.poll();
            if (!dialog.getOwnerActivity().isFinishing()) {
                mShowing = dialog;
                dialog.show();
            }
        }
    }
}
