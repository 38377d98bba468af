/*
 * Checks three drawing rules: PolarGrid.createData builds closed circles of evenly spaced radii
 * and rays at even angles, taking new settings only when rerun; Grapher2D maps pixels inside its
 * border to data with y growing upward; DataGrapher2D.plotData draws the first numTraces traces in
 * the given order, keeps that order for a bare plotData and drops it when data comes without one.
 */
package com.bribefen.datagrapher2d;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.bribefen.grapher2d.Grapher2D;
import com.bribefen.plotstuff2d.PlotStuff;
import com.bribefen.plotstuff2d.PlotStuff2D;
import com.bribefen.plotstuff2d.PolarGrid;

import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;

import org.junit.Test;

/** PolarGrid's data, Grapher2D's pixel map and DataGrapher2D's traces. */
public class PlotRulesTest {

    @Test
    public void polarGridBuildsClosedCirclesAndRaysFromItsSettings() {
        PolarGrid grid = new PolarGrid();
        grid.setNumCircles(3);
        grid.setNumCirclePoints(9);
        grid.setNumRays(4);
        grid.setNumRayPoints(5);
        grid.setRadiusMax(0.9);
        grid.createData();
        assertEquals(3, grid.getNumCircles());
        assertEquals(4, grid.getNumTotalRays());
        for (int k = 0; k < 3; k++) {
            PlotStuff2D circle = grid.getCircles(k);
            for (int j = 0; j < 9; j++) {
                // Radii are 0.9 (k + 1) / 3, that is 0.3, 0.6 and 0.9, checked at every point
                // including the closing one.
                assertEquals(0.3 * (k + 1), Math.hypot(circle.getDataX(j), circle.getDataY(j)), 1e-12);
            }
            assertEquals(circle.getDataX(0), circle.getDataX(8), 0.0);
            assertEquals(circle.getDataY(0), circle.getDataY(8), 0.0);
            // With 9 points the 8 angle steps are pi/4 each, so point 2 sits at pi/2, where x is
            // the radius times cos(pi/2), about 0.
            assertEquals(0.0, circle.getDataX(2), 1e-12);
        }
        PlotStuff2D ray = grid.getRays(1);
        assertEquals(0.0, ray.getDataX(0), 0.0);
        assertEquals(0.0, ray.getDataY(0), 0.0);
        // Ray 1 of 4 points straight up at angle pi/2, and its point 2 of 5 has radius 0.9 * 2 / 4
        // = 0.45.
        assertEquals(0.45, ray.getDataY(2), 1e-12);
        assertEquals(0.9, ray.getDataY(4), 1e-12);
        assertEquals(0.0, ray.getDataX(4), 1e-12);
        // New settings change nothing until the next createData.
        grid.setNumRays(7);
        assertEquals(4, grid.getNumTotalRays());
        grid.createData();
        assertEquals(7, grid.getNumTotalRays());
    }

    @Test
    public void pixelMapIsInsideTheBorderWithYUpward() {
        DataGrapher2D g = new DataGrapher2D();
        g.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        g.setBounds(0, 0, 204, 104);
        g.setXMin(-1.0);
        g.setXMax(3.0);
        g.setYMin(0.0);
        g.setYMax(1.0);
        assertEquals(-1.0, g.getXVal(2), 1e-12);
        assertEquals(3.0, g.getXVal(202), 1e-12);
        assertEquals(1.0, g.getYVal(2), 1e-12);
        assertEquals(0.0, g.getYVal(102), 1e-12);
        // The plot height is 104 - 4 = 100 pixels for a y span of 1, so row 27, 25 rows below the
        // top, gives 1 - 25 / 100 = 0.75.
        assertEquals(0.75, g.getYVal(27), 1e-12);
        assertEquals(77.0, g.getXPix(g.getXVal(77)), 1e-9);
        assertEquals(27.0, g.getYPix(0.75), 1e-9);
    }

    /** A trace that records its drawing. */
    private static class Recorder extends PlotStuff {
        private final List<String> log;
        private final String name;

        Recorder(List<String> log, String name) {
            this.log = log;
            this.name = name;
        }

        @Override
        public void draw(Graphics2D g, Grapher2D grapher) {
            log.add(name);
        }
    }

    @Test
    public void plotDataDrawsTheFirstNumTracesInTheOrderGiven() {
        List<String> log = new ArrayList<>();
        PlotStuff[] data = {new Recorder(log, "a"), new Recorder(log, "b"), new Recorder(log, "c")};
        DataGrapher2D g = new DataGrapher2D();
        // The bounds give the panel a positive size; without one plotData returns before drawing
        // anything.
        g.setBounds(0, 0, 50, 50);
        g.setNumTraces(2);
        g.plotData(new int[] {2, 0, 1}, data);
        assertArrayEquals(new Object[] {"c", "a"}, log.toArray());
        log.clear();
        g.setNumTraces(3);
        // The bare plotData reuses the order {2, 0, 1} kept from the last call.
        g.plotData();
        assertArrayEquals(new Object[] {"c", "a", "b"}, log.toArray());
        log.clear();
        g.plotData(data);
        assertArrayEquals(new Object[] {"a", "b", "c"}, log.toArray());
        log.clear();
        g.setNumTraces(0);
        g.plotData();
        assertEquals(0, log.size());
    }
}
