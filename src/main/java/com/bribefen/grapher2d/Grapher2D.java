package com.bribefen.grapher2d;

import com.bribefen.functionfield.DoubleField;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * A panel that shows the window [xMin, xMax] x [yMin, yMax] of the plane in its area inside the
 * border, y growing upward, with crossed or boxed axes.
 */
public abstract class Grapher2D extends JPanel {

    private double xMin = -1.0;
    private double xMax = 1.0;
    private double yMin = -1.0;
    private double yMax = 1.0;
    private String xAxisTitle = "";
    private String yAxisTitle = "";

    /** 1: crossed, the two axes through the origin; 2: boxed, a frame round the plot area. */
    private int axesStyle = 1;

    /** The owner's window array {xMin, xMax, yMin, yMax} and fields, kept by registerObjects. */
    private double[] domainRange = null;
    private DoubleField xMinField = null;
    private DoubleField xMaxField = null;
    private DoubleField yMinField = null;
    private DoubleField yMaxField = null;

    public double getXMin() {
        return xMin;
    }

    public void setXMin(double xMin) {
        this.xMin = xMin;
    }

    public double getXMax() {
        return xMax;
    }

    public void setXMax(double xMax) {
        this.xMax = xMax;
    }

    public double getYMin() {
        return yMin;
    }

    public void setYMin(double yMin) {
        this.yMin = yMin;
    }

    public double getYMax() {
        return yMax;
    }

    public void setYMax(double yMax) {
        this.yMax = yMax;
    }

    public void setXAxisTitle(String xAxisTitle) {
        this.xAxisTitle = xAxisTitle;
    }

    public void setYAxisTitle(String yAxisTitle) {
        this.yAxisTitle = yAxisTitle;
    }

    public void setAxesStyle(int axesStyle) {
        this.axesStyle = axesStyle;
    }

    /**
     * Keeps the owner's window array and its four window fields, which setDomainRange updates
     * with the bounds.
     */
    public void registerObjects(double[] domainRange, DoubleField xMinField, DoubleField xMaxField,
            DoubleField yMinField, DoubleField yMaxField) {
        this.domainRange = domainRange;
        this.xMinField = xMinField;
        this.xMaxField = xMaxField;
        this.yMinField = yMinField;
        this.yMaxField = yMaxField;
    }

    /** Sets all four bounds and copies them into the registered array and fields. */
    public void setDomainRange(double xMin, double xMax, double yMin, double yMax) {
        this.xMin = xMin;
        this.xMax = xMax;
        this.yMin = yMin;
        this.yMax = yMax;
        if (domainRange != null) {
            domainRange[0] = xMin;
            domainRange[1] = xMax;
            domainRange[2] = yMin;
            domainRange[3] = yMax;
            xMinField.setDoubleText(xMin);
            xMaxField.setDoubleText(xMax);
            yMinField.setDoubleText(yMin);
            yMaxField.setDoubleText(yMax);
        }
    }

    /** The data x at pixel column px. */
    public double getXVal(int px) {
        Insets in = getInsets();
        return xMin + (px - in.left) * (xMax - xMin) / (getWidth() - in.left - in.right);
    }

    /** The data y at pixel row py; rows grow downward, y upward. */
    public double getYVal(int py) {
        Insets in = getInsets();
        return yMax - (py - in.top) * (yMax - yMin) / (getHeight() - in.top - in.bottom);
    }

    /** The pixel column of data x, the inverse of getXVal. */
    public double getXPix(double x) {
        Insets in = getInsets();
        return in.left + (x - xMin) * (getWidth() - in.left - in.right) / (xMax - xMin);
    }

    /** The pixel row of data y, the inverse of getYVal. */
    public double getYPix(double y) {
        Insets in = getInsets();
        return in.top + (yMax - y) * (getHeight() - in.top - in.bottom) / (yMax - yMin);
    }

    /** Draws the axes in the current style, with their titles beside them. */
    protected void drawAxes(Graphics2D g) {
        Insets in = getInsets();
        int left = in.left;
        int top = in.top;
        int right = getWidth() - in.right - 1;
        int bottom = getHeight() - in.bottom - 1;
        g.setColor(Color.black);
        if (axesStyle == 2) {
            g.drawRect(left, top, right - left, bottom - top);
            g.drawString(xAxisTitle, (left + right) / 2, bottom - 4);
            g.drawString(yAxisTitle, left + 4, (top + bottom) / 2);
        } else {
            // An axis whose zero lies outside the window runs along the nearer edge.
            int y0 = (int) Math.round(Math.max(top, Math.min(bottom, getYPix(0.0))));
            int x0 = (int) Math.round(Math.max(left, Math.min(right, getXPix(0.0))));
            g.drawLine(left, y0, right, y0);
            g.drawLine(x0, top, x0, bottom);
            g.drawString(xAxisTitle, right - g.getFontMetrics().stringWidth(xAxisTitle) - 2, y0 - 4);
            g.drawString(yAxisTitle, x0 + 4, top + g.getFontMetrics().getAscent() + 2);
        }
    }

    /** Redraws the graph. */
    public abstract void plotData();
}
