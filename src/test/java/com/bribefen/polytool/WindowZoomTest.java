/*
 * Tests of the domain graph's window through PolyTool: preset choices, the default-domain button,
 * zoom by click and wheel, and the zoom factor set by slider or typed text. assertWindow checks
 * that three places agree after each step: the grapher's bounds, the domainDomainRange array, and
 * the four bound fields shown with toShortString.
 */
package com.bribefen.polytool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.bribefen.datagrapher2d.DataGrapher2D;
import com.bribefen.domainchoicebox.ComplexDomainChoiceBox;
import com.bribefen.functionfield.DoubleField;
import com.bribefen.slider.Slider;
import com.bribefen.zoompanel.ZoomPanel325x80;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;

import org.junit.Test;

/** The preset windows and the zoom controls, through PolyTool. */
public class WindowZoomTest {

    private static void assertWindow(PolyToolDriver d, double xMin, double xMax, double yMin, double yMax) {
        double[] window = {xMin, xMax, yMin, yMax};
        DataGrapher2D g = d.get("domainGrapher");
        // The 1e-12 tolerance allows only rounding noise, so the bounds must match the expected
        // arithmetic exactly.
        assertArrayEquals(window, new double[] {g.getXMin(), g.getXMax(), g.getYMin(), g.getYMax()}, 1e-12);
        assertArrayEquals(window, d.<double[]>get("domainDomainRange"), 1e-12);
        String[] fields = {"domainXMinField", "domainXMaxField", "domainYMinField", "domainYMaxField"};
        for (int i = 0; i < 4; i++) {
            // The fields are compared as text, in the short form the form shows, e.g. -0.2 as
            // "-0.2".
            assertEquals(DoubleField.toShortString(window[i]), d.<DoubleField>get(fields[i]).getText());
        }
    }

    @Test
    public void presetWindowsAndDefaultDomainSetGraphFieldsAndArray() throws Exception {
        try (PolyToolDriver d = new PolyToolDriver()) {
            ComplexDomainChoiceBox box = d.get("domainDomainChoiceBox");
            // Preset indices 0 to 3 are expected to give half-widths 1, 2, 5 and 10. They are
            // picked from the last down to the first.
            double[] half = {1.0, 2.0, 5.0, 10.0};
            for (int i = half.length - 1; i >= 0; i--) {
                final int index = i;
                d.edt(() -> box.setSelectedIndex(index));
                assertWindow(d, -half[i], half[i], -half[i], half[i]);
            }
            // At half-width 5 the unit circle's top point must still show red at its new pixel
            // position.
            d.edt(() -> box.setSelectedIndex(2));
            // Redrawn: the unit circle is now a fifth of the half-width.
            DataGrapher2D g = d.get("domainGrapher");
            assertTrue(PolyToolDriver.shows(PolyToolDriver.shot(g), PolyToolDriver.px(g, 0.0),
                PolyToolDriver.py(g, 1.0), 0xCC0000));
            d.press("domainDefaultDomainButton");
            assertWindow(d, -1.0, 1.0, -1.0, 1.0);
            assertEquals(0, box.getSelectedIndex());
        }
    }

    @Test
    public void zoomOnClicksAndWheelZoomAboutThePoint() throws Exception {
        try (PolyToolDriver d = new PolyToolDriver()) {
            Component zoomPanel = d.get("zoomPanel");
            assertFalse(zoomPanel.isVisible());
            d.edt(() -> d.<AbstractButton>get("zoomOnOffBox").doClick());
            assertTrue(zoomPanel.isVisible());

            DataGrapher2D g = d.get("domainGrapher");
            // Entering first, then a click with zoom on changes the window and adds no row.
            d.mouse(g, MouseEvent.MOUSE_ENTERED, 10, 10, 0);
            d.clickAt("domainGrapher", 0.5, 0.5);
            // The click recentres and halves the window: from [-1, 1] about 0.5, the width goes 2
            // → 1, giving [0, 1].
            assertWindow(d, 0.0, 1.0, 0.0, 1.0);
            assertEquals(0, d.rows());
            d.wheel(g, PolyToolDriver.px(g, 0.25), PolyToolDriver.py(g, 0.75), -1);
            // The wheel zooms by 2 keeping the point fixed: xMin = 0.25 - 0.25/2 = 0.125, xMax =
            // 0.25 + 0.75/2 = 0.625, and likewise y gives [0.375, 0.875].
            assertWindow(d, 0.125, 0.625, 0.375, 0.875);

            // Sketching hides the zoom controls and says why.
            d.edt(() -> d.<AbstractButton>get("sketchBox").doClick());
            assertFalse(zoomPanel.isVisible());
            assertFalse(d.<AbstractButton>get("zoomOnOffBox").isVisible());
            assertFalse(d.<AbstractButton>get("zoomOnOffBox").isSelected());
            assertTrue(d.<Component>get("zoomErrorMessagePanel").isVisible());
        }
    }

    @Test
    public void sliderAndTypedFactorSetTheNextZoom() throws Exception {
        try (PolyToolDriver d = new PolyToolDriver()) {
            ZoomPanel325x80 zoomPanel = d.get("zoomPanel");
            Slider slider = (Slider) PolyToolDriver.field(zoomPanel, "zoomSlider");
            DoubleField factor = (DoubleField) PolyToolDriver.field(zoomPanel, "zoomField");
            d.edt(() -> d.<AbstractButton>get("zoomOnOffBox").doClick());

            // Slider value 50 shows factor "5". A click at the origin then shrinks the width of 2
            // to 0.4, giving [-0.2, 0.2].
            d.edt(() -> slider.setValue(50));
            assertEquals("5", factor.getText());
            d.clickAt("domainGrapher", 0.0, 0.0);
            assertWindow(d, -0.2, 0.2, -0.2, 0.2);

            d.type(factor, "4");
            // postActionEvent acts as pressing Enter: typed 4 moves the slider to 40, and bad text
            // is marked but leaves the slider at 40.
            d.edt(() -> factor.postActionEvent());
            assertEquals(40, slider.getValue());
            assertEquals("4", factor.getText());
            d.type(factor, "abc");
            d.edt(() -> factor.postActionEvent());
            assertEquals(DoubleField.ERROR_COLOR, factor.getBackground());
            assertEquals(40, slider.getValue());
            d.type(factor, "3");
            d.edt(() -> factor.postActionEvent());
            assertNotEquals(DoubleField.ERROR_COLOR, factor.getBackground());
            assertEquals(30, slider.getValue());
            // After a bad entry, moving the slider to 25 rewrites the field as "2.5" and clears
            // the mark. The next click turns width 0.4 into 0.4 / 2.5 = 0.16, giving [-0.08,
            // 0.08].
            d.type(factor, "abc");
            d.edt(() -> factor.postActionEvent());
            d.edt(() -> slider.setValue(25));
            assertNotEquals(DoubleField.ERROR_COLOR, factor.getBackground());
            assertEquals("2.5", factor.getText());
            d.clickAt("domainGrapher", 0.0, 0.0);
            assertWindow(d, -0.08, 0.08, -0.08, 0.08);
        }
    }
}
