package com.bribefen.complex;

/**
 * A mutable complex number re + im i. The arithmetic methods return a new Complex and leave both
 * operands unchanged.
 */
public class Complex {

    private double re = 0.0;
    private double im = 0.0;

    /** Creates the complex number 0. */
    public Complex() {
    }

    public Complex(double re, double im) {
        this.re = re;
        this.im = im;
    }

    public double re() {
        return re;
    }

    public void setRe(double re) {
        this.re = re;
    }

    public double im() {
        return im;
    }

    public void setIm(double im) {
        this.im = im;
    }

    public Complex add(Complex z) {
        return new Complex(re + z.re, im + z.im);
    }

    public Complex sub(Complex z) {
        return new Complex(re - z.re, im - z.im);
    }

    public Complex mul(Complex z) {
        return new Complex(re * z.re - im * z.im, re * z.im + im * z.re);
    }

    public Complex mul(double d) {
        return new Complex(re * d, im * d);
    }

    public Complex div(Complex z) {
        double denom = z.re * z.re + z.im * z.im;
        return new Complex((re * z.re + im * z.im) / denom, (im * z.re - re * z.im) / denom);
    }

    /** The principal argument, in (-pi, pi]. */
    public double arg() {
        return Math.atan2(im, re);
    }
}
