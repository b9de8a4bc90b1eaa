/*
 * Lists the entries of an EarnMoreBean as white, centred rows built in code inside ll_func. A tap
 * on a row dismisses the dialog and then opens that entry through QuickManager. The close icon
 * shows at once and there is no banner. The callback hears onShow from each onStart and onDismiss
 * from each onStop.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.EarnMoreBean;
import com.hzappwz.wzsdkzip.R;

/**
 * The earn-more entries, one row each; a tap closes the dialog and starts the entry.
 */
public class EarnMoreDialog extends AdDialog {

    /**
     * The caller must pass a non-null callback, because onStart and onStop call it without a
     * check.
     */
    public interface OnEarmMoreDialogDialogCallback {
        void onShow(EarnMoreBean bean);

        void onDismiss();

        void onFail(String message);
    }

    private EarnMoreBean mBean;
    private OnEarmMoreDialogDialogCallback mCallback;

    public EarnMoreDialog(Activity activity, EarnMoreBean bean, OnEarmMoreDialogDialogCallback callback) {
        super(activity);
        mBean = bean;
        mCallback = callback;
        setAttributes(Gravity.CENTER, 0.85f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_earn_more;
    }

    @Override
    protected void initView() {
        LinearLayout llFunc = findViewById(R.id.ll_func);
        // A null list leaves ll_func empty, and an empty list does the same by skipping the loop.
        if (mBean.getFuncList() == null) {
            return;
        }
        for (final EarnMoreBean.EarnMoreBeanItem item : mBean.getFuncList()) {
            TextView row = new TextView(getContext());
            row.setText(item.getFuncName());
            row.setTextColor(Color.WHITE);
            row.setGravity(Gravity.CENTER);
            // This is 44 dp in pixels. With a density of 3.0 it gives 132 pixels, and the top
            // margin below is then 132 / 4 = 33.
            row.setMinHeight((int) (44 * getContext().getResources().getDisplayMetrics().density));
            row.setBackgroundResource(R.drawable.hzwz_bg_button);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing first runs onStop, and so onDismiss, before the entry starts.
                    dismiss();
                    QuickManager.INSTANCE.start(mActivity, item.getFuncType(), item.getFuncOpt(), item.getFuncParam());
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Every row, the first one included, gets a quarter of its minimum height above it.
            params.topMargin = row.getMinHeight() / 4;
            llFunc.addView(row, params);
        }
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected boolean closeEnable() {
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on each show, so one dialog can fire onShow more than once.
        mCallback.onShow(mBean);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mCallback.onDismiss();
    }
}
