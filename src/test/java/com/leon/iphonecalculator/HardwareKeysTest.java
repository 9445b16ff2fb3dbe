package com.leon.iphonecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Key events sent to the display, as a keyboard sends them; NATIVE graphics lay out the text for the cursor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HardwareKeysTest extends KeypadTest {

    EditText display() {
        return (EditText) calculator.findViewById(R.id.display);
    }

    boolean key(int action, int keyCode) {
        return display().dispatchKeyEvent(new KeyEvent(action, keyCode));
    }

    void type(int... keyCodes) {
        for (int keyCode : keyCodes) {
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
            assertEquals("12+3", text(R.id.display));
            assertTrue(key(KeyEvent.ACTION_UP, enter));
            assertEquals("15", text(R.id.display));
        }
    }

    @Test
    public void leftAndRightAreEatenAtTheEnds() {
        type(KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3);
        assertEquals(3, display().getSelectionStart());
        assertTrue(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(3, display().getSelectionStart());
        type(KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(2, display().getSelectionStart());
        display().setSelection(0);
        assertTrue(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        assertEquals(0, display().getSelectionStart());
    }

    @Test
    public void upAndDownRecallTheHistory() {
        type(KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_PLUS, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_ENTER);
        press(R.id.del);
        type(KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_STAR, KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_ENTER);
        assertEquals("20", text(R.id.display));
        type(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("4*5", text(R.id.display));
        type(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("2+3", text(R.id.display));
        type(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("4*5", text(R.id.display));
        type(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("", text(R.id.display));
    }
}
