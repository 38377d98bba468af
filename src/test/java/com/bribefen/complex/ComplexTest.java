/*
 * Checks that Complex's add, sub, mul, div and arg give the expected values, within 1e-12 for the
 * arithmetic, and that the arithmetic leaves both operands unchanged.
 */
package com.bribefen.complex;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ComplexTest {

    private static void assertComplex(double re, double im, Complex z) {
        assertEquals(re, z.re(), 1e-12);
        assertEquals(im, z.im(), 1e-12);
    }

    @Test
    public void arithmeticReturnsNewValuesAndLeavesOperandsAlone() {
        Complex a = new Complex(1.0, 2.0);
        Complex b = new Complex(3.0, -1.0);
        assertComplex(4.0, 1.0, a.add(b));
        assertComplex(-2.0, 3.0, a.sub(b));
        assertComplex(5.0, 5.0, a.mul(b));
        assertComplex(2.0, 4.0, a.mul(2.0));
        // (1 + 2i) / (3 - i): denom is 9 + 1 = 10, re is (3 - 2) / 10 = 0.1, im is (6 + 1) / 10 =
        // 0.7.
        assertComplex(0.1, 0.7, a.div(b));
        assertComplex(1.0, 2.0, a.div(b).mul(b));
        assertComplex(1.0, 2.0, a);
        assertComplex(3.0, -1.0, b);
    }

    @Test
    public void argIsThePrincipalArgument() {
        assertEquals(Math.PI, new Complex(-1.0, 0.0).arg(), 0.0);
        assertEquals(-0.5 * Math.PI, new Complex(0.0, -1.0).arg(), 0.0);
        assertEquals(-0.75 * Math.PI, new Complex(-1.0, -1.0).arg(), 1e-15);
    }
}
