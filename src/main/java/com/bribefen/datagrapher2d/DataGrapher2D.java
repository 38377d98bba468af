package com.bribefen.datagrapher2d;

import com.bribefen.grapher2d.Grapher2D;
import com.bribefen.plotstuff2d.PlotStuff;
import com.bribefen.plotstuff2d.PlotStuff2D;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;

/**
 * A grapher of traces. Each plotData draws a white plot area, the axes, then the first numTraces
 * traces into an off-screen image that the panel shows; sketchData adds segments to that image
 * until the next plotData.
 */
public class DataGrapher2D extends Grapher2D {

    private int numTraces = 0;
    private PlotStuff[] data = null;

    /** Trace k is data[order[k]]; null means trace k is data[k]. */
    private int[] order = null;

    private BufferedImage image = null;
    private PlotStuff2D sketchTrace = null;
    private double lastX = 0.0;
    private double lastY = 0.0;

    public void setNumTraces(int numTraces) {
        this.numTraces = numTraces;
    }

    public void setSketchTrace(PlotStuff2D sketchTrace) {
        this.sketchTrace = sketchTrace;
    }

    /** Sets the sketch pen's x. */
    public void setLastX(double lastX) {
        this.lastX = lastX;
    }

    /** Sets the sketch pen's y. */
    public void setLastY(double lastY) {
        this.lastY = lastY;
    }

    /** Draws the empty graph. */
    public void init() {
        plotData();
    }

    public void plotData(PlotStuff[] data) {
        this.data = data;
        this.order = null;
        plotData();
    }

    public void plotData(PlotStuff trace) {
        plotData(new PlotStuff[] {trace});
    }

    public void plotData(int[] order, PlotStuff[] data) {
        this.data = data;
        this.order = order;
        plotData();
    }

    /** Redraws the last data in the last order given. */
    @Override
    public void plotData() {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        if (image == null || image.getWidth() != getWidth() || image.getHeight() != getHeight()) {
            image = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_INT_RGB);
        }
        Graphics2D g = plotGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, getWidth(), getHeight());
        drawAxes(g);
        if (data != null) {
            int count = Math.min(numTraces, order == null ? data.length : order.length);
            for (int k = 0; k < count; k++) {
                data[order == null ? k : order[k]].draw(g, this);
            }
        }
        g.dispose();
        repaint();
    }

    /** Draws a segment in the sketch colour from the pen to (x, y) and moves the pen there. */
    public void sketchData(double x, double y) {
        if (image != null) {
            Graphics2D g = plotGraphics();
            g.setColor(sketchTrace.getPlotColor());
            g.setStroke(new BasicStroke(sketchTrace.getPlotSize()));
            g.draw(new Line2D.Double(getXPix(lastX), getYPix(lastY), getXPix(x), getYPix(y)));
            g.dispose();
            repaint();
        }
        lastX = x;
        lastY = y;
    }

    /** A graphics on the image, clipped to the plot area. */
    private Graphics2D plotGraphics() {
        Graphics2D g = image.createGraphics();
        Insets in = getInsets();
        g.clipRect(in.left, in.top, getWidth() - in.left - in.right, getHeight() - in.top - in.bottom);
        g.setFont(new java.awt.Font("LucidaSans", 0, 10));
        return g;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (image != null) {
            g.drawImage(image, 0, 0, null);
        }
    }
}
