/*
 * Tests of mouse work on the domain and range graphs and of the Add, Remove and Clear All buttons,
 * driven through PolyToolDriver. Clicks near the unit circle set arc starts, clicks in the range
 * set vertices, and drags move markers. In sketch mode a drawn curve is also mapped through the
 * applet's private func. Each test reads back rows, marker arrays, grids and painted pixels.
 * graphTriangle builds the state that the drag tests and assertCentreIsWeightedMean then check.
 */
package com.bribefen.polytool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bribefen.complex.Complex;
import com.bribefen.datagrapher2d.DataGrapher2D;
import com.bribefen.plotstuff2d.PolarGrid;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.Method;

import javax.swing.AbstractButton;
import javax.swing.JTextField;

import org.junit.Test;

/** Placing, dragging and sketching on the graphs, the axes, and the row buttons. */
public class PlottingTest {

    /**
     * The start is read back from its text, so the value has been rounded for display; this is why
     * callers compare with a 0.02 tolerance.
     */
    private static double arc(PolyToolDriver d, int row) {
        return Double.parseDouble(d.row(row).getArcBeginField().getText());
    }

    @Test
    public void clicksNearTheCirclePlaceSortedArcs() throws Exception {
        try (PolyToolDriver d = new PolyToolDriver()) {
            // Clicks fall on the unit circle at angle 2, then angle 1; the rows must come out
            // sorted as 1, 2.
            d.clickAt("domainGrapher", Math.cos(2.0), Math.sin(2.0));
            d.clickAt("domainGrapher", Math.cos(1.0), Math.sin(1.0));
            assertEquals(2, d.rows());
            assertEquals(1.0, arc(d, 0), 0.02);
            assertEquals(2.0, arc(d, 1), 0.02);
            double[][] markerX = d.get("arcPointsDataX");
            // The first arc marker is expected at radius 0.999 on the start's angle, just inside
            // the circle.
            assertEquals(0.999 * Math.cos(arc(d, 0)), markerX[0][0], 1e-3);
            // The ray count follows the rows: 8 with two arcs here, 12 with three below.
            assertEquals("8", d.<JTextField>get("numRaysField").getText());
            // Every arc is placed, so focus moves to the first empty vertex.
            assertTrue(d.row(0).isVertexHighlighted());

            // (0.3, 0.3) lies at radius about 0.42, far inside the circle, so the click adds no
            // row.
            d.clickAt("domainGrapher", 0.3, 0.3);
            assertEquals(2, d.rows());

            // A new row's highlighted arc field takes the next click.
            d.press("addButton");
            // Add highlights the new row's arc field, so the next circle click fills that row
            // instead of creating another.
            assertTrue(d.row(2).isArcHighlighted());
            d.clickAt("domainGrapher", Math.cos(4.0), Math.sin(4.0));
            assertEquals(3, d.rows());
            assertEquals(4.0, arc(d, 2), 0.02);
            assertEquals("12", d.<JTextField>get("numRaysField").getText());

            // A highlighted start moves past later starts, or back before earlier ones, in order.
            d.edt(() -> d.row(0).getArcBeginField().requestFocus());
            d.clickAt("domainGrapher", Math.cos(3.0), Math.sin(3.0));
            assertEquals(2.0, arc(d, 0), 0.02);
            assertEquals(3.0, arc(d, 1), 0.02);
            assertEquals(4.0, arc(d, 2), 0.02);
            // Row 2's start moves from 4.0 to 2.5, which goes after 2.0 but before 3.0, so it
            // lands at index 1.
            d.edt(() -> d.row(2).getArcBeginField().requestFocus());
            d.clickAt("domainGrapher", Math.cos(2.5), Math.sin(2.5));
            assertEquals(2.5, arc(d, 1), 0.02);
            assertEquals(3.0, arc(d, 2), 0.02);

            // A lone start, and a first start below zero, move in place.
            d.press("clearAllButton");
            d.clickAt("domainGrapher", Math.cos(1.0), Math.sin(1.0));
            d.edt(() -> d.row(0).getArcBeginField().requestFocus());
            d.clickAt("domainGrapher", Math.cos(3.0), Math.sin(3.0));
            assertEquals(1, d.rows());
            assertEquals(3.0, arc(d, 0), 0.02);
            // Builds a graphed two-row polygon whose first start is -1. Moving that start to angle
            // -0.5 must then leave -0.5 in the field, below zero as clicked.
            d.type(d.row(0).getArcBeginField(), "-1");
            d.type(d.row(0).getVertexReField(), "1");
            d.type(d.row(0).getVertexImField(), "0");
            d.addRow("2", "-1", "0");
            d.press("graphButton");
            d.edt(() -> d.row(0).getArcBeginField().requestFocus());
            d.clickAt("domainGrapher", Math.cos(-0.5), Math.sin(-0.5));
            assertEquals(-0.5, arc(d, 0), 0.02);
        }
    }

