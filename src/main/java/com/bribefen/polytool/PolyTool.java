/*
 * Draws a polygon-mapping tool as an applet with two plots. The user sets arc start angles on a
 * circle in the left (domain) plot and polygon vertices in the right (range) plot, one row per
 * arc/vertex panel. Graph then sends the domain's polar grid through func, which sums each vertex
 * weighted by the harmonic measure of its arc. Angles, vertices and marker coordinates sit in
 * parallel arrays indexed by row, and clicks, drags, Add and Remove insert, move or reorder those
 * rows in step. rangeOrderTraces picks which range entries are drawn. init must build the widgets
 * before initStuff allocates the row arrays that every handler reads.
 */
package com.bribefen.polytool;

import com.bribefen.complex.Complex;
import com.bribefen.datagrapher2d.DataGrapher2D;
import com.bribefen.domainchoicebox.ComplexDomainChoiceBox;
import com.bribefen.functionfield.DoubleField;
import com.bribefen.functionfield.IntField;
import com.bribefen.grapher2d.Grapher2D;
import com.bribefen.myclasses.MachineEpsilon;
import com.bribefen.numberlabel.NumberLabel;
import com.bribefen.plotstuff2d.PlotStuff;
import com.bribefen.plotstuff2d.PlotStuff2D;
import com.bribefen.plotstuff2d.PolarGrid;
import com.bribefen.zoompanel.ZoomPanel325x80;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.text.JTextComponent;

/**
 * All state is held in instance fields shared by the Swing listeners wired in initComponents.
 * Those listeners run on the event dispatch thread, while init calls initStuff on whatever thread
 * called init.
 */
@SuppressWarnings("serial")
public class PolyTool extends JApplet {

  // Supports drawing, zooming, grids.

  public static final int SKETCH = 0;
  public static final int CIRC = 1;
  public static final int RECT = 2;
  /**
   * ARC and VERTEX are the selectors requestFocus takes: ARC focuses and highlights a panel's arc
   * field, any other value its vertex fields.
   */
  public static final int ARC = 3;
  public static final int VERTEX = 4;

  // GUI vars

  private int numInteriorCircles = 0;
  private int defaultNumInteriorCircles = 9;
  /**
   * Ray count for both grids: placeDomainPoint sets it to four per arc, Graph reads it from the
   * field and Clear All zeroes it.
   */
  private int numRays = 0;

  /**
   * Radius of the arc markers and of both polar grids. Because it is below 1, a grid point z never
   * equals e^{ia} for an arc angle a, so the factor 1 − z·e^{−ia} in func's denominator stays
   * nonzero.
   */
  private double radiusMax = .999;
  private double eps = MachineEpsilon.getEpsilon();
  /**
   * Last pointer position in plot coordinates. Every press, move or drag handler overwrites it
   * before reading it.
   */
  private double cursorX = 0.0;
  private double cursorY = 0.0;

  /**
   * Set by a successful Graph and cleared by Add and Clear All. While true, drags re-run
   * transformData and range trace lists end with the grid slot.
   */
  private boolean polygonHasBeenGraphed = false;
  private boolean componentIsFocused = false;
  private boolean dragging = false;

  /**
   * Scratch argument for func; zRange receives func's result for the current point.
   */
  private Complex zVal = new Complex();
  private Complex zRange = new Complex();
  /**
   * Colour that clearLabels restores on every limit and count field, undoing error highlighting.
   */
  private Color backgroundColor = new Color(235, 235, 235);
  /**
   * Field that last had focus, taken from the limit fields' focus events, the zoom panel or a row
   * panel.
   */
  private JTextComponent focusField = null;

  /**
   * Plot limits as [xMin, xMax, yMin, yMax], the index order isXYInputsGood writes. initStuff
   * passes this same array object to the choice box and grapher through registerObjects.
   */
  private double[] domainDomainRange = {-1.0, 1.0, -1.0, 1.0};
  private double[] rangeDomainRange = {-1.0, 1.0, -1.0, 1.0};

  /**
   * Start angle of each row's arc, in radians. Arc i runs from arcBegin[i] to arcBegin[i+1], and
   * the last row's arc runs up to arcBegin[0] + 2π, as func reads them.
   */
  private double[] arcBegin = null;
  /**
   * Vertex assigned to each row's arc, one reusable Complex per row created in initStuff. Graph
   * and drags refresh it from the panels.
   */
  private Complex[] vertex = null;

  /**
   * numArcVertexPanels counts visible rows. numArcs counts rows given an angle by domain clicks.
   * numVertices counts entries in rangeOrderTraces. All three start at zero and Clear All resets
   * them.
   */
  private int numArcVertexPanels = 0;
  private int numArcs = 0;
  private int numVertices = 0;
  /**
   * Scan index for findNextVertexSlot, left at the row it stopped on.
   */
  private int currentVertex = 0;

  /**
   * One marker per row on the domain plot, at radiusMax along arcBegin. Each wraps the one-element
   * X and Y arrays below, assigned once in initStuff. Later code moves a marker by writing element
   * 0 and replotting, without calling setDataX again.
   */
  private PlotStuff2D[] arcPoints = null;
  private double[][] arcPointsDataX = null;
  private double[][] arcPointsDataY = null;

  /**
   * Row cap. It sizes every per-row array. As an index it also names the range grid's slot in
   * rangeAllData and marks that slot in rangeOrderTraces.
   */
  private int maxNumArcsVertices = 9;

  /**
   * domainAllData is the domain grid at 0 followed by arc markers at 1..9. rangeAllData is vertex
   * markers at 0..8 and the range grid at 9. rangeOrderTraces lists rangeAllData indices in
   * drawing order: the placed vertices first, then 9 for the grid once a polygon is graphed.
   */
  private PlotStuff[] domainAllData = null;
  private PlotStuff[] rangeAllData = null;
  private int[] rangeOrderTraces = null;

  private Color arcPointPlotColor = Color.BLUE;
  private Color vertexPlotColor = Color.BLUE;
  /**
   * Per-row vertex markers on the range plot, wired to their one-element arrays the same way as
   * the arc markers.
   */
  private PlotStuff2D[] vertexPoints = null;
  private double[][] vertexPointsDataX = null;
  private double[][] vertexPointsDataY = null;

  /**
   * Row panels are created once in initStuff and shown or hidden as rows come and go.
   * currentHighlightedPanel is the highlighted row's index, or -1 for none.
   */
  private ArcVertexPanel[] arcVertexPanels = null;
  private int currentHighlightedPanel = -1;

  // PolyTool vars

  private double machEps = MachineEpsilon.getEpsilon();
  /**
   * 1/π, the factor on the arg term in func.
   */
  private double piInverse = (1.0 / Math.PI);
  /**
   * Scratch values that func reuses on every call; one is the constant 1 + 0i.
   */
  private Complex funcNumerator = new Complex();
  private Complex funcDenom = new Complex();
  private Complex funcPart1 = new Complex();
  private Complex funcPart2 = new Complex();
  private Complex one = new Complex(1.0, 0.0);
  private Complex exponent = new Complex();

  /**
   * Drag state set on mouse press. domainPoint is a row index. rangePoint is a position in
   * rangeOrderTraces. Release clears both.
   */
  private boolean foundDomainPoint = false;
  private int domainPoint = 0;
  private boolean foundRangePoint = false;
  private int rangePoint = 0;
  /**
   * Angle of the grabbed arc marker at this drag event and the previous one. Their difference
   * detects a jump across the angle seam.
   */
  private double theta = 0.0;
  private double lastTheta = 0.0;

  /**
   * Grab radius is one twentieth of the plot's diagonal. For the default [-1,1] × [-1,1], that is
   * √8 / 20 ≈ 0.141. isXYInputsGood recomputes both tolerances whenever Graph runs.
   */
  private double domainPointTolerance = Math.sqrt(
      (domainDomainRange[3] - domainDomainRange[2])
          * (domainDomainRange[3] - domainDomainRange[2]) + (domainDomainRange[1] - domainDomainRange[0])
          * (domainDomainRange[1] - domainDomainRange[0])) / 20.0;

  private double rangePointTolerance = Math.sqrt(
      (rangeDomainRange[3] - rangeDomainRange[2]) * (rangeDomainRange[3] - rangeDomainRange[2])
          + (rangeDomainRange[1] - rangeDomainRange[0]) * (rangeDomainRange[1] - rangeDomainRange[0])) / 20.0;

  /**
   * Grapher the pointer last entered, set there and first by initStuff. Zoom clicks, the wheel and
   * the zoom slider replot this one.
   */
  private Grapher2D currentGrapher = null;
  private double[] currentDomainRange = null;
  /**
   * Sort buffer for reorderArcVertexInfo: a reusable record per row, and a vector kept in
   * ascending angle order.
   */
  private ArcVertexInfo[] arcVertexInfo = null;
  private Vector<ArcVertexInfo> arcVertexInfoVector = new Vector<ArcVertexInfo>();

  /**
   * Lower bound for angles. It is 0, or arcBegin[0] when the first sorted angle is negative.
   * getTheta and the first row's drag limit use it.
   */
  private double domainBegin = 0.0;

  @Override
  public void init() {

    // The look and feel is set before initComponents creates any widget, so every widget is built
    // with Metal.
    try {
      UIManager.setLookAndFeel(new MetalLookAndFeel());
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    try {
      // invokeAndWait blocks until the widgets exist on the event thread, so initStuff below finds
      // them built. A failure is only printed, and initStuff still runs.
      EventQueue.invokeAndWait(new Runnable() {
        @Override
        public void run() {
          initComponents();
        }
      });
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    initStuff();
  }

  /**
   * Zoom path shared by both plots. It acts on currentGrapher, which the mouse-entered handlers
   * point at the plot under the pointer.
   */
  private void grapherMouseClicked(MouseEvent evt) {
    zoomPanel.zoomByClicking(evt);
    currentGrapher.plotData();
  }

  private void mouseWheelMoved(MouseWheelEvent evt) {
    zoomPanel.zoomByMouseWheel(evt);
    currentGrapher.plotData();
  }

  /**
   * Creates every widget, gives each absolute bounds and routes each listener to a handler method
   * below. It sets no polygon state; initStuff builds that afterwards.
   */
  private void initComponents() {

    sketchData = new com.bribefen.plotstuff2d.PlotStuff2D();
    domainPGrid = new com.bribefen.plotstuff2d.PolarGrid();
    rangePGrid = new com.bribefen.plotstuff2d.PolarGrid();
    domainButtonGroup = new javax.swing.ButtonGroup();
    rangeButtonGroup = new javax.swing.ButtonGroup();
    polyToolPanel = new javax.swing.JPanel();
    domainGrapherPanel = new javax.swing.JPanel();
    domainGrapher = new com.bribefen.datagrapher2d.DataGrapher2D();
    domainYMaxField = new com.bribefen.functionfield.DoubleField();
    domainYMinField = new com.bribefen.functionfield.DoubleField();
    domainXMinField = new com.bribefen.functionfield.DoubleField();
    domainXMaxField = new com.bribefen.functionfield.DoubleField();
    domainDomainChoiceBox = new com.bribefen.domainchoicebox.ComplexDomainChoiceBox();
    domainCursorLabel = new javax.swing.JLabel();
    domainCursorLocateLabel = new com.bribefen.numberlabel.NumberLabel();
    domainCrossedAxesButton = new javax.swing.JRadioButton();
    domainBoxedAxesButton = new javax.swing.JRadioButton();
    domainDefaultDomainButton = new javax.swing.JButton();
    rangeGrapherPanel = new javax.swing.JPanel();
    rangeGrapher = new com.bribefen.datagrapher2d.DataGrapher2D();
    rangeYMaxField = new com.bribefen.functionfield.DoubleField();
    rangeYMinField = new com.bribefen.functionfield.DoubleField();
    rangeXMinField = new com.bribefen.functionfield.DoubleField();
    rangeXMaxField = new com.bribefen.functionfield.DoubleField();
    rangeDomainChoiceBox = new com.bribefen.domainchoicebox.ComplexDomainChoiceBox();
    rangeCursorLabel = new javax.swing.JLabel();
    rangeCursorLocateLabel = new com.bribefen.numberlabel.NumberLabel();
    rangeCrossedAxesButton = new javax.swing.JRadioButton();
    rangeBoxedAxesButton = new javax.swing.JRadioButton();
    rangeDefaultDomainButton = new javax.swing.JButton();
    polygonPanel = new javax.swing.JPanel();
    graphButton = new javax.swing.JButton();
    clearAllButton = new javax.swing.JButton();
    zoomInfoPanel = new javax.swing.JPanel();
    gridPanel = new javax.swing.JPanel();
    polarGridPanel = new javax.swing.JPanel();
    numInteriorCirclesLabel = new javax.swing.JLabel();
    numInteriorCirclesField = new com.bribefen.functionfield.IntField();
    numRaysField = new com.bribefen.functionfield.IntField();
    numRaysLabel = new javax.swing.JLabel();
    sketchBox = new javax.swing.JCheckBox();
    zoomOnOffBox = new javax.swing.JCheckBox();
    errorLabel = new javax.swing.JLabel();
    zoomErrorMessagePanel = new javax.swing.JPanel();
    zoomMessageLabel = new javax.swing.JLabel();
    zoomPanel = new com.bribefen.zoompanel.ZoomPanel325x80();
    addButton = new javax.swing.JButton();
    startAtLabel = new javax.swing.JLabel();
    clickOnLabel = new javax.swing.JLabel();
    mapToLabel = new javax.swing.JLabel();
    removeButton = new javax.swing.JButton();

    // The domain grid starts as one circle and no rays, the bare boundary. The range grid starts
    // with 10 circles and 16 rays, matching the field defaults 9 + 1 and 16.
    sketchData.setPlotColor(Color.blue);
    domainPGrid.setCircleColor(new Color(204, 0, 0));
    domainPGrid.setNumCirclePoints(150);
    domainPGrid.setNumCircles(1);
    domainPGrid.setNumRayPoints(50);
    domainPGrid.setNumRays(0);
    domainPGrid.setRadiusMax(1.0);
    domainPGrid.setRayColor(new Color(0, 102, 51));

    rangePGrid.setCircleColor(new Color(204, 0, 0));
    rangePGrid.setNumCirclePoints(150);
    rangePGrid.setNumCircles(10);
    rangePGrid.setNumRayPoints(50);
    rangePGrid.setNumRays(16);
    rangePGrid.setRadiusMax(1.0);
    rangePGrid.setRayColor(new Color(0, 102, 51));

    // Null layouts throughout, so every component's position and size come only from its setBounds
    // call.
    getContentPane().setLayout(null);

    polyToolPanel.setBackground(SystemColor.controlLtHighlight);
    polyToolPanel.setLayout(null);

    domainGrapherPanel.setBackground(new java.awt.Color(204, 204, 204));
    domainGrapherPanel.setBorder(javax.swing.BorderFactory.createEtchedBorder());
    domainGrapherPanel.setLayout(null);

    domainGrapher.setBorder(javax.swing.BorderFactory.createEtchedBorder());
    domainGrapher.setXAxisTitle("Re");
    domainGrapher.setXMax(1.0);
    domainGrapher.setXMin(-1.0);
    domainGrapher.setYAxisTitle("Im");
    domainGrapher.setYMax(1.0);
    domainGrapher.setYMin(-1.0);
    domainGrapher.setNumTraces(1);
    domainGrapher.addMouseWheelListener(new MouseWheelListener() {
      @Override
      public void mouseWheelMoved(MouseWheelEvent evt) {
        domainGrapherMouseWheelMoved(evt);
      }
    });
    domainGrapher.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent evt) {
        domainGrapherMouseClicked(evt);
      }

      @Override
      public void mouseEntered(MouseEvent evt) {
        domainGrapherMouseEntered(evt);
      }

      @Override
      public void mouseExited(MouseEvent evt) {
        domainGrapherMouseExited(evt);
      }

      @Override
      public void mousePressed(MouseEvent evt) {
        domainGrapherMousePressed(evt);
      }

      @Override
      public void mouseReleased(MouseEvent evt) {
        domainGrapherMouseReleased(evt);
      }
    });
    domainGrapher.addMouseMotionListener(new MouseMotionAdapter() {
      @Override
      public void mouseDragged(MouseEvent evt) {
        domainGrapherMouseDragged(evt);
      }

      @Override
      public void mouseMoved(MouseEvent evt) {
        domainGrapherMouseMoved(evt);
      }
    });

