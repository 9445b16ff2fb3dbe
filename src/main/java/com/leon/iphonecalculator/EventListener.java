/*
 * Turns button clicks, long clicks and hardware key presses on the calculator screen into edits of
 * the expression held by Logic. Binary operators (+, −, ×, ÷, y^x and the root key) are deferred:
 * pressing one saves the display text and operator text in static fields and raises a flag, and =
 * or ) later rebuilds "first operator second" and evaluates it with onEnter. Unary functions
 * instead wrap the current display text with their symbol and evaluate at once, and the
 * trigonometric ones add a degree factor when the deg text view reads Deg. setHandler and
 * setDegTextView must be called before events arrive, because most branches use mHandler and
 * getCalType reads the deg view. M+, M−, MR and MC keep a float memory that is also static.
 */
package com.leon.iphonecalculator;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * One instance can be registered as the click, long-click and key listener of every calculator
 * view, so all three event kinds share the static state below.
 */
class EventListener implements View.OnKeyListener,
        View.OnClickListener,
        View.OnLongClickListener {
    /**
     * FORWARD_FUNCTION marks a forward trigonometric function, and INVERSE_FUNCTION an inverse
     * one. They choose where the degree factor goes.
     */
    private final static int FORWARD_FUNCTION = 1;
    private final static int INVERSE_FUNCTION = 2;
    /**
     * Used both to read string resources and to find the operator and memory buttons by id.
     */
    private Calculator mContext;
    /**
     * Stays null until setHandler runs, so a click before that fails in any branch that calls it.
     */
    Logic mHandler;
    PanelSwitcher mPanelSwitcher;
    /**
     * In Deg mode getCalType puts this after a forward function's "(" and puts mRadiansToDegrees
     * before an inverse one, so "sin(" with input 30 becomes "sin((π/180)30".
     */
    private String mDegreesToRadians = "(π/180)";
    private String mRadiansToDegrees = "(180/π)";
    private TextView mDegTextView;
    /**
     * Static, so every listener instance shares one memory and it outlives any single instance;
     * values are held in float precision.
     */
    private static float mMemory = 0.0f;
    /**
     * Set by the operator keys and cleared by AC and by the first digit key after them; while it
     * is set, the next digit calls setDisplayEditTextNull before inserting.
     */
    private static boolean mWhiteFrameBtnClicked = false;
    /**
     * The saved first operand and the pending operator text; both are empty when no binary
     * operation is pending, and = and ) reset them after use.
     */
    private static String mFirstInputValue = "";
    private static String mOperatorType = "";
    /**
     * getMatch checks whether the key, with the current meta state, can produce one of these
     * characters.
     */
    private final static char[] EQUAL = new char[] { '=' };

    EventListener(Calculator context) {
        mContext = context;
    }

    public TextView getDegTextView() {
        return mDegTextView;
    }

    public void setDegTextView(TextView degTextView) {
        this.mDegTextView = degTextView;
    }

    /**
     * Must run before any click or key event, since almost every branch of onClick and onKey calls
     * mHandler.
     */
    void setHandler(Logic handler, PanelSwitcher panelSwitcher) {

        mHandler = handler;
        mPanelSwitcher = panelSwitcher;

    }

    @Override
    public void onClick(View view) {
        // Read from resources on each click so the symbols match what Logic parses.
        final String leftParent = mContext.getString(R.string.leftParen);
        final String rightParent = mContext.getString(R.string.rightParen);
        final String minus = mContext.getString(R.string.minus);
        int id = view.getId();
        switch (id) {

            // 清零, 非累加AC 该Btn被点击后所有的selected都将被置为false
            case R.id.del:
                // The pending operator, its flag and the saved operand are cleared before the
                // display is deleted and reset.
                mWhiteFrameBtnClicked = false;
                mFirstInputValue = "";
                mOperatorType = "";
                // onDelete runs first; setCalBtnBgRes(del) then calls onClear, resets the label to
                // AC and unselects every operator button.
                mHandler.onDelete();
                setCalBtnBgRes(R.id.del);
                break;

            // e次方
            case R.id.e_power_x: {
                // 如果包含2^x, 则显示2^; 如果包含e^x, 则显示e^;
                final String _2PowerX = mContext.getString(R.string._2_power_x);
                final String _2Power = mContext.getString(R.string._2_power);
                final String ePowerX = mContext.getString(R.string.e_power_x);
                final String ePower = mContext.getString(R.string.e_power);
                // The hint holds the button's current label, which starts with either the 2^x or
                // the e^x text; that label is swapped for the matching prefix, and any other label
                // is kept as it is.
                String ePowerXSymbol = ((MultiFunctionButton)view).getHint().toString();
                if (ePowerXSymbol.startsWith(_2PowerX)) {
                    ePowerXSymbol = _2Power;
                }
                else if (ePowerXSymbol.startsWith(ePowerX)) {
                    ePowerXSymbol = ePower;
                }
                String input = mHandler.getText();
                // Clearing before the insert makes the new expression replace the display rather
                // than append to it; for example, display 2 becomes "e^" + "2" and is evaluated at
                // once.
                mHandler.clear(true);
                mHandler.insert(ePowerXSymbol + input);
                mHandler.onEnter();
            }
            break;

            // ln / log2
            case R.id.ln: {
                final String lnLeftParent = mContext.getString(R.string.ln) + leftParent;
                final String log2LeftParent = mContext.getString(R.string.log2) + leftParent;
                String lnSymbol = ((MultiFunctionButton)view).getHint().toString();

                // A label of two or more characters that is not one of the four special labels
                // gains "(", so "ln" becomes "ln(" and the checks below can match it.
                if (lnSymbol.length() >= 2 && !isSpecialOperator(lnSymbol)) {
                    lnSymbol = lnSymbol + mContext.getString(R.string.leftParen);
                }

                // Only a label that yields ln( or log2( is applied; otherwise the click changes
                // nothing.
                if (lnSymbol.contains(lnLeftParent) ||
                        lnSymbol.contains(log2LeftParent)) {
                    String input = mHandler.getText();
                    mHandler.clear(true);
                    mHandler.insert(lnSymbol + input);
                    mHandler.onEnter();
                }
            }
            break;

            // ( 不做处理
            case R.id.leftParen:
                break;

            // ) 与 = 的处理相同
            case R.id.rightParen:
            {
                String secondInputValue = mHandler.getText();
                // The expression is rebuilt only while an operator is pending; the root marker
                // "^(1/" is matched exactly. With nothing pending, only the current display is
                // evaluated.
                if (Logic.isOperator(mOperatorType) || mOperatorType.equals("^(1/")) {
                    mHandler.setDisplayEditTextNull(false);
                    // For example, first "12", operator "+" and display "3" give "12+3", which
                    // onEnter then evaluates.
                    String textToShow = mFirstInputValue + mOperatorType + secondInputValue;
                    mHandler.insert(textToShow);
                    // Cleared so that a second press evaluates the display alone instead of
                    // applying the old operand again.
                    mFirstInputValue = "";
                    mOperatorType = "";
                }
                mHandler.onEnter();
                setCalBtnBgRes(R.id.equal);
            }
            break;

            // = 按钮被点击后，运算符按钮的选中状态均被置为false
            case R.id.equal:
            {
                String secondInput = mHandler.getText();
                // Same steps as the ) branch above, so both keys finish a pending operation in the
                // same way.
                if (Logic.isOperator(mOperatorType) || mOperatorType.equals("^(1/")) {
                    mHandler.setDisplayEditTextNull(false);
                    String textToShow = mFirstInputValue + mOperatorType + secondInput;
                    mHandler.insert(textToShow);
                    mFirstInputValue = "";
                    mOperatorType = "";
                }
                mHandler.onEnter();
                setCalBtnBgRes(R.id.equal);
            }
            break;

            // 累减M- minus
            case R.id.m_minus: {
                try {
                    // Text that Float cannot parse, such as a whole expression, lands in the
                    // catch, which subtracts zero and leaves the memory unchanged.
                    mMemory -= Float.parseFloat(mHandler.getText());
                } catch (NumberFormatException ex) {
                    mMemory -= Float.parseFloat("0");
                }
                // Highlights MR whenever the memory is non-zero.
                setMrBgRes();
            }
            break;

            // 累加M+ plus
            case R.id.m_plus: {
                try {
                    mMemory += Float.parseFloat(mHandler.getText());
                } catch (NumberFormatException ex) {
                    mMemory += Float.parseFloat("0");
                }
                setMrBgRes();
            }
            break;

            // 取反±
            case R.id.plus_minus: {
                String inputpm = mHandler.getText();
                // Blank text is written back unchanged; otherwise a leading minus is removed
                // (substring(1) takes it as one character) or one is added, so "5" becomes
                // minus+"5" and back again.
                if (inputpm.trim().length() == 0) {
                    mHandler.setText(inputpm);
                } else if (inputpm.startsWith(minus)) {
                    inputpm = inputpm.substring(1);
                    mHandler.setText(inputpm);
                } else {
                    inputpm = (minus + inputpm);
                    mHandler.setText(inputpm);
                }
                setMrBgRes();
                mHandler.setEditTextShowResult();
            }
            break;

            // MR 读取记忆值
            case R.id.mr: {
                // Negative values are rebuilt with the app's minus string instead of Java's '-',
                // so -2.5f shows as minus + "2.5", the same sign that the ± key uses.
                String memoryText = String.valueOf(mMemory);
                if (mMemory < 0) {
                    memoryText = minus + (Math.abs(mMemory));
                }
                mHandler.setText(memoryText);
                mHandler.setEditTextShowResult();
            }
            break;

            // MC memory clear
            case R.id.mc: {
                mMemory = 0;
                // The display is also reset to "0", and the MR highlight is turned off below.
                mHandler.setText("0");
                mHandler.setEditTextShowResult();

                // 在记忆数据清空时，应该将MR按钮置为未选择状态
                mContext.findViewById(R.id.mr).setSelected(false);
            }
            break;

            // cbrt: 开y次方根
            case R.id.cbrt: {
                // Raising the flag makes the next digit key start a fresh second operand.
                mWhiteFrameBtnClicked = true;

                //　获得输入框中的内容
                mFirstInputValue = mHandler.getText();

                // A negative base is wrapped in parentheses so the root applies to the whole
                // value, not only to its digits.
                if (mFirstInputValue.startsWith(minus)) {
                    mFirstInputValue = leftParent + mFirstInputValue + rightParent;
                }

                // With first "8" and display "3", the = branch builds "8^(1/" + "3".
                mOperatorType = "^(1/";

                setCalBtnBgRes(R.id.cbrt);
            }
            break;

            // y^x: 先输入底数, 点击该按钮后再输入指数
            case R.id.y_power_x: {
                mWhiteFrameBtnClicked = true;

                //　获得输入框中的内容
                mFirstInputValue = mHandler.getText();

                if (mFirstInputValue.startsWith(minus)) {
                    mFirstInputValue = leftParent + mFirstInputValue + rightParent;
                }

                // As for the root key, the base is saved and the exponent comes from the next
                // entry.
                mOperatorType = mContext.getString(R.string.power);

                setCalBtnBgRes(R.id.y_power_x);
            }
            break;

            // plus +
            case R.id.plus: {
                // 点击+按钮
                mWhiteFrameBtnClicked = true;

                // The operator is read from the button's label, so the label must be text that
                // Logic accepts; unlike y^x, a negative first operand is not wrapped here.
                mFirstInputValue = mHandler.getText();
                mOperatorType = ((Button) mContext.findViewById(R.id.plus)).getText().toString();
                setCalBtnBgRes(R.id.plus);
            }
            break;

            // minus -
            case R.id.minus: {
                // 点击-按钮
                mWhiteFrameBtnClicked = true;

                mFirstInputValue = mHandler.getText();
                mOperatorType = ((Button) mContext.findViewById(R.id.minus)).getText().toString();
                setCalBtnBgRes(R.id.minus);
            }
            break;

            // div /
            case R.id.div: {
                // 点击/按钮
                mWhiteFrameBtnClicked = true;

                mFirstInputValue = mHandler.getText();
                mOperatorType = ((Button) mContext.findViewById(R.id.div)).getText().toString();
                setCalBtnBgRes(R.id.div);
            }
            break;

            // mul *
            case R.id.mul: {
                // 点击*按钮
                mWhiteFrameBtnClicked = true;

                mFirstInputValue = mHandler.getText();
                mOperatorType = ((Button) mContext.findViewById(R.id.mul)).getText().toString();

                setCalBtnBgRes(R.id.mul);
            }
            break;

            case R.id.pi: {
                // The label, read with getText rather than getHint, must contain π; it then
                // replaces the display and is evaluated, and the previous input is dropped.
                String piSymbol = ((CommonButton) view).getText().toString();
                final String pi = mContext.getString(R.string.pi);
                if (piSymbol.contains(pi)) {
                    mHandler.clear(true);
                    mHandler.insert(piSymbol);
                    mHandler.onEnter();
                }
            }
            break;

            // 科学计数按钮: 将输入x转换为 x×(10^x)
            case R.id.EE: {
                String inputee = mHandler.getText();
                // The input is used both as the mantissa and as the exponent: "3" becomes
                // "3×(10^3)", which evaluates to 3000.
                mHandler.setText(inputee + "×" + "(10" + "^" + inputee + ")");
                mHandler.onEnter();
            }
            break;

            // 随机按钮,　结果在输入框中显示
            case R.id.Rand: {
                // Math.random gives a double in [0, 1), shown as the result without being
                // evaluated.
                String rand = String.valueOf(Math.random());
                mHandler.setText(rand);
                mHandler.setEditTextShowResult();
            }
            break;

            case R.id.cos: {
                final String cosLeftParent = mContext.getString(R.string.cos) + leftParent;
                final String acosLeftParent = mContext.getString(R.string.acos) + leftParent;
                String cosSymbol = ((MultiFunctionButton)view).getHint().toString();
                // Labels of two or more characters gain "(", so the equals tests below can compare
                // them with cos( and acos(.
                if (cosSymbol.length() >= 2 && !isSpecialOperator(cosSymbol)) {
                    cosSymbol = cosSymbol + leftParent;
                }
                // In Deg mode "cos(" becomes "cos((π/180)" and "acos(" becomes "(180/π)acos("; in
                // Rad mode they are kept. If the deg view reads neither, getCalType returns "" and
                // nothing is evaluated.
                if (cosSymbol.equals(cosLeftParent)) {
                    cosSymbol = getCalType(cosSymbol, FORWARD_FUNCTION);
                }
                else if (cosSymbol.equals(acosLeftParent)) {
                    cosSymbol = getCalType(cosSymbol, INVERSE_FUNCTION);
                }

                // "acos(" also contains "cos(", so the first test alone accepts every prepared cos
                // or acos symbol.
                if (cosSymbol.contains(cosLeftParent) ||
                        cosSymbol.contains(cosLeftParent + mDegreesToRadians) ||
                        cosSymbol.contains(mRadiansToDegrees + acosLeftParent)) {
                    String input = mHandler.getText();
                    mHandler.clear(true);
                    // A negative argument is wrapped so the function and the degree factor apply
                    // to the whole value.
                    if (input.startsWith(minus)) {
                        input = leftParent + input + rightParent;
                    }
                    mHandler.insert(cosSymbol + input);
                    mHandler.onEnter();
                }
            }
            break;

            case R.id.sin: {
                final String sinLeftParent = mContext.getString(R.string.sin) + leftParent;
                final String asinLeftParent = mContext.getString(R.string.asin) + leftParent;
                String sinSymbol = ((MultiFunctionButton)view).getHint().toString();
                // Unlike cos and tan, every step below sits inside this test, so a short or
                // special label does nothing at all.
                if (sinSymbol.length() >= 2 && !isSpecialOperator(sinSymbol)) {
                    sinSymbol = (sinSymbol + leftParent);

                    if (sinSymbol.equals(sinLeftParent)) {
                        sinSymbol = getCalType(sinSymbol, FORWARD_FUNCTION);
                    }
                    else if (sinSymbol.equals(asinLeftParent)) {
                        sinSymbol = getCalType(sinSymbol, INVERSE_FUNCTION);
                    }
                    // As with cos, "asin(" contains "sin(", so the first test covers both forward
                    // and inverse symbols.
                    if (sinSymbol.contains(sinLeftParent) ||
                            sinSymbol.contains(sinLeftParent + mDegreesToRadians) ||
                            sinSymbol.contains(mRadiansToDegrees + asinLeftParent)) {
                        String input = mHandler.getText();
                        mHandler.clear(true);
                        if (input.startsWith(minus)) {
                            input = leftParent + input + rightParent;
                        }
                        mHandler.insert(sinSymbol + input);
                        mHandler.onEnter();
                    }
                }
            }
            break;

            case R.id.tan: {
                final String tanLeftParent = mContext.getString(R.string.tan) + leftParent;
                final String atanLeftParent = mContext.getString(R.string.atan) + leftParent;
                String tanSymbol = ((MultiFunctionButton)view).getHint().toString();
                // Same preparation as cos: add "(", then let getCalType add the degree factor in
                // Deg mode.
                if (tanSymbol.length() >= 2 && !isSpecialOperator(tanSymbol)) {
                    tanSymbol = tanSymbol + leftParent;
                }
                if (tanSymbol.equals(tanLeftParent)) {
                    tanSymbol = getCalType(tanSymbol, FORWARD_FUNCTION);
                }
                else if (tanSymbol.equals(atanLeftParent)) {
                    tanSymbol = getCalType(tanSymbol, INVERSE_FUNCTION);
                }
                if (tanSymbol.contains(tanLeftParent) ||
                        tanSymbol.contains(tanLeftParent + mDegreesToRadians) ||
                        tanSymbol.contains(mRadiansToDegrees + atanLeftParent)) {
                    String input = mHandler.getText();
                    mHandler.clear(true);
                    if (input.startsWith(minus)) {
                        input = leftParent + input + rightParent;
                    }
                    mHandler.insert(tanSymbol + input);
                    mHandler.onEnter();
                }
            }
            break;

            // sinh
            case R.id.sinh: {
                final String sinhLeftParent = mContext.getString(R.string.sinh) + leftParent;
                final String asinhLeftParent = mContext.getString(R.string.asinh) + leftParent;
                String sinhSymbol = ((MultiFunctionButton)view).getHint().toString();
                // Hyperbolic functions take no degree factor and are applied to the raw display
                // text; a negative input is not wrapped.
                if (sinhSymbol.length() >= 2 && !isSpecialOperator(sinhSymbol)) {
                    sinhSymbol = (sinhSymbol + leftParent);
                }
                if (sinhSymbol.contains(sinhLeftParent) ||
                        sinhSymbol.contains(asinhLeftParent)) {
                    String input = mHandler.getText();
                    mHandler.clear(true);
                    mHandler.insert(sinhSymbol + input);
                    mHandler.onEnter();
                }
            }
            break;

            // cosh
            case R.id.cosh: {
                final String coshLeftParent = mContext.getString(R.string.cosh) + leftParent;
                final String acoshLeftParent = mContext.getString(R.string.acosh) + leftParent;
                String coshSymbol = ((MultiFunctionButton)view).getHint().toString();
                if (coshSymbol.length() >= 2 && !isSpecialOperator(coshSymbol)) {
                    coshSymbol = (coshSymbol + leftParent);
                }
                if (coshSymbol.contains(coshLeftParent) ||
                        coshSymbol.contains(acoshLeftParent)) {
                    String input = mHandler.getText();
                    mHandler.clear(true);
                    mHandler.insert(coshSymbol + input);
                    mHandler.onEnter();
                }
            }
            break;

            // tanh
            case R.id.tanh: {
                final String tanhLeftParent = mContext.getString(R.string.tanh) + leftParent;
                final String atanhLeftParent = mContext.getString(R.string.atanh) + leftParent;
                String tanhSymbol = ((MultiFunctionButton)view).getHint().toString();
                if (tanhSymbol.length() >= 2 && !isSpecialOperator(tanhSymbol)) {
                    tanhSymbol = (tanhSymbol + leftParent);
                }
                if (tanhSymbol.contains(tanhLeftParent) ||
                        tanhSymbol.contains(atanhLeftParent)) {
                    String input = mHandler.getText();
                    mHandler.clear(true);
                    mHandler.insert(tanhSymbol + input);
                    mHandler.onEnter();
                }
            }
            break;

            // deg/rad
            case R.id.Deg: {
                final String strDeg = mContext.getString(R.string.Deg);
                final String strRad = mContext.getString(R.string.Rad);
                TextView textViewRad = ((TextView)mContext.findViewById(R.id.Rad));
                CommonButton btnDeg =  ((CommonButton)mContext.findViewById(R.id.Deg));
                // The button and the Rad text view always show opposite labels; getCalType reads
                // whichever view was passed to setDegTextView.
                if (btnDeg.getText().equals(strRad)) {
                    btnDeg.setText(strDeg);
                    textViewRad.setText(strRad);
                }
                else {
                    btnDeg.setText(strRad);
                    textViewRad.setText(strDeg);
                }
            }
            break;

            case R.id.digit0: {
                // Zero is inserted from its hint and handled apart from the default branch, so it
                // skips the default branch's special-label and dot handling.
                String digit0Symbol = ((CommonButton) view).getHint().toString();
                // As in the default branch, the first key after an operator starts the second operand.
                if (mWhiteFrameBtnClicked) {
                    mHandler.setDisplayEditTextNull(false);
                    mWhiteFrameBtnClicked = false;
                }
                mHandler.insert(digit0Symbol);
            }
            break;

            default:
                // Views that are not CommonButton instances are ignored here.
                if (view instanceof CommonButton) {
                    final String xPower2 = mContext.getString(R.string.x_power_2);
                    final String power2 = mContext.getString(R.string.power_2);
                    final String xPower3 = mContext.getString(R.string.x_power_3);
                    final String power3 = mContext.getString(R.string.power_3);
                    final String _1DivX = mContext.getString(R.string._1_div_x);
                    final String _1Div = mContext.getString(R.string._1_div);
                    final String xFactorial = mContext.getString(R.string.x_factorial);
                    final String factorial = mContext.getString(R.string.factorial);
                    final String sqrt = mContext.getString(R.string.sqrt);
                    final String lg = mContext.getString(R.string.lg);
                    final String percent = mContext.getString(R.string.percent);
                    final String dot = mContext.getString(R.string.dot);
                    String symbol = ((CommonButton) view).getText().toString();
                    // The four special labels are turned into the symbols that are actually
                    // inserted: x^2 to power2, x^3 to power3, 1/x to the 1/ prefix and x! to
                    // factorial.
                    if (isSpecialOperator(symbol)) {
                        if (symbol.startsWith(xPower2)) {
                            symbol = power2;
                        }
                        else if (symbol.startsWith(xPower3)) {
                            symbol = power3;
                        }
                        else if (symbol.startsWith(_1DivX)) {
                            symbol = _1Div;
                        }
                        else if (symbol.startsWith(xFactorial)) {
                            symbol = factorial;
                        }
                    }
                    else if (symbol.length() >= 2 && !isSpecialOperator(symbol)) {
                        symbol = symbol + leftParent;
                    }

                    // Prefix operators: the symbol goes before the current text and the result is
                    // evaluated at once, so display 4 with the 1/ prefix gives 1/ followed by 4.
                    if (symbol.contains(_1Div) ||
                            symbol.contains(sqrt) ||
                            symbol.contains(lg + leftParent)) {
                        String input = mHandler.getText();
                        mHandler.clear(true);
                        mHandler.insert(symbol + input);
                        mHandler.onEnter();
                    }
                    else if (symbol.contains(factorial) ||
                            symbol.contains(percent) ||
                            symbol.contains(power2) ||
                            symbol.contains(power3)) {
                        String inputb = mHandler.getText();

                        if (inputb.startsWith(minus)) {
                            inputb = leftParent + inputb + rightParent;
                        }

                        mHandler.clear(true);
                        mHandler.insert(inputb + symbol);
                        mHandler.onEnter();
                    }

                    else {
                        // A dot typed while the display reads "0" inserts "0." instead of a lone
                        // dot.
                        if (mHandler.getText().equals("0") && symbol.contains(dot)) {
                            mHandler.insert("0" + symbol);
                        }
                        else {
                            // The first key after an operator clears the display through
                            // setDisplayEditTextNull before inserting; later keys append.
                            if (mWhiteFrameBtnClicked) {
                                mHandler.setDisplayEditTextNull(false);
                                mHandler.insert(symbol);
                                //　由于为白框按钮子类所特有，因此将该Btn的状态在此处复位
                                mWhiteFrameBtnClicked = false;
                            }
                            else {
                                mHandler.insert(symbol);
                            }
                        }
                    }
                    // Any CommonButton handled in this branch switches the clear key's label to C,
                    // whether or not its text was inserted.
                    setClearButtonTextC();
                }
                break;
        }
    }

    /**
     * Returns the symbol with the degree factor in Deg mode, as it is in Rad mode, and "" when the
     * deg view reads neither; the cast expects the view's text to be a String.
     */
    private String getCalType(String text, int type) {
        String calType = (String) getDegTextView().getText();
        String txt = "";

        if (calType.equals(mContext.getString(R.string.Deg))) {
            if (type == FORWARD_FUNCTION)
                txt = text + mDegreesToRadians;
            else if (type == INVERSE_FUNCTION)
                txt = mRadiansToDegrees + text;
        }
        else if (calType.equals(mContext.getString(R.string.Rad))) {
            txt = text;
        }

        return txt;
    }

    /**
     * A prefix match, so a label passes when it begins with one of the four special labels,
     * whatever follows.
     */
    private boolean isSpecialOperator(String text) {
        return text.startsWith(mContext.getString(R.string.x_power_2))
                || text.startsWith(mContext.getString(R.string.x_power_3))
                || text.startsWith(mContext.getString(R.string._1_div_x))
                || text.startsWith(mContext.getString(R.string.x_factorial));
    }

    /**
     * The selected state marks the pending operator: selecting one of +, −, ×, ÷ unselects the
     * other three, while y^x and root are only set here and cleared by = and AC.
     */
    private void setCalBtnBgRes(int viewID) {
        switch (viewID)
        {
            // =
            case R.id.equal:
                //　当= 按钮被点击后, 需要将+ - * / mWhiteFrame(cbrt / y^x) 置为nonselect
                mHandler.setEditTextShowResult();

                mContext.findViewById(R.id.div).setSelected(false);
                mContext.findViewById(R.id.mul).setSelected(false);
                mContext.findViewById(R.id.minus).setSelected(false);
                mContext.findViewById(R.id.plus).setSelected(false);

                //　y^x和cbrt按钮可能不存在，需判空
                WhiteFrameButton yPowerX_ = ((WhiteFrameButton) mContext.findViewById(R.id.y_power_x));
                WhiteFrameButton cbrt_ = ((WhiteFrameButton) mContext.findViewById(R.id.cbrt));
                // Both buttons must be present for either one to be unselected, since a layout may
                // lack them.
                if (yPowerX_ != null && cbrt_ != null) {
                    yPowerX_.setSelected(false);
                    cbrt_.setSelected(false);
                }

                break;

            // AC
            case R.id.del:
                // onClear runs before the label changes to AC and the operator highlights are
                // cleared.
                mHandler.onClear();
                setClearButtonTextAC();

                mHandler.setEditTextShowResult();

                mContext.findViewById(R.id.div).setSelected(false);
                mContext.findViewById(R.id.mul).setSelected(false);
                mContext.findViewById(R.id.minus).setSelected(false);
                mContext.findViewById(R.id.plus).setSelected(false);

                //　y^x和cbrt按钮可能不存在，需判空
                WhiteFrameButton yPowerX = ((WhiteFrameButton) mContext.findViewById(R.id.y_power_x));
                WhiteFrameButton cbrt = ((WhiteFrameButton) mContext.findViewById(R.id.cbrt));
                if (yPowerX != null && cbrt != null) {
                    yPowerX.setSelected(false);
                    cbrt.setSelected(false);
                }

                break;

            // /
            case R.id.div:
                mContext.findViewById(R.id.div).setSelected(true);
                mContext.findViewById(R.id.mul).setSelected(false);
                mContext.findViewById(R.id.minus).setSelected(false);
                mContext.findViewById(R.id.plus).setSelected(false);
                break;

            // ×
            case R.id.mul:
                mContext.findViewById(R.id.div).setSelected(false);
                mContext.findViewById(R.id.mul).setSelected(true);
                mContext.findViewById(R.id.minus).setSelected(false);
                mContext.findViewById(R.id.plus).setSelected(false);
                break;

            // y^x
            case R.id.y_power_x:
                // Reached only from the y^x click, so the view exists when this runs.
                mContext.findViewById(R.id.y_power_x).setSelected(true);
                break;

            // cbrt
            case R.id.cbrt:
                mContext.findViewById(R.id.cbrt).setSelected(true);
                break;

            // -
            case R.id.minus:
                mContext.findViewById(R.id.div).setSelected(false);
                mContext.findViewById(R.id.mul).setSelected(false);
                mContext.findViewById(R.id.minus).setSelected(true);
                mContext.findViewById(R.id.plus).setSelected(false);
                break;

            // +
            case R.id.plus:
                mContext.findViewById(R.id.div).setSelected(false);
                mContext.findViewById(R.id.mul).setSelected(false);
                mContext.findViewById(R.id.minus).setSelected(false);
                mContext.findViewById(R.id.plus).setSelected(true);
                break;

        } //end of switch
    }

    // 根据记忆值设置MR按钮的选中状态
    private void setMrBgRes(){
        // An exact float compare, so M+ 5 followed by M− 5 returns to 0 and unselects MR.
        if (mMemory == 0) {
            mContext.findViewById(R.id.mr).setSelected(false);
        }
        else {
            mContext.findViewById(R.id.mr).setSelected(true);
        }
    }

    // AC
    void setClearButtonTextAC() {
        ((CommonButton) mContext.findViewById(R.id.del)).setText("AC");
    }
    // C
    void setClearButtonTextC() {
        ((CommonButton) mContext.findViewById(R.id.del)).setText("C");
    }
    // del 长按被消费, 不做处理
    @Override
    public boolean onLongClick(View view) {
        // Returning true consumes the long press only for the clear key; other buttons return
        // false and fall back to their normal click.
        return view.getId() == R.id.del;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Keys that get past the early checks are consumed unless they are outside the directional
        // and enter set.
        boolean eat = true;
        int action = keyEvent.getAction();
        // For left and right, Logic decides whether to consume the move, and its answer is
        // returned as is.
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            // 左右方向键交由Logic处理
            eat = mHandler.eatHorizontalMove(keyCode == KeyEvent.KEYCODE_DPAD_LEFT);
            return eat;
        }

        // 多个字符组成的事件不处理
        if (action == KeyEvent.ACTION_MULTIPLE && keyCode == KeyEvent.KEYCODE_UNKNOWN) {
            return eat;
        }

        // Any key that can produce '=' with the current modifiers evaluates on release; both the
        // press and the release are consumed.
        if (keyEvent.getMatch(EQUAL, keyEvent.getMetaState()) == '=') {
            if (action == KeyEvent.ACTION_UP) {
                mHandler.onEnter();
            }
            return eat;
        }

        // Other keys return false so the focused view handles them itself, as with typed
        // characters.
        if (keyCode != KeyEvent.KEYCODE_DPAD_CENTER &&
                keyCode != KeyEvent.KEYCODE_DPAD_UP &&
                keyCode != KeyEvent.KEYCODE_DPAD_DOWN &&
                keyCode != KeyEvent.KEYCODE_ENTER) {
            return false;
        }

        // Actions run only on key up, but the key down is still consumed by the return below, so
        // the view never sees it.
        if (action == KeyEvent.ACTION_UP) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    mHandler.onUp();
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    mHandler.onDown();
                    break;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    mHandler.onEnter();
                    break;
                default:
                    break;
            }
        }
        return eat;
    }
}