    @Test
    public void clicksInTheRangePlaceOrMoveVertices() throws Exception {
        try (PolyToolDriver d = new PolyToolDriver()) {
            // With no rows, a range click makes one row holding only the vertex; its arc start
            // stays empty.
            d.clickAt("rangeGrapher", 0.5, 0.5);
            assertEquals(1, d.rows());
            assertEquals("0.5", d.row(0).getVertexReField().getText());
            assertEquals("0.5", d.row(0).getVertexImField().getText());
            assertEquals("", d.row(0).getArcBeginField().getText());
            assertEquals(0.5, d.<double[][]>get("vertexPointsDataX")[0][0], 0.0);

            // With a vertex field focused, the click moves that row's vertex; no new row is added.
            d.edt(() -> d.row(0).getVertexReField().requestFocus());
            d.clickAt("rangeGrapher", -0.5, 0.25);
            assertEquals(1, d.rows());
            assertEquals("-0.5", d.row(0).getVertexReField().getText());
            assertEquals("0.25", d.row(0).getVertexImField().getText());
            assertEquals(0.25, d.<double[][]>get("vertexPointsDataY")[0][0], 0.0);
        }
    }

    /** The triangle of FormTest, graphed. */
    private static void graphTriangle(PolyToolDriver d) throws Exception {
        d.addRow("0", "1", "0");
        d.addRow("2.0944", "-0.5", "0.866");
        d.addRow("4.1888", "-0.5", "-0.866");
        d.press("graphButton");
    }

    /** The image of the centre: the length-weighted mean of the rows' vertices. */
    private static void assertCentreIsWeightedMean(PolyToolDriver d) {
        double re = 0.0;
        double im = 0.0;
        for (int i = 0; i < 3; i++) {
            double end = i == 2 ? arc(d, 0) + 2.0 * Math.PI : arc(d, i + 1);
            double w = (end - arc(d, i)) / (2.0 * Math.PI);
            re += w * Double.parseDouble(d.row(i).getVertexReField().getText());
            im += w * Double.parseDouble(d.row(i).getVertexImField().getText());
        }
        PolarGrid range = d.get("rangePGrid");
        assertEquals(re, range.getRays(0).getDataX(0), 1e-3);
        assertEquals(im, range.getRays(0).getDataY(0), 1e-3);
    }

    /**
     * The path holds data points, converted to pixels. It sends a press at the first point, a drag
     * for each later point and a release at the last, with button 1 down for all but the release.
     */
    private static void drag(PolyToolDriver d, DataGrapher2D g, double[][] path) throws Exception {
        d.mouse(g, MouseEvent.MOUSE_PRESSED, PolyToolDriver.px(g, path[0][0]), PolyToolDriver.py(g, path[0][1]),
            InputEvent.BUTTON1_DOWN_MASK);
        for (int i = 1; i < path.length; i++) {
            d.mouse(g, MouseEvent.MOUSE_DRAGGED, PolyToolDriver.px(g, path[i][0]),
                PolyToolDriver.py(g, path[i][1]), InputEvent.BUTTON1_DOWN_MASK);
        }
        d.mouse(g, MouseEvent.MOUSE_RELEASED, PolyToolDriver.px(g, path[path.length - 1][0]),
            PolyToolDriver.py(g, path[path.length - 1][1]), 0);
    }

    @Test
    public void draggedMarkersResortRowsAndTheGridFollows() throws Exception {
        try (PolyToolDriver d = new PolyToolDriver()) {
            graphTriangle(d);
            // The first point sits on row 1's marker at radius 0.999 to pick it up; later points
            // sit at 0.9, and only their angles should matter.
            double[] angles = {2.0944, 2.5, 3.5, 4.5, 5.0};
            double[][] path = new double[angles.length][];
            for (int i = 0; i < angles.length; i++) {
                double r = i == 0 ? 0.999 : 0.9;
                path[i] = new double[] {r * Math.cos(angles[i]), r * Math.sin(angles[i])};
            }
            drag(d, d.get("domainGrapher"), path);
            // The dragged start passed 4.1888 and took its vertex with it.
            assertEquals("4.1888", d.row(1).getArcBeginField().getText());
            assertEquals("-0.866", d.row(1).getVertexImField().getText());
            assertEquals(5.0, arc(d, 2), 0.02);
            assertEquals("0.866", d.row(2).getVertexImField().getText());
            assertCentreIsWeightedMean(d);

            // Drags the vertex marker of row 0 from (1, 0) to (0.5, 0.5); the centre image must
            // follow the new weighted mean.
            drag(d, d.get("rangeGrapher"), new double[][] {{1.0, 0.0}, {0.8, 0.2}, {0.5, 0.5}});
            assertEquals("0.5", d.row(0).getVertexReField().getText());
            assertEquals("0.5", d.row(0).getVertexImField().getText());
            assertCentreIsWeightedMean(d);
        }
    }

