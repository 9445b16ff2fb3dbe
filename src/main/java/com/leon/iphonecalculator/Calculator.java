/*
 * Starts the calculator and wires its keys. The shared EventListener is built before the layout is
 * inflated, because each key's constructor reads mListener. The listener is then given the Logic
 * that wraps the display and result line, the panel switcher and the Rad label. Key text size
 * follows the orientation, and the 2nd key flips every key in MULTI_FUNCTION_BUTTONS between its
 * two functions.
 */
package com.leon.iphonecalculator;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * The launcher activity. Portrait shows the basic keypad and landscape the scientific one; both
 * share one EventListener, which every key of the layout takes from mListener.
 */
public class Calculator extends Activity {
    /** The keys that 2nd switches to their second function. */
    final static int[] MULTI_FUNCTION_BUTTONS = new int[] {
            R.id.sin, R.id.cos, R.id.tan, R.id.ln, R.id.sinh, R.id.cosh, R.id.tanh, R.id.e_power_x };
    EventListener mListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The buttons copy mListener while the layout is inflated, so it is created first.
        mListener = new EventListener(this);
        setContentView(R.layout.iphonecalculator_main);

        EditText display = (EditText) findViewById(R.id.display);
        // Keys typed on a keyboard go to the same listener. HardwareKeysTest shows that Enter, =
        // and the pad centre evaluate on key up.
        display.setOnKeyListener(mListener);
        Logic logic = new Logic(this, display, (TextView) findViewById(R.id.textView_show_result));
        mListener.setHandler(logic, (PanelSwitcher) findViewById(R.id.panelswitch));
        // Only the landscape layout has the Rad label.
        mListener.setDegTextView((TextView) findViewById(R.id.Rad));
    }

    /** Sets a key's text size for the current orientation. */
    void adjustFontSize(TextView button) {
        // getDimension already returns pixels, so the size is passed as COMPLEX_UNIT_PX and is not
        // scaled a second time.
        int size = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? R.dimen.IPhonecalculator_Land_TextSize : R.dimen.IPhonecalculator_Port_TextSize;
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(size));
    }

    /** The 2nd key's onClick: it stays selected while the second functions are on. */
    public void toggleSecondFunction(View secondButton) {
        // The new state is read back inside the loop, so every listed key ends up in the same
        // state as 2nd. Every id must name a MultiFunctionButton in the layout that holds this 2nd
        // key.
        secondButton.setSelected(!secondButton.isSelected());
        for (int id : MULTI_FUNCTION_BUTTONS) {
            ((MultiFunctionButton) findViewById(id)).setSecondFunctionEnable(secondButton.isSelected());
        }
    }
}
