/*
 * Test harness that opens PolyTool through PolyToolViewer.launch, reads its private fields by
 * reflection, and feeds it mouse events and text on the AWT event thread. Each action goes through
 * edt, which waits for the call and then for the events it causes, so state is settled before a
 * test reads it. Painted output is captured with shot and tested with shows. close stops, destroys
 * and disposes the window, so tests open a driver in try-with-resources.
 */
package com.bribefen.polytool;

import com.bribefen.grapher2d.Grapher2D;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/** Test helper: starts PolyTool as PolyToolViewer does and sends events to its own components. */
class PolyToolDriver implements AutoCloseable {

    final PolyTool applet;

    PolyToolDriver() throws Exception {
        applet = PolyToolViewer.launch();
        // Lets the start-up events finish before the first test step.
        idle();
    }

    /** A private field of PolyTool. */
    @SuppressWarnings("unchecked")
    <T> T get(String name) {
        return (T) field(applet, name);
    }

    /**
     * Walks from the object's class up the superclass chain, so inherited private fields are found
     * too. A missing field at one level moves on; if no class has it, IllegalArgumentException
     * names the field.
     */
    static Object field(Object owner, String name) {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException ex) {
                // look in the superclass
            } catch (IllegalAccessException ex) {
                throw new IllegalStateException(ex);
            }
        }
        throw new IllegalArgumentException(name);
    }

    /** Runs r on the event thread, then lets the events it caused (focus included) run. */
    void edt(Runnable r) throws Exception {
        EventQueue.invokeAndWait(r);
        idle();
    }

    /**
     * Three rounds of a 40 ms sleep and an empty invokeAndWait. The empty task returns only after
     * all events queued before it have run, and the repeats let events posted by those events,
     * such as focus changes, run as well.
     */
    static void idle() throws Exception {
        for (int i = 0; i < 3; i++) {
            Thread.sleep(40);
            EventQueue.invokeAndWait(() -> { });
        }
    }

    void mouse(Component c, int id, int x, int y, int modifiers) throws Exception {
        // The event goes straight to the component with button 1 and a click count of 1.
        edt(() -> c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), modifiers,
            x, y, 1, false, MouseEvent.BUTTON1)));
    }

    /** A click as the mouse gives it: pressed, released, clicked. */
    void click(Component c, int x, int y) throws Exception {
        mouse(c, MouseEvent.MOUSE_PRESSED, x, y, InputEvent.BUTTON1_DOWN_MASK);
        mouse(c, MouseEvent.MOUSE_RELEASED, x, y, 0);
        mouse(c, MouseEvent.MOUSE_CLICKED, x, y, 0);
    }

    void press(String button) throws Exception {
        // Clicks at (5, 5), inside any button more than five pixels wide and tall.
        click(get(button), 5, 5);
    }

    /** Clicks a grapher at the data point (x, y). */
    void clickAt(String grapher, double x, double y) throws Exception {
        Grapher2D g = get(grapher);
        click(g, px(g, x), py(g, y));
    }

    void wheel(Component c, int x, int y, int rotation) throws Exception {
        edt(() -> c.dispatchEvent(new MouseWheelEvent(c, MouseEvent.MOUSE_WHEEL,
            System.currentTimeMillis(), 0, x, y, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1,
            rotation)));
    }

    static int px(Grapher2D g, double x) {
        // Rounds the grapher's pixel position for a data value to the nearest whole pixel.
        return (int) Math.round(g.getXPix(x));
    }

    static int py(Grapher2D g, double y) {
        return (int) Math.round(g.getYPix(y));
    }

    void type(JTextComponent field, String text) throws Exception {
        edt(() -> field.setText(text));
    }

    ArcVertexPanel row(int i) {
        // Reads the applet's panel array, which can hold hidden panels past numArcVertexPanels.
        return this.<ArcVertexPanel[]>get("arcVertexPanels")[i];
    }

    int rows() {
        return this.<Integer>get("numArcVertexPanels");
    }

    /** Adds a row with the Add button and types its arc start and vertex. */
    void addRow(String arc, String re, String im) throws Exception {
        press("addButton");
        // Takes the new row to be the one at the last counted index.
        ArcVertexPanel row = row(rows() - 1);
        type(row.getArcBeginField(), arc);
        type(row.getVertexReField(), re);
        type(row.getVertexImField(), im);
    }

    /** What the component shows on screen. */
    static BufferedImage shot(JComponent c) throws Exception {
        // The image is sized to the component and painted on the event thread.
        BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
        EventQueue.invokeAndWait(() -> {
            Graphics g = image.getGraphics();
            c.paint(g);
            g.dispose();
        });
        return image;
    }

    /** Whether some pixel within 1 of (x, y) is near the colour rgb. */
    static boolean shows(BufferedImage image, int x, int y, int rgb) {
        // Checks the 3×3 block centred on (x, y). A pixel counts as near when its summed red,
        // green and blue differences are under 60; for example, 0xCC0000 against 0xC00000 differs
        // by 12.
        for (int i = x - 1; i <= x + 1; i++) {
            for (int j = y - 1; j <= y + 1; j++) {
                int p = image.getRGB(i, j);
                int d = Math.abs(((p >> 16) & 255) - ((rgb >> 16) & 255))
                    + Math.abs(((p >> 8) & 255) - ((rgb >> 8) & 255)) + Math.abs((p & 255) - (rgb & 255));
                if (d < 60) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void close() throws Exception {
        // The window is looked up before stop and destroy, and all of it runs on the event thread.
        EventQueue.invokeAndWait(() -> {
            Window w = SwingUtilities.getWindowAncestor(applet);
            applet.stop();
            applet.destroy();
            w.dispose();
        });
    }
}
