/*
 * A FrameLayout that the keypad layout names and that Calculator hands to the listener. It adds no
 * behaviour of its own.
 */
package com.leon.iphonecalculator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame that holds the keypad.
 */
class PanelSwitcher extends FrameLayout {

    public PanelSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
