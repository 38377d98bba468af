package com.bribefen.functionfield;

import java.awt.Color;
import java.math.BigDecimal;
import java.math.MathContext;

import javax.swing.JTextField;

/**
 * A text field that holds a double. hasError parses the text and marks a bad entry with the
 * error colour; the parsed value and the text are otherwise kept apart.
 */
public class DoubleField extends JTextField {

    /** The background of a field whose entry does not parse. */
    public static final Color ERROR_COLOR = new Color(255, 160, 160);

    private double doubleVal = 0.0;

    public double getDoubleVal() {
        return doubleVal;
    }

    /** Sets the kept value only; the text is unchanged. */
    public void setDoubleVal(double doubleVal) {
        this.doubleVal = doubleVal;
    }

    /** Sets the kept value and shows it as text in the short form. */
    public void setDoubleText(double doubleVal) {
        this.doubleVal = doubleVal;
        setText(toShortString(doubleVal));
    }

    /**
     * Parses the trimmed text. When it does not parse, an empty field included, the background
     * becomes the error colour and true is returned; otherwise the value is kept and the
     * background is left alone.
     */
    public boolean hasError() {
        try {
            doubleVal = Double.parseDouble(getText().trim());
            return false;
        } catch (NumberFormatException ex) {
            setBackground(ERROR_COLOR);
            return true;
        }
    }

    public Color getErrorColor() {
        return ERROR_COLOR;
    }

    /**
     * A short form of d: five significant digits, plain notation, trailing zeros dropped, e.g.
     * 1.5708, -0.5 or 2.
     */
    public static String toShortString(double d) {
        if (Double.isNaN(d) || Double.isInfinite(d)) {
            return String.valueOf(d);
        }
        return new BigDecimal(d).round(new MathContext(5)).stripTrailingZeros().toPlainString();
    }
}
