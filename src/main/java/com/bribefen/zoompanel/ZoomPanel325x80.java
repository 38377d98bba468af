package com.bribefen.zoompanel;

import com.bribefen.functionfield.DoubleField;
import com.bribefen.grapher2d.Grapher2D;
import com.bribefen.slider.Slider;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The zoom controls: a slider and a field for the zoom factor (1 to 10), and the zooms by click
 * and by mouse wheel of the registered grapher. Fires "zoomSliderHasMoved" when the factor changes
 * and "focusFieldHasChanged" when its field gains focus.
 */
public class ZoomPanel325x80 extends JPanel {

    private Grapher2D grapher = null;
    private JTextField focusField = null;

    /** Creates new form ZoomPanel325x80 */
    public ZoomPanel325x80() {
        initComponents();
    }

    private void initComponents() {
        zoomLabel = new JLabel();
        zoomSlider = new Slider();
        zoomField = new DoubleField();
        hintLabel = new JLabel();

        setLayout(null);
        setPreferredSize(new java.awt.Dimension(325, 80));

        zoomLabel.setFont(new java.awt.Font("LucidaSans", 1, 10));
        zoomLabel.setText("Zoom factor:");
        add(zoomLabel);
        zoomLabel.setBounds(10, 8, 70, 16);

        // Steps of 0.1 from 1 to 10, so a typed factor of one decimal lands on a step.
        zoomSlider.setMinimum(10);
        zoomSlider.setMaximum(100);
        zoomSlider.setDoubleMin(1.0);
        zoomSlider.setDoubleMax(10.0);
        zoomSlider.setDoubleVal(2.0);
        zoomSlider.setOpaque(false);
        zoomSlider.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                zoomSliderStateChanged(evt);
            }
        });
        add(zoomSlider);
        zoomSlider.setBounds(80, 6, 170, 20);

        zoomField.setFont(new java.awt.Font("LucidaSans", 0, 10));
        zoomField.setDoubleText(2.0);
        zoomField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                zoomFieldActionPerformed(evt);
            }
        });
        zoomField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                zoomFieldFocusGained(evt);
            }
        });
        fieldBackgroundColor = zoomField.getBackground();
        add(zoomField);
        zoomField.setBounds(260, 8, 50, 16);

        hintLabel.setFont(new java.awt.Font("LucidaSans", 0, 10));
        hintLabel.setText("Click: zoom in.  Shift+click: zoom out.  Wheel: in or out.");
        add(hintLabel);
        hintLabel.setBounds(5, 34, 315, 16);
    }

    private void zoomSliderStateChanged(javax.swing.event.ChangeEvent evt) {
        zoomField.setBackground(fieldBackgroundColor);
        zoomField.setDoubleText(zoomSlider.getDoubleVal(evt));
        propertyChangeSupport.firePropertyChange("zoomSliderHasMoved", null, null);
    }

    /** Moves the slider to a typed factor; a factor that does not parse is marked instead. */
    private void zoomFieldActionPerformed(java.awt.event.ActionEvent evt) {
        zoomField.setBackground(fieldBackgroundColor);
        if (!zoomField.hasError()) {
            zoomSlider.setDoubleVal(zoomField.getDoubleVal());
        }
    }

    private void zoomFieldFocusGained(java.awt.event.FocusEvent evt) {
        focusField = (JTextField) evt.getSource();
        propertyChangeSupport.firePropertyChange("focusFieldHasChanged", null, null);
    }

    /** The grapher to zoom. */
    public void register(Grapher2D grapher) {
        this.grapher = grapher;
    }

    public JTextField getFocusField() {
        return focusField;
    }

    /**
     * Centres the window on the clicked point and divides its width and height by the factor, or
     * multiplies them with Shift held.
     */
    public void zoomByClicking(MouseEvent evt) {
        double x = grapher.getXVal(evt.getX());
        double y = grapher.getYVal(evt.getY());
        double scale = evt.isShiftDown() ? zoomSlider.getDoubleVal() : 1.0 / zoomSlider.getDoubleVal();
        double halfWidth = 0.5 * scale * (grapher.getXMax() - grapher.getXMin());
        double halfHeight = 0.5 * scale * (grapher.getYMax() - grapher.getYMin());
        grapher.setDomainRange(x - halfWidth, x + halfWidth, y - halfHeight, y + halfHeight);
    }

    /**
     * Wheel up zooms in by the factor, down zooms out, keeping the point under the cursor in
     * place.
     */
    public void zoomByMouseWheel(MouseWheelEvent evt) {
        if (evt.getPreciseWheelRotation() == 0.0) {
            return;
        }
        double x = grapher.getXVal(evt.getX());
        double y = grapher.getYVal(evt.getY());
        double scale = evt.getPreciseWheelRotation() < 0.0
            ? 1.0 / zoomSlider.getDoubleVal() : zoomSlider.getDoubleVal();
        grapher.setDomainRange(x - scale * (x - grapher.getXMin()), x + scale * (grapher.getXMax() - x),
            y - scale * (y - grapher.getYMin()), y + scale * (grapher.getYMax() - y));
    }

    private JLabel zoomLabel;
    private Slider zoomSlider;
    private DoubleField zoomField;
    /** The zoom field's normal background, put back before each new factor. */
    private Color fieldBackgroundColor;
    private JLabel hintLabel;

    // This code sets up our class as a multicaster
    // that sends out property change events
    private PropertyChangeSupport propertyChangeSupport =
        new PropertyChangeSupport(this);
    public void addPropertyChangeListener(PropertyChangeListener l) {
        propertyChangeSupport.addPropertyChangeListener(l);
    }
    public void removePropertyChangeListener(PropertyChangeListener l) {
        propertyChangeSupport.removePropertyChangeListener(l);
    }
}
