/*
 * Base for the keypad tests. Each test gets a freshly created Calculator. The helpers press keys
 * by id through performClick and read a view's text, the display as a number, or a key's selected
 * state.
 */
package com.leon.iphonecalculator;

import android.widget.TextView;

import org.junit.Before;
import org.robolectric.Robolectric;

/** Starts Calculator through Robolectric and presses its keys as a person would. */
public abstract class KeypadTest {
    Calculator calculator;

    @Before
    public void setUp() {
        calculator = Robolectric.setupActivity(Calculator.class);
        // EventListener keeps memory and the pending operation in static fields: start afresh.
        press(R.id.mc, R.id.equal, R.id.del);
    }

    void press(int... ids) {
        for (int id : ids) {
            // performClick runs the same click listener that CommonButton attached, so a test goes
            // through the app's own key handling.
            calculator.findViewById(id).performClick();
        }
    }

    String text(int id) {
        return ((TextView) calculator.findViewById(id)).getText().toString();
    }

    double number() {
        // The error text or an empty display throws NumberFormatException and fails the test.
        return Double.parseDouble(text(R.id.display));
    }

    boolean selected(int id) {
        return calculator.findViewById(id).isSelected();
    }
}
