package com.bribefen.myclasses;

/** The machine epsilon of double precision. */
public class MachineEpsilon {

    /** The gap between 1.0 and the next larger double, 2^-52. */
    public static double getEpsilon() {
        return Math.ulp(1.0);
    }
}
