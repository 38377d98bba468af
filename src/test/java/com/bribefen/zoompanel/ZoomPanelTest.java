/*
 * Checks that a ZoomPanel325x80 registered on a 200 by 200 pixel DataGrapher2D zooms the graph's
 * window out on a shift-click, then on a wheel notch.
 */
package com.bribefen.zoompanel;

import static org.junit.Assert.assertArrayEquals;

import com.bribefen.datagrapher2d.DataGrapher2D;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

import org.junit.Test;

public class ZoomPanelTest {

    /**
     * Packs the window in the order the expected arrays use: x-min, x-max, y-min, y-max.
     */
    private static double[] window(DataGrapher2D g) {
        return new double[] {g.getXMin(), g.getXMax(), g.getYMin(), g.getYMax()};
    }

    @Test
    public void shiftClickAndWheelDownZoomOutByTheFactor() {
        DataGrapher2D g = new DataGrapher2D();
        g.setBounds(0, 0, 200, 200);
        ZoomPanel325x80 zoom = new ZoomPanel325x80();
        zoom.register(g);
        // Factor 2 at the start; the pixel (50, 150) is the point (-0.5, -0.5).
        zoom.zoomByClicking(new MouseEvent(g, MouseEvent.MOUSE_CLICKED, 0, InputEvent.SHIFT_DOWN_MASK,
            50, 150, 1, false));
        // The click centres the doubled window on the clicked point, so each axis becomes -0.5 ±
        // 2.
        assertArrayEquals(new double[] {-2.5, 1.5, -2.5, 1.5}, window(g), 1e-12);
        // The wheel keeps (1.0, -1.0), the point under pixel (175, 125), where it is.
        zoom.zoomByMouseWheel(new MouseWheelEvent(g, MouseEvent.MOUSE_WHEEL, 0, 0, 175, 125, 0, false,
            MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, 1));
        // The width doubles from 4 to 8 and 1.0 stays 7/8 across, at pixel 175, so x-min is 1.0 −
        // 7.
        assertArrayEquals(new double[] {-6.0, 2.0, -4.0, 4.0}, window(g), 1e-12);
    }
}
