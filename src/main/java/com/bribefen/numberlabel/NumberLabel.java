package com.bribefen.numberlabel;

import com.bribefen.functionfield.DoubleField;

import javax.swing.JLabel;

/** A label that shows a point of the plane, e.g. (0.5, -0.25). */
public class NumberLabel extends JLabel {

    public NumberLabel() {
        setFont(new java.awt.Font("LucidaSans", 0, 10));
    }

    /** Shows (x, y), each number in DoubleField's short form. */
    public void setCursorLocation(double x, double y) {
        setText("(" + DoubleField.toShortString(x) + ", " + DoubleField.toShortString(y) + ")");
    }
}
