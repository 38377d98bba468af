package com.bribefen.domainchoicebox;

import com.bribefen.functionfield.DoubleField;
import com.bribefen.grapher2d.Grapher2D;

import javax.swing.JComboBox;

/**
 * A choice of preset windows of the complex plane for a grapher, the first being the default
 * [-1, 1] x [-1, 1].
 */
public class ComplexDomainChoiceBox extends JComboBox<String> {

    /** The preset windows {xMin, xMax, yMin, yMax}, in the order of the items. */
    private static final double[][] WINDOWS = {
        {-1.0, 1.0, -1.0, 1.0},
        {-2.0, 2.0, -2.0, 2.0},
        {-5.0, 5.0, -5.0, 5.0},
        {-10.0, 10.0, -10.0, 10.0}
    };

    private Grapher2D grapher = null;

    public ComplexDomainChoiceBox() {
        setFont(new java.awt.Font("LucidaSans", 0, 10));
        for (double[] window : WINDOWS) {
            addItem("Re [" + (int) window[0] + ", " + (int) window[1] + "], Im ["
                + (int) window[2] + ", " + (int) window[3] + "]");
        }
    }

    /**
     * Keeps the grapher and registers the owner's window array and fields with it, so that a
     * chosen window shows in all of them.
     */
    public void registerObjects(Grapher2D grapher, double[] domainRange, DoubleField xMinField,
            DoubleField xMaxField, DoubleField yMinField, DoubleField yMaxField) {
        this.grapher = grapher;
        grapher.registerObjects(domainRange, xMinField, xMaxField, yMinField, yMaxField);
    }

    /** Puts the selected window into the grapher, the array and the fields. */
    public void itemClicked() {
        double[] window = WINDOWS[getSelectedIndex()];
        grapher.setDomainRange(window[0], window[1], window[2], window[3]);
    }

    /** Selects and puts the default window. */
    public void putDomainRangeVals() {
        setSelectedIndex(0);
        itemClicked();
    }
}