    domainGrapherPanel.add(domainGrapher);
    // The plot area is 300 × 300 pixels, offset 45 right and 35 down to leave room for the Y-limit
    // fields on the left and the X-limit fields below.
    domainGrapher.setBounds(45, 35, 300, 300);

    domainYMaxField.setText("1");
    domainYMaxField.setFont(new java.awt.Font("LucidaSans", 0, 10));
    domainYMaxField.addFocusListener(new java.awt.event.FocusAdapter() {
      @Override
      public void focusGained(FocusEvent evt) {
        domainYMaxFieldFocusGained(evt);
      }
    });
    domainGrapherPanel.add(domainYMaxField);
    domainYMaxField.setBounds(2, 19, 40, 15);

    domainYMinField.setText("-1");
    domainYMinField.setFont(new java.awt.Font("LucidaSans", 0, 10));
    domainYMinField.addFocusListener(new java.awt.event.FocusAdapter() {
      @Override
      public void focusGained(FocusEvent evt) {
        domainYMinFieldFocusGained(evt);
      }
    });
    domainGrapherPanel.add(domainYMinField);
    domainYMinField.setBounds(2, 320, 40, 15);

    domainXMinField.setText("-1");
    domainXMinField.setFont(new java.awt.Font("LucidaSans", 0, 10));
    domainXMinField.addFocusListener(new java.awt.event.FocusAdapter() {
      @Override
      public void focusGained(FocusEvent evt) {
        domainXMinFieldFocusGained(evt);
      }
    });
    domainGrapherPanel.add(domainXMinField);
    domainXMinField.setBounds(45, 335, 40, 15);

    domainXMaxField.setText("1");
    domainXMaxField.setFont(new java.awt.Font("LucidaSans", 0, 10));
    domainXMaxField.addFocusListener(new java.awt.event.FocusAdapter() {
      @Override
      public void focusGained(FocusEvent evt) {
        domainXMaxFieldFocusGained(evt);
      }
    });
    domainGrapherPanel.add(domainXMaxField);
    domainXMaxField.setBounds(305, 335, 40, 15);

