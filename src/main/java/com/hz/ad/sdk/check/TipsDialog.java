/*
 * Shows a title, a message and up to two buttons, and forwards button taps to a ClickListener
 * without closing itself, so the listener decides whether to dismiss. The texts are stored in the
 * constructor and applied to the views in onCreate on first show. Back, touching outside and
 * cancel cannot close the dialog.
 */
package com.hz.ad.sdk.check;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hz.ad.sdk.R;

public class TipsDialog extends Dialog {

    private String title;
    private String tips;
    private String leftText;
    private String rightText;

    private ClickListener clickListener;
    private TextView tvTitle;
    private TextView tvTips;
    private TextView btnLeft;
    private TextView btnRight;


    public TipsDialog(@NonNull Context context, String title, String tips, String leftText, String rightText) {
        super(context, R.style.dialog_style);
        this.title = title;
        this.tips = tips;
        this.leftText = leftText;
        this.rightText = rightText;
        getWindow().setDimAmount(0.7f);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consuming every back key event means the dialog closes only through dismiss
                // calls.
                return event.getKeyCode() == KeyEvent.KEYCODE_BACK;
            }
        });
        setContentView(R.layout.dialog_tips);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle = findViewById(R.id.tv_title);
        tvTips = findViewById(R.id.tv_tips);
        btnLeft = findViewById(R.id.btn_left);
        btnRight = findViewById(R.id.btn_right);
        tvTitle.setText(title);
        tvTips.setText(tips);
        // An empty or null label hides its button, so a dialog with both labels empty has no
        // button and can only be closed from code.
        if (TextUtils.isEmpty(leftText)) {
            btnLeft.setVisibility(View.GONE);
        } else {
            btnLeft.setVisibility(View.VISIBLE);
            btnLeft.setText(leftText);
        }

        if (TextUtils.isEmpty(rightText)) {
            btnRight.setVisibility(View.GONE);
        } else {
            btnRight.setVisibility(View.VISIBLE);
            btnRight.setText(rightText);
        }

        initListener();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {
        // Taps do not dismiss the dialog; the listener must call dismiss itself.
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it may be set before or after show, and a
                // tap with no listener does nothing.
                if (clickListener != null) {
                    clickListener.clickLeft();
                }
            }
        });
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.clickRight();
                }
            }
        });
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * clickLeft belongs to the button showing leftText and clickRight to the one showing
     * rightText.
     */
    public interface ClickListener {

        void clickLeft();

        void clickRight();
    }
}