    @Test
    public void sketchIsDrawnAndMappedLive() throws Exception {
        try (PolyToolDriver d = new PolyToolDriver()) {
            graphTriangle(d);
            d.edt(() -> d.<AbstractButton>get("sketchBox").setSelected(true));
            DataGrapher2D domain = d.get("domainGrapher");
            DataGrapher2D range = d.get("rangeGrapher");
            drag(d, domain, new double[][] {{0.0, 0.0}, {0.2, 0.1}, {0.4, 0.2}, {0.5, 0.5}});

            // (0.3, 0.15) lies on the segment between path points (0.2, 0.1) and (0.4, 0.2), so
            // the drawn sketch must cover it.
            assertTrue(PolyToolDriver.shows(PolyToolDriver.shot(domain), PolyToolDriver.px(domain, 0.3),
                PolyToolDriver.py(domain, 0.15), 0x0000FF));
            // func is private, so reflection computes where path point (0.4, 0.2) must appear in
            // the range.
            Method func = PolyTool.class.getDeclaredMethod("func", Complex.class);
            func.setAccessible(true);
            Complex image = (Complex) func.invoke(d.applet, new Complex(0.4, 0.2));
            assertTrue(PolyToolDriver.shows(PolyToolDriver.shot(range), PolyToolDriver.px(range, image.re()),
                PolyToolDriver.py(range, image.im()), 0x0000FF));
        }
    }

    @Test
    public void axesButtonsSwitchBetweenCrossedAndBoxed() throws Exception {
        try (PolyToolDriver d = new PolyToolDriver()) {
            DataGrapher2D domain = d.get("domainGrapher");
            // The points sit at y = 0.6: crossed axes draw through x = 0, while boxed axes draw a
            // frame just inside the left inset.
            int axisX = PolyToolDriver.px(domain, 0.0);
            int y = PolyToolDriver.py(domain, 0.6);
            int frameX = domain.getInsets().left;
            d.edt(() -> d.<AbstractButton>get("domainBoxedAxesButton").doClick());
            assertFalse(PolyToolDriver.shows(PolyToolDriver.shot(domain), axisX, y, 0x000000));
            assertTrue(PolyToolDriver.shows(PolyToolDriver.shot(domain), frameX + 1, y, 0x000000));
            d.edt(() -> d.<AbstractButton>get("domainCrossedAxesButton").doClick());
            assertTrue(PolyToolDriver.shows(PolyToolDriver.shot(domain), axisX, y, 0x000000));
        }
    }

    @Test
    public void addRemoveAndClearAllEditTheRows() throws Exception {
        try (PolyToolDriver d = new PolyToolDriver()) {
            d.addRow("1", "1", "0");
            d.addRow("2", "0", "1");
            d.addRow("3", "-1", "0");
            // Add after the highlighted row.
            d.edt(() -> d.row(0).getArcBeginField().requestFocus());
            d.press("addButton");
            assertEquals(4, d.rows());
            assertTrue(d.row(1).isArcHighlighted());
            assertEquals("", d.row(1).getArcBeginField().getText());
            assertEquals("2", d.row(2).getArcBeginField().getText());
            // Remove the highlighted row, then the one focused, then the last.
            d.press("removeButton");
            assertEquals(3, d.rows());
            assertEquals("2", d.row(1).getArcBeginField().getText());
            d.edt(() -> d.row(0).getArcBeginField().requestFocus());
            d.press("removeButton");
            assertEquals(2, d.rows());
            assertEquals("2", d.row(0).getArcBeginField().getText());
            assertEquals("0", d.row(0).getVertexReField().getText());
            assertEquals("3", d.row(1).getArcBeginField().getText());

            d.press("graphButton");
            d.press("removeButton");
            assertEquals(1, d.rows());
            // Removed panels stay in the array hidden, so row(1) can still be read.
            assertFalse(d.row(1).isVisible());
            // The grid now maps everything to the one vertex left.
            PolarGrid range = d.get("rangePGrid");
            // With one row left, every grid point maps to its vertex (0, 1); circle 3, point 7 is
            // one sample of that.
            assertEquals(0.0, range.getCircles(3).getDataX(7), 1e-9);
            assertEquals(1.0, range.getCircles(3).getDataY(7), 1e-9);

            d.press("clearAllButton");
            assertEquals(0, d.rows());
            assertFalse(d.row(0).isVisible());
            // Clear All leaves no rows, a domain grid of one circle and no rays, and hides the
            // start label and Graph.
            assertEquals("0", d.<JTextField>get("numRaysField").getText());
            PolarGrid domain = d.get("domainPGrid");
            assertEquals(1, domain.getNumCircles());
            assertEquals(0, domain.getNumTotalRays());
            assertFalse(d.<Component>get("startAtLabel").isVisible());
            // With no rows, Graph has nothing to read and is hidden.
            assertFalse(d.<Component>get("graphButton").isVisible());
            d.press("addButton");
            d.press("removeButton");
            assertFalse(d.<Component>get("graphButton").isVisible());
        }
    }
}
