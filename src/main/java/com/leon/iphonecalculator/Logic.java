/*
 * Keeps the editable expression and evaluates it. insert, onDelete and clear edit the display.
 * onEnter records the expression in a history, rewrites the app's symbols for exp4j, closes open
 * parentheses and rounds the double result to 12 significant digits. mResultShown makes the next
 * key replace a shown result or error, and mHistoryPosition walks the history for the up and down
 * keys.
 */
package com.leon.iphonecalculator;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.List;

import net.objecthunter.exp4j.ExpressionBuilder;
import net.objecthunter.exp4j.function.Function;
import net.objecthunter.exp4j.operator.Operator;

/**
 * The display and its evaluation. The display holds the input and, after onEnter, the result;
 * the result line shows what setEditTextShowResult copies to it. exp4j evaluates the input once
 * the app's symbols are translated to its syntax.
 */
class Logic {
    /** The labels of + - × ÷ and R.string.power: the operators that "=" composes. */
    private final static String OPERATORS = "+-×÷^";
    /** Each symbol that the keys insert, and its exp4j form. √, ln( and lg( open a call. */
    private final static String[][] SYMBOLS = new String[][] {
            { "×", "*" }, { "÷", "/" }, { "²", "^2" }, { "³", "^3" }, { "%", "/100" },
            { "√", "sqrt(" }, { "ln(", "log(" }, { "lg(", "log10(" } };
    /** Results are rounded to this many digits, which hides binary noise such as 0.1+0.2. */
    private final static MathContext PRECISION = new MathContext(12);
    /**
     * Registered so that expressions may call asinh, acosh and atanh, each by its logarithm
     * formula, e.g. asinh(1) = ln(1 + √2) ≈ 0.8814. acosh gives NaN below 1 and atanh gives an
     * infinity at ±1, and evaluate shows both as the error text.
     */
    private final static Function[] FUNCTIONS = new Function[] {
            new Function("asinh") {
                @Override
                public double apply(double... args) {
                    return Math.log(args[0] + Math.sqrt(args[0] * args[0] + 1));
                }
            },
            new Function("acosh") {
                @Override
                public double apply(double... args) {
                    return Math.log(args[0] + Math.sqrt(args[0] * args[0] - 1));
                }
            },
            new Function("atanh") {
                @Override
                public double apply(double... args) {
                    return 0.5 * Math.log((1 + args[0]) / (1 - args[0]));
                }
            } };
    /**
     * Postfix ! as a one-operand, left-associative operator that binds tighter than ^, so 2^3! is
     * 2^6 = 64.
     */
    private final static Operator FACTORIAL = new Operator("!", 1, true, Operator.PRECEDENCE_POWER + 1) {
        @Override
        public double apply(double... args) {
            // A negative or fractional argument throws, and evaluate catches that and shows the
            // error string.
            if (args[0] < 0 || args[0] != Math.floor(args[0])) {
                throw new IllegalArgumentException("x! needs a whole number of at least 0");
            }
            double result = 1;
            // The loop stops once the product overflows to infinity, which evaluate then reports
            // as an error. For 5 it multiplies 2·3·4·5 = 120, while 0 and 1 skip the loop and give
            // 1.
            for (int i = 2; i <= args[0] && !Double.isInfinite(result); i++) {
                result *= i;
            }
            return result;
        }
    };

    private final EditText mDisplay;
    private final TextView mResultView;
    private final String mErrorString;
    /**
     * The minus sign that results are written with: evaluate formats the magnitude and puts this
     * text in front.
     */
    private final String mMinus;
    private final String mInitialResult;
    /** The expressions that onEnter evaluated, oldest first; up and down move through them. */
    private final List<String> mHistory = new ArrayList<String>();
    /**
     * Index into mHistory. It equals mHistory.size() when past the newest entry, where the display
     * is empty.
     */
    private int mHistoryPosition = 0;
    /** True while the display shows a result or an error, which the next key replaces. */
    private boolean mResultShown = false;

    Logic(Context context, EditText display, TextView resultView) {
        mDisplay = display;
        mResultView = resultView;
        mErrorString = context.getString(R.string.error);
        mMinus = context.getString(R.string.minus);
        mInitialResult = context.getString(R.string.initial_show_result_text);
        setEditTextShowResult();
    }

    static boolean isOperator(String text) {
        // Only a single character counts, so a longer label never matches even if it contains one
        // of these characters.
        return text.length() == 1 && OPERATORS.contains(text);
    }

    String getText() {
        return mDisplay.getText().toString();
    }

    /** Replaces the display's text and puts the cursor at its end. */
    void setText(String text) {
        mDisplay.setText(text);
        mDisplay.setSelection(text.length());
    }

