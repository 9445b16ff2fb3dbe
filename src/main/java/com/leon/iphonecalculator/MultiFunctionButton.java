package com.leon.iphonecalculator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

/**
 * Button with two sets of text, hint and background. setSecondFunctionEnable swaps between them,
 * and clicks go to the Calculator's shared listener.
 */
class MultiFunctionButton extends Button implements View.OnClickListener {
    
    private boolean mChecked = false;
    private String mFirstFunctionText;
    private String mSecondFunctionText;
    private String mFirstFunctionHint;
    private String mSecondFunctionHint;
    private Drawable mFirstFunctionBackground;
    private Drawable mSecondFunctionBackground;
    OnClickListener mListener;
    public MultiFunctionButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiFunctionButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultiFunctionButton, defStyle, 0);
        if (a != null) {
            mFirstFunctionText = a.getString(R.styleable.MultiFunctionButton_firstFunctionText);
            mSecondFunctionText = a.getString(R.styleable.MultiFunctionButton_secondFunctionText);
            mFirstFunctionHint = a.getString(R.styleable.MultiFunctionButton_firstFunctionHint);
            mSecondFunctionHint = a.getString(R.styleable.MultiFunctionButton_secondFunctionHint);
            mFirstFunctionBackground = a.getDrawable(R.styleable.MultiFunctionButton_firstFunctionBackground);
            mSecondFunctionBackground = a.getDrawable(R.styleable.MultiFunctionButton_secondFunctionBackground);
            if (!TextUtils.isEmpty(mFirstFunctionText)) {
                setText(mFirstFunctionText);
            }
            if (!TextUtils.isEmpty(mFirstFunctionHint)) {
                setHint(mFirstFunctionHint);
                setHintTextColor(Color.TRANSPARENT);
            }
            if (mFirstFunctionBackground != null) {
                setBackgroundDrawable(mFirstFunctionBackground);
            }
            // Recycle only after every attribute has been read.
            a.recycle();
            // The context must be a Calculator, or this cast throws. The Calculator's mListener is
            // copied now, so it must be set before the layout is inflated.
            Calculator calculator = (Calculator)context;
            calculator.adjustFontSize(this);
            mListener = calculator.mListener;
            setOnClickListener(this);
        }
    }

    public void setSecondFunctionEnable(boolean checked) {
        // Acts only when the state changes. Unlike the constructor, it does not check for empty
        // values, so missing second-function attributes clear the text and background.
        if (mChecked != checked) {
            if (checked) {
                setText(mSecondFunctionText);
                setHint(mSecondFunctionHint);
                setHintTextColor(Color.TRANSPARENT);
                setBackgroundDrawable(mSecondFunctionBackground);
            } else {
                setText(mFirstFunctionText);
                setHint(mFirstFunctionHint);
                setHintTextColor(Color.TRANSPARENT);
                setBackgroundDrawable(mFirstFunctionBackground);
            }
            mChecked = checked;
        }
    }

    @Override
    public void onClick(View v) {
        mListener.onClick(this);
    }
}
