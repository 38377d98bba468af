package com.bribefen.plotstuff2d;

import com.bribefen.grapher2d.Grapher2D;

import java.awt.Graphics2D;

/** One trace of a grapher's data: something that draws itself in a grapher's window. */
public abstract class PlotStuff {

    /** Draws this trace on g through the grapher's data-to-pixel map. */
    public abstract void draw(Graphics2D g, Grapher2D grapher);
}
