package com.bribefen.convert;

/** Conversions between int and double values. */
public class Convert {

    public static double toDouble(int i) {
        return (double) i;
    }

    /** The nearest int, halves rounded up as Math.round does. */
    public static int toRoundedInt(double d) {
        return (int) Math.round(d);
    }
}
