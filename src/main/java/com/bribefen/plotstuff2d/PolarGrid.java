package com.bribefen.plotstuff2d;

import com.bribefen.grapher2d.Grapher2D;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * A polar grid of the disc of radius radiusMax: numCircles circles evenly spaced out to
 * radiusMax and numRays rays from the origin, each a PlotStuff2D whose points a caller may move.
 * The settings take effect at the next createData.
 */
public class PolarGrid extends PlotStuff {

    private int numCircles = 1;
    private int numCirclePoints = 100;
    private int numRays = 0;
    private int numRayPoints = 50;
    private double radiusMax = 1.0;
    private Color circleColor = Color.red;
    private Color rayColor = Color.green;

    private PlotStuff2D[] circles = new PlotStuff2D[0];
    private PlotStuff2D[] rays = new PlotStuff2D[0];

    public void setNumCircles(int numCircles) {
        this.numCircles = numCircles;
    }

    /** The number of circles that the last createData built. */
    public int getNumCircles() {
        return circles.length;
    }

    public int getNumCirclePoints() {
        return numCirclePoints;
    }

    public void setNumCirclePoints(int numCirclePoints) {
        this.numCirclePoints = numCirclePoints;
    }

    public void setNumRays(int numRays) {
        this.numRays = numRays;
    }

    /** The number of rays that the last createData built. */
    public int getNumTotalRays() {
        return rays.length;
    }

    public int getNumRayPoints() {
        return numRayPoints;
    }

    public void setNumRayPoints(int numRayPoints) {
        this.numRayPoints = numRayPoints;
    }

    public void setRadiusMax(double radiusMax) {
        this.radiusMax = radiusMax;
    }

    public void setCircleColor(Color circleColor) {
        this.circleColor = circleColor;
    }

    public void setRayColor(Color rayColor) {
        this.rayColor = rayColor;
    }

    public PlotStuff2D getCircles(int i) {
        return circles[i];
    }

    public PlotStuff2D getRays(int i) {
        return rays[i];
    }

    /**
     * Builds the grid from the settings. Circle k has radius radiusMax (k + 1) / numCircles, its
     * last point equal to its first; ray k runs from the origin to radiusMax at angle
     * 2 pi k / numRays.
     */
    public void createData() {
        circles = new PlotStuff2D[numCircles];
        for (int k = 0; k < numCircles; k++) {
            double radius = radiusMax * (k + 1) / numCircles;
            double[] x = new double[numCirclePoints];
            double[] y = new double[numCirclePoints];
            for (int j = 0; j < numCirclePoints - 1; j++) {
                double angle = 2.0 * Math.PI * j / (numCirclePoints - 1);
                x[j] = radius * Math.cos(angle);
                y[j] = radius * Math.sin(angle);
            }
            x[numCirclePoints - 1] = x[0];
            y[numCirclePoints - 1] = y[0];
            circles[k] = newTrace(x, y, circleColor);
        }
        rays = new PlotStuff2D[numRays];
        for (int k = 0; k < numRays; k++) {
            double angle = 2.0 * Math.PI * k / numRays;
            double[] x = new double[numRayPoints];
            double[] y = new double[numRayPoints];
            for (int j = 0; j < numRayPoints; j++) {
                double radius = radiusMax * j / (numRayPoints - 1);
                x[j] = radius * Math.cos(angle);
                y[j] = radius * Math.sin(angle);
            }
            rays[k] = newTrace(x, y, rayColor);
        }
    }

    private static PlotStuff2D newTrace(double[] x, double[] y, Color color) {
        PlotStuff2D trace = new PlotStuff2D();
        trace.setDataX(x);
        trace.setDataY(y);
        trace.setNumPoints(x.length);
        trace.setPlotColor(color);
        return trace;
    }

    @Override
    public void draw(Graphics2D g, Grapher2D grapher) {
        for (PlotStuff2D circle : circles) {
            circle.draw(g, grapher);
        }
        for (PlotStuff2D ray : rays) {
            ray.draw(g, grapher);
        }
    }
}
