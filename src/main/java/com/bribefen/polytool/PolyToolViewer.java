package com.bribefen.polytool;

import java.awt.Dimension;
import java.awt.EventQueue;

import javax.swing.JFrame;

/**
 * Stands in for the applet viewer, which no longer runs on this JDK: it creates PolyTool, calls
 * init() and start() as an applet host does, and shows the applet in a frame of its size.
 */
public class PolyToolViewer {

    public static void main(String[] args) throws Exception {
        launch();
    }

    /** Starts PolyTool in a frame that exits on close and returns the applet. */
    static PolyTool launch() throws Exception {
        final PolyTool applet = new PolyTool();
        applet.init();
        applet.start();
        EventQueue.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                JFrame frame = new JFrame("PolyTool");
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                applet.setPreferredSize(new Dimension(1027, 355));
                frame.getContentPane().add(applet);
                frame.pack();
                frame.setVisible(true);
            }
        });
        return applet;
    }
}
