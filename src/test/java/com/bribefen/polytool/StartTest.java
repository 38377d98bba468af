package com.bribefen.polytool;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bribefen.datagrapher2d.DataGrapher2D;

import java.awt.Component;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class StartTest {

    @Test
    public void startShowsUnitCircleAndHidesButtonsUntilARowExists() throws Exception {
        try (PolyToolDriver d = new PolyToolDriver()) {
            DataGrapher2D domain = d.get("domainGrapher");
            BufferedImage image = PolyToolDriver.shot(domain);
            // The unit circle crosses the positive real axis and the axis runs through the origin.
            assertTrue(PolyToolDriver.shows(image, PolyToolDriver.px(domain, 0.0),
                PolyToolDriver.py(domain, 1.0), 0xCC0000));
            assertTrue(PolyToolDriver.shows(image, PolyToolDriver.px(domain, -0.5),
                PolyToolDriver.py(domain, 0.0), 0x000000));
            assertTrue(d.<Component>get("addButton").isShowing());
            for (String button : new String[] {"graphButton", "clearAllButton", "removeButton"}) {
                assertFalse(button, d.<Component>get(button).isVisible());
            }
            // Graph on the empty form is not offered; the first row brings it.
            d.press("addButton");
            assertTrue(d.<Component>get("graphButton").isVisible());
        }
    }
}
