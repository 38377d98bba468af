/*
 * Holds one arc-and-vertex record as plain mutable properties: an arc start and a vertex's real
 * and imaginary parts, each kept as a double beside a separate string, plus an X/Y pair. Every
 * setter stores its argument unchanged, so nothing keeps a double and its string in agreement, and
 * code that reads both must set both.
 */
package com.bribefen.polytool;

/**
 * A class to contain and facilitate the storage and retrieval of information about arcs
 * and vertices.
 * 
 */
public class ArcVertexInfo {
    
    /**
     * Starts at 0.0 while arcBeginString starts empty, so a fresh object reports a numeric zero
     * but no text until each is set.
     */
    protected double arcBeginVal = 0.0;

    public double getArcBeginVal() {
        return arcBeginVal;
    }

    public void setArcBeginVal(double arcBeginVal) {
        this.arcBeginVal = arcBeginVal;
    }
    
    protected String arcBeginString = "";

    public String getArcBeginString() {
        return arcBeginString;
    }

    public void setArcBeginString(String arcBeginString) {
        this.arcBeginString = arcBeginString;
    }
    
    protected double vertexReVal = 0.0;

    public double getVertexReVal() {
        return vertexReVal;
    }

    public void setVertexReVal(double vertexReVal) {
        this.vertexReVal = vertexReVal;
    }
    
    protected String vertexReString = "";

    public String getVertexReString() {
        return vertexReString;
    }

    public void setVertexReString(String vertexReString) {
        this.vertexReString = vertexReString;
    }
    
    protected double vertexImVal = 0.0;

    public double getVertexImVal() {
        return vertexImVal;
    }

    public void setVertexImVal(double vertexImVal) {
        this.vertexImVal = vertexImVal;
    }
    
    protected String vertexImString = "";

    public String getVertexImString() {
        return vertexImString;
    }

    public void setVertexImString(String vertexImString) {
        this.vertexImString = vertexImString;
    }
    
    /** Represents a real part of an arc. */
    protected double arcPointsDataX = 0.0;

    /**
     * Unlike the arc and vertex values, the X/Y pair has no string counterpart.
     */
    public double getArcPointsDataX() {
        return arcPointsDataX;
    }

    public void setArcPointsDataX(double arcPointsDataX) {
        this.arcPointsDataX = arcPointsDataX;
    }
    
    /** Represents an imaginary part of an arc. */
    protected double arcPointsDataY = 0.0;

    public double getArcPointsDataY() {
        return arcPointsDataY;
    }

    public void setArcPointsDataY(double arcPointsDataY) {
        this.arcPointsDataY = arcPointsDataY;
    }

}
