/*
 * End-to-end tests of PolyTool through PolyToolDriver: rows of arc start and vertex are typed,
 * Graph is pressed, and results are read back from the applet's private fields and painted pixels.
 * They check that Graph sorts rows by arc start and fills the range grid, that a bad or
 * inconsistent field blocks graphing and is coloured, and that the cursor read-out follows mouse
 * events over the domain graph.
 */
package com.bribefen.polytool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bribefen.datagrapher2d.DataGrapher2D;
import com.bribefen.functionfield.DoubleField;
import com.bribefen.numberlabel.NumberLabel;
import com.bribefen.plotstuff2d.PlotStuff2D;
import com.bribefen.plotstuff2d.PolarGrid;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.JTextField;

import org.junit.Test;

/** Rows typed by hand, Graph and its errors, and the cursor read-out. */
public class FormTest {

    @Test
    public void graphSortsRowsAndMapsTheDiscOntoTheTriangle() throws Exception {
        try (PolyToolDriver d = new PolyToolDriver()) {
            // The rows are entered out of order on purpose; Graph must reorder them by arc start
            // and carry each vertex along with its start.
            d.addRow("4.1888", "-0.5", "-0.866");
            d.addRow("0", "1", "0");
            d.addRow("2.0944", "-0.5", "0.866");
            d.type(d.get("numInteriorCirclesField"), "4");
            d.type(d.get("numRaysField"), "6");
            d.press("graphButton");

            String[][] sorted = {{"0", "1", "0"}, {"2.0944", "-0.5", "0.866"}, {"4.1888", "-0.5", "-0.866"}};
            for (int i = 0; i < 3; i++) {
                assertEquals(sorted[i][0], d.row(i).getArcBeginField().getText());
                assertEquals(sorted[i][1], d.row(i).getVertexReField().getText());
                assertEquals(sorted[i][2], d.row(i).getVertexImField().getText());
            }
            PolarGrid range = d.get("rangePGrid");
            // Four interior circles were typed and the range grid reports five, so the outer
            // circle is read below as index 4.
            assertEquals(5, range.getNumCircles());
            assertEquals(6, range.getNumTotalRays());
            // The centre goes to the length-weighted mean of the vertices.
            assertEquals(0.0, range.getRays(0).getDataX(0), 1e-3);
            assertEquals(0.0, range.getRays(0).getDataY(0), 1e-3);
            // The outer circle's point at angle pi/3, the middle of the first arc, lies near 1.
            PlotStuff2D outer = range.getCircles(4);
            // j steps a sixth of the way along the circle's points; for points spread over one
            // turn that is angle pi/3, the middle of the first arc from 0 to 2.0944.
            int j = (int) Math.round((range.getNumCirclePoints() - 1) / 6.0);
            assertEquals(1.0, outer.getDataX(j), 0.02);
            assertEquals(0.0, outer.getDataY(j), 0.02);
            // The range graph shows the grid: the image of the first ray runs from 0 towards 1.
            DataGrapher2D grapher = d.get("rangeGrapher");
            PlotStuff2D ray = range.getRays(0);
            // The ray's middle point is converted to pixels, and the painted range graph must show
            // the expected grid colour within one pixel of it.
            int k = range.getNumRayPoints() / 2;
            assertTrue(PolyToolDriver.shows(PolyToolDriver.shot(grapher),
                PolyToolDriver.px(grapher, ray.getDataX(k)), PolyToolDriver.py(grapher, ray.getDataY(k)), 0x006633));
        }
    }

    @Test
    public void badFieldsAreMarkedAndNothingIsGraphed() throws Exception {
        try (PolyToolDriver d = new PolyToolDriver()) {
            d.addRow("0", "1", "0");
            d.addRow("3", "-1", "0");
            DoubleField xMin = d.get("domainXMinField");
            JTextField rays = d.get("numRaysField");
            DoubleField im = d.row(1).getVertexImField();

            // The fields are broken one at a time, each mended before the next is broken, so only
            // one fault is present whenever Graph is pressed: a non-number bound, a non-integer
            // ray count, then an empty vertex part.
            d.type(xMin, "abc");
            assertMarkedAndNotGraphed(d, xMin);
            d.type(xMin, "-1");
            d.type(rays, "x");
            assertMarkedAndNotGraphed(d, rays);
            d.type(rays, "8");
            d.type(im, "");
            assertMarkedAndNotGraphed(d, im);

            // Starts spanning more than a full turn.
            d.type(im, "0");
            // Each start parses, but together they span 5.5 - (-1) = 6.5, more than 2π ≈ 6.283, so
            // both start fields are flagged and nothing is graphed.
            d.type(d.row(0).getArcBeginField(), "-1");
            d.type(d.row(1).getArcBeginField(), "5.5");
            d.press("graphButton");
            assertTrue(d.<Component>get("errorLabel").isVisible());
            assertEquals(DoubleField.ERROR_COLOR, d.row(0).getArcBeginField().getBackground());
            assertEquals(DoubleField.ERROR_COLOR, d.row(1).getArcBeginField().getBackground());
            assertFalse(d.<Boolean>get("polygonHasBeenGraphed"));

            // Mended, the same rows graph and the marks go.
            d.type(d.row(1).getArcBeginField(), "3");
            d.press("graphButton");
            assertTrue(d.<Boolean>get("polygonHasBeenGraphed"));
            assertFalse(d.<Component>get("errorLabel").isVisible());
            assertFalse(DoubleField.ERROR_COLOR.equals(d.row(0).getArcBeginField().getBackground()));
        }
    }

    /**
     * Presses Graph, then expects the given field in the error colour and polygonHasBeenGraphed
     * still false.
     */
    private static void assertMarkedAndNotGraphed(PolyToolDriver d, JTextField field) throws Exception {
        d.press("graphButton");
        assertEquals(DoubleField.ERROR_COLOR, field.getBackground());
        assertFalse(d.<Boolean>get("polygonHasBeenGraphed"));
    }

    @Test
    public void cursorReadOutFollowsTheMouseAndHidesOnExit() throws Exception {
        try (PolyToolDriver d = new PolyToolDriver()) {
            DataGrapher2D grapher = d.get("domainGrapher");
            NumberLabel label = d.get("domainCursorLocateLabel");
            int x = PolyToolDriver.px(grapher, 0.5);
            int y = PolyToolDriver.py(grapher, -0.25);
            // The entry point does not matter; entering alone must show the label.
            d.mouse(grapher, MouseEvent.MOUSE_ENTERED, 10, 10, 0);
            assertTrue(label.isVisible());
            d.mouse(grapher, MouseEvent.MOUSE_MOVED, x, y, 0);
            // The values 0.5 and -0.25 are exact in short form, so the label text can be compared
            // exactly.
            assertEquals("(0.5, -0.25)", label.getText());
            d.mouse(grapher, MouseEvent.MOUSE_EXITED, x, y, 0);
            assertFalse(label.isVisible());
        }
    }
}
