package com.bribefen.slider;

import com.bribefen.convert.Convert;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;

/** A special adjustment of a JSlider, where the maximum and minimum
 *  values are in double precision.  In addition, the state of the slider
 *  value is automatically concomitant with the double values.
 */
public class Slider extends JSlider {
    
    /** The maximum value of the slider in integers (normally 300). */
    private int intMax = 300;
    
    /** The minimum value of the slider in integers (normally 0). */
    private int intMin = 0;
    
    // The following override setMaximum and setMinimum in class JSlider
    // so that the integer range is tracked here as well.
    @Override
    public void setMaximum(int intMax) {
        // intMax is cached here for the int/double conversions. Setting the bound through this
        // method keeps the cache and the model in step.
        this.intMax = intMax;
        super.setMaximum(intMax);
    }
    @Override
    public void setMinimum(int intMin) {
        this.intMin = intMin;
        super.setMinimum(intMin);
    }
    
    
    /** Gets double slider value based on a ChangeEvent. */
    public double getDoubleVal( ChangeEvent evt ){
        // javax.swing.event.ChangeEvent does not relate to the slider!
        doubleVal = doubleMin + 
            (Convert.toDouble(getValue()) - intMin)*
            (doubleMax - doubleMin)/(intMax - intMin);
        return doubleVal;
    }
    
    /** Gets double slider value based on a mouse event. */
    public double getDoubleVal( MouseEvent evt ){
        // This maps [intMin,intMax] linearly onto [doubleMin,doubleMax]. With the defaults, value
        // 150 gives 0 + 150·(1.0−0)/300 = 0.5. Requires intMax != intMin, otherwise the result is
        // not finite. The event argument is unused, and every overload also overwrites doubleVal.
        doubleVal = doubleMin + 
            (Convert.toDouble(getValue()) - intMin)*
            (doubleMax - doubleMin)/(intMax - intMin);
        return doubleVal;
    }

    /** Gets double slider value based on a key event. */
    public double getDoubleVal( KeyEvent evt ){
        doubleVal = doubleMin + 
            (Convert.toDouble(getValue()) - intMin)*
            (doubleMax - doubleMin)/(intMax - intMin);
        return doubleVal;
    }
    
    /** Create a slider with default doubleMin of 0.0 and a doubleMax
     *of 1.0. */
    public Slider() {
        setMaximum(300);
        setMinimum(0);
        // 150 of 0..300 matches the initial doubleVal of 0.5.
        setValue(150);
        // Preferred size of 100 by 20:
        setPreferredSize(new java.awt.Dimension(100, 20));
        setBackground(java.awt.Color.white);
        setFont(new java.awt.Font("Lucida Sans", 0, 11));
    }
    
    /** Maximum range value expressed as a double. */
    private double doubleMax = 1.0;
    public double getDoubleMax() { return doubleMax; }
    /**
     * Changing either double bound neither moves the knob nor recomputes doubleVal. Call
     * setDoubleVal afterwards to resync.
     */
    public void setDoubleMax(double doubleMax) { this.doubleMax = doubleMax; }
    
    /** Minimum range value expressed as a double. */
    private double doubleMin = 0.0;

    public double getDoubleMin() {
        return doubleMin;
    }

    public void setDoubleMin(double doubleMin) {
        this.doubleMin = doubleMin;
    }
    
    private double doubleVal = 0.5;
    public double getDoubleVal() {
        return doubleVal;
    }
    public void setDoubleVal(double doubleVal) {
        this.doubleVal = doubleVal;
        // The inverse map is rounded to an int step, e.g. 0.25 gives 75. doubleVal keeps the exact
        // argument, so 0.001 is kept here while the knob rounds to 0 and getDoubleVal(evt) later
        // returns 0.0.
        setValue( Convert.toRoundedInt( 
            (doubleVal - doubleMin)/(doubleMax - doubleMin)*
            (intMax - intMin) + intMin ) );
    }
    
}