    domainDomainChoiceBox.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        domainDomainChoiceBoxActionPerformed(evt);
      }
    });
    domainGrapherPanel.add(domainDomainChoiceBox);
    domainDomainChoiceBox.setBounds(45, 19, 205, 15);

    domainCursorLabel.setBackground(new java.awt.Color(255, 255, 255));
    domainCursorLabel.setFont(new java.awt.Font("LucidaSans", 1, 10));
    domainCursorLabel.setText("Cursor:");
    domainGrapherPanel.add(domainCursorLabel);
    domainCursorLabel.setBounds(100, 335, 38, 15);

    domainCursorLocateLabel.setText("invisible");
    domainGrapherPanel.add(domainCursorLocateLabel);
    domainCursorLocateLabel.setBounds(140, 335, 160, 15);

    domainCrossedAxesButton.setBackground(java.awt.Color.white);
    domainButtonGroup.add(domainCrossedAxesButton);
    domainCrossedAxesButton.setFont(new java.awt.Font("LucidaSans", 0, 10));
    domainCrossedAxesButton.setSelected(true);
    domainCrossedAxesButton.setText("Crossed");
    domainCrossedAxesButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
    domainCrossedAxesButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
    domainCrossedAxesButton.setOpaque(false);
    domainCrossedAxesButton.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        domainCrossedAxesButtonActionPerformed(evt);
      }
    });
    domainGrapherPanel.add(domainCrossedAxesButton);
    domainCrossedAxesButton.setBounds(210, 3, 56, 15);

    domainBoxedAxesButton.setBackground(java.awt.Color.white);
    domainButtonGroup.add(domainBoxedAxesButton);
    domainBoxedAxesButton.setFont(new java.awt.Font("LucidaSans", 0, 10));
    domainBoxedAxesButton.setText("Boxed axes");
    domainBoxedAxesButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
    domainBoxedAxesButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
    domainBoxedAxesButton.setOpaque(false);
    domainBoxedAxesButton.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        domainBoxedAxesButtonActionPerformed(evt);
      }
    });
    domainGrapherPanel.add(domainBoxedAxesButton);
    domainBoxedAxesButton.setBounds(270, 3, 82, 15);

    domainDefaultDomainButton.setFont(new java.awt.Font("Dialog", 1, 10));
    domainDefaultDomainButton.setText("Default Domain");
    domainDefaultDomainButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
    domainDefaultDomainButton.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent evt) {
        domainDefaultDomainButtonMouseClicked(evt);
      }
    });
    domainGrapherPanel.add(domainDefaultDomainButton);
    domainDefaultDomainButton.setBounds(253, 19, 91, 15);

    polyToolPanel.add(domainGrapherPanel);
    // Panels sit side by side: domain at x 2 (width 350), polygon controls at 350 (width 327) and
    // range at 677 (width 350). 677 + 350 = 1027, the width given to polyToolPanel.
    domainGrapherPanel.setBounds(2, 0, 350, 355);

    rangeGrapherPanel.setBackground(new java.awt.Color(204, 204, 204));
    rangeGrapherPanel.setBorder(javax.swing.BorderFactory.createEtchedBorder());
    rangeGrapherPanel.setLayout(null);

    rangeGrapher.setBorder(javax.swing.BorderFactory.createEtchedBorder());
    rangeGrapher.setXAxisTitle("Re");
    rangeGrapher.setXMax(1.0);
    rangeGrapher.setXMin(-1.0);
    rangeGrapher.setYAxisTitle("Im");
    rangeGrapher.setYMax(1.0);
    rangeGrapher.setYMin(-1.0);
    rangeGrapher.setNumTraces(1);
    rangeGrapher.addMouseWheelListener(new MouseWheelListener() {
      @Override
      public void mouseWheelMoved(MouseWheelEvent evt) {
        rangeGrapherMouseWheelMoved(evt);
      }
    });
    rangeGrapher.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent evt) {
        rangeGrapherMouseClicked(evt);
      }

      @Override
      public void mouseEntered(MouseEvent evt) {
        rangeGrapherMouseEntered(evt);
      }

      @Override
      public void mouseExited(MouseEvent evt) {
        rangeGrapherMouseExited(evt);
      }

      @Override
      public void mousePressed(MouseEvent evt) {
        rangeGrapherMousePressed(evt);
      }

      @Override
      public void mouseReleased(MouseEvent evt) {
        rangeGrapherMouseReleased(evt);
      }
    });
    rangeGrapher.addMouseMotionListener(new MouseMotionAdapter() {
      @Override
      public void mouseDragged(MouseEvent evt) {
        rangeGrapherMouseDragged(evt);
      }

      @Override
      public void mouseMoved(MouseEvent evt) {
        rangeGrapherMouseMoved(evt);
      }
    });

    rangeGrapherPanel.add(rangeGrapher);
    rangeGrapher.setBounds(45, 35, 300, 300);

    rangeYMaxField.setText("1");
    rangeYMaxField.setFont(new java.awt.Font("LucidaSans", 0, 10));
    rangeYMaxField.addFocusListener(new java.awt.event.FocusAdapter() {
      @Override
      public void focusGained(FocusEvent evt) {
        rangeYMaxFieldFocusGained(evt);
      }
    });
    rangeGrapherPanel.add(rangeYMaxField);
    rangeYMaxField.setBounds(2, 19, 40, 15);

    rangeYMinField.setText("-1");
    rangeYMinField.setFont(new java.awt.Font("LucidaSans", 0, 10));
    rangeYMinField.addFocusListener(new java.awt.event.FocusAdapter() {
      @Override
      public void focusGained(FocusEvent evt) {
        rangeYMinFieldFocusGained(evt);
      }
    });
    rangeGrapherPanel.add(rangeYMinField);
    rangeYMinField.setBounds(2, 320, 40, 15);

    rangeXMinField.setText("-1");
    rangeXMinField.setFont(new java.awt.Font("LucidaSans", 0, 10));
    rangeXMinField.addFocusListener(new java.awt.event.FocusAdapter() {
      @Override
      public void focusGained(FocusEvent evt) {
        rangeXMinFieldFocusGained(evt);
      }
    });
    rangeGrapherPanel.add(rangeXMinField);
    rangeXMinField.setBounds(45, 335, 40, 15);

    rangeXMaxField.setText("1");
    rangeXMaxField.setFont(new java.awt.Font("LucidaSans", 0, 10));
    rangeXMaxField.addFocusListener(new java.awt.event.FocusAdapter() {
      @Override
      public void focusGained(FocusEvent evt) {
        rangeXMaxFieldFocusGained(evt);
      }
    });
    rangeGrapherPanel.add(rangeXMaxField);
    rangeXMaxField.setBounds(305, 335, 40, 15);

    rangeDomainChoiceBox.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        rangeDomainChoiceBoxActionPerformed(evt);
      }
    });
    rangeGrapherPanel.add(rangeDomainChoiceBox);
    rangeDomainChoiceBox.setBounds(45, 19, 205, 15);

    rangeCursorLabel.setBackground(new java.awt.Color(255, 255, 255));
    rangeCursorLabel.setFont(new java.awt.Font("LucidaSans", 1, 10));
    rangeCursorLabel.setText("Cursor:");
    rangeGrapherPanel.add(rangeCursorLabel);
    rangeCursorLabel.setBounds(100, 335, 38, 15);

    rangeCursorLocateLabel.setText("invisible");
    rangeGrapherPanel.add(rangeCursorLocateLabel);
    rangeCursorLocateLabel.setBounds(140, 335, 160, 15);

    rangeCrossedAxesButton.setBackground(java.awt.Color.white);
    rangeButtonGroup.add(rangeCrossedAxesButton);
    rangeCrossedAxesButton.setFont(new java.awt.Font("LucidaSans", 0, 10));
    rangeCrossedAxesButton.setSelected(true);
    rangeCrossedAxesButton.setText("Crossed");
    rangeCrossedAxesButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
    rangeCrossedAxesButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
    rangeCrossedAxesButton.setOpaque(false);
    rangeCrossedAxesButton.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        rangeCrossedAxesButtonActionPerformed(evt);
      }
    });
    rangeGrapherPanel.add(rangeCrossedAxesButton);
    rangeCrossedAxesButton.setBounds(210, 3, 56, 15);

    rangeBoxedAxesButton.setBackground(java.awt.Color.white);
    rangeButtonGroup.add(rangeBoxedAxesButton);
    rangeBoxedAxesButton.setFont(new java.awt.Font("LucidaSans", 0, 10));
    rangeBoxedAxesButton.setText("Boxed axes");
    rangeBoxedAxesButton.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
    rangeBoxedAxesButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
    rangeBoxedAxesButton.setOpaque(false);
    rangeBoxedAxesButton.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        rangeBoxedAxesButtonActionPerformed(evt);
      }
    });
    rangeGrapherPanel.add(rangeBoxedAxesButton);
    rangeBoxedAxesButton.setBounds(270, 3, 82, 15);

    rangeDefaultDomainButton.setFont(new java.awt.Font("Dialog", 1, 10));
    rangeDefaultDomainButton.setText("Default Domain");
    rangeDefaultDomainButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
    rangeDefaultDomainButton.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent evt) {
        rangeDefaultDomainButtonMouseClicked(evt);
      }
    });
    rangeGrapherPanel.add(rangeDefaultDomainButton);
    rangeDefaultDomainButton.setBounds(253, 19, 91, 15);

    polyToolPanel.add(rangeGrapherPanel);
    rangeGrapherPanel.setBounds(677, 0, 350, 355);

    polygonPanel.setBackground(new java.awt.Color(204, 204, 204));
    polygonPanel.setBorder(javax.swing.BorderFactory.createEtchedBorder());
    polygonPanel.setLayout(null);

    graphButton.setFont(new java.awt.Font("LucidaSans", 1, 10));
    graphButton.setText("Graph");
    graphButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
    graphButton.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent evt) {
        graphButtonMouseClicked(evt);
      }
    });
    polygonPanel.add(graphButton);
    graphButton.setBounds(166, 18, 70, 16);

    clearAllButton.setFont(new java.awt.Font("LucidaSans", 1, 10));
    clearAllButton.setText("Clear All");
    clearAllButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
    clearAllButton.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent evt) {
        clearAllButtonMouseClicked(evt);
      }
    });
    polygonPanel.add(clearAllButton);
    clearAllButton.setBounds(241, 18, 70, 16);

    zoomInfoPanel.setBackground(new java.awt.Color(204, 204, 204));
    zoomInfoPanel.setBorder(javax.swing.BorderFactory.createEtchedBorder());
    zoomInfoPanel.setLayout(null);

    gridPanel.setBackground(new java.awt.Color(204, 204, 204));
    gridPanel.setBorder(javax.swing.BorderFactory.createEtchedBorder());
    gridPanel.setLayout(null);

    polarGridPanel.setBackground(java.awt.Color.white);
    polarGridPanel.setOpaque(false);
    polarGridPanel.setLayout(null);

    numInteriorCirclesLabel.setFont(new java.awt.Font("LucidaSans", 0, 10));
    numInteriorCirclesLabel.setText("Interior circles:");
    polarGridPanel.add(numInteriorCirclesLabel);
    numInteriorCirclesLabel.setBounds(15, 0, 73, 15);

    // Defaults of 9 circles and 16 rays; isInputInfoGood reads them into the grids when Graph is
    // pressed.
    numInteriorCirclesField.setText("9");
    numInteriorCirclesField.setFont(new java.awt.Font("LucidaSans", 0, 10));
    polarGridPanel.add(numInteriorCirclesField);
    numInteriorCirclesField.setBounds(88, 0, 40, 15);

    numRaysField.setText("16");
    numRaysField.setFont(new java.awt.Font("LucidaSans", 0, 10));
    polarGridPanel.add(numRaysField);
    numRaysField.setBounds(190, 0, 40, 15);

    numRaysLabel.setFont(new java.awt.Font("LucidaSans", 0, 10));
    numRaysLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
    numRaysLabel.setText("Rays:");
    polarGridPanel.add(numRaysLabel);
    numRaysLabel.setBounds(165, 0, 25, 15);

    gridPanel.add(polarGridPanel);
    polarGridPanel.setBounds(90, 2, 230, 15);

    sketchBox.setBackground(java.awt.Color.white);
    sketchBox.setFont(new java.awt.Font("LucidaSans", 0, 10));
    sketchBox.setText("Sketch");
    sketchBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
    sketchBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
    sketchBox.setOpaque(false);
    sketchBox.addItemListener(new java.awt.event.ItemListener() {
      @Override
      public void itemStateChanged(ItemEvent evt) {
        sketchBoxItemStateChanged(evt);
      }
    });
    gridPanel.add(sketchBox);
    sketchBox.setBounds(2, 2, 49, 15);

    zoomOnOffBox.setBackground(new java.awt.Color(255, 255, 255));
    zoomOnOffBox.setFont(new java.awt.Font("LucidaSans", 0, 10));
    zoomOnOffBox.setText("Zoom on/off");
    zoomOnOffBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
    zoomOnOffBox.setMargin(new java.awt.Insets(0, 0, 0, 0));
    zoomOnOffBox.setOpaque(false);
    zoomOnOffBox.addActionListener(new java.awt.event.ActionListener() {
      @Override
      public void actionPerformed(ActionEvent evt) {
        zoomOnOffBoxActionPerformed(evt);
      }
    });
    gridPanel.add(zoomOnOffBox);
    zoomOnOffBox.setBounds(2, 20, 81, 15);

    errorLabel.setFont(new java.awt.Font("Lucida Sans", 0, 10));
    errorLabel.setForeground(new java.awt.Color(204, 0, 0));
    // Shown by Graph when the sorted angles span more than 2π; clearLabels hides it again.
    errorLabel.setText("Difference greater than 2*pi");
    gridPanel.add(errorLabel);
    errorLabel.setBounds(110, 20, 210, 15);

    zoomInfoPanel.add(gridPanel);
    gridPanel.setBounds(0, 0, 325, 40);

    zoomErrorMessagePanel.setOpaque(false);
    zoomErrorMessagePanel.setLayout(null);

    zoomMessageLabel.setFont(new java.awt.Font("Lucida Sans", 1, 12));
    zoomMessageLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
    zoomMessageLabel.setText("Zoom capabilities not available when sketching.");
    zoomErrorMessagePanel.add(zoomMessageLabel);
    zoomMessageLabel.setBounds(0, 0, 326, 20);

    zoomInfoPanel.add(zoomErrorMessagePanel);
    // The message panel lies inside the zoom panel's area (y 40 to 120). sketchBoxItemStateChanged
    // switches which of the two is visible.
    zoomErrorMessagePanel.setBounds(0, 65, 325, 20);

    zoomPanel.setBackground(new java.awt.Color(204, 204, 204));
    zoomPanel.addPropertyChangeListener(new PropertyChangeListener() {
      @Override
      public void propertyChange(PropertyChangeEvent evt) {
        zoomPanelPropertyChange(evt);
      }
    });
    zoomInfoPanel.add(zoomPanel);
    zoomPanel.setBounds(0, 40, 325, 80);

    polygonPanel.add(zoomInfoPanel);
    zoomInfoPanel.setBounds(0, 235, 327, 120);

    addButton.setFont(new java.awt.Font("LucidaSans", 1, 10));
    addButton.setText("Add ");
    addButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
    addButton.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent evt) {
        addButtonMouseClicked(evt);
      }
    });
    polygonPanel.add(addButton);
    addButton.setBounds(16, 18, 70, 16);

    startAtLabel.setFont(new java.awt.Font("LucidaSans", 1, 10));
    startAtLabel.setText("Start at theta:");
    polygonPanel.add(startAtLabel);
    startAtLabel.setBounds(39, 35, 71, 16);

    clickOnLabel.setFont(new java.awt.Font("LucidaSans", 1, 10));
    clickOnLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
    clickOnLabel.setText("Click on graphs or \"Add\" button to add arc/vertex info.");
    polygonPanel.add(clickOnLabel);
    clickOnLabel.setBounds(1, 3, 325, 15);

    mapToLabel.setFont(new java.awt.Font("LucidaSans", 1, 10));
    mapToLabel.setText("Map to:");
    polygonPanel.add(mapToLabel);
    mapToLabel.setBounds(158, 35, 80, 16);

    removeButton.setFont(new java.awt.Font("Lucida Sans", 1, 10));
    removeButton.setText("Remove");
    removeButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
    removeButton.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent evt) {
        removeButtonMouseClicked(evt);
      }
    });
    polygonPanel.add(removeButton);
    removeButton.setBounds(91, 18, 70, 16);

    polyToolPanel.add(polygonPanel);
    polygonPanel.setBounds(350, 0, 327, 355);

    getContentPane().add(polyToolPanel);
    polyToolPanel.setBounds(0, 0, 1027, 355);
  }

  /**
   * Sorts rows by arc angle. It snapshots every row into an ArcVertexInfo record and
   * insertion-sorts the records into arcVertexInfoVector. It then writes them back in order to
   * arcBegin, vertex, the field texts and the marker arrays. The vertex rides with its angle, so
   * each arc keeps its own vertex.
   */
  private void reorderArcVertexInfo() {

    int currentPosition = 0;
    boolean positionNotFound = true;
    double tempArcBegin = 0.0;

    for (int i = 0; i <= numArcVertexPanels - 1; i++) {
      // The raw field text is stored next to each number, so every row moves with exactly the text
      // it showed.
      arcVertexInfo[i].setArcBeginVal(arcBegin[i]);
      arcVertexInfo[i].setArcBeginString(arcVertexPanels[i].getArcBeginField().getText());
      arcVertexInfo[i].setVertexReVal(vertex[i].re());
      arcVertexInfo[i].setVertexReString(arcVertexPanels[i].getVertexReField().getText());
      arcVertexInfo[i].setVertexImVal(vertex[i].im());
      arcVertexInfo[i].setVertexImString(arcVertexPanels[i].getVertexImField().getText());
      arcVertexInfo[i].setArcPointsDataX(arcPointsDataX[i][0]);
      arcVertexInfo[i].setArcPointsDataY(arcPointsDataY[i][0]);
    }

    arcVertexInfoVector.clear();
    arcVertexInfoVector.add(arcVertexInfo[0]);

    // Insertion sort with a moving cursor: the search starts at currentPosition, left from the
    // last step, and walks forward or back. For angles [1.0, 0.5, 2.0]: 0.5 is below 1.0 and
    // nothing lies before it, so it goes to the front, giving [0.5, 1.0]. Then 2.0 walks past the
    // end and is appended, giving [0.5, 1.0, 2.0].
    for (int i = 1; i <= numArcVertexPanels - 1; i++) {
      positionNotFound = true;
      tempArcBegin = arcVertexInfo[i].getArcBeginVal();
      // Angles within machine epsilon of the cursor's record go right beside it, before it only
      // when strictly smaller.
      if (Math.abs(tempArcBegin - arcVertexInfoVector.get(currentPosition)
          .getArcBeginVal()) < eps) {
        if (tempArcBegin < arcVertexInfoVector.get(currentPosition)
            .getArcBeginVal()) {
          arcVertexInfoVector.add(currentPosition, arcVertexInfo[i]);
        } else {
          arcVertexInfoVector.add(currentPosition + 1, arcVertexInfo[i]);
        }
      } else if (tempArcBegin > arcVertexInfoVector.get(currentPosition)
          .getArcBeginVal()) {
        // Walks forward to the first record not below the new angle. If none is found, the new
        // record goes at the end.
        while ((currentPosition < arcVertexInfoVector.size() - 1)
            && positionNotFound) {
          currentPosition++;
          if (tempArcBegin <= arcVertexInfoVector.get(currentPosition)
              .getArcBeginVal()) {
            positionNotFound = false;
          }
        }
        if (positionNotFound) {
          arcVertexInfoVector.add(arcVertexInfoVector.size(),
              arcVertexInfo[i]);
        } else {
          arcVertexInfoVector.add(currentPosition, arcVertexInfo[i]);
        }
      } else {
        // Walks back to the last record not above the new angle. If none is found, the new record
        // goes at the front.
        while ((currentPosition > 0) && positionNotFound) {
          currentPosition--;
          if (tempArcBegin >= arcVertexInfoVector.get(currentPosition)
              .getArcBeginVal()) {
            positionNotFound = false;
          }
        }
        if (positionNotFound) {
          arcVertexInfoVector.add(0, arcVertexInfo[i]);
        } else {
          arcVertexInfoVector.add(currentPosition + 1, arcVertexInfo[i]);
        }
      }
    }

    // Writes the sorted order back, row by row. The vertex markers are rebuilt from vertex, so the
    // range plot matches the new row order.
    for (int i = 0; i <= numArcVertexPanels - 1; i++) {
      arcVertexPanels[i].getArcBeginField().setText(
          arcVertexInfoVector.get(i).getArcBeginString());
      arcVertexPanels[i].getArcBeginField().setDoubleVal(
          arcVertexInfoVector.get(i).getArcBeginVal());
      arcBegin[i] = arcVertexInfoVector.get(i).getArcBeginVal();
      arcVertexPanels[i].getVertexReField().setText(
          arcVertexInfoVector.get(i).getVertexReString());
      arcVertexPanels[i].getVertexReField().setDoubleVal(
          arcVertexInfoVector.get(i).getVertexReVal());
      vertex[i].setRe(arcVertexInfoVector.get(i).getVertexReVal());
      arcVertexPanels[i].getVertexImField().setText(
          arcVertexInfoVector.get(i).getVertexImString());
      arcVertexPanels[i].getVertexImField().setDoubleVal(
          arcVertexInfoVector.get(i).getVertexImVal());
      vertex[i].setIm(arcVertexInfoVector.get(i).getVertexImVal());
      arcPointsDataX[i][0] = arcVertexInfoVector.get(i)
          .getArcPointsDataX();
      arcPointsDataY[i][0] = arcVertexInfoVector.get(i)
          .getArcPointsDataY();
      vertexPointsDataX[i][0] = vertex[i].re();
      vertexPointsDataY[i][0] = vertex[i].im();
    }
  }

  /**
   * Zoom visibility follows the checkbox only while not sketching; while sketching, the zoom panel
   * stays hidden.
   */
  private void zoomOnOffBoxActionPerformed(ActionEvent evt) {

    if (!sketchBox.isSelected()) {
      if (zoomOnOffBox.isSelected()) {
        zoomPanel.setVisible(true);
      } else {
        zoomPanel.setVisible(false);
      }
    }
  }

  /**
   * Sketching and zooming exclude each other. Checking Sketch unticks and hides the zoom checkbox,
   * hides the zoom panel and shows the notice. Unchecking brings the checkbox back unticked and
   * hides the notice.
   */
  private void sketchBoxItemStateChanged(ItemEvent evt) {

    if (sketchBox.isSelected()) {
      zoomOnOffBox.setVisible(false);
      zoomOnOffBox.setSelected(false);
      zoomPanel.setVisible(false);
      zoomErrorMessagePanel.setVisible(true);
    } else {
      zoomOnOffBox.setSelected(false);
      zoomOnOffBox.setVisible(true);
      zoomErrorMessagePanel.setVisible(false);
    }

    domainGrapher.plotData();
    rangeGrapher.plotData();
  }

  /**
   * A "zoomSliderHasMoved" event replots the current plot. Any other property change from the zoom
   * panel only records its focus field.
   */
  private void zoomPanelPropertyChange(PropertyChangeEvent evt) {

    if (evt.getPropertyName().equals("zoomSliderHasMoved")) {
      currentGrapher.plotData();
    } else {
      focusField = zoomPanel.getFocusField();
    }
  }

  /**
   * Asks the range choice box to put its range values, then replots the range plot.
   */
  private void rangeDefaultDomainButtonMouseClicked(MouseEvent evt) {

    rangeDomainChoiceBox.putDomainRangeVals();
    rangeGrapher.plotData();
  }

  private void domainDefaultDomainButtonMouseClicked(MouseEvent evt) {

    domainDomainChoiceBox.putDomainRangeVals();
    domainGrapher.plotData();
  }

  private void domainGrapherMouseWheelMoved(MouseWheelEvent evt) {

    mouseWheelMoved(evt);
  }

  /**
   * Adds a row, up to the cap of 9. With a row's arc fields highlighted, the new row goes right
   * after it: highlighted row 2 gives a new row 3 with its arc field focused. Otherwise the new
   * row is appended.
   */
  private void addButtonMouseClicked(MouseEvent evt) {

    if (numArcVertexPanels < maxNumArcsVertices) {

      if (currentHighlightedPanel != -1 &&
          !arcVertexPanels[currentHighlightedPanel].isVertexHighlighted()) {
        insertArcVertexPanel(currentHighlightedPanel + 1);
        requestFocus(ARC, arcVertexPanels[currentHighlightedPanel + 1]);
      } else {
        insertArcVertexPanel(numArcVertexPanels);
        requestFocus(ARC, arcVertexPanels[numArcVertexPanels - 1]);
      }
      // A new row voids the graphed state, so drags stop re-running transformData until Graph
      // succeeds again.
      polygonHasBeenGraphed = false;
    }
  }

  /**
   * Ends a range drag; rangeGrapherMouseDragged moves nothing until the next press finds a vertex.
   */
  private void rangeGrapherMouseReleased(MouseEvent evt) {

    foundRangePoint = false;
    rangePoint = 0;
  }

  /**
   * With zoom on, a click zooms. Otherwise it tries to place an arc angle at the clicked point.
   */
  private void domainGrapherMouseClicked(MouseEvent evt) {

    if (zoomOnOffBox.isSelected()) {
      clearLabels();
      grapherMouseClicked(evt);
    } else {
      placeDomainPoint(evt);
    }
  }

  private void rangeGrapherMouseWheelMoved(MouseWheelEvent evt) {

    mouseWheelMoved(evt);
  }

  /**
   * With zoom and sketch both on, a click only brings back the sketch notice. With zoom alone it
   * zooms. Otherwise it places a vertex.
   */
  private void rangeGrapherMouseClicked(MouseEvent evt) {

    clearLabels();
    if (zoomOnOffBox.isSelected()) {
      if (sketchBox.isSelected()) {
        zoomErrorMessagePanel.setVisible(true);
        zoomPanel.setVisible(false);
      } else {
        grapherMouseClicked(evt);
      }
    } else {
      placeRangePoint(evt);
    }
  }

  /**
   * Both axis buttons of a pair share this logic: style 1 when Crossed is selected, style 2
   * otherwise, then a replot.
   */
  private void domainBoxedAxesButtonActionPerformed(ActionEvent evt) {

    if (domainCrossedAxesButton.isSelected()) {
      domainGrapher.setAxesStyle(1);
    } else {
      domainGrapher.setAxesStyle(2);
    }

    domainGrapher.plotData();
  }

  private void domainCrossedAxesButtonActionPerformed(ActionEvent evt) {

    if (domainCrossedAxesButton.isSelected()) {
      domainGrapher.setAxesStyle(1);
    } else {
      domainGrapher.setAxesStyle(2);
    }

    domainGrapher.plotData();
  }

  private void rangeBoxedAxesButtonActionPerformed(ActionEvent evt) {

    if (rangeCrossedAxesButton.isSelected()) {
      rangeGrapher.setAxesStyle(1);
    } else {
      rangeGrapher.setAxesStyle(2);
    }
    rangeGrapher.plotData();
  }

  private void rangeCrossedAxesButtonActionPerformed(ActionEvent evt) {

    if (rangeCrossedAxesButton.isSelected()) {
      rangeGrapher.setAxesStyle(1);
    } else {
      rangeGrapher.setAxesStyle(2);
    }
    rangeGrapher.plotData();
  }

  /**
   * Applies the chosen range-choice item, then replots.
   */
  private void rangeDomainChoiceBoxActionPerformed(ActionEvent evt) {

    rangeDomainChoiceBox.itemClicked();
    rangeGrapher.plotData();
  }

  private void domainDomainChoiceBoxActionPerformed(ActionEvent evt) {

    domainDomainChoiceBox.itemClicked();
    domainGrapher.plotData();
  }

  /**
   * Ends a domain drag; domainGrapherMouseDragged moves nothing until the next press grabs a
   * marker.
   */
  private void domainGrapherMouseReleased(MouseEvent evt) {

    foundDomainPoint = false;
    domainPoint = 0;
  }

  /**
   * Resets to an empty polygon: panels and the Graph button are hidden, panels are blanked, rays go
   * to zero, the domain grid returns to one circle and the range graph is emptied.
   */
  private void clearAllButtonMouseClicked(MouseEvent evt) {

    // Also resets domainBegin, so getTheta again returns angles from 0 to 2π.
    clearLabels();
    domainBegin = 0.0;
    sketchBox.setSelected(false);
    rangeGrapher.setNumTraces(0);
    rangeGrapher.plotData();

    numRaysField.setText("0");
    numRays = 0;
    domainPGrid.setNumCircles(1);
    domainPGrid.setNumRays(numRays);
    // The interior-circle count is kept for the range grid; only the domain grid drops to its
    // single circle.
    rangePGrid.setNumCircles(numInteriorCircles + 1);
    rangePGrid.setNumRays(numRays);

    // Hidden panels keep their index slots, so later Add or clicks reuse them from row 0 upward.
    for (int i = 0; i <= numArcVertexPanels - 1; i++) {
      arcVertexPanels[i].clearHighlight();
      arcVertexPanels[i].getArcBeginField().setText("");
      arcVertexPanels[i].getVertexReField().setText("");
      arcVertexPanels[i].getVertexImField().setText("");
      arcVertexPanels[i].setVisible(false);
    }
    numArcs = 0;
    numVertices = 0;
    numArcVertexPanels = 0;
    currentHighlightedPanel = -1;

    polygonHasBeenGraphed = false;
    sketchBox.setSelected(false);
    zoomOnOffBox.setSelected(false);
    zoomPanel.setVisible(false);
    graphButton.setVisible(false);
    startAtLabel.setVisible(false);
    mapToLabel.setVisible(false);

    // Rebuilds the bare circle as the single domain trace. The arc markers, traces 1 and up, are
    // no longer drawn.
    domainPGrid.createData();
    domainGrapher.setNumTraces(1);
    domainGrapher.plotData();
  }

  /**
   * Reads every input, sorts rows by angle and graphs. The span check has to follow the sort,
   * because only then are arcBegin[0] and the last row the lowest and highest angles. On success,
   * the domain plot shows the grid plus every arc marker and the range plot every vertex plus the
   * mapped grid.
   */
  private void graphButtonMouseClicked(MouseEvent evt) {

    boolean noProblems = true;

    clearLabels();
    // Both checks store what they can parse (limits, ray and circle counts) before returning. A
    // failure stops graphing but keeps those updates.
    if (isXYInputsGood() && isInputInfoGood()) {
      // Copies each valid row from its panel into arcBegin, vertex and the marker arrays. An
      // invalid row keeps its old values and blocks graphing.
      for (int i = 0; i <= numArcVertexPanels - 1; i++) {
        if (!arcVertexPanels[i].isArcInfoGood()) {
          noProblems = false;
        } else {
          arcBegin[i] = arcVertexPanels[i].getArcBegin();
          arcPointsDataX[i][0] = radiusMax * Math.cos(arcBegin[i]);
          arcPointsDataY[i][0] = radiusMax * Math.sin(arcBegin[i]);
          vertexPointsDataX[i][0] = arcVertexPanels[i].getVertexRe();
          vertex[i].setRe(vertexPointsDataX[i][0]);
          vertexPointsDataY[i][0] = arcVertexPanels[i].getVertexIm();
          vertex[i].setIm(vertexPointsDataY[i][0]);
        }
      }
      reorderArcVertexInfo();
      // After sorting, the angles may cover at most one turn. For example, rows at 0 and 7 span 7
      // > 2π ≈ 6.283, so both end fields are marked and the error label shows.
      if (arcBegin[numArcVertexPanels - 1] - arcBegin[0] > 2.0 * Math.PI) {
        noProblems = false;
        arcVertexPanels[numArcVertexPanels - 1].getArcBeginField().setBackground(arcVertexPanels[numArcVertexPanels - 1].getArcBeginField().getErrorColor());
        arcVertexPanels[0].getArcBeginField().setBackground(arcVertexPanels[0].getArcBeginField().getErrorColor());
        errorLabel.setVisible(true);
      }
      // Negative first angles lower domainBegin. Arcs starting at −1.0 let later angle reads run
      // from −1.0 instead of 0.
      if (arcBegin[0] < 0.0) {
        domainBegin = arcBegin[0];
      } else {
        domainBegin = 0.0;
      }
      if (noProblems) {
        numArcs = numArcVertexPanels;
        numVertices = numArcVertexPanels;
        domainPGrid.createData();
        rangePGrid.createData();
        // Domain traces are the grid plus one marker per row.
        domainGrapher.setNumTraces(numArcVertexPanels + 1);
        domainGrapher.plotData(domainAllData);
        transformData();
        // After sorting, row i's vertex is drawn as trace i, and the grid goes last through slot
        // 9.
        for (int i = 0; i <= numVertices - 1; i++) {
          rangeOrderTraces[i] = i;
        }
        rangeGrapher.setNumTraces(numArcVertexPanels + 1);
        rangeOrderTraces[numArcVertexPanels] = maxNumArcsVertices;
        rangeGrapher.plotData(rangeOrderTraces, rangeAllData);
        polygonHasBeenGraphed = true;
      }
    }
  }

  private void rangeXMaxFieldFocusGained(FocusEvent evt) {

    focusField = (com.bribefen.functionfield.DoubleField) evt.getSource();
  }

  private void rangeXMinFieldFocusGained(FocusEvent evt) {

    focusField = (com.bribefen.functionfield.DoubleField) evt.getSource();
  }

  private void rangeYMinFieldFocusGained(FocusEvent evt) {

    focusField = (com.bribefen.functionfield.DoubleField) evt.getSource();
  }

  private void rangeYMaxFieldFocusGained(FocusEvent evt) {

    focusField = (com.bribefen.functionfield.DoubleField) evt.getSource();
  }

  private void domainXMaxFieldFocusGained(FocusEvent evt) {

    focusField = (com.bribefen.functionfield.DoubleField) evt.getSource();
  }

  private void domainXMinFieldFocusGained(FocusEvent evt) {

    focusField = (com.bribefen.functionfield.DoubleField) evt.getSource();
  }

  private void domainYMinFieldFocusGained(FocusEvent evt) {

    focusField = (com.bribefen.functionfield.DoubleField) evt.getSource();
  }

  private void domainYMaxFieldFocusGained(FocusEvent evt) {

    focusField = (com.bribefen.functionfield.DoubleField) evt.getSource();
  }

  /**
   * Picks the vertex under the pointer. It scans vertices in trace order and takes the first
   * within rangePointTolerance, so with overlapping vertices the earlier-placed one wins.
   */
  private void rangeGrapherMousePressed(MouseEvent evt) {

    clearLabels();
    cursorX = rangeGrapher.getXVal(evt.getX());
    cursorY = rangeGrapher.getYVal(evt.getY());
    foundRangePoint = false;
    rangePoint = 0;
    // When nothing is within range, the loop ends with rangePoint equal to numVertices and
    // foundRangePoint false, so the drag handler ignores the drag.
    while (!foundRangePoint && (rangePoint <= numVertices - 1)) {
      if (Math.sqrt((cursorX - vertexPointsDataX[rangeOrderTraces[rangePoint]][0])
          * (cursorX - vertexPointsDataX[rangeOrderTraces[rangePoint]][0])
          + (cursorY - vertexPointsDataY[rangeOrderTraces[rangePoint]][0])
          * (cursorY - vertexPointsDataY[rangeOrderTraces[rangePoint]][0])) <= rangePointTolerance) {
        foundRangePoint = true;
      } else {
        rangePoint++;
      }
    }
  }

  /**
   * Hides the cursor readout when the pointer leaves the range plot.
   */
  private void rangeGrapherMouseExited(MouseEvent evt) {

    componentIsFocused = false;
    rangeCursorLocateLabel.setVisible(false);
  }

  /**
   * Entering a plot makes it the zoom target and current grapher, and shows the cursor readout at
   * the entry point.
   */
  private void rangeGrapherMouseEntered(MouseEvent evt) {

    zoomPanel.register(rangeGrapher);
    currentGrapher = rangeGrapher;
    currentDomainRange = rangeDomainRange;
    componentIsFocused = rangeGrapher.requestFocusInWindow();
    rangeCursorLocateLabel.setCursorLocation(rangeGrapher.getXVal(evt.getX()),
        rangeGrapher.getYVal(evt.getY()));
    rangeCursorLocateLabel.setVisible(true);
  }

  /**
   * Keeps the range cursor readout in step with the pointer.
   */
  private void rangeGrapherMouseMoved(MouseEvent evt) {

    rangeCursorLocateLabel.setCursorLocation(rangeGrapher.getXVal(evt.getX()),
        rangeGrapher.getYVal(evt.getY()));
  }

  /**
   * Moves the grabbed vertex to the pointer. rangeOrderTraces turns the trace position into the
   * row index, which then updates the panel fields, vertex and marker together. The grid is only
   * re-mapped once a polygon has been graphed.
   */
  private void rangeGrapherMouseDragged(MouseEvent evt) {

    cursorX = rangeGrapher.getXVal(evt.getX());
    cursorY = rangeGrapher.getYVal(evt.getY());
    if (foundRangePoint) {
      rangeCursorLocateLabel.setCursorLocation(rangeGrapher.getXVal(evt.getX()),
          rangeGrapher.getYVal(evt.getY()));
      arcVertexPanels[rangeOrderTraces[rangePoint]].setVertexRe(cursorX);
      arcVertexPanels[rangeOrderTraces[rangePoint]].setVertexIm(cursorY);
      vertex[rangeOrderTraces[rangePoint]].setRe(cursorX);
      vertex[rangeOrderTraces[rangePoint]].setIm(cursorY);
      vertexPointsDataX[rangeOrderTraces[rangePoint]][0] = cursorX;
      vertexPointsDataY[rangeOrderTraces[rangePoint]][0] = cursorY;
      if (polygonHasBeenGraphed) {
        transformData();
      }
      rangeGrapher.plotData();
      domainGrapher.plotData();
    }
  }

  /**
   * Drags an arc marker around the circle while keeping rows sorted by angle. A marker that passes
   * a neighbour swaps places with it, carrying its vertex, so the rows stay sorted without a full
   * re-sort. In sketch mode the drag instead traces the pointer and its image under func.
   */
  private void domainGrapherMouseDragged(MouseEvent evt) {

    double currentArcEnd = 0.0;
    double previousArcBegin = 0.0;
    double tempVertexRe = 0.0;
    double tempVertexIm = 0.0;
    String tempVertexReText = "";
    String tempVertexImText = "";

    cursorX = domainGrapher.getXVal(evt.getX());
    cursorY = domainGrapher.getYVal(evt.getY());
    domainCursorLocateLabel.setCursorLocation(cursorX, cursorY);
    // The sketch draws the pointer path on the domain plot and its image func(z) on the range
    // plot, each continuing from the point set on press.
    if (sketchBox.isSelected()) {
      zVal.setRe(cursorX);
      zVal.setIm(cursorY);
      zRange = func(zVal);
      domainGrapher.sketchData(cursorX, cursorY);
      rangeGrapher.sketchData(zRange.re(), zRange.im());
    } else {
      if (foundDomainPoint) {
        lastTheta = theta;
        theta = getTheta(cursorX, cursorY);
        // Limits for the grabbed row: its next neighbour's angle (arcBegin[0] + 2π for the last
        // row) and its previous neighbour's angle (domainBegin for row 0).
        if (domainPoint == numArcVertexPanels - 1) {
          currentArcEnd = arcBegin[0] + 2.0 * Math.PI;
        } else {
          currentArcEnd = arcBegin[domainPoint + 1];
        }
        if (domainPoint == 0) {
          previousArcBegin = domainBegin;
        } else {
          previousArcBegin = arcBegin[domainPoint - 1];
        }
        // A jump of more than π between events means the pointer crossed the seam, not a real
        // sweep. For example, lastTheta 6.2 and theta 0.1 give −6.1 < −π.
        if (theta - lastTheta < -Math.PI) // theta wrapped past 2*pi
        {
          // All entries shift up one.
          // First gets new theta and the old last vertex.

          tempVertexRe = vertex[numArcVertexPanels - 1].re();
          // The field texts are saved before the rotation loop overwrites them.
          tempVertexReText = arcVertexPanels[numArcVertexPanels - 1].getVertexReField().getText();
          tempVertexIm = vertex[numArcVertexPanels - 1].im();
          tempVertexImText = arcVertexPanels[numArcVertexPanels - 1].getVertexImField().getText();
          for (int i = numArcVertexPanels - 1; i >= 1; i--) {
            arcBegin[i] = arcBegin[i - 1];
            arcVertexPanels[i].getArcBeginField().setText(arcVertexPanels[i - 1].getArcBeginField().getText());
            vertex[i].setRe(vertex[i - 1].re());
            arcVertexPanels[i].getVertexReField().setText(arcVertexPanels[i - 1].getVertexReField().getText());
            vertex[i].setIm(vertex[i - 1].im());
            arcVertexPanels[i].getVertexImField().setText(arcVertexPanels[i - 1].getVertexImField().getText());
            vertexPointsDataX[i][0] = vertex[i].re();
            vertexPointsDataY[i][0] = vertex[i].im();
            arcPointsDataX[i][0] = arcPointsDataX[i - 1][0];
            arcPointsDataY[i][0] = arcPointsDataY[i - 1][0];
          }
          arcBegin[0] = theta;
          arcVertexPanels[0].setArcBegin(theta);
          vertex[0].setRe(tempVertexRe);
          arcVertexPanels[0].getVertexReField().setText(tempVertexReText);
          vertex[0].setIm(tempVertexIm);
          arcVertexPanels[0].getVertexImField().setText(tempVertexImText);
          arcPointsDataX[0][0] = radiusMax * Math.cos(theta);
          arcPointsDataY[0][0] = radiusMax * Math.sin(theta);
          vertexPointsDataX[0][0] = vertex[0].re();
          vertexPointsDataY[0][0] = vertex[0].im();
          domainPoint = 0;
        } else if (theta - lastTheta > Math.PI) // theta wrapped below its start
        {
          // All entries shift down one.
          // Last gets new theta and the old first vertex.

          tempVertexRe = vertex[0].re();
          tempVertexReText = arcVertexPanels[0].getVertexReField().getText();
          tempVertexIm = vertex[0].im();
          tempVertexImText = arcVertexPanels[0].getVertexImField().getText();
          for (int i = 0; i <= numArcVertexPanels - 2; i++) {
            arcBegin[i] = arcBegin[i + 1];
            vertex[i].setRe(vertex[i + 1].re());
            vertex[i].setIm(vertex[i + 1].im());
            vertexPointsDataX[i][0] = vertex[i].re();
            vertexPointsDataY[i][0] = vertex[i].im();
            arcVertexPanels[i].getArcBeginField().setText(arcVertexPanels[i + 1].getArcBeginField().getText());
            arcVertexPanels[i].getVertexReField().setText(arcVertexPanels[i + 1].getVertexReField().getText());
            arcVertexPanels[i].getVertexImField().setText(arcVertexPanels[i + 1].getVertexImField().getText());
            arcPointsDataX[i][0] = arcPointsDataX[i + 1][0];
            arcPointsDataY[i][0] = arcPointsDataY[i + 1][0];
          }
          arcBegin[numArcVertexPanels - 1] = theta;
          arcVertexPanels[numArcVertexPanels - 1].setArcBegin(theta);
          vertex[numArcVertexPanels - 1].setRe(tempVertexRe);
          arcVertexPanels[numArcVertexPanels - 1].getVertexReField().setText(tempVertexReText);
          vertex[numArcVertexPanels - 1].setIm(tempVertexIm);
          arcVertexPanels[numArcVertexPanels - 1].getVertexImField().setText(tempVertexImText);
          arcPointsDataX[numArcVertexPanels - 1][0] = radiusMax * Math.cos(theta);
          arcPointsDataY[numArcVertexPanels - 1][0] = radiusMax * Math.sin(theta);
          vertexPointsDataX[numArcVertexPanels - 1][0] = vertex[numArcVertexPanels - 1].re();
          vertexPointsDataY[numArcVertexPanels - 1][0] = vertex[numArcVertexPanels - 1].im();
          domainPoint = numArcVertexPanels - 1;
        } else if (theta > currentArcEnd) // domainPoint increased past end.
        {
          tempVertexRe = vertex[domainPoint].re();
          tempVertexReText = arcVertexPanels[domainPoint].getVertexReField().getText();
          tempVertexIm = vertex[domainPoint].im();
          tempVertexImText = arcVertexPanels[domainPoint].getVertexImField().getText();
          arcBegin[domainPoint] = arcBegin[domainPoint + 1];
          arcVertexPanels[domainPoint].getArcBeginField().setText(arcVertexPanels[domainPoint + 1].getArcBeginField().getText());
          vertex[domainPoint].setRe(vertex[domainPoint + 1].re());
          arcVertexPanels[domainPoint].getVertexReField().setText(arcVertexPanels[domainPoint + 1].getVertexReField().getText());
          vertex[domainPoint].setIm(vertex[domainPoint + 1].im());
          arcVertexPanels[domainPoint].getVertexImField().setText(arcVertexPanels[domainPoint + 1].getVertexImField().getText());
          arcPointsDataX[domainPoint][0] = arcPointsDataX[domainPoint + 1][0];
          arcPointsDataY[domainPoint][0] = arcPointsDataY[domainPoint + 1][0];
          arcBegin[domainPoint + 1] = theta;
          arcVertexPanels[domainPoint + 1].setArcBegin(theta);
          vertex[domainPoint + 1].setRe(tempVertexRe);
          arcVertexPanels[domainPoint + 1].getVertexReField().setText(tempVertexReText);
          vertex[domainPoint + 1].setIm(tempVertexIm);
          arcVertexPanels[domainPoint + 1].getVertexImField().setText(tempVertexImText);
          arcPointsDataX[domainPoint + 1][0] = radiusMax * Math.cos(theta);
          arcPointsDataY[domainPoint + 1][0] = radiusMax * Math.sin(theta);
          vertexPointsDataX[domainPoint][0] = vertex[domainPoint].re();
          vertexPointsDataY[domainPoint][0] = vertex[domainPoint].im();
          vertexPointsDataX[domainPoint + 1][0] = vertex[domainPoint + 1].re();
          vertexPointsDataY[domainPoint + 1][0] = vertex[domainPoint + 1].im();
          domainPoint++;
        } else if (theta < previousArcBegin) // domainPoint decreased past
        // beginning.
        {
          // Mirror of the case above: the grabbed row trades places with the previous row and
          // domainPoint steps down.
          tempVertexRe = vertex[domainPoint].re();
          tempVertexReText = arcVertexPanels[domainPoint].getVertexReField().getText();
          tempVertexIm = vertex[domainPoint].im();
          tempVertexImText = arcVertexPanels[domainPoint].getVertexImField().getText();
          arcBegin[domainPoint] = arcBegin[domainPoint - 1];
          arcVertexPanels[domainPoint].getArcBeginField().setText(arcVertexPanels[domainPoint - 1].getArcBeginField().getText());
          vertex[domainPoint].setRe(vertex[domainPoint - 1].re());
          arcVertexPanels[domainPoint].getVertexReField().setText(arcVertexPanels[domainPoint - 1].getVertexReField().getText());
          vertex[domainPoint].setIm(vertex[domainPoint - 1].im());
          arcVertexPanels[domainPoint].getVertexImField().setText(arcVertexPanels[domainPoint - 1].getVertexImField().getText());
          arcPointsDataX[domainPoint][0] = arcPointsDataX[domainPoint - 1][0];
          arcPointsDataY[domainPoint][0] = arcPointsDataY[domainPoint - 1][0];
          arcBegin[domainPoint - 1] = theta;
          arcVertexPanels[domainPoint - 1].setArcBegin(theta);
          vertex[domainPoint - 1].setRe(tempVertexRe);
          arcVertexPanels[domainPoint - 1].getVertexReField().setText(tempVertexReText);
          vertex[domainPoint - 1].setIm(tempVertexIm);
          arcVertexPanels[domainPoint - 1].getVertexImField().setText(tempVertexImText);
          arcPointsDataX[domainPoint - 1][0] = radiusMax * Math.cos(theta);
          arcPointsDataY[domainPoint - 1][0] = radiusMax * Math.sin(theta);
          vertexPointsDataX[domainPoint][0] = vertex[domainPoint].re();
          vertexPointsDataY[domainPoint][0] = vertex[domainPoint].im();
          vertexPointsDataX[domainPoint - 1][0] = vertex[domainPoint - 1].re();
          vertexPointsDataY[domainPoint - 1][0] = vertex[domainPoint - 1].im();
          domainPoint--;
        } else // Everything within bounds, so just update data.
        {
          arcBegin[domainPoint] = theta;
          arcVertexPanels[domainPoint].setArcBegin(theta);
          arcPointsDataX[domainPoint][0] = radiusMax * Math.cos(theta);
          arcPointsDataY[domainPoint][0] = radiusMax * Math.sin(theta);
        }
        // The range grid is re-mapped on every drag event once graphed, so the range plot follows
        // the drag live.
        if (polygonHasBeenGraphed) {
          transformData();
        }
        domainGrapher.plotData();
        rangeGrapher.plotData();
      }
    }
  }

  /**
   * In sketch mode, stores the press point and its func image as each plot's last point, so the
   * first drag segment starts there. Otherwise it grabs the first arc marker within
   * domainPointTolerance.
   */
  private void domainGrapherMousePressed(MouseEvent evt) {

    clearLabels();
    cursorX = domainGrapher.getXVal(evt.getX());
    cursorY = domainGrapher.getYVal(evt.getY());
    if (sketchBox.isSelected()) {
      domainGrapher.setLastX(cursorX);
      domainGrapher.setLastY(cursorY);
      zVal.setRe(cursorX);
      zVal.setIm(cursorY);
      zRange = func(zVal);
      rangeGrapher.setLastX(zRange.re());
      rangeGrapher.setLastY(zRange.im());
    } else {
      foundDomainPoint = false;
      domainPoint = 0;
      // Markers are tested at radiusMax along arcBegin, the same spot they are drawn. A hit seeds
      // theta and lastTheta, so the first drag step sees no seam jump.
      while (!foundDomainPoint && (domainPoint <= numArcVertexPanels - 1)) {
        if (Math.sqrt((cursorX - radiusMax * Math.cos(arcBegin[domainPoint])) * (cursorX - radiusMax * Math.cos(arcBegin[domainPoint]))
            + (cursorY - radiusMax * Math.sin(arcBegin[domainPoint])) * (cursorY - radiusMax * Math.sin(arcBegin[domainPoint]))) <= domainPointTolerance) {
          foundDomainPoint = true;
          theta = arcBegin[domainPoint];
          lastTheta = theta;
        } else {
          domainPoint++;
        }
      }
    }
  }

  private void domainGrapherMouseMoved(MouseEvent evt) {

    cursorX = domainGrapher.getXVal(evt.getX());
    cursorY = domainGrapher.getYVal(evt.getY());
    domainCursorLocateLabel.setCursorLocation(cursorX, cursorY);
  }

  /**
   * Hides the domain cursor readout when the pointer leaves the plot.
   */
  private void domainGrapherMouseExited(MouseEvent evt) {

    componentIsFocused = false;
    domainCursorLocateLabel.setVisible(false);
  }

  /**
   * Makes the domain plot the zoom target and current grapher, and shows the cursor readout at the
   * entry point.
   */
  private void domainGrapherMouseEntered(MouseEvent evt) {

    zoomPanel.register(domainGrapher);
    currentGrapher = domainGrapher;
    currentDomainRange = domainDomainRange;
    componentIsFocused = domainGrapher.requestFocusInWindow();
    domainCursorLocateLabel.setCursorLocation(domainGrapher.getXVal(evt.getX()),
        domainGrapher.getYVal(evt.getY()));
    domainCursorLocateLabel.setVisible(true);
  }

  /**
   * Removes the highlighted row, or the last row when none is highlighted. Its vertex is dropped
   * from rangeOrderTraces, later rows shift down one, the last panel is hidden, and both plots are
   * redrawn with the reduced trace counts.
   */
  private void removeButtonMouseClicked(MouseEvent evt) {

    int whichPanel = -1;
    int whichVertex = 0;
    boolean vertexFound = false;

    if (numArcVertexPanels >= 1) {
      // Removing the only row empties both plots back to the bare domain circle and no range
      // traces.
      if (numArcVertexPanels == 1) {
        removeArcVertexPanel();
        numArcs = 0;
        numVertices = 0;
        numArcVertexPanels = 0;
        arcVertexPanels[0].clearHighlight();
        currentHighlightedPanel = -1;
        domainGrapher.setNumTraces(1);
        rangeGrapher.setNumTraces(0);
        domainGrapher.plotData();
        rangeGrapher.plotData();
      } else {
        if (currentHighlightedPanel == -1) {
          whichPanel = numArcVertexPanels - 1;
        } else {
          whichPanel = currentHighlightedPanel;
        }
        // Finds the removed row's position in the trace order. A row without a placed vertex is
        // absent, and then numVertices stays unchanged.
        while (!vertexFound && whichVertex <= numVertices - 1) {
          if (rangeOrderTraces[whichVertex] == whichPanel) {
            vertexFound = true;
          } else {
            whichVertex++;
          }
        }
        if (vertexFound) {
          numVertices--;
          for (int i = whichVertex; i <= numVertices - 1; i++) {
            rangeOrderTraces[i] = rangeOrderTraces[i + 1];
          }
        }
        // Shifts the arrays down and renumbers trace entries for every row after the removed one.
        for (int i = whichPanel; i <= numArcVertexPanels - 2; i++) {
          // For example, removing row 1 from traces [0,1,2,3] first leaves [0,2,3]; this loop then
          // renumbers 2 to 1 and 3 to 2, giving [0,1,2].
          for (int j = 0; j <= numVertices - 1; j++) {
            if (rangeOrderTraces[j] == i + 1) {
              rangeOrderTraces[j] = i;
            }
          }
          arcBegin[i] = arcBegin[i + 1];
          arcVertexPanels[i].getArcBeginField().setText(
              arcVertexPanels[i + 1].getArcBeginField().getText());
          arcPointsDataX[i][0] = arcPointsDataX[i + 1][0];
          arcPointsDataY[i][0] = arcPointsDataY[i + 1][0];
          vertex[i].setRe(vertex[i + 1].re());
          arcVertexPanels[i].getVertexReField().setText(
              arcVertexPanels[i + 1].getVertexReField().getText());
          vertex[i].setIm(vertex[i + 1].im());
          arcVertexPanels[i].getVertexImField().setText(
              arcVertexPanels[i + 1].getVertexImField().getText());
          vertexPointsDataX[i][0] = vertexPointsDataX[i + 1][0];
          vertexPointsDataY[i][0] = vertexPointsDataY[i + 1][0];
        }
        // The first angle may have changed after the shift, so the lower bound is recomputed.
        if (arcBegin[0] < 0.0) {
          domainBegin = arcBegin[0];
        } else {
          domainBegin = 0.0;
        }
        // numArcs only shrinks when the removed row is one of the rows that had an angle from
        // domain clicks.
        if (whichPanel <= numArcs - 1) {
          numArcs--;
        }
        removeArcVertexPanel();
        if (currentHighlightedPanel >= 0) {
          arcVertexPanels[currentHighlightedPanel].clearHighlight();
        }
        currentHighlightedPanel = -1;
        // When still graphed, the grid slot is appended after the remaining vertices, and the grid
        // is re-mapped with the arc removed.
        if (polygonHasBeenGraphed && numArcVertexPanels > 0) {
          rangeOrderTraces[numVertices] = maxNumArcsVertices;
          transformData();
          rangeGrapher.setNumTraces(numVertices + 1);
        } else {
          rangeGrapher.setNumTraces(numVertices);
        }
        domainGrapher.setNumTraces(numArcs + 1);
        domainGrapher.plotData();
        rangeGrapher.plotData(rangeOrderTraces, rangeAllData);
      }
    }
  }

  /**
   * Copies each limit field that parses into the range arrays and the graphers. A field with an
   * error keeps the old limit and makes the result false.
   */
  private boolean isXYInputsGood() {

    boolean noProblems = true;

    if (domainXMinField.hasError()) {
      noProblems = false;
    } else {
      domainDomainRange[0] = domainXMinField.getDoubleVal();
      domainGrapher.setXMin(domainDomainRange[0]);
    }
    if (domainXMaxField.hasError()) {
      noProblems = false;
    } else {
      domainDomainRange[1] = domainXMaxField.getDoubleVal();
      domainGrapher.setXMax(domainDomainRange[1]);
    }
    if (domainYMinField.hasError()) {
      noProblems = false;
    } else {
      domainDomainRange[2] = domainYMinField.getDoubleVal();
      domainGrapher.setYMin(domainDomainRange[2]);
    }
    if (domainYMaxField.hasError()) {
      noProblems = false;
    } else {
      domainDomainRange[3] = domainYMaxField.getDoubleVal();
      domainGrapher.setYMax(domainDomainRange[3]);
    }
    if (rangeXMinField.hasError()) {
      noProblems = false;
    } else {
      rangeDomainRange[0] = rangeXMinField.getDoubleVal();
      rangeGrapher.setXMin(rangeDomainRange[0]);
    }
    if (rangeXMaxField.hasError()) {
      noProblems = false;
    } else {
      rangeDomainRange[1] = rangeXMaxField.getDoubleVal();
      rangeGrapher.setXMax(rangeDomainRange[1]);
    }
    if (rangeYMinField.hasError()) {
      noProblems = false;
    } else {
      rangeDomainRange[2] = rangeYMinField.getDoubleVal();
      rangeGrapher.setYMin(rangeDomainRange[2]);
    }
    if (rangeYMaxField.hasError()) {
      noProblems = false;
    } else {
      rangeDomainRange[3] = rangeYMaxField.getDoubleVal();
      rangeGrapher.setYMax(rangeDomainRange[3]);
    }

    // Grab tolerances follow the new limits. Domain x in [-2,2] and y in [-1,1] give √(4² + 2²) /
    // 20 = √20 / 20 ≈ 0.224.
    domainPointTolerance = Math.sqrt(
        (domainDomainRange[3] - domainDomainRange[2]) * (domainDomainRange[3] - domainDomainRange[2]) + (domainDomainRange[1] - domainDomainRange[0])
            * (domainDomainRange[1] - domainDomainRange[0])) / 20.0;
    rangePointTolerance = Math.sqrt(
        (rangeDomainRange[3] - rangeDomainRange[2]) * (rangeDomainRange[3] - rangeDomainRange[2]) + (rangeDomainRange[1] - rangeDomainRange[0])
            * (rangeDomainRange[1] - rangeDomainRange[0])) / 20.0;
    return noProblems;
  }

  /**
   * Sends every domain grid point through func into the matching range grid point, first circles,
   * then rays. The grids must have equal circle, ray and point counts; the code sets them in pairs
   * for that. With 10 circles of 150 points this is 1500 func calls for the circles alone, each
   * looping over every row.
   */
  private void transformData() {

    for (int i = 0; i <= domainPGrid.getNumCircles() - 1; i++) {
      for (int j = 0; j <= domainPGrid.getNumCirclePoints() - 1; j++) {
        zVal.setRe(domainPGrid.getCircles(i).getDataX(j));
        zVal.setIm(domainPGrid.getCircles(i).getDataY(j));
        zRange = func(zVal);
        rangePGrid.getCircles(i).setDataX(j, zRange.re());
        rangePGrid.getCircles(i).setDataY(j, zRange.im());
      }
    }
    for (int i = 0; i <= domainPGrid.getNumTotalRays() - 1; i++) {
      for (int j = 0; j <= domainPGrid.getNumRayPoints() - 1; j++) {
        zVal.setRe(domainPGrid.getRays(i).getDataX(j));
        zVal.setIm(domainPGrid.getRays(i).getDataY(j));
        zRange = func(zVal);
        rangePGrid.getRays(i).setDataX(j, zRange.re());
        rangePGrid.getRays(i).setDataY(j, zRange.im());
      }
    }
  }

  /**
   * Clears error colouring on the limit and count fields, the span error label and each visible
   * row.
   */
  private void clearLabels() {

    errorLabel.setVisible(false);
    domainXMinField.setBackground(backgroundColor);
    domainXMaxField.setBackground(backgroundColor);
    domainYMinField.setBackground(backgroundColor);
    domainYMaxField.setBackground(backgroundColor);
    rangeXMinField.setBackground(backgroundColor);
    rangeXMaxField.setBackground(backgroundColor);
    rangeYMinField.setBackground(backgroundColor);
    rangeYMaxField.setBackground(backgroundColor);
    numRaysField.setBackground(backgroundColor);
    numInteriorCirclesField.setBackground(backgroundColor);
    for (int i = 0; i <= numArcVertexPanels - 1; i++) {
      arcVertexPanels[i].clearLabels();
    }
  }

  /**
   * Reads ray and circle counts into both grids in step, so transformData finds matching traces.
   * Every row's panel check runs even after an earlier failure, letting each panel show its own
   * errors.
   */
  private boolean isInputInfoGood() {

    boolean noProblems = true;

    if (numRaysField.hasError()) {
      noProblems = false;
    } else {
      numRays = numRaysField.getIntVal();
      domainPGrid.setNumRays(numRays);
      rangePGrid.setNumRays(numRays);
    }
    // Circle count is interior plus one, so the default 9 gives the 10 circles that initComponents
    // set up.
    if (numInteriorCirclesField.hasError()) {
      noProblems = false;
    } else {
      numInteriorCircles = numInteriorCirclesField.getIntVal();
      domainPGrid.setNumCircles(numInteriorCircles + 1);
      rangePGrid.setNumCircles(numInteriorCircles + 1);
    }
    for (int i = 0; i <= numArcVertexPanels - 1; i++) {
      if (!arcVertexPanels[i].isInputInfoGood()) {
        noProblems = false;
      }
    }
    return noProblems;
  }

  /**
   * Returns Σ vertex[i]·ω_i(z), where ω_i(z) = (b − a)/(2π) + arg((1 − z·e^{−ib}) / (1 −
   * z·e^{−ia}))/π. This is the standard harmonic measure at z of the arc from a = arcBegin[i] to
   * b. At z = 0 the arg term vanishes: arcs [0, π) and [π, 2π) with vertices 1 and i give 0.5 +
   * 0.5i. Needs at least one row.
   */
  private Complex func(Complex z) {

    Complex sum = new Complex();

    // Terms for rows 0 to n−2, each using the next row's start as its end. For |z| < 1 both
    // factors have positive real part, so their quotient never reaches the negative real axis and
    // the angle changes smoothly inside the disk.
    for (int i = 0; i <= numArcVertexPanels - 2; i++) {
      funcPart1 = vertex[i].mul((arcBegin[i + 1] - arcBegin[i]) / (2.0 * Math.PI));
      exponent.setRe(Math.cos(-arcBegin[i + 1]));
      exponent.setIm(Math.sin(-arcBegin[i + 1]));
      funcNumerator = one.sub(z.mul(exponent));
      exponent.setRe(Math.cos(-arcBegin[i]));
      exponent.setIm(Math.sin(-arcBegin[i]));
      funcDenom = one.sub(z.mul(exponent));
      funcPart2 = vertex[i].mul(funcNumerator.div(funcDenom).arg()).mul(piInverse);
      sum = sum.add(funcPart1).add(funcPart2);
    }
    // The last row's arc wraps through the seam to arcBegin[0] + 2π. For rows at 1.0 and 4.0 its
    // length is 1.0 + 2π − 4.0 ≈ 3.283.
    funcPart1 = vertex[numArcVertexPanels - 1].mul(
        (arcBegin[0] + 2.0 * Math.PI - arcBegin[numArcVertexPanels - 1]) / (2.0 * Math.PI));
    exponent.setRe(Math.cos(-arcBegin[0] - 2.0 * Math.PI));
    exponent.setIm(Math.sin(-arcBegin[0] - 2.0 * Math.PI));
    funcNumerator = one.sub(z.mul(exponent));
    exponent.setRe(Math.cos(-arcBegin[numArcVertexPanels - 1]));
    exponent.setIm(Math.sin(-arcBegin[numArcVertexPanels - 1]));
    funcDenom = one.sub(z.mul(exponent));
    funcPart2 = vertex[numArcVertexPanels - 1].mul(funcNumerator.div(funcDenom).arg()).mul(piInverse);
    sum = sum.add(funcPart1).add(funcPart2);
    return sum;
  }

  /**
   * Second setup stage after the widgets exist. It links the choice boxes and graphers to the
   * range arrays and limit fields, and hides the row controls. It also allocates the per-row
   * arrays at the cap of 9 and wires each row's markers and panel, then draws the bare domain
   * circle.
   */
  private void initStuff() {

    errorLabel.setVisible(false);
    rangeDomainChoiceBox.registerObjects(rangeGrapher, rangeDomainRange, rangeXMinField, rangeXMaxField, rangeYMinField, rangeYMaxField);
    domainDomainChoiceBox.registerObjects(domainGrapher, domainDomainRange, domainXMinField, domainXMaxField, domainYMinField, domainYMaxField);
    domainGrapher.registerObjects(domainDomainRange, domainXMinField, domainXMaxField, domainYMinField, domainYMaxField);
    rangeGrapher.registerObjects(rangeDomainRange, rangeXMinField, rangeXMaxField, rangeYMinField, rangeYMaxField);

    zoomPanel.register(domainGrapher);
    currentGrapher = domainGrapher;
    currentDomainRange = domainDomainRange;

    domainPGrid.setRadiusMax(radiusMax);
    rangePGrid.setRadiusMax(radiusMax);
    rangeGrapher.init();
    startAtLabel.setVisible(false);
    mapToLabel.setVisible(false);
    graphButton.setVisible(false);
    clearAllButton.setVisible(false);
    removeButton.setVisible(false);

    // Arrays are built once at full size and never resized; rows are enabled by count, not
    // allocation.
    arcVertexPanels = new ArcVertexPanel[maxNumArcsVertices];

    domainAllData = new PlotStuff[1 + maxNumArcsVertices];
    rangeAllData = new PlotStuff[1 + maxNumArcsVertices];
    rangeOrderTraces = new int[1 + maxNumArcsVertices];

    arcBegin = new double[maxNumArcsVertices];
    vertex = new Complex[maxNumArcsVertices];

    arcPoints = new PlotStuff2D[maxNumArcsVertices];
    arcPointsDataX = new double[maxNumArcsVertices][1];
    arcPointsDataY = new double[maxNumArcsVertices][1];

    vertexPoints = new PlotStuff2D[maxNumArcsVertices];
    vertexPointsDataX = new double[maxNumArcsVertices][1];
    vertexPointsDataY = new double[maxNumArcsVertices][1];

    arcVertexInfo = new ArcVertexInfo[maxNumArcsVertices];

    // Fixed ends of the trace lists: the domain grid first in domainAllData, the range grid in
    // slot 9 of rangeAllData.
    domainAllData[0] = domainPGrid;
    rangeAllData[maxNumArcsVertices] = rangePGrid;

    // Arc marker i sits at domain trace i + 1, and vertex marker i at range slot i. Both draw in
    // arcPointPlotColor.
    for (int i = 0; i <= maxNumArcsVertices - 1; i++) {
      arcVertexInfo[i] = new ArcVertexInfo();
      arcPoints[i] = new PlotStuff2D();
      arcPoints[i].setPlotStyle(1);
      arcPoints[i].setNumPoints(1);
      arcPoints[i].setPlotSize(3);
      arcPoints[i].setPlotColor(arcPointPlotColor);
      arcPoints[i].setDataX(arcPointsDataX[i]);
      arcPoints[i].setDataY(arcPointsDataY[i]);
      domainAllData[i + 1] = arcPoints[i];
      vertexPoints[i] = new PlotStuff2D();
      vertexPoints[i].setPlotStyle(1);
      vertexPoints[i].setNumPoints(1);
      vertexPoints[i].setPlotSize(3);
      vertexPoints[i].setPlotColor(arcPointPlotColor);
      vertexPoints[i].setDataX(vertexPointsDataX[i]);
      vertexPoints[i].setDataY(vertexPointsDataY[i]);
      rangeAllData[i] = vertexPoints[i];
      arcVertexPanels[i] = new ArcVertexPanel();
      polygonPanel.add(arcVertexPanels[i]);
      // Rows stack 20 pixels apart from y 51. Row 8 sits at 51 + 8·20 = 211 and ends at 229, above
      // the zoom block at 235.
      arcVertexPanels[i].setBounds(1, 51 + i * 20, 320, 18);
      // Panels are numbered from 1. The highlight code subtracts 1 from getArcNum to get the row
      // index.
      arcVertexPanels[i].setArcNum(i + 1);
      arcVertexPanels[i].setVisible(false);
      // Any property change a panel fires goes through arcVertexPanelsPropertyChange, which sets
      // the highlighted row.
      arcVertexPanels[i]
          .addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
              arcVertexPanelsPropertyChange(evt);
            }
          });
      vertex[i] = new Complex();
    }
    zoomPanel.setVisible(false);
    zoomErrorMessagePanel.setVisible(false);
    // Both plots share one sketch trace object.
    domainGrapher.setSketchTrace(sketchData);
    rangeGrapher.setSketchTrace(sketchData);
    rangeCursorLocateLabel.setVisible(false);
    domainCursorLocateLabel.setVisible(false);

    domainPGrid.createData();
    domainGrapher.plotData(domainPGrid);
  }

  /**
   * Writes a row's angle and its marker at radiusMax, and sets its vertex field texts. It leaves
   * vertex[] and the vertex marker alone; Graph reads those from the fields later.
   */
  private void insertDomainPoint(int currentArcPoint, double theta,
      String vertexReText, String vertexImText) {

    arcBegin[currentArcPoint] = theta;
    arcVertexPanels[currentArcPoint].setArcBegin(theta);
    arcPointsDataX[currentArcPoint][0] = radiusMax * Math.cos(theta);
    arcPointsDataY[currentArcPoint][0] = radiusMax * Math.sin(theta);
    arcVertexPanels[currentArcPoint].getVertexReField().setText(
        vertexReText);
    arcVertexPanels[currentArcPoint]
        .getVertexImField().setText(vertexImText);
  }

  /**
   * Checks the arc fields of rows 0 to numArcs−1, skipping skipArc. For -1, or any value of
   * numArcs or more, every row is checked: with 3 arcs, skipArc 3 checks rows 0, 1 and 2.
   */
  private boolean areArcFieldsGood(int skipArc) {

    boolean noProblems = true;

    if ((skipArc == -1) || (skipArc > numArcs)) {
      for (int i = 0; i <= numArcs - 1; i++) {
        if (!arcVertexPanels[i].isArcInfoGood()) {
          noProblems = false;
        }
      }
    } else {
      for (int i = 0; i <= skipArc - 1; i++) {
        if (!arcVertexPanels[i].isArcInfoGood()) {
          noProblems = false;
        }
      }
      for (int i = skipArc + 1; i <= numArcs - 1; i++) {
        if (!arcVertexPanels[i].isArcInfoGood()) {
          noProblems = false;
        }
      }
    }
    return noProblems;
  }

  /**
   * Turns a click near the circle into an arc angle. Without a highlighted arc field it inserts a
   * new row in angle order. With one, it moves or fills that row, shifting others to keep angles
   * sorted. Afterwards focus moves to the first empty arc field, or else the first empty vertex
   * field, and rays are set to four per arc.
   */
  private void placeDomainPoint(MouseEvent evt) {

    String tempVertexReText = null;
    String tempVertexImText = null;
    // The click must be within a band of 1/18 of the y extent around radiusMax. For y in [-1,1]
    // that is ±0.111, so radii 0.888 to 1.110 qualify.
    double tol = (domainDomainRange[3] - domainDomainRange[2]) / 18.0;
    double radius = 0.0;
    double localTheta = 0.0;
    double thetaAhead = 0.0;
    double thetaBehind = 0.0;
    int currentArc = 0;
    boolean noProblems = true;

    if (numArcs < maxNumArcsVertices) {
      cursorX = domainGrapher.getXVal(evt.getX());
      cursorY = domainGrapher.getYVal(evt.getY());
      radius = Math.sqrt(cursorX * cursorX + cursorY * cursorY);
      if (Math.abs(radiusMax - radius) <= tol) {
        // Points exactly on an axis are skipped. noProblems stays true, so the refresh at the end
        // still runs.
        if ((cursorX == 0.0) || (cursorY == 0.0)) {
          // ignore 0.0
        } else {
          localTheta = getTheta(cursorX, cursorY);
          // New-row path: no row is highlighted, or the highlighted row's vertex fields are.
          if ((numArcVertexPanels < maxNumArcsVertices) && ((currentHighlightedPanel == -1)
              || !arcVertexPanels[currentHighlightedPanel]
                  .isArcHighlighted())) {
            noProblems = areArcFieldsGood(-1);
            if (noProblems) {
              // First row whose angle is not below the click. With angles [0.5, 2.0] and a click
              // at 1.0, currentArc is 1.
              while ((currentArc < numArcs) && localTheta > arcBegin[currentArc]) {
                currentArc++;
              }

              // prepare for new point.
              for (int i = numArcVertexPanels - 1; i >= currentArc; i--) {
                // Traces pointing at row i are renumbered to i + 1, so each vertex marker keeps
                // following its row.
                for (int j = 0; j <= numVertices - 1; j++) {
                  if (rangeOrderTraces[j] == i) {
                    rangeOrderTraces[j] = i + 1;
                  }
                }
                arcBegin[i + 1] = arcBegin[i];
                arcVertexPanels[i + 1].getArcBeginField().setText(arcVertexPanels[i].getArcBeginField().getText());
                arcPointsDataX[i + 1][0] = arcPointsDataX[i][0];
                arcPointsDataY[i + 1][0] = arcPointsDataY[i][0];
                vertexPointsDataX[i + 1][0] = vertexPointsDataX[i][0];
                arcVertexPanels[i + 1].getVertexReField().setText(arcVertexPanels[i].getVertexReField().getText());
                vertexPointsDataY[i + 1][0] = vertexPointsDataY[i][0];
                arcVertexPanels[i + 1].getVertexImField().setText(arcVertexPanels[i].getVertexImField().getText());
              }

              // insert new point
              tempVertexReText = "";
              tempVertexImText = "";
              // The panel count grows before insertDomainPoint writes the slot, so the new row is
              // visible.
              addArcVertexPanel();
              numArcs++;
              insertDomainPoint(currentArc, localTheta, tempVertexReText, tempVertexImText);
            }
          } else {
            // Highlighted arc path: the click gives that row an angle, keeping its vertex text.
            // Only the other arcs' fields must be valid.
            if (arcVertexPanels[currentHighlightedPanel]
                .isArcHighlighted()) {
              noProblems = areArcFieldsGood(currentHighlightedPanel);
              if (noProblems) {
                tempVertexReText = arcVertexPanels[currentHighlightedPanel]
                    .getVertexReField().getText();
                tempVertexImText = arcVertexPanels[currentHighlightedPanel]
                    .getVertexImField().getText();
                // The highlighted row had no angle yet. Rows from the insertion point up to just
                // before it shift up one, overwriting the highlighted slot, and the new angle
                // fills the gap.
                if (currentHighlightedPanel >= numArcs) {
                  while ((currentArc < numArcs) && localTheta > arcBegin[currentArc]) {
                    currentArc++;
                  }

                  // Make room for new point.
                  for (int i = currentHighlightedPanel - 1; i >= currentArc; i--) {
                    arcBegin[i + 1] = arcBegin[i];
                    arcPointsDataX[i + 1][0] = arcPointsDataX[i][0];
                    arcPointsDataY[i + 1][0] = arcPointsDataY[i][0];
                    arcVertexPanels[i + 1].getArcBeginField().setText(arcVertexPanels[i].getArcBeginField().getText());
                    arcVertexPanels[i + 1].getVertexReField().setText(arcVertexPanels[i].getVertexReField().getText());
                    arcVertexPanels[i + 1].getVertexImField().setText(arcVertexPanels[i].getVertexImField().getText());
                  }
                  numArcs++;
                } else {
                  // The highlighted row already has an angle, so its neighbours bound where it can
                  // stay. Row 0 is bounded below by domainBegin. A lone arc or the last row is
                  // bounded above by 2π.
                  if (currentHighlightedPanel == 0) {
                    // A lone arc has a full turn ahead. Angles start at domainBegin.
                    if (numArcs > 1) {
                      thetaAhead = arcBegin[1];
                    } else {
                      thetaAhead = 2.0 * Math.PI;
                    }
                    thetaBehind = domainBegin;
                  } else if (currentHighlightedPanel == numArcs - 1) {
                    thetaAhead = 2.0 * Math.PI;
                    thetaBehind = arcBegin[numArcs - 2];
                  } else {
                    thetaAhead = arcBegin[currentHighlightedPanel + 1];
                    thetaBehind = arcBegin[currentHighlightedPanel - 1];
                  }

                  // Start by assuming current arc is insertion slot.
                  if ((localTheta >= thetaBehind) && (localTheta <= thetaAhead)) {
                    currentArc = currentHighlightedPanel;
                  } else if (localTheta > thetaAhead) {
                    tempVertexReText = arcVertexPanels[currentHighlightedPanel].getVertexReField().getText();
                    tempVertexImText = arcVertexPanels[currentHighlightedPanel].getVertexImField().getText();
                    for (currentArc = currentHighlightedPanel + 1; (currentArc < numArcs - 1) && localTheta > arcBegin[currentArc + 1]; currentArc++) {
                      ;
                    }

                    // Fill in current arc.
                    for (int i = currentHighlightedPanel; i < currentArc; i++) {
                      arcBegin[i] = arcBegin[i + 1];
                      arcPointsDataX[i][0] = arcPointsDataX[i + 1][0];
                      arcPointsDataY[i][0] = arcPointsDataY[i + 1][0];
                      arcVertexPanels[i].getArcBeginField().setText(arcVertexPanels[i + 1].getArcBeginField().getText());
                      arcVertexPanels[i].getVertexReField().setText(arcVertexPanels[i + 1].getVertexReField().getText());
                      arcVertexPanels[i].getVertexImField().setText(arcVertexPanels[i + 1].getVertexImField().getText());
                    }
                  } else {
                    // Before the previous neighbour: earlier rows move up one. For [0.5, 1.0, 2.0,
                    // 3.0], row 3 highlighted and a click at 0.7, the result is [0.5, 0.7, 1.0,
                    // 2.0].
                    tempVertexReText = arcVertexPanels[currentHighlightedPanel].getVertexReField().getText();
                    tempVertexImText = arcVertexPanels[currentHighlightedPanel].getVertexImField().getText();
                    for (currentArc = currentHighlightedPanel - 1; currentArc > 0 && localTheta < arcBegin[currentArc - 1]; currentArc--) {
                      ;
                    }

                    // Make room for new point.
                    for (int i = currentHighlightedPanel - 1; i >= currentArc; i--) {
                      arcBegin[i + 1] = arcBegin[i];
                      arcPointsDataX[i + 1][0] = arcPointsDataX[i][0];
                      arcPointsDataY[i + 1][0] = arcPointsDataY[i][0];
                      arcVertexPanels[i + 1].getArcBeginField().setText(arcVertexPanels[i].getArcBeginField().getText());
                      arcVertexPanels[i + 1].getVertexReField().setText(arcVertexPanels[i].getVertexReField().getText());
                      arcVertexPanels[i + 1].getVertexImField().setText(arcVertexPanels[i].getVertexImField().getText());
                    }
                  }
                }
                insertDomainPoint(currentArc, localTheta, tempVertexReText,
                    tempVertexImText);
                currentHighlightedPanel = -1;
              }
            }
          }
        }
      }
    }
    // Runs whenever no validity check failed, including clicks ignored for distance or position.
    if (noProblems) {
      if (!findFirstArcSlot()) {
        findFirstVertexSlot();
      }
      // Four rays per arc: 3 arcs give 12 rays on both grids, and the field shows "12".
      numRays = 4 * numArcs;
      numRaysField.setText("" + numRays);
      domainPGrid.setNumRays(numRays);
      rangePGrid.setNumRays(numRays);
      domainGrapher.setNumTraces(1 + numArcs);
      domainGrapher.plotData(domainAllData);
    }
  }

  /**
   * Turns a range click into a vertex. With a row's vertex fields highlighted, the click fills or
   * moves that row's vertex and focus moves to the next empty vertex. Otherwise the click creates
   * a new row at the end, holding the vertex and an empty arc field that takes focus.
   */
  private void placeRangePoint(MouseEvent evt) {

    int currentRangeOrderTrace = -1;

    if (numVertices < maxNumArcsVertices) {
      cursorX = rangeGrapher.getXVal(evt.getX());
      cursorY = rangeGrapher.getYVal(evt.getY());
      if (currentHighlightedPanel != -1 &&
          arcVertexPanels[currentHighlightedPanel].isVertexHighlighted()) {
        // Finds whether the highlighted row already has a trace entry; currentRangeOrderTrace
        // stays -1 when it has none.
        for (int i = 0; i <= numVertices - 1; i++) {
          if (arcVertexPanels[rangeOrderTraces[i]].getArcNum() - 1 ==
              currentHighlightedPanel) {
            currentRangeOrderTrace = i;
          }
        }
        vertexPointsDataX[currentHighlightedPanel][0] = cursorX;
        arcVertexPanels[currentHighlightedPanel].setVertexRe(cursorX);
        vertexPointsDataY[currentHighlightedPanel][0] = cursorY;
        arcVertexPanels[currentHighlightedPanel].setVertexIm(cursorY);
        // A row's first vertex gets a new trace entry. Once graphed, the grid slot 9 moves behind
        // it.
        if (currentRangeOrderTrace == -1) {
          rangeOrderTraces[numVertices] = currentHighlightedPanel;
          if (polygonHasBeenGraphed) {
            rangeOrderTraces[numVertices + 1] = maxNumArcsVertices;
          }
          numVertices++;
        }
        findNextVertexSlot();
      } else {
        // The new row's index is the current panel count, written before addArcVertexPanel raises
        // it.
        vertexPointsDataX[numArcVertexPanels][0] = cursorX;
        vertexPointsDataY[numArcVertexPanels][0] = cursorY;
        arcVertexPanels[numArcVertexPanels].setVertexRe(cursorX);
        arcVertexPanels[numArcVertexPanels].setVertexIm(cursorY);

        rangeOrderTraces[numVertices] = numArcVertexPanels;
        if (polygonHasBeenGraphed) {
          rangeOrderTraces[numVertices + 1] = maxNumArcsVertices;
        }
        addArcVertexPanel();
        arcVertexPanels[numArcVertexPanels - 1].getArcBeginField().setText("");
        arcVertexPanels[numArcVertexPanels - 1].getArcBeginField().requestFocus();
        numVertices++;
      }
      // Range traces are the vertices, plus one for the grid once graphed.
      if (polygonHasBeenGraphed) {
        rangeGrapher.setNumTraces(numVertices + 1);
      } else {
        rangeGrapher.setNumTraces(numVertices);
      }
      rangeGrapher.plotData(rangeOrderTraces, rangeAllData);
    }
  }

  /**
   * Returns the polar angle of (x, y). It picks between acos and asin by quadrant, so upper-half
   * points give 0 to π and lower-half points π to 2π. With domainBegin negative, a lower-half
   * angle drops by 2π when the result stays above domainBegin.
   */
  private double getTheta(double cursorX, double cursorY) {

    double localTheta = 0.0;
    double asin = 0.0;
    double acos = 0.0;
    double radius = Math.sqrt(cursorX * cursorX + cursorY * cursorY);

    acos = Math.acos(cursorX / radius); // range [0, PI]
    asin = Math.asin(cursorY / radius); // range [-PI/2, PI/2]

    if (asin >= 0.0) {
      // acos gives valid theta
      localTheta = acos;

      // acos as is
    } else {
      // For (−1, −1)/√2, acos = 3π/4 and asin = −π/4, giving π + π/4 = 5π/4. For (1, −1)/√2, acos
      // = π/4, giving 2π − π/4 = 7π/4.
      if (acos > 0.5 * Math.PI) {
        localTheta = Math.PI - asin;
        // acos > 0.5PI
      } else {
        localTheta = 2.0 * Math.PI + asin;
        // acos <= 0.5PI
      }
      // With domainBegin −1.0, 7π/4 − 2π ≈ −0.785 is above −1.0, so the angle becomes −0.785. With
      // domainBegin 0 the shifted value is never above 0, so nothing changes.
      if (localTheta - 2.0 * Math.PI > domainBegin) {
        localTheta -= 2.0 * Math.PI;
      }
    }
    return localTheta;
  }

  private void findNextArcSlot() {

    int currentArc = 0;

    for (currentArc = currentHighlightedPanel + 1; (currentArc <= numArcVertexPanels - 1) && !arcVertexPanels[currentArc].getArcBeginField().getText().equals(""); currentArc++) {
      ;
    }
    if (currentArc <= numArcVertexPanels - 1) {
      arcVertexPanels[currentArc].getArcBeginField().requestFocus();
    } else {
      for (currentArc = 0; currentArc < currentHighlightedPanel &&
          !arcVertexPanels[currentArc].getArcBeginField().getText().equals(""); currentArc++) {
        ;
      }
      if (currentArc < currentHighlightedPanel) {
        arcVertexPanels[currentArc].getArcBeginField().requestFocus();
      } else {
        arcVertexPanels[currentHighlightedPanel].clearHighlight();
        currentHighlightedPanel = -1;
      }
    }
  }

  /**
   * Focuses the vertex field of the first row after the highlighted one that lacks a real or
   * imaginary part. It then wraps to rows before it. If every other row is complete, the highlight
   * is cleared.
   */
  private void findNextVertexSlot() {

    currentVertex = currentHighlightedPanel + 1;

    while (currentVertex <= numArcVertexPanels - 1
        && !arcVertexPanels[currentVertex].getVertexReField().getText().equals("")
        && !arcVertexPanels[currentVertex].getVertexImField().getText().equals("")) {
      currentVertex++;
    }
    if (currentVertex <= numArcVertexPanels - 1) {
      arcVertexPanels[currentVertex].getVertexReField().requestFocus();
    } else {
      currentVertex = 0;
      while (currentVertex < currentHighlightedPanel
          && !arcVertexPanels[currentVertex].getVertexReField().getText().equals("")
          && !arcVertexPanels[currentVertex].getVertexImField().getText().equals("")) {
        currentVertex++;
      }
      if (currentVertex < currentHighlightedPanel) {
        arcVertexPanels[currentVertex].getVertexReField().requestFocus();
      } else {
        arcVertexPanels[currentHighlightedPanel].clearHighlight();
        currentHighlightedPanel = -1;
      }
    }
  }

  /**
   * Hides the last visible panel, so callers shift contents down first. The Graph button and the
   * column labels disappear with the final panel.
   */
  private void removeArcVertexPanel() {

    if (numArcVertexPanels == 1) {
      graphButton.setVisible(false);
      startAtLabel.setVisible(false);
      mapToLabel.setVisible(false);
    }
    arcVertexPanels[numArcVertexPanels - 1].setVisible(false);
    numArcVertexPanels--;
  }

  /**
   * Opens a blank row at insertSlot. The next hidden panel is shown, and rows from insertSlot up
   * shift by one in arcBegin and panel contents. Trace indices at or above the slot are raised, so
   * each vertex marker follows its shifted row.
   */
  private void insertArcVertexPanel(int insertSlot) {

    // The first row also reveals Graph, Clear All, Remove and the column labels.
    if (numArcVertexPanels == 0) {
      graphButton.setVisible(true);
      clearAllButton.setVisible(true);
      removeButton.setVisible(true);
      startAtLabel.setVisible(true);
      mapToLabel.setVisible(true);
    }

    arcVertexPanels[numArcVertexPanels].setVisible(true);
    numArcVertexPanels++;
    for (int i = numArcVertexPanels - 1; i > insertSlot; i--) {
      arcBegin[i] = arcBegin[i - 1];
      arcVertexPanels[i].setArcBegin(arcVertexPanels[i - 1].getArcBegin());
      arcVertexPanels[i].getArcBeginField().setText(arcVertexPanels[i - 1].getArcBeginField().getText());
      arcVertexPanels[i].setVertexRe(arcVertexPanels[i - 1].getVertexRe());
      arcVertexPanels[i].getVertexReField().setText(arcVertexPanels[i - 1].getVertexReField().getText());
      arcVertexPanels[i].setVertexIm(arcVertexPanels[i - 1].getVertexIm());
      arcVertexPanels[i].getVertexImField().setText(arcVertexPanels[i - 1].getVertexImField().getText());
    }
    for (int i = 0; i <= numVertices - 1; i++) {
      if (rangeOrderTraces[i] >= insertSlot) {
        rangeOrderTraces[i] = rangeOrderTraces[i] + 1;
      }
    }
    // Once graphed, the grid slot is kept right after the vertices.
    if (polygonHasBeenGraphed) {
      rangeOrderTraces[numVertices] = maxNumArcsVertices;
    }
    arcVertexPanels[insertSlot].getArcBeginField().setText("");
    arcVertexPanels[insertSlot].getVertexReField().setText("");
    arcVertexPanels[insertSlot].getVertexImField().setText("");
  }

  /**
   * Shows the next hidden panel as a new last row, revealing the row controls when it is the
   * first.
   */
  private void addArcVertexPanel() {

    if (numArcVertexPanels == 0) {
      graphButton.setVisible(true);
      clearAllButton.setVisible(true);
      removeButton.setVisible(true);
      startAtLabel.setVisible(true);
      mapToLabel.setVisible(true);
    }

    arcVertexPanels[numArcVertexPanels].setVisible(true);
    numArcVertexPanels++;
  }

  /**
   * A panel reporting a change becomes the highlighted row: the previous highlight is cleared and
   * the panel's focus field is recorded.
   */
  public void arcVertexPanelsPropertyChange(PropertyChangeEvent evt) {

    if (currentHighlightedPanel != -1) {
      arcVertexPanels[currentHighlightedPanel].clearHighlight();
    }
    currentHighlightedPanel = ((ArcVertexPanel) evt.getSource()).getArcNum() - 1;
    focusField = ((ArcVertexPanel) evt.getSource()).getFocusField();
  }

  /**
   * Focuses and highlights the arc field of the first row with empty arc text, returning true.
   * When every arc is filled, it clears any highlight and returns false.
   */
  private boolean findFirstArcSlot() {

    boolean foundArcSlot = false;

    int currentArc;
    for (currentArc = 0; currentArc <= numArcVertexPanels - 1 && !arcVertexPanels[currentArc].getArcBeginField().getText().equals(""); currentArc++) {
      ;
    }
    if (currentArc <= numArcVertexPanels - 1) {
      requestFocus(ARC, arcVertexPanels[currentArc]);
      foundArcSlot = true;
    } else {
      // clear any highlight
      if (currentHighlightedPanel != -1) {
        arcVertexPanels[currentHighlightedPanel].clearHighlight();
      }
      currentHighlightedPanel = -1;
      foundArcSlot = false;
    }
    return foundArcSlot;
  }

  /**
   * Focuses and highlights the vertex fields of the first row missing either part. When all rows
   * are complete, it clears any highlight.
   */
  private void findFirstVertexSlot() {

    int localCurrentVertex;
    for (localCurrentVertex = 0; localCurrentVertex <= numArcVertexPanels - 1
        && !arcVertexPanels[localCurrentVertex].getVertexReField().getText().equals("")
        && !arcVertexPanels[localCurrentVertex].getVertexImField().getText().equals("")
        ; localCurrentVertex++) {
      ;
    }
    if (localCurrentVertex <= numArcVertexPanels - 1) {
      requestFocus(VERTEX, arcVertexPanels[localCurrentVertex]);
    } else {
      // clear any highlight
      if (currentHighlightedPanel != -1) {
        arcVertexPanels[currentHighlightedPanel].clearHighlight();
      }
      currentHighlightedPanel = -1;
    }
  }

  /**
   * Clears every row's highlight, then focuses and highlights one field group of the given panel.
   * Its arc number minus 1 becomes the highlighted row.
   */
  private void requestFocus(int arcVertex, ArcVertexPanel panel) {

    for (int i = 0; i <= numArcVertexPanels - 1; i++) {
      arcVertexPanels[i].clearHighlight();
    }
    if (arcVertex == ARC) {
      panel.getArcBeginField().requestFocus();
      panel.highlightArcFields();
    } else {
      panel.getVertexReField().requestFocus();
      panel.highlightVertexFields();
    }
    currentHighlightedPanel = panel.getArcNum() - 1;
  }

  // GUI vars

  private JButton addButton;
  private JButton clearAllButton;
  private JLabel clickOnLabel;
  private JRadioButton domainBoxedAxesButton;
  private ButtonGroup domainButtonGroup;
  private JRadioButton domainCrossedAxesButton;
  private JLabel domainCursorLabel;
  private NumberLabel domainCursorLocateLabel;
  private JButton domainDefaultDomainButton;
  private ComplexDomainChoiceBox domainDomainChoiceBox;
  private DataGrapher2D domainGrapher;
  private JPanel domainGrapherPanel;
  /**
   * Polar grids drawn as trace 0 on the domain plot and through slot 9 on the range plot.
   * transformData fills the range grid's points from the domain grid's.
   */
  private PolarGrid domainPGrid;
  private DoubleField domainXMaxField;
  private DoubleField domainXMinField;
  private DoubleField domainYMaxField;
  private DoubleField domainYMinField;
  private JLabel errorLabel;
  private JButton graphButton;
  private JPanel gridPanel;
  private JLabel mapToLabel;
  private IntField numInteriorCirclesField;
  private JLabel numInteriorCirclesLabel;
  private IntField numRaysField;
  private JLabel numRaysLabel;
  private JPanel polarGridPanel;
  private JPanel polyToolPanel;
  private JPanel polygonPanel;
  private JRadioButton rangeBoxedAxesButton;
  private ButtonGroup rangeButtonGroup;
  private JRadioButton rangeCrossedAxesButton;
  private JLabel rangeCursorLabel;
  private NumberLabel rangeCursorLocateLabel;
  private JButton rangeDefaultDomainButton;
  private ComplexDomainChoiceBox rangeDomainChoiceBox;
  private DataGrapher2D rangeGrapher;
  private JPanel rangeGrapherPanel;
  private PolarGrid rangePGrid;
  private DoubleField rangeXMaxField;
  private DoubleField rangeXMinField;
  private DoubleField rangeYMaxField;
  private DoubleField rangeYMinField;
  private JButton removeButton;
  private JCheckBox sketchBox;
  /**
   * Sketch trace shared by both plots, drawn in blue.
   */
  private PlotStuff2D sketchData;
  private JLabel startAtLabel;
  private JPanel zoomErrorMessagePanel;
  private JPanel zoomInfoPanel;
  private JLabel zoomMessageLabel;
  private JCheckBox zoomOnOffBox;
  private ZoomPanel325x80 zoomPanel;
}
