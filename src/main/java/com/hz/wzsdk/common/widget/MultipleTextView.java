/*
 * A TextView that can be inflated from layout XML through its one (Context, AttributeSet)
 * constructor; setContentText sets the text as given.
 */
package com.hz.wzsdk.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that shows the content given.
 */
public class MultipleTextView extends TextView {

    public MultipleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContentText(String text) {
        setText(text);
    }
}
