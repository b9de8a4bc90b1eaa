/*
 * Shows a picture with a prompt naming a word to tap, and reports either where the user touched or
 * that they chose to close. The caller builds it with an image address and a word, sets a
 * ClickListener and shows it. onCreate binds the views and fills them, and updateCheck can later
 * swap in a new image and word. Closing goes through a TipsDialog confirmation, and only its
 * confirming button dismisses this dialog and reports clickClose.
 */
package com.hz.ad.sdk.check;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.hz.ad.sdk.R;
import com.hz.sdk.core.utils.ActivityLifecycleUtils;

public class RobotCheckDialog extends Dialog {

    private ClickListener clickListener;
    private ImageView ivCheckBg;
    private ImageView ivClose;
    private TextView tvCheckTips;
    private String backImg;
    private String word;

    public RobotCheckDialog(@NonNull Context context, String backImg, String word) {
        super(context, R.style.dialog_style);
        this.backImg = backImg;
        this.word = word;

        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // Returns true for every back key event, so back never closes this dialog; together with
        // the two calls above, only the close flow can dismiss it.
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return event.getKeyCode() == KeyEvent.KEYCODE_BACK;
            }
        });
        setContentView(R.layout.dialog_robot_check);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Assigning rather than or-ing replaces all existing window flags with this one, letting
        // touches outside the dialog reach the windows behind it.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        getWindow().setAttributes(params);
    }

    /**
     * onCreate runs on the first show, so the view fields are null until then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ivCheckBg = findViewById(R.id.iv_check_bg);
        ivClose = findViewById(R.id.iv_close);
        tvCheckTips = findViewById(R.id.tv_check_tips);

        updateCheck(backImg, word);

        initListener();
    }

    /**
     * Only works once the dialog has been shown, because the view fields it uses are assigned in
     * onCreate.
     */
    public void updateCheck(String backImg, String word) {
        Glide.with(getContext())
                .load(backImg)
                .into(ivCheckBg);

        String tip = "请点击\"" + word + "\"字，获得此广告";
        SpannableStringBuilder spannableStr = new SpannableStringBuilder();
        SpannableString tipText = new SpannableString(tip);
        SpannableString rewardText = new SpannableString("奖励");
        ForegroundColorSpan tipSpan = new ForegroundColorSpan(Color.parseColor("#FA3831"));
        ForegroundColorSpan rewardSpan = new ForegroundColorSpan(Color.parseColor("#FA3831"));
        // Indexes 3 to 6 cover the opening quote, the word and the closing quote when the word is
        // one character; a longer word is only partly colored.
        tipText.setSpan(tipSpan, 3, 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStr.append(tipText);
        // The two-character suffix is colored in full and appended after the tip.
        rewardText.setSpan(rewardSpan, 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStr.append(rewardText);
        tvCheckTips.setText(spannableStr);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {
        ivCheckBg.setClickable(true);
        ivCheckBg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (clickListener != null) {
                            // Coordinates are relative to the image view, and only the press down
                            // is reported, so one tap yields one report.
                            clickListener.clickImg(event.getX(), event.getY());
                        }
                        break;
                }
                // Returning true consumes every event on the image, including moves and releases.
                return true;
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlertTips();
            }
        });
    }

    private void showAlertTips() {
        // Built on the top activity rather than on this dialog's context; its left button confirms
        // closing and its right button cancels.
        TipsDialog tipsDialog = new TipsDialog(ActivityLifecycleUtils.getInstance().getTopActivity(),
                "提示",
                "您是否确认关闭,关闭将获取不到此广告的奖励哦!",
                "确认",
                "取消");
        tipsDialog.setClickListener(new TipsDialog.ClickListener() {
            @Override
            public void clickLeft() {
                tipsDialog.dismiss();
                // Both dialogs are dismissed before clickClose, so the listener runs with neither
                // on screen.
                RobotCheckDialog.this.dismiss();
                if (clickListener != null) {
                    clickListener.clickClose();
                }
            }

            @Override
            public void clickRight() {
                tipsDialog.dismiss();
            }
        });
        tipsDialog.show();
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {

        void clickImg(float x, float y);

        void clickClose();
    }
}
