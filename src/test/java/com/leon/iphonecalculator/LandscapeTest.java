/*
 * Runs Calculator under the land qualifier, so the scientific layout is inflated. It checks each
 * scientific key's result to within 1e-9, the Deg/Rad toggle, the keys that wait for a second
 * number, and how 2nd relabels and restyles the multi-function keys. Trigonometry starts in
 * degrees.
 */
package com.leon.iphonecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.Drawable;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The scientific keypad, in Deg mode unless a test switches it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class LandscapeTest extends KeypadTest {
    void assertResult(double expected, int... ids) {
        press(ids);
        // A tolerance of 1e-9 absorbs the 12-digit rounding. del then clears the display for the
        // next check.
        assertEquals(expected, number(), 1e-9);
        press(R.id.del);
    }

    @Test
    public void opensWithEveryKey() {
        for (int id : new int[] { R.id._2nd, R.id.leftParen, R.id.rightParen, R.id.percent, R.id.mc,
                R.id._1_div_x, R.id.x_power_2, R.id.x_power_3, R.id.y_power_x, R.id.x_factorial, R.id.sqrt,
                R.id.cbrt, R.id.lg, R.id.sin, R.id.cos, R.id.tan, R.id.ln, R.id.sinh, R.id.cosh, R.id.tanh,
                R.id.e_power_x, R.id.Deg, R.id.pi, R.id.EE, R.id.Rand, R.id.digit0, R.id.equal }) {
            assertTrue(calculator.findViewById(id).isShown());
        }
        // The Rad label shows the current mode, Deg, while the Deg key offers the other one, Rad.
        assertEquals("Deg", text(R.id.Rad));
        assertEquals("Rad", text(R.id.Deg));
    }

    @Test
    public void degreesAndRadians() {
        // Pressing Deg swaps both labels and switches to radians, so cos π is -1.
        press(R.id.Deg);
        assertEquals("Rad", text(R.id.Rad));
        assertEquals("Deg", text(R.id.Deg));
        assertResult(-1, R.id.pi, R.id.cos);
        press(R.id.Deg);
        assertEquals("Deg", text(R.id.Rad));
        // A second press returns to degrees: sin 30 = 0.5.
        assertResult(0.5, R.id.digit3, R.id.digit0, R.id.sin);
    }

    @Test
    public void trigonometry() {
        assertResult(0.5, R.id.digit3, R.id.digit0, R.id.sin);
        assertResult(0.5, R.id.digit6, R.id.digit0, R.id.cos);
        press(R.id.digit4, R.id.digit5, R.id.tan);
        // The display shows exactly 1, with no binary noise, on both lines.
        assertEquals("1", text(R.id.display));
        assertEquals("1", text(R.id.textView_show_result));
        press(R.id.del);
        // After 2nd the same keys give inverse functions in degrees: asin 0.5 = 30, acos 0.5 = 60,
        // atan 1 = 45.
        press(R.id._2nd);
        assertResult(30, R.id.digit0, R.id.dot, R.id.digit5, R.id.sin);
        assertResult(60, R.id.digit0, R.id.dot, R.id.digit5, R.id.cos);
        assertResult(45, R.id.digit1, R.id.tan);
    }

    @Test
    public void hyperbolic() {
        assertResult(1, R.id.digit0, R.id.cosh);
        // cosh 0 = 1, and sinh 1 = (e − 1/e)/2 ≈ 1.1752011936.
        assertResult(1.1752011936, R.id.digit1, R.id.sinh);
        press(R.id._2nd);
        // With 2nd, asinh 1 = ln(1 + √2) ≈ 0.881373587, atanh 0.5 = ½ ln 3 ≈ 0.5493061443 and
        // acosh 1 = ln 1 = 0.
        assertResult(0.881373587, R.id.digit1, R.id.sinh);
        assertResult(0.5493061443, R.id.digit0, R.id.dot, R.id.digit5, R.id.tanh);
        assertResult(0, R.id.digit1, R.id.cosh);
    }

    @Test
    public void logarithmsAndPowers() {
        // ln 1 = 0, lg 100 = 2 and e² ≈ 7.3890560989. With 2nd, ln becomes log2 (8 gives 3) and eˣ
        // becomes 2ˣ (10 gives 1024).
        assertResult(0, R.id.digit1, R.id.ln);
        assertResult(2, R.id.digit1, R.id.digit0, R.id.digit0, R.id.lg);
        assertResult(7.3890560989, R.id.digit2, R.id.e_power_x);
        press(R.id._2nd);
        assertResult(3, R.id.digit8, R.id.ln);
        assertResult(1024, R.id.digit1, R.id.digit0, R.id.e_power_x);
    }

    @Test
    public void oneNumberKeys() {
        assertResult(25, R.id.digit5, R.id.x_power_2);
        // -2 squared is 4, so the sign is applied before squaring.
        assertResult(4, R.id.digit2, R.id.plus_minus, R.id.x_power_2);
        assertResult(27, R.id.digit3, R.id.x_power_3);
        assertResult(0.25, R.id.digit4, R.id._1_div_x);
        assertResult(120, R.id.digit5, R.id.x_factorial);
        assertResult(3, R.id.digit9, R.id.sqrt);
        // 50% is 50/100 = 0.5.
        assertResult(0.5, R.id.digit5, R.id.digit0, R.id.percent);
        // The factorial of -3 is refused and shows the error text.
        press(R.id.digit3, R.id.plus_minus, R.id.x_factorial);
        assertEquals(calculator.getString(R.string.error), text(R.id.display));
    }

    @Test
    public void twoNumberKeys() {
        // y^x waits for its exponent. The key stays selected while 10 is typed, and = gives 2^10 =
        // 1024 and deselects it.
        press(R.id.digit2, R.id.y_power_x);
        assertTrue(selected(R.id.y_power_x));
        press(R.id.digit1, R.id.digit0);
        assertTrue(selected(R.id.y_power_x));
        assertResult(1024, R.id.equal);
        assertFalse(selected(R.id.y_power_x));
        // cbrt also waits for a second number, which the right parenthesis closes: 27, then 3,
        // gives 3.
        press(R.id.digit2, R.id.digit7, R.id.cbrt);
        assertTrue(selected(R.id.cbrt));
        assertResult(3, R.id.digit3, R.id.rightParen);
        assertFalse(selected(R.id.cbrt));
        // A left parenthesis after a number leaves the display at 7.
        press(R.id.digit7, R.id.leftParen);
        assertEquals("7", text(R.id.display));
    }

    @Test
    public void constants() {
        // pi gives Math.PI, and 3 then EE shows 3000.
        assertResult(Math.PI, R.id.pi);
        assertResult(3000, R.id.digit3, R.id.EE);
        press(R.id.Rand);
        // Rand shows a value in [0, 1).
        assertTrue(number() >= 0 && number() < 1);
    }

    @Test
    public void secondSwitchesEveryMultiFunctionButton() {
        Button sin = (Button) calculator.findViewById(R.id.sin);
        // Kept to check that 2nd changes every key's drawable and that a second 2nd restores this
        // very object.
        Drawable first = sin.getBackground();
        press(R.id._2nd);
        assertTrue(selected(R.id._2nd));
        String[] second = { "asin", "acos", "atan", "log2", "asinh", "acosh", "atanh", "2^x" };
        for (int i = 0; i < Calculator.MULTI_FUNCTION_BUTTONS.length; i++) {
            Button button = (Button) calculator.findViewById(Calculator.MULTI_FUNCTION_BUTTONS[i]);
            // The second labels follow the order of MULTI_FUNCTION_BUTTONS, and the hint changes
            // along with the text.
            assertEquals(second[i], button.getText().toString());
            assertEquals(second[i], button.getHint().toString());
            // Different constant states mean a different drawable resource, so each key must show
            // a background other than sin's first one.
            assertNotSame(first.getConstantState(), button.getBackground().getConstantState());
        }
        press(R.id._2nd);
        assertFalse(selected(R.id._2nd));
        assertEquals("sin", sin.getText().toString());
        assertEquals("sin", sin.getHint().toString());
        // assertSame requires the key to restore the very drawable it had, not a new one from the
        // same resource.
        assertSame(first, sin.getBackground());
    }
}
