package com.bribefen.plotstuff2d;

import com.bribefen.grapher2d.Grapher2D;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Path2D;

/**
 * A trace of points (dataX[j], dataY[j]), j below numPoints, drawn either as points joined by
 * lines (style 0) or as a filled marker at each point (style 1). The data arrays are kept, not
 * copied, so a caller may move points by writing into them and replotting.
 */
public class PlotStuff2D extends PlotStuff {

    private Color plotColor = Color.black;

    public Color getPlotColor() {
        return plotColor;
    }

    public void setPlotColor(Color plotColor) {
        this.plotColor = plotColor;
    }

    /** 0: points joined by lines; 1: a filled marker at each point. */
    private int plotStyle = 0;

    public void setPlotStyle(int plotStyle) {
        this.plotStyle = plotStyle;
    }

    /** The line width, or the marker's radius beyond its centre pixel, in pixels. */
    private int plotSize = 1;

    public int getPlotSize() {
        return plotSize;
    }

    public void setPlotSize(int plotSize) {
        this.plotSize = plotSize;
    }

    private int numPoints = 0;

    public void setNumPoints(int numPoints) {
        this.numPoints = numPoints;
    }

    private double[] dataX = null;
    private double[] dataY = null;

    public void setDataX(double[] dataX) {
        this.dataX = dataX;
    }

    public void setDataY(double[] dataY) {
        this.dataY = dataY;
    }

    public double getDataX(int j) {
        return dataX[j];
    }

    public double getDataY(int j) {
        return dataY[j];
    }

    public void setDataX(int j, double x) {
        dataX[j] = x;
    }

    public void setDataY(int j, double y) {
        dataY[j] = y;
    }

    /**
     * Points are drawn at whole pixels, so that a line lying a rounding error off an axis is
     * drawn on the axis's row.
     */
    @Override
    public void draw(Graphics2D g, Grapher2D grapher) {
        g.setColor(plotColor);
        if (plotStyle == 1) {
            for (int j = 0; j < numPoints; j++) {
                g.fill(new Ellipse2D.Double(xPix(grapher, j) - plotSize, yPix(grapher, j) - plotSize,
                    2 * plotSize + 1, 2 * plotSize + 1));
            }
        } else if (numPoints > 0) {
            Path2D.Double path = new Path2D.Double();
            path.moveTo(xPix(grapher, 0), yPix(grapher, 0));
            for (int j = 1; j < numPoints; j++) {
                path.lineTo(xPix(grapher, j), yPix(grapher, j));
            }
            g.setStroke(new BasicStroke(plotSize));
            g.draw(path);
        }
    }

    private double xPix(Grapher2D grapher, int j) {
        return Math.rint(grapher.getXPix(dataX[j]));
    }

    private double yPix(Grapher2D grapher, int j) {
        return Math.rint(grapher.getYPix(dataY[j]));
    }
}