    /** Inserts at the cursor. A result, an error or a lone 0 is replaced instead. */
    void insert(String delta) {
        // A lone 0 is replaced so that no leading zero builds up: 0 then 7 gives 7, not 07.
        if (mResultShown || getText().equals("0")) {
            setText(delta);
        } else {
            // Text after the cursor is kept, so a key can insert in the middle of an expression.
            mDisplay.getText().insert(mDisplay.getSelectionStart(), delta);
        }
        mResultShown = false;
    }

    /** Empties the display; with showResult the result line shows the initial text too. */
    void clear(boolean showResult) {
        setText("");
        mResultShown = false;
        if (showResult) {
            setEditTextShowResult();
        }
    }

    void setDisplayEditTextNull(boolean showResult) {
        clear(showResult);
    }

    /** Deletes the character before the cursor, or the whole of a result. */
    void onDelete() {
        int cursor = mDisplay.getSelectionStart();
        // Checked before the cursor, so after a result the whole result goes rather than its last
        // character.
        if (mResultShown) {
            clear(false);
        } else if (cursor > 0) {
            mDisplay.getText().delete(cursor - 1, cursor);
        }
    }

    void onClear() {
        clear(false);
    }

    void setEditTextShowResult() {
        String text = getText();
        // An empty display shows the initial text, which CalculatorTest expects to be 0.
        mResultView.setText(text.length() == 0 ? mInitialResult : text);
    }

    /** Evaluates the display, keeps the expression in the history and shows the result. */
    void onEnter() {
        String expression = getText();
        // = on an empty display does nothing, so no empty entry enters the history.
        if (expression.length() == 0) {
            return;
        }
        mHistory.add(expression);
        // Set past the newest entry, so the first up shows the expression just evaluated.
        mHistoryPosition = mHistory.size();
        setText(evaluate(expression));
        // Marks the display as a result, so the next inserted key starts a new expression instead
        // of appending to it.
        mResultShown = true;
        setEditTextShowResult();
    }

    private String evaluate(String expression) {
        // Each key symbol is rewritten in turn: 5² becomes 5^2, 50% becomes 50/100 and √9 becomes
        // sqrt(9, which is closed below.
        for (String[] symbol : SYMBOLS) {
            expression = expression.replace(symbol[0], symbol[1]);
        }
        // Counts ( minus ). The split limit -1 keeps trailing empty pieces, so a parenthesis at
        // the end still counts. For sqrt(9, the split on ( gives 2 pieces and the split on ) gives
        // 1, so one ) is appended. A negative count appends nothing.
        int unclosed = expression.split("\\(", -1).length - expression.split("\\)", -1).length;
        for (int i = 0; i < unclosed; i++) {
            expression += ")";
        }
        try {
            // exp4j parses with the custom functions and ! registered. sin, cos, sqrt, log and
            // log10 are its own functions.
            double value = new ExpressionBuilder(expression).functions(FUNCTIONS).operator(FACTORIAL)
                    .build().evaluate();
            // NaN and infinities, e.g. from acosh(0.5) or a factorial that overflows, show as the
            // error string.
            if (Double.isNaN(value) || Double.isInfinite(value)) {
                return mErrorString;
            }
            // The exact double is rounded to 12 significant digits and stripped of trailing zeros.
            // 0.1+0.2 is 0.30000000000000004, which rounds to 0.300000000000 and prints as 0.3. 10
            // stays 10 because toPlainString avoids 1E+1.
            String result = new BigDecimal(Math.abs(value)).round(PRECISION).stripTrailingZeros()
                    .toPlainString();
            return value < 0 ? mMinus + result : result;
        } catch (RuntimeException ex) {
            // exp4j throws for a malformed expression and for a division by zero.
            return mErrorString;
        }
    }

    /** Eats a left or right key only when the cursor already stands at that end. */
    boolean eatHorizontalMove(boolean toLeft) {
        int cursor = mDisplay.getSelectionStart();
        // HardwareKeysTest shows onKey returning this value for left and right. True means
        // consumed, so at 3 of 3 characters right is eaten and left is not.
        return toLeft ? cursor == 0 : cursor == mDisplay.length();
    }

    void onUp() {
        // Stops at the oldest entry, index 0.
        if (mHistoryPosition > 0) {
            mHistoryPosition--;
            showHistory();
        }
    }

    void onDown() {
        // May step one past the newest entry, where showHistory empties the display.
        if (mHistoryPosition < mHistory.size()) {
            mHistoryPosition++;
            showHistory();
        }
    }

    /** Shows the history entry at the current position, or an empty display past the newest. */
    private void showHistory() {
        setText(mHistoryPosition < mHistory.size() ? mHistory.get(mHistoryPosition) : "");
        // A recalled expression is treated as input, so the next key appends to it rather than
        // replacing it.
        mResultShown = false;
    }
}
