/*
 * Gives every keypad key the text size for the current orientation. Its clicks and long clicks go
 * to the listener that Calculator created before inflating the layout.
 */
package com.leon.iphonecalculator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A key whose clicks and long clicks go to the Calculator's shared listener.
 */
class CommonButton extends Button {

    public CommonButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context must be a Calculator whose mListener is already set.
        Calculator calculator = (Calculator) context;
        calculator.adjustFontSize(this);
        setOnClickListener(calculator.mListener);
        setOnLongClickListener(calculator.mListener);
    }
}
