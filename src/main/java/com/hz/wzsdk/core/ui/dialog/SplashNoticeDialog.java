/*
 * Shows a UserNoticeBean's picture, loaded by Glide over a placeholder, together with a "not
 * again" text and the close icon. Taps on its views close nothing by themselves. Each tap is
 * handed to the DialogClickListener, which decides what follows, and a touch outside does not
 * cancel the dialog.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.hz.wzsdk.core.entity.dialog.UserNoticeBean;
import com.hzappwz.wzsdkzip.R;

/**
 * A splash notice: its picture, "not again" and a close icon, each told to the click listener.
 */
public class SplashNoticeDialog extends AdDialog {

    public interface DialogClickListener {
        void onClickNotNotice();

        void onClickClose();

        void onClickPic(UserNoticeBean splashBean);
    }

    private UserNoticeBean mBean;
    private DialogClickListener mListener;
    private ImageView mIvPic;

    public SplashNoticeDialog(Activity activity, UserNoticeBean bean) {
        super(activity);
        mBean = bean;
        setCanceledOnTouchOutside(false);
        setAttributes(Gravity.CENTER, 0.85f);
    }

    /**
     * Set this before the user can tap, because every handler below calls the listener without a
     * null check.
     */
    public void setClickListener(DialogClickListener listener) {
        mListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_splash_notice;
    }

    @Override
    protected void initView() {
        mIvPic = findViewById(R.id.iv_pic);
        // Glide.with(mActivity) ties the image load to the activity's lifecycle.
        Glide.with(mActivity).load(mBean.getImg()).placeholder(getContext().getDrawable(R.drawable.hzwz_bg_pic)).into(mIvPic);
    }

    @Override
    protected void initListener() {
        mIvPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onClickPic(mBean);
            }
        });
        findViewById(R.id.tv_not_notice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onClickNotNotice();
            }
        });
        // This replaces AdDialog's dismiss on the close icon, so closing is left to onClickClose.
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onClickClose();
            }
        });
    }

    @Override
    protected boolean closeEnable() {
        return true;
    }
}
