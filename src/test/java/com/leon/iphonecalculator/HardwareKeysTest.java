/*
 * Sends KeyEvents to the display EditText, which hands them to Calculator's listener. It checks
 * that typed expressions evaluate on the key up of Enter, = or the pad centre, that left and right
 * are consumed only at the ends of the text, and that up and down step through earlier
 * expressions.
 */
package com.leon.iphonecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Key events sent to the display, as a keyboard sends them. */
@RunWith(RobolectricTestRunner.class)
public class HardwareKeysTest extends KeypadTest {

    EditText display() {
        return (EditText) calculator.findViewById(R.id.display);
    }

    boolean key(int action, int keyCode) {
        // dispatchKeyEvent runs the view's OnKeyListener before the EditText's own handling. The
        // result tells whether anything consumed the event.
        return display().dispatchKeyEvent(new KeyEvent(action, keyCode));
    }

    void type(int... keyCodes) {
        for (int keyCode : keyCodes) {
            // Each key is sent as a down then an up, as a keyboard does. The enter keys act only
            // on the up.
            key(KeyEvent.ACTION_DOWN, keyCode);
            key(KeyEvent.ACTION_UP, keyCode);
        }
    }

    @Test
    public void typedExpressionsAreEvaluatedOnKeyUp() {
        for (int enter : new int[] { KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_EQUALS, KeyEvent.KEYCODE_DPAD_CENTER }) {
            press(R.id.del);
            type(KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_PLUS, KeyEvent.KEYCODE_3);
            assertEquals("12+3", text(R.id.display));
            assertTrue(key(KeyEvent.ACTION_DOWN, enter));
            // The down alone is consumed but leaves the text unchanged.
            assertEquals("12+3", text(R.id.display));
            assertTrue(key(KeyEvent.ACTION_UP, enter));
            // 12+3 gives 15 for each of the three enter keys. The del at the top of the loop
            // clears the previous result.
            assertEquals("15", text(R.id.display));
        }
    }

    boolean eaten(int keyCode) {
        // Calls onKey directly, so the EditText's own handling does not run and the cursor stays
        // where it is.
        return calculator.mListener.onKey(display(), keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    @Test
    public void leftAndRightAreEatenAtTheEnds() {
        type(KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3);
        assertEquals(3, display().getSelectionStart());
        // The cursor is at 3, the end of 123, so right is eaten and left is not.
        assertTrue(eaten(KeyEvent.KEYCODE_DPAD_RIGHT));
        assertFalse(eaten(KeyEvent.KEYCODE_DPAD_LEFT));
        // Given back, the key moves the EditText's cursor. Robolectric's legacy text layout measures
        // no glyphs, so where it lands is the host's, not one place as on a device.
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(display().getSelectionStart() < 3);
        display().setSelection(0);
        // At position 0 the roles swap: left is eaten and right is given back.
        assertTrue(eaten(KeyEvent.KEYCODE_DPAD_LEFT));
        assertFalse(eaten(KeyEvent.KEYCODE_DPAD_RIGHT));
    }

    @Test
    public void upAndDownRecallTheHistory() {
        type(KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_PLUS, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_ENTER);
        // Empties the display so that the second expression is typed on its own.
        press(R.id.del);
        type(KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_STAR, KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_ENTER);
        assertEquals("20", text(R.id.display));
        type(KeyEvent.KEYCODE_DPAD_UP);
        // The history keeps the typed text, so 4*5 comes back with * rather than ×.
        assertEquals("4*5", text(R.id.display));
        type(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("2+3", text(R.id.display));
        type(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("4*5", text(R.id.display));
        type(KeyEvent.KEYCODE_DPAD_DOWN);
        // A second down steps past the newest entry and empties the display.
        assertEquals("", text(R.id.display));
    }
}
