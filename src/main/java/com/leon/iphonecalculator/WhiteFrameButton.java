/*
 * Operator keys swap between two drawables, read from their layout attributes, whenever their
 * selected state changes. This comes on top of CommonButton's text size and listeners.
 */
package com.leon.iphonecalculator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * An operator key. While selected it shows selectedBackground, the white frame that marks the
 * pending operator; otherwise it shows background.
 */
class WhiteFrameButton extends CommonButton {
    private Drawable mBackground;
    private Drawable mSelectedBackground;

    public WhiteFrameButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WhiteFrameButton);
        mBackground = a.getDrawable(R.styleable.WhiteFrameButton_background);
        mSelectedBackground = a.getDrawable(R.styleable.WhiteFrameButton_selectedBackground);
        // The drawables stay usable after the TypedArray is recycled. An attribute the layout
        // omits leaves its field null.
        a.recycle();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // A null drawable removes the background, so a key missing either attribute shows none in
        // that state.
        setBackgroundDrawable(selected ? mSelectedBackground : mBackground);
    }
}
