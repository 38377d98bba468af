package com.bribefen.functionfield;

import javax.swing.JTextField;

/**
 * A text field that holds an int. hasError parses the text and marks a bad entry with the error
 * colour of DoubleField.
 */
public class IntField extends JTextField {

    private int intVal = 0;

    public int getIntVal() {
        return intVal;
    }

    /**
     * Parses the trimmed text. When it does not parse, an empty field included, the background
     * becomes the error colour and true is returned; otherwise the value is kept and the
     * background is left alone.
     */
    public boolean hasError() {
        try {
            intVal = Integer.parseInt(getText().trim());
            return false;
        } catch (NumberFormatException ex) {
            setBackground(DoubleField.ERROR_COLOR);
            return true;
        }
    }
}
