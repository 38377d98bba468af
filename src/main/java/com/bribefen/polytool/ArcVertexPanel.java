/*
 * Shows one editable row, laid out as "Arc n: [begin] maps to [re] + [im] i", with three
 * DoubleFields for an arc's start and the real and imaginary parts of the vertex it maps to. When
 * a field gains focus, the panel records it as the focus field, fires a focusFieldHasChanged
 * property change to registered listeners, and tints either the arc field or both vertex fields.
 * The validation methods copy each error-free field's number into cached doubles that the getters
 * return, while the setters write a value to both the cache and its field. Field tints come from
 * the highlight and panel colors with lowered HSB brightness.
 */
package com.bribefen.polytool;

import com.bribefen.functionfield.DoubleField;

import java.awt.Color;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class ArcVertexPanel extends JPanel {
    
    /** Used for temporarily holding hue/sat/bright values. */
    private float [] hueSatBright = new float [3];
    
    /** Used to highlight fields when focus is on them. */
    private Color fieldHighlightBackgroundColor = null;
    
    /** Field background color when no field is highlighted. */
    private Color fieldBackgroundColor = null;
    
    /** Highlight the arc field. */
    public void highlightArcFields(){
        // Besides the tint, the arcHighlighted flag is set so the state can be queried through
        // isArcHighlighted without reading colors; the vertex fields keep whatever tint they had.
        arcBeginField.setBackground(fieldHighlightBackgroundColor);
        arcHighlighted = true;
    }
    
    public void highlightVertexFields(){
        vertexReField.setBackground(fieldHighlightBackgroundColor);
        vertexImField.setBackground(fieldHighlightBackgroundColor);
        vertexHighlighted = true;
    }
    
    /**
     * Tints the panel and all three fields; clearHighlight reverses the same three steps.
     */
    public void highlightPanel(){
        setBackground(highlightColor);
        highlightArcFields();
        highlightVertexFields();
    }

    public void clearHighlight(){
        setBackground(panelColor);
        clearArcHighlight();
        clearVertexHighlight();
    }

    public void clearVertexHighlight(){
        vertexReField.setBackground(fieldBackgroundColor);
        vertexImField.setBackground(fieldBackgroundColor);
        vertexHighlighted = false;
    }

    public void clearArcHighlight(){
        arcBeginField.setBackground(fieldBackgroundColor);
        arcHighlighted = false;
    }
    
    /** Clear all text fields from any special coloring (like ERROR) back
     * to field color.
     */
    public void clearLabels(){
        // Unlike clearHighlight, this resets only the field backgrounds: the panel background and
        // the arcHighlighted and vertexHighlighted flags are left as they were, so
        // isArcHighlighted can still return true after the tint is gone.
        arcBeginField.setBackground(fieldBackgroundColor);
        vertexReField.setBackground(fieldBackgroundColor);
        vertexImField.setBackground(fieldBackgroundColor);
    }

    /**
     * Returns false when the arc field reports an error; otherwise it copies the field's number
     * into arcBegin, so a failed check leaves the last good value in place for getArcBegin.
     */
    public boolean isArcInfoGood() {
        boolean noProblems = true;
        if(arcBeginField.hasError()){
            noProblems = false;
        } else {
            arcBegin = arcBeginField.getDoubleVal();
        }
        return noProblems;
    }
    
    /**
     * Each field is checked on its own with no early return, so every field without an error still
     * has its value cached; for example, an arc error with valid vertex fields returns false yet
     * updates vertexRe and vertexIm.
     */
    public boolean isInputInfoGood(){
        boolean noProblems = true;
        if( !isArcInfoGood() ) noProblems = false;
        if( vertexReField.hasError() ){
            noProblems = false;
        } else {
            vertexRe = vertexReField.getDoubleVal();
        }
        if( vertexImField.hasError() ){
            noProblems = false;
        } else {
            vertexIm = vertexImField.getDoubleVal();
        }
        return noProblems;
    }
    
    /** Creates new form ArcVertexPanel */
    public ArcVertexPanel() {
        // The field initializers for highlightColor and panelColor have already run when this body
        // starts, so the derivations below read their defaults.
        initComponents();
        // Create a dynamic highlight tone for focus field background
        hueSatBright = Color.RGBtoHSB(highlightColor.getRed(), 
            highlightColor.getGreen(), highlightColor.getBlue(), hueSatBright);
        // Keeps hue and saturation and scales brightness by 0.9; the default highlight (255, 214,
        // 159) has full brightness, so the field tint comes out near (230, 193, 143).
        fieldHighlightBackgroundColor = 
            Color.getHSBColor(hueSatBright[0], hueSatBright[1], 
            0.9f * hueSatBright[2]);
        // Create a dynamic grey tone for field background
        hueSatBright = Color.RGBtoHSB(panelColor.getRed(), 
            panelColor.getGreen(), panelColor.getBlue(), hueSatBright);
        // Same derivation with a 0.95 factor; the default white panel has zero saturation, so the
        // unhighlighted field background becomes a light grey near (242, 242, 242).
        fieldBackgroundColor = 
            Color.getHSBColor(hueSatBright[0], hueSatBright[1], 
            0.95f * hueSatBright[2]);
    }

    /**
     * Places the row by absolute x positions: number label at 1, arc field at 37, "maps to" at
     * 115, real field at 156, "+" at 231, imaginary field at 238 and "i" at 315, all 16 pixels
     * high.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        arcBeginField = new DoubleField();
        vertexReField = new DoubleField();
        vertexImField = new DoubleField();
        arcNumLabel = new javax.swing.JLabel();
        iLabel = new javax.swing.JLabel();
        plusLabel = new javax.swing.JLabel();
        mapsToLabel = new javax.swing.JLabel();

        setBackground(new java.awt.Color(204, 204, 204));
        setOpaque(false);
        // With no layout manager, the setBounds calls below are the only placement, so any added
        // component needs explicit bounds or it keeps a zero size and does not show.
        setLayout(null);

        arcBeginField.setText("");
        arcBeginField.setFont(new java.awt.Font("LucidaSans", 0, 10));
        arcBeginField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                arcBeginFieldFocusGained(evt);
            }
        });

        add(arcBeginField);
        arcBeginField.setBounds(37, 1, 75, 16);

        vertexReField.setText("");
        vertexReField.setFont(new java.awt.Font("LucidaSans", 0, 10));
        vertexReField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                vertexReFieldFocusGained(evt);
            }
        });

        add(vertexReField);
        vertexReField.setBounds(156, 1, 75, 16);

        vertexImField.setText("");
        vertexImField.setFont(new java.awt.Font("LucidaSans", 0, 10));
        vertexImField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                vertexImFieldFocusGained(evt);
            }
        });

        add(vertexImField);
        vertexImField.setBounds(238, 1, 75, 16);

        arcNumLabel.setBackground(new java.awt.Color(255, 255, 255));
        arcNumLabel.setFont(new java.awt.Font("LucidaSans", 0, 10));
        // setArcNum overwrites this text with the panel's own number.
        arcNumLabel.setText("Arc 20:");
        add(arcNumLabel);
        arcNumLabel.setBounds(1, 1, 34, 16);

        iLabel.setFont(new java.awt.Font("LucidaSans", 1, 10));
        iLabel.setText("i");
        add(iLabel);
        iLabel.setBounds(315, 1, 3, 16);

        plusLabel.setFont(new java.awt.Font("LucidaSans", 1, 10));
        plusLabel.setText("+");
        add(plusLabel);
        plusLabel.setBounds(231, 1, 8, 16);

        mapsToLabel.setFont(new java.awt.Font("LucidaSans", 0, 10));
        mapsToLabel.setText("maps to");
        add(mapsToLabel);
        mapsToLabel.setBounds(115, 1, 39, 16);

    }//GEN-END:initComponents

    private void arcBeginFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_arcBeginFieldFocusGained
        // The focus field is stored before the event fires so listeners calling getFocusField see
        // the field that just gained focus; the event carries null old and new values, which
        // PropertyChangeSupport still delivers because it suppresses only equal non-null pairs, so
        // listeners learn nothing from the event values themselves.
        setFocusField( (JTextField)evt.getSource() );
        // Fire a focusFieldHasChanged property change:
        propertyChangeSupport.firePropertyChange("focusFieldHasChanged", null, null);
        // Only the arc field is tinted; a vertex highlight from earlier focus stays until
        // clearVertexHighlight or clearHighlight is called.
        highlightArcFields();
    }//GEN-LAST:event_arcBeginFieldFocusGained

    private void vertexImFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_vertexImFieldFocusGained
        setFocusField( (JTextField)evt.getSource() );
        // Fire a focusFieldHasChanged property change:
        propertyChangeSupport.firePropertyChange("focusFieldHasChanged", null, null);
        // Both vertex fields are tinted together, whichever of the two got focus.
        highlightVertexFields();
    }//GEN-LAST:event_vertexImFieldFocusGained

    private void vertexReFieldFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_vertexReFieldFocusGained
        setFocusField( (JTextField)evt.getSource() );
        // Fire a focusFieldHasChanged property change:
        propertyChangeSupport.firePropertyChange("focusFieldHasChanged", null, null);
        highlightVertexFields();
    }//GEN-LAST:event_vertexReFieldFocusGained
    
    private Color highlightColor = new Color(255, 214, 159);

    public Color getHighlightColor() {
        return highlightColor;
    }

    public void setHighlightColor(Color highlightColor) {
        // Only the derived tone is recomputed here; fields already highlighted keep the old tone
        // until the next highlight call, and the panel background changes only on the next
        // highlightPanel.
        this.highlightColor = highlightColor;
        // Create a dynamic hightlight tone for focus field background
        hueSatBright = Color.RGBtoHSB(highlightColor.getRed(), 
            highlightColor.getGreen(), highlightColor.getBlue(), hueSatBright);
        fieldHighlightBackgroundColor = 
            Color.getHSBColor(hueSatBright[0], hueSatBright[1], 
            0.9f * hueSatBright[2]);
    }

    private double arcBegin = 0.0;

    public double getArcBegin() {
        return arcBegin;
    }

    public void setArcBegin(double arcBegin) {
        this.arcBegin = arcBegin;
        // Writes both the cached number and the field text, so getArcBegin reflects the value at
        // once without a validation pass.
        arcBeginField.setDoubleText(arcBegin);
    }

    private double vertexRe = 0.0;

    public double getVertexRe() {
        return vertexRe;
    }

    public void setVertexRe(double vertexRe) {
        this.vertexRe = vertexRe;
        vertexReField.setDoubleText(vertexRe);
    }

    private double vertexIm = 0.0;

    public double getVertexIm() {
        return vertexIm;
    }

    public void setVertexIm(double vertexIm) {
        this.vertexIm = vertexIm;
        vertexImField.setDoubleText(vertexIm);
    }
    
    private int arcNum = 0;

    public int getArcNum() {
        return arcNum;
    }

    /**
     * Each field's component name is set to the number as text, for example "7" for arc 7, so code
     * holding only a field, such as the one from getFocusField, can recover which arc it belongs
     * to.
     */
    public void setArcNum(int arcNum) {
        this.arcNum = arcNum;
        arcNumLabel.setText("Arc "+arcNum+":");
        arcBeginField.setName(""+arcNum);
        vertexReField.setName(""+arcNum);
        vertexImField.setName(""+arcNum);
    }

    private Color panelColor = Color.white;
    /**
     * Stays null until a field first gains focus or setFocusField is called directly.
     */
    private javax.swing.JTextField focusField;    
    
    public Color getPanelColor() {
        return panelColor;
    }

    /**
     * As with setHighlightColor, only the derived field tone changes; backgrounds already painted
     * stay until the next clear call.
     */
    public void setPanelColor(Color panelColor) {
        this.panelColor = panelColor;
        // Create a dynamic background tone for unhighlighted fields
        hueSatBright = Color.RGBtoHSB(panelColor.getRed(), 
            panelColor.getGreen(), panelColor.getBlue(), hueSatBright);
        fieldBackgroundColor = 
            Color.getHSBColor(hueSatBright[0], hueSatBright[1], 
            0.95f * hueSatBright[2]);
    }

    public DoubleField getArcBeginField() {
        return arcBeginField;
    }

    public DoubleField getVertexReField() {
        return vertexReField;
    }

    public DoubleField getVertexImField() {
        return vertexImField;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private com.bribefen.functionfield.DoubleField arcBeginField;
    private javax.swing.JLabel arcNumLabel;
    private javax.swing.JLabel iLabel;
    private javax.swing.JLabel mapsToLabel;
    private javax.swing.JLabel plusLabel;
    private com.bribefen.functionfield.DoubleField vertexImField;
    private com.bribefen.functionfield.DoubleField vertexReField;
    // End of variables declaration//GEN-END:variables

    
    
    // This code sets up our class as a multicaster
    // that sends out property change events
    private PropertyChangeSupport propertyChangeSupport = 
        new PropertyChangeSupport(this);    
    /**
     * Listeners added here receive the focusFieldHasChanged events fired by the three focus
     * handlers.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        propertyChangeSupport.addPropertyChangeListener(l);
    }
    public void removePropertyChangeListener(PropertyChangeListener l) {
        propertyChangeSupport.removePropertyChangeListener(l);
    }

    /** Whichever field currently has the focus. */
    public JTextField getFocusField(){ return focusField; }
    public void setFocusField(JTextField field){ this.focusField = field; }

    /**
     * Kept in step by highlightArcFields and clearArcHighlight; setting it directly changes no
     * color.
     */
    private boolean arcHighlighted = false;

    public boolean isArcHighlighted() {
        return arcHighlighted;
    }

    public void setArcHighlighted(boolean arcHighlighted) {
        this.arcHighlighted = arcHighlighted;
    }

    /**
     * Kept in step by highlightVertexFields and clearVertexHighlight; setting it directly changes
     * no color.
     */
    private boolean vertexHighlighted = false;

    public boolean isVertexHighlighted() {
        return vertexHighlighted;
    }

    public void setVertexHighlighted(boolean vertexHighlighted) {
        this.vertexHighlighted = vertexHighlighted;
    }
    
}
