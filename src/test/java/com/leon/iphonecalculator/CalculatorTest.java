/*
 * Drives the portrait keypad through KeypadTest's helpers. It checks the display, the result line,
 * the del key's label and which operator key stays selected. The tests cover number entry, the
 * four operations, rounding, all-clear, memory, sign change and the error text.
 */
package com.leon.iphonecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The portrait keypad, pressed as a person would. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorTest extends KeypadTest {

    @Test
    public void opensWithTheBasicKeypad() {
        calculator = Robolectric.setupActivity(Calculator.class);
        assertTrue(calculator.findViewById(R.id.digit7).isShown());
        // y_power_x exists only in the landscape layout, so the portrait layout yields null for
        // it.
        assertNull(calculator.findViewById(R.id.y_power_x));
        assertEquals("0", text(R.id.textView_show_result));
        // The del key reads AC while the display is empty and C once something is typed.
        assertEquals("AC", text(R.id.del));
    }

    @Test
    public void digitsBuildANumber() {
        press(R.id.digit1, R.id.digit2, R.id.dot, R.id.digit5);
        assertEquals("12.5", text(R.id.display));
        assertEquals("C", text(R.id.del));
        // A 0 followed by a dot stays as 0., while leading zeros before a digit are dropped: 0 0 7
        // shows 7.
        press(R.id.del, R.id.digit0, R.id.dot);
        assertEquals("0.", text(R.id.display));
        press(R.id.del, R.id.digit0, R.id.digit0, R.id.digit7);
        assertEquals("7", text(R.id.display));
    }

    @Test
    public void arithmetic() {
        press(R.id.digit7, R.id.plus);
        // The operator key stays selected, showing WhiteFrameButton's frame, until another
        // operator or = replaces it.
        assertTrue(selected(R.id.plus));
        press(R.id.digit8, R.id.equal);
        assertEquals("15", text(R.id.display));
        // Both the display and the result line show 7 + 8.
        assertEquals("15", text(R.id.textView_show_result));
        press(R.id.digit9, R.id.mul);
        assertTrue(selected(R.id.mul));
        assertFalse(selected(R.id.plus));
        press(R.id.digit6, R.id.equal);
        assertEquals("54", text(R.id.display));
        press(R.id.digit1, R.id.div, R.id.digit4, R.id.equal);
        assertEquals("0.25", text(R.id.display));
        press(R.id.digit3, R.id.minus);
        assertTrue(selected(R.id.minus));
        press(R.id.digit5, R.id.equal);
        // Negative results use the app's minus string, which these asserts require to be -.
        assertEquals("-2", text(R.id.display));
        for (int id : new int[] { R.id.plus, R.id.minus, R.id.mul, R.id.div }) {
            assertFalse(selected(id));
        }
        // A digit after = starts a new number instead of appending to -2.
        press(R.id.digit2);
        assertEquals("2", text(R.id.display));
    }

    @Test
    public void resultsHaveNoBinaryNoise() {
        press(R.id.digit0, R.id.dot, R.id.digit1, R.id.plus, R.id.digit0, R.id.dot, R.id.digit2, R.id.equal);
        // 0.1 + 0.2 in doubles is just above 0.3, and the result must still read 0.3.
        assertEquals("0.3", text(R.id.display));
        press(R.id.digit5, R.id.mul, R.id.digit2, R.id.equal);
        // Trailing zeros are stripped without turning 10 into 1E+1.
        assertEquals("10", text(R.id.display));
    }

    @Test
    public void allClear() {
        // One del after 4 ÷ 2 empties the display, resets the result line to 0, relabels the key
        // AC and deselects ÷.
        press(R.id.digit4, R.id.div, R.id.digit2, R.id.del);
        assertEquals("", text(R.id.display));
        assertEquals("0", text(R.id.textView_show_result));
        assertEquals("AC", text(R.id.del));
        assertFalse(selected(R.id.div));
        // performLongClick returns true only when a listener consumed the long press.
        assertTrue(calculator.findViewById(R.id.del).performLongClick());
        // The pending 4 ÷ is gone with AC: 3 = gives 3.
        press(R.id.digit3, R.id.equal);
        assertEquals("3", text(R.id.display));
    }

    @Test
    public void memory() {
        press(R.id.digit5, R.id.m_plus, R.id.del, R.id.digit3, R.id.m_plus, R.id.mr);
        // Memory recall shows 8.0 in a double's own format, unlike the plain 15 that = shows for 7
        // + 8.
        assertEquals("8.0", text(R.id.display));
        // mr stays selected after a store, and mc clears it.
        assertTrue(selected(R.id.mr));
        press(R.id.del, R.id.digit2, R.id.m_minus, R.id.mr);
        assertEquals("6.0", text(R.id.display));
        press(R.id.digit1, R.id.div, R.id.digit0, R.id.equal, R.id.m_plus, R.id.mr);
        // 1 ÷ 0 gives the error, and m+ on that error leaves memory at 6.
        assertEquals("6.0", text(R.id.display));
        press(R.id.mc);
        assertEquals("0", text(R.id.display));
        assertFalse(selected(R.id.mr));
    }

    @Test
    public void plusMinusTogglesTheSign() {
        press(R.id.plus_minus);
        // ± on an empty display leaves it empty, and a second ± removes the minus again.
        assertEquals("", text(R.id.display));
        press(R.id.digit5, R.id.plus_minus);
        assertEquals("-5", text(R.id.display));
        press(R.id.plus_minus);
        assertEquals("5", text(R.id.display));
    }

    @Test
    public void errorsAreShownAndReplaced() {
        press(R.id.digit5, R.id.div, R.id.digit0, R.id.equal);
        // The error is the R.string.error text, shown on both lines. The next digit replaces it.
        assertEquals(calculator.getString(R.string.error), text(R.id.display));
        assertEquals(calculator.getString(R.string.error), text(R.id.textView_show_result));
        press(R.id.digit7);
        assertEquals("7", text(R.id.display));
    }
}
