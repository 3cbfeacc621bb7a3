/*
 * Draws a hyperbolic triangle tiling into a square area centred in the panel, in one of several
 * display modes, and turns clicks, drags and pen strokes into selections, domain changes,
 * transformation words or painting. Heavy work (building the tiling, the per-sample triangle map
 * and group definitions) runs as Work jobs on a single-thread executor, and their finished() steps
 * install tiling, tileMap and offScreen. Painting redraws the cached tiling layer vImg only when
 * repaintImg is set or the image is unusable, and paintTiling then clears the flag. Triangle line
 * art is cached in memory (tImg, hImg, bImg) and in PNG files located through Settings. Mouse
 * positions map to triangles through tileMap, which holds 3x3 samples per pixel, so pixel lookups
 * return null until a tile map for the current size exists.
 */
package de.tum.in.gagern.hornamente;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferInt;
import java.awt.image.DirectColorModel;
import java.awt.image.PixelInterleavedSampleModel;
import java.awt.image.Raster;
import java.awt.image.SampleModel;
import java.awt.image.VolatileImage;
import java.awt.image.WritableRaster;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.ComponentInputMap;
import javax.swing.DefaultListModel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.MouseInputAdapter;

@SuppressWarnings("serial")
class Canvas extends JPanel {
	/**
	 * Fully transparent (alpha 0) background for clearRect, so cleared areas let the layers
	 * underneath show through.
	 */
	private static final Color TRANSPARENT = new Color(0, true);

	/**
	 * Line colours: index i+3*bit, where bit is bit i of the tiling's mask, so the first three
	 * serve cleared bits and the last three set bits; KLEIN mode uses the first three.
	 */
	private static final Color[] colors = { new Color(0xff0000),
			new Color(0x00ff00), new Color(0x6666ff), new Color(0x660000),
			new Color(0x003300), new Color(0x000099) };

	/**
	 * RGB values without alpha; the constructor turns them into opaque Colors, indexed by
	 * transformation type ordinal or by domain or orbit number modulo the table length.
	 */
	private static final int[] fillColorValues = new int[] {
            16777215, 16711680, 65280, 255, 16776960, 16711935, 65535, 52224,
            10066329, 10040217, 39219, 6737100, 16764159, 6750207, 13421568, 102,
            3407718, 26163, 13382400, 16737894, 3394764, 10066278, 13369599, 10040166,
            65484, 16738047, 6684825, 3355596, 10066380, 3394815, 26367, 10066176,
            13434828, 10066227, 10079283, 16737843, 26112, 10079232, 16776960, 16724838,
            6750054, 13382553, 10053375, 153, 10027161, 6697881, 3381606, 13408767,
            13421670, 3394713, 16764108, 52428, 13369395, 52275, 3355545, 3407820,
            10040064, 10027263, 16724991, 13421772, 10027110, 13395507, 6724044, 3368601,
            13421721, 6736896, 3368550, 10053222, 16737792, 6724095, 16763955, 10092390,
            16724940, 13408614, 16751103, 3381759, 16724787, 13434624, 3342387, 16751052,
            52377, 10040268, 13395660, 3342489, 10040319, 3394560, 13209, 6723840,
            13395609, 13107, 16711833, 3394611, 6697779, 3381504, 26265, 65382,
            13434879, 6736998, 6710937, 3355392, 13408512, 3381555, 13260, 6736947,
            10079385, 10027059, 3342336, 10079334, 13056, 6684927, 6710886, 6750003,
            16777062, 26214, 10053273, 13408716, 6750156, 6697728, 13369548, 6684723,
            204, 3407667, 6697932, 13369497, 3381708, 13408563, 3394662, 13158,
            16750899, 6684876, 39423, 6697983, 39168, 10092492, 16777113, 16777164,
            16764057, 6750105, 13434675, 6710988, 6710784, 10092441, 10079487, 3355443,
            13369344, 3342540, 16724889, 10092339, 16711782, 6684774, 13434777, 3368703,
            3368499, 6684672, 13395711, 13408665, 10092543, 26316, 6723891, 16724736,
            10040115, 13382655, 13311, 16763904, 6710835, 10027212, 13395558, 3342591,
            10066431, 13382502, 6697830, 10053120, 6723993, 13395456, 3407871, 51,
            16751001, 10053324, 39321, 52479, 6711039, 3355647, 13421619, 10092288,
            65433, 16750848, 16737945, 16737996, 3368448, 13369446, 3342438, 6749952,
            16777011, 6737049, 10079436, 6737151, 3368652, 10053171, 13382451, 13421823,
            13434726, 6723942, 16764006, 52326, 3355494, 39372, 16711731, 3381657,
            16750950, 3407769, 65331, 10027008, 13382604, 3407616, 16711884, 39270,
        };

	/**
	 * Preferred side length in pixels when HORNAMENTE_CANVAS_SIZE is unset or cannot be parsed.
	 */
	private static final int DEFAULT_SIZE = 700;

	private Color[] fillColors;

	/**
	 * One worker thread, so queued jobs run strictly in submission order and never overlap.
	 */
	private ExecutorService executor;
	private SimpleValueModel<DisplayMode> displayMode;
	private HypTiling tiling;
	/**
	 * Triangle per sample: 9*n*n entries for an n-by-n square, row-major with rows of 3n samples;
	 * null until computed and again after each resize.
	 */
	private HypTriangle[] tileMap;
	private HypTriangle selection;
	private DefaultListModel trafos;
	private Controls controls;
	private OffScreen offScreen;
	private HoverLabel hoverLabel;
	private BusyFeedback busy;
	private HypTriangle mousePressed;
	private HypTriangle mouseCurrent;
	/**
	 * Pen colour passed to offScreen.draw; replaced through setColor.
	 */
	private int color = 0x1c1c1c1c;
	/**
	 * vImg holds the rendered tiling layer; tImg, hImg and bImg cache line images for the current
	 * size and are dropped when a new tiling is installed.
	 */
	private VolatileImage vImg;
	private BufferedImage tImg, hImg, bImg;
	/**
	 * When true, the next paint redraws vImg even if it is still valid; paintTiling resets it.
	 */
	private boolean repaintImg;

	private static RenderingHints hints = new RenderingHints(null);
	private static RenderingHints triangleHints;
	static {
	    hints.put(RenderingHints.KEY_ANTIALIASING,
	    		  RenderingHints.VALUE_ANTIALIAS_ON);
	    hints.put(RenderingHints.KEY_RENDERING,
	    		  RenderingHints.VALUE_RENDER_QUALITY);
	    hints.put(RenderingHints.KEY_DITHERING,
    		      RenderingHints.VALUE_DITHER_DISABLE);
	    hints.put(RenderingHints.KEY_STROKE_CONTROL,
	    		  RenderingHints.VALUE_STROKE_PURE);
	    // The same object as hints, not a copy, so a change to either affects both.
	    triangleHints = hints;
	}

    public Canvas(BusyFeedback busy) {
        fillColors = new Color[fillColorValues.length];
        for (int i = 0; i != fillColorValues.length; ++i)
            fillColors[i] = new Color(fillColorValues[i]);
        executor = Executors.newSingleThreadExecutor();
        int size = DEFAULT_SIZE;
        // A missing variable keeps the default; an unparsable value prints the exception and also
        // keeps 700.
        try {
            String sizeStr = System.getenv("HORNAMENTE_CANVAS_SIZE");
            if (sizeStr != null)
                size = Integer.parseInt(sizeStr);
        } catch (Exception e) {
            System.err.println(e);
        }
        Dimension prefSize = new Dimension(size, size);
        Dimension minSize = new Dimension(16, 16);
        setPreferredSize(prefSize);
        addComponentListener(new ComponentHandler());
        MouseHandler mh = new MouseHandler();
        addMouseListener(mh);
        addMouseMotionListener(mh);
        // Any display mode change forces the tiling layer to be redrawn, since each mode draws it
        // differently.
        displayMode = new SimpleValueModel<DisplayMode>(DisplayMode.TRIANGLES);
        displayMode.addChangeListener(new ChangeListener() {
                @Override
                public void stateChanged(ChangeEvent e) {
                    repaintImg = true;
                    repaint();
                }
            });
        trafos = new DefaultListModel();
	controls = new Controls(this);
        // Without a layout manager the hover label is not resized or moved by the panel; it stays
        // where it is placed.
        setLayout(null);
        add(hoverLabel = new HoverLabel());
	ActionMap am = new ActionMap();
	am.put("toggleHoverLabel", new AbstractAction() {
		@Override
		public void actionPerformed(ActionEvent e) {
		    hoverLabel.setActive(!hoverLabel.isActive());
		}
	    });
	// Chaining to the existing maps keeps the panel's other actions and key bindings working.
	am.setParent(getActionMap());
	setActionMap(am);
	// WHEN_IN_FOCUSED_WINDOW requires a ComponentInputMap; with it Ctrl+L toggles the label while
	// any component of the window has focus.
	ComponentInputMap im = new ComponentInputMap(this);
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_L, InputEvent.CTRL_MASK),
	       "toggleHoverLabel");
        im.setParent(getInputMap(WHEN_IN_FOCUSED_WINDOW));
        setInputMap(WHEN_IN_FOCUSED_WINDOW, im);
	this.busy = busy;
    }

    public Controls getControls() {
	return controls;
    }

    /**
     * In DOMAINS mode a click moves domain 0 to the clicked triangle and then rebuilds the pen
     * layer; in the selection modes it toggles the selection; other modes ignore clicks.
     */
    private void clickedTile(HypTriangle t) {
        switch (displayMode.getValue()) {
        case DOMAINS:
            // Null, or a triangle whose domain is not positive (already domain 0, or without a
            // domain), changes nothing.
            if (t == null || t.domain <= 0)
                return;
            // finish sits in a finally block so the busy indicator is released even if makeDomain0
            // throws.
            busy.start();
            try {
                tiling.makeDomain0(t);
            } finally {
                busy.finish();
            }
            repaintImg = true;
            repaint();
            // The pen layer depends on the domains, so it is re-bound to the tiling and cleared on
            // the worker thread, then the panel is repainted.
            if (offScreen != null) {
                executor.execute(new Work(busy) {
                        @Override protected void construct() {
                            offScreen.setTiling(tiling, tileMap);
                            offScreen.clear();
                        }
                        @Override protected void finished() {
                            repaint();
                        }
                    });
            }
            break;
        case SYMTYPE:
        case TRIANGLES:
        case HBRUSHTRI:
            // The old selection's region is repainted before the change and the new one after, so
            // the old highlight is erased and the new one drawn; clicking the selected triangle
            // again, or an empty spot, leaves nothing selected.
            if (selection != null)
                repaint(selection);
            if (t == selection)
                selection = null;
            else
                selection = t;
            if (selection != null)
                repaint(selection);
            break;
        }
    }

    public void setColor(int color) {
        this.color = color;
    }

    private void debug(String msg) {
        System.err.println(msg);
    }

    /**
     * Builds the tiling on the worker, installs it on the event thread while discarding the old
     * map, selection and cached images, then computes the tile map inside the same job; store is
     * queued as a separate job so it runs after anything queued in the meantime.
     */
    public void setTiling(final int[] params) {
        debug("setTiling called");
        executor.execute(new Work(busy) {
                private HypTiling localTiling;
                private OffScreen localOffScreen;
                @Override protected void construct() throws InterruptedException {
                    debug("setTiling started");
                    localTiling = HypTiling.getInstance(params);
		    SwingUtilities.invokeLater(new Runnable() {
			    @Override public void run() {
				tileMap = null;
				selection = null;
				tiling = localTiling;
				repaintImg = true;
				tImg = bImg = hImg = null;
				repaint();
			    }
			});
                    // Runs synchronously inside this job, so the tile map is ready before the next
                    // queued job starts.
                    calcTileMap(localTiling, true);
                }
                @Override protected void finished() {
                    executor.execute(new Runnable() {
                            @Override public void run() {
                                localTiling.store();
                            }
                        });
                    debug("setTiling done");
                }
            });
    }

    /**
     * Skips the work when there is no tiling or the map already fits the current size; e.g. n =
     * 700 needs 9*700*700 = 4,410,000 entries.
     */
    private void calcTileMap() {
        if (tiling == null)
            return;
        int n = Math.min(getWidth(), getHeight());
        int m = 9*n*n;
        if (tileMap != null && tileMap.length == m)
            return;
        calcTileMap(tiling, false);
    }

    /**
     * Samples the tiling on a grid of side 3n and builds a matching pen layer of side n; with
     * synchronous set the job runs on the calling thread, otherwise it is queued.
     */
    private void calcTileMap(final HypTiling localTiling,
                             boolean synchronous) {
        debug("calcTileMap called");
        Work work = new Work(busy) {
                private HypTriangle[] t;
                private OffScreen localOffScreen;
                @Override protected void construct() throws InterruptedException {
                    debug("calcTileMap started");
                    constructCalcTileMap();
                }
                protected void constructCalcTileMap()
                    throws InterruptedException
                {
                    int n = Math.min(getWidth(), getHeight());
                    t = localTiling.tileMap(3*n);
                    localOffScreen = new OffScreen(n, Canvas.this);
                    localOffScreen.setTiling(localTiling, t);
                }
                @Override protected void finished() {
                    // Results belong to a tiling that has since been replaced by a later setTiling
                    // are discarded.
                    if (localTiling != tiling)
                        return;
                    tileMap = t;
                    offScreen = localOffScreen;
                    repaintImg = true;
                    repaint();
                    debug("calcTileMap done");
                }
            };
        if (synchronous)
            work.run();
        else
            executor.execute(work);
    }

    /**
     * Returns the triangle under a pixel, or null outside the centred square or while no map fits
     * the current size.
     */
    private HypTriangle getTile(int x, int y) {
        int w = getWidth();
        int h = getHeight();
        int n = Math.min(w, h);
        int h2 = n/2;
        int x0 = w/2 - h2;
        int y0 = h/2 - h2;
        // Example: w = 800, h = 600 gives n = 600 and x0 = 100, y0 = 0; pixel (400, 300) gives x1
        // = y1 = 300 and offset 901*1800 + 901 = 1,622,701.
        int x1 = x - x0;
        int y1 = y - y0;
        // center sample of the 3x3 block belonging to this pixel
        int offset = (3*y1+1)*3*n + 3*x1 + 1;
        // x1 is checked separately because an x outside the square would wrap into a neighbouring
        // row; rows above or below fall outside the array and are caught by the offset checks.
        if (tileMap == null || tileMap.length != 9*n*n ||
            x1 < 0 || x1 >= n || offset < 0 || offset >= tileMap.length)
        {
            return null;
        }
        return tileMap[offset];
    }

    /**
     * The word is the end triangle's string followed by the reversed start string, e.g. start "ab"
     * and end "c" give "cba"; it is printed and appended to the transformation list.
     */
    private void defineTransformation(HypTriangle start, HypTriangle end) {
        StringBuilder sb = new StringBuilder();
        sb.append(start.toString());
        sb.reverse();
        sb.insert(0, end.toString());
        System.out.println("defineTrafo("+start+", "+end+") = "+sb.toString());
        System.out.println(tiling.stringToNum(sb.toString()).toString());
        trafos.addElement(sb.toString());
    }

    public DefaultListModel getTransformationList() {
        return trafos;
    }

    public SimpleValueModel<DisplayMode> getDisplayMode() {
        return displayMode;
    }

    /**
     * Returns null when there is no tiling or a word contains an invalid character, after showing
     * an error dialog.
     */
    private List<String> getGenerator() {
        if (tiling == null)
            return null;
        // Entries of the form "name=value" are definitions which get
        // substituted into the remaining entries; anything left that
        // isn't a, b or c is reported as an error.
        int n = trafos.size();
        Map<String,String> defs = new HashMap<String,String>();
        List<String> gens = new ArrayList<String>();
        for (int i = 0; i != n; ++i) {
            String str = trafos.get(i).toString();
            int eq = str.indexOf('=');
            if (eq < 0) {
                gens.add(str);
            } else {
                // A repeated name keeps the last definition.
                defs.put(str.substring(0, eq),
                         str.substring(eq+1));
            }
        }
        // Mapping a space to the empty string strips spaces from every word.
        defs.put(" ", "");
        n = gens.size();
        for (int i = 0; i != n; ++i) {
            String str = gens.get(i);
            // Definitions are applied in HashMap iteration order, which is unspecified; e.g. with
            // "x=ab", the word "xc" becomes "abc".
            for (Map.Entry<String,String> def: defs.entrySet())
                str = str.replace(def.getKey(), def.getValue());
            int j = 0, m = str.length();
            while (j != m) {
                char ch = str.charAt(j);
                if (ch >= 'a' && ch <= 'c') {
                    ++j;
                    continue;
                }
                String chStr;
                if (ch >= 32 && ch <= 126) {
                    chStr = " '"+ch+"'";
                } else {
                    chStr = " '\\u"+Integer.toString(ch, 16)+"'";
                }
                JOptionPane.showMessageDialog(this,
                                              GetText.__("Invalid character") +
                                              chStr,
                                              GetText.__("Invalid transformation"),
                                              JOptionPane.ERROR_MESSAGE);
                return null;
            }
            gens.set(i, str);
        }
        return gens;
    }

    /**
     * Repaints at once, then on the worker defines the group from the generator words and re-binds
     * and clears the pen layer.
     */
    public void defineGroup() {
        debug("defineGroup called");
        repaintImg = true;
        repaint();
        executor.execute(new Work(busy) {
                @Override protected void construct() throws InterruptedException {
                    debug("defineGroup started");
                    constructDefineGroup();
                }
                protected void constructDefineGroup()
                    throws InterruptedException
                {
                    List<String> gens = getGenerator();
                    if (gens == null)
                        return;
                    tiling.defineGroup(gens);
                    offScreen.setTiling(tiling, tileMap);
                    offScreen.clear();
                }
                @Override protected void finished() {
                    // Switches from TRIANGLES to ORBITS so the new orbits become visible; other
                    // modes stay as they are.
                    if (displayMode.getValue() == DisplayMode.TRIANGLES)
                        displayMode.setValue(DisplayMode.ORBITS);
                    repaintImg = true;
                    repaint();
                    debug("defineGroup done");
                }
            });
    }

    public void clearImage() {
        offScreen.clear();
        repaint();
    }

    /**
     * The Work runs on the calling thread through run(), not on the executor.
     */
    public void loadImage(final BufferedImage img) {
	(new Work(busy) {
		@Override
		protected void construct() {
		    offScreen.loadImage(img);
		    repaintImg = true;
		    repaint();
		}
	    }).run();
    }

    /**
     * Maps the unit square [-1,1]x[-1,1] onto n-by-n pixels; stroke width 2.8/n units becomes 1.4
     * pixels after scaling by n/2, e.g. n = 700 gives scale 350 and stroke 0.004.
     */
    private Graphics2D prepare(Graphics2D g2, int n) {
        g2.translate(n/2.0, n/2.0);
        g2.scale(n/2.0, n/2.0);
        g2.setStroke(new BasicStroke(2.8f/n, BasicStroke.CAP_ROUND,
                                     BasicStroke.JOIN_ROUND));
        return g2;
    }

    /**
     * Draws at the origin, scaling to n-by-n when the image has a different size, e.g. a cached
     * file made for another size.
     */
    private void drawImg(Graphics g, int n, Image img) {
        if (img == null) {
          System.err.println("WARNING! null image!");
          return;
        }
        int w = img.getWidth(null);
        int h = img.getHeight(null);
        if (w == n && h == n) {
          g.drawImage(img, 0, 0, this);
        } else {
          g.drawImage(img, 0, 0, n, n, this);
        }
    }

    /**
     * Works on a copy of the Graphics so the translation and hints do not leak; e.g. w = 800, h =
     * 600 translates by (100, 0) to centre the 600-pixel square.
     */
    @Override public void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics gg = g.create();
        int w = getWidth(), h = getHeight();
        int n = Math.min(w, h);
        if (w != h)
            gg.translate((w-n)/2, (h-n)/2);
        Graphics2D g2 = (Graphics2D)gg;
        g2.setRenderingHints(hints);
        paintCanvas(g2, n);
        gg.dispose();
    }

    /**
     * Layers in order: black disk, selection and drag highlights, the tiling layer from vImg, the
     * symmetry mark of the selection, and the pen layer when the pen is active.
     */
    private void paintCanvas(Graphics2D g, int n) {
        Graphics2D g2 = prepare((Graphics2D)g.create(), n);
        g2.setColor(Color.BLACK);
        g2.fillOval(-1, -1, 2, 2);
        // Highlights are drawn before the tiling layer, which has a transparent background, so
        // they show through it.
        if (tiling != null && displayMode.getValue() == DisplayMode.TRIANGLES) {
            if (selection != null) {
                g2.setColor(Color.YELLOW);
                g2.fill(selection);
            }
            if (mousePressed != null && mousePressed != mouseCurrent) {
                g2.setColor(Color.RED);
                g2.fill(mousePressed);
                g2.setColor(Color.GREEN);
                if (mouseCurrent != null)
                    g2.fill(mouseCurrent);
            }
        }
        if (tiling != null &&
            displayMode.getValue() != DisplayMode.BLANK)
        {
            int v;
            do {
                // A size mismatch is treated like an incompatible image so a new one of side n is
                // created.
                if (vImg == null ||
                        vImg.getWidth() != n || vImg.getHeight() != n)
                {
                    v = VolatileImage.IMAGE_INCOMPATIBLE;
                } else {
                    v = vImg.validate(getGraphicsConfiguration());
                }
                // A pending repaintImg turns a valid image into a restored one, forcing
                // paintTiling to redraw it.
                if (v != VolatileImage.IMAGE_INCOMPATIBLE && repaintImg)
                    v = VolatileImage.IMAGE_RESTORED;
                switch (v) {
                // No break: a newly created image falls through to RESTORED so it is painted
                // before being drawn.
                case VolatileImage.IMAGE_INCOMPATIBLE:
                    vImg = getGraphicsConfiguration()
                        .createCompatibleVolatileImage
                        (n, n, VolatileImage.TRANSLUCENT);
                case VolatileImage.IMAGE_RESTORED:
                    busy.start();
                    try {
                        paintTiling(n); //clears repaintImg
                    } finally {
                        busy.finish();
                    }
                }
                // Drawn on g, not g2, because vImg is in pixel coordinates; the loop repeats if
                // the contents were lost while drawing.
                drawImg(g, n, vImg);
            } while (vImg.contentsLost());
        }
        if (displayMode.getValue() == DisplayMode.SYMTYPE &&
            selection != null)
        {
            // paint mark on selected triangle
            SymmetryMark m = selection.getSymmetryMark();
            if (m != null)
                m.paint(g2);
        }
	if (controls.isPenActive() && offScreen != null) {
            Profiler.drawImageCanvas.begin();
	    drawImg(g, n, offScreen.getImage());
            Profiler.drawImageCanvas.end();
	}
        g2.dispose();
    }

    /**
     * Clears vImg to transparent and draws the current mode into it in disk coordinates; modes
     * that find nothing to draw leave it transparent.
     */
    private void paintTiling(int n) {
        Graphics2D g = vImg.createGraphics();
        g.setBackground(TRANSPARENT);
        g.clearRect(0, 0, n, n);
        Graphics2D g2 = prepare((Graphics2D)g.create(), n);
        g2.setColor(Color.WHITE);
        List<String> gens = null;
        switch (displayMode.getValue()) {
        case TRIANGLES:
            drawImg(g, n, eucTriangleImage(n));
            break;
        case HBRUSHTRI:
            if (tileMap != null)
                drawImg(g, n, hypTriangleImage(n, tiling, tileMap));
            break;
        case SYMTYPE:
            for (HypTriangle t : tiling.triangles()) {
                g2.setColor
                    (fillColors[t.getTrafo().getType().ordinal()]);
                g2.fill(t);
            }
            drawImg(g, n, blackTriangleImage(n));
            break;
        case DOMAINS:
            for (HypTriangle t : tiling.triangles()) {
                if (t.domain < 0)
                    continue;
                // Triangles with a negative domain are skipped; the modulo reuses colours when
                // domain numbers exceed the table.
                g2.setColor(fillColors[t.domain%fillColors.length]);
                g2.fill(t);
            }
            drawImg(g, n, blackTriangleImage(n));
            break;
        case ORBITS:
            for (HypTriangle t : tiling.triangles()) {
                if (t.orbit < 0)
                    continue;
                g2.setColor(fillColors[t.orbit%fillColors.length]);
                g2.fill(t);
            }
            drawImg(g, n, blackTriangleImage(n));
            break;
        case KLEIN:
            g2.setRenderingHints(hints);
            tiling.drawKleinGrid(g2, colors[0], colors[1], colors[2]);
            break;
        case SYMPROPS:
            // Marks without an axis are all kept; marks with an axis are gathered as a set of at
            // most 64 distinct axes.
            Set<SymmetryMark.Axis> dd = new HashSet<SymmetryMark.Axis>();
            Set<SymmetryMark> ds = new HashSet<SymmetryMark>();
            for (HypTriangle t : tiling.triangles()) {
                if (t.orbit == 0) {
                    g2.setColor
                        (fillColors[t.getTrafo().getType().ordinal()]);
                    g2.fill(t);
                    SymmetryMark m = t.getSymmetryMark();
                    if (m == null)
                        continue;
                    SymmetryMark.Axis d = m.getAxis();
                    if (d == null) {
                        ds.add(m);
                        continue;
                    }
                    // collect at most 64 axes
                    if (dd.size() < 64)
                        dd.add(d);
                    continue;
                }
                // Triangles of domain 0 outside orbit 0 are shown in cyan.
                if (t.domain == 0) {
                    g2.setColor(Color.CYAN);
                    g2.fill(t);
                }
            }
            drawImg(g, n, blackTriangleImage(n));
            g2.setRenderingHints(hints);
            // Marks are painted after the black line image so they stay on top of it.
            for (SymmetryMark m : ds)
                m.paint(g2);
            for (SymmetryMark m : dd)
                m.paint(g2);
            break;
        case ORBIT1: {
                Image img = null;
                Color[] cc = new Color[] {
                    Color.YELLOW,
                    Color.WHITE,
                    new Color(0xff6600),
                    Color.RED,
                };
                for (HypTriangle t : tiling.triangles()) {
                    if (t.orbit == 0) {
                        // Colour by orbit and domain: e.g. orbit 1 in domain 0 gets orange (index
                        // 2), orbit 1 elsewhere red (index 3).
                        g2.setColor(cc[(t.domain == 0) ? 0 : 1]);
                        g2.fill(t);
                    }
                    if (t.orbit == 1) {
                        g2.setColor(cc[(t.domain == 0) ? 2 : 3]);
                        g2.fill(t);
                    }
                }
                // The line image is drawn only if it was already cached.
                if (tImg != null)
                    drawImg(g, n, tImg);
                break;
            }
        // ORBIT0 falls through into INV_GEN and GENERATOR, so the layers accumulate: orbit 0 in
        // white, inverted generators in light green, generators in green, the master triangle in
        // yellow, then lines and marks.
        case ORBIT0:
            g2.setColor(Color.WHITE);
            for (HypTriangle t : tiling.triangles()) {
                if (t.orbit == 0)
                    g2.fill(t);
            }
        case INV_GEN:
            gens = getGenerator();
            // Invalid words stop the chain here, leaving only the layers already drawn.
            if (gens == null)
                break;
            g2.setColor(new Color(0x66ff66));
            for (String s : gens) {
                HypTriangle t = tiling.get(HypTiling.reverse(s));
                if (t != null)
                    g2.fill(t);
            }
        case GENERATOR:
            // Words already parsed by INV_GEN are reused so the dialog is not shown twice.
            if (gens == null)
                gens = getGenerator();
            if (gens == null)
                break;
            g2.setColor(new Color(0x00ff00));
            for (String s : gens) {
                HypTriangle t = tiling.get(s);
                if (t != null)
                    g2.fill(t);
            }
            g2.setColor(Color.YELLOW);
            g2.fill(tiling.getMaster());
            if (tImg != null)
                drawImg(g, n, tImg);
            // A thicker stroke, 3 pixels after scaling, for the marks.
            g2.setStroke(new BasicStroke(6.0f/n, BasicStroke.CAP_ROUND,
                                         BasicStroke.JOIN_ROUND));
            g2.setRenderingHints(hints);
            for (String s : gens) {
                HypTriangle t = tiling.get(s);
                SymmetryMark m = t == null ? null : t.getSymmetryMark();
                if (m != null)
                    m.paint(g2);
            }
            break;
        }
        g2.dispose();
        g.dispose();
        repaintImg = false;
    }

    /**
     * Looks in the memory cache, then in a cache file keyed by the three angles, n and the mask;
     * otherwise renders the three edge grids and saves the result.
     */
    private BufferedImage eucTriangleImage(int n) {
        if (tImg != null && tImg.getWidth() == n && tImg.getHeight() == n)
            return tImg;
        File f = Settings.getTrianglesCache
            (tiling.getAngle(0), tiling.getAngle(1), tiling.getAngle(2),
             n, tiling.getMask(), 0);
        if (f != null && f.exists()) {
            try {
                tImg = ImageIO.read(f);
                // A successful read refreshes the file's modification time.
                try {
                    f.setLastModified(System.currentTimeMillis());
                } catch (SecurityException e) {
                    System.err.println(e);
                }
                return tImg;
            } catch (IOException e) {
                e.printStackTrace();
                // An unreadable file is deleted and the image is rendered again below.
                try {
                    f.delete();
                } catch (Exception e2) {
                    System.err.println(e2);
                }
            }
        }
        System.out.println("+eucTriangleImage()");
        long start = System.nanoTime();
        ComponentColorModel cm =
            new ComponentColorModel((ColorSpace)ColorSpace
                                    .getInstance(ColorSpace.CS_sRGB),
                                    true, false, Transparency.TRANSLUCENT,
                                    DataBuffer.TYPE_BYTE);
        SampleModel sm = new PixelInterleavedSampleModel
            (DataBuffer.TYPE_BYTE, n, n, 4, 4*n, new int[] { 0, 1, 2, 3 });
        // Four byte RGBA images: one per edge grid and a fourth for the combined result; a null
        // grid leaves its image transparent.
        WritableRaster[] r = new WritableRaster[4];
        for (int i = 0; i < r.length; ++i) {
            r[i] = WritableRaster.createWritableRaster(sm, null);
        }
        BufferedImage[] img = new BufferedImage[4];
        for (int i = 0; i < img.length; ++i)
            img[i] = new BufferedImage(cm, r[i], false, null);
        if (Settings.isMac()) {
            BufferedImage tmpImg = getGraphicsConfiguration()
                .createCompatibleImage(n, n, Transparency.TRANSLUCENT);
            for (int i = 0; i < 3; ++i) {
                Shape tStrip = tiling.getGrid(i, false);
                if (tStrip == null)
                    continue;
                Graphics2D g2 = tmpImg.createGraphics();
                g2.setBackground(TRANSPARENT);
                g2.clearRect(0, 0, n, n);
                g2 = prepare(g2, n);
                g2.setRenderingHints(triangleHints);
                // ">>" binds tighter than "&", so this is (mask >> i) & 1; e.g. mask 2 and i = 1
                // select colors[4].
                g2.setColor(colors[i+3*(tiling.getMask()>>i&1)]);
                g2.draw(tStrip);
                g2.dispose();
                g2 = img[i].createGraphics();
                g2.drawImage(tmpImg, 0, 0, null);
                g2.dispose();
            }
        } else {
            for (int i = 0; i < 3; ++i) {
                Shape tStrip = tiling.getGrid(i, false);
                if (tStrip == null)
                    continue;
                Graphics2D g2 = prepare(img[i].createGraphics(), n);
                g2.setRenderingHints(triangleHints);
                g2.setColor(colors[i+3*(tiling.getMask()>>i&1)]);
                g2.draw(tStrip);
                g2.dispose();
            }
        }
        byte[][] data = new byte[4][];
        for (int i = 0; i < data.length; ++i)
            data[i] = ((DataBufferByte)r[i].getDataBuffer()).getData();
        // Each byte, colour or alpha, is the maximum of the three grids, e.g. red (255,0,0,255)
        // over green (0,255,0,255) gives (255,255,0,255).
        for (int i = 0; i < data[3].length; ++i) {
            data[3][i] = (byte)Math.max(Math.max(data[0][i]&0xff,
                                                 data[1][i]&0xff),
                                        data[2][i]&0xff);
        }
        long stop = System.nanoTime();
        System.out.printf("-eucTriangleImage() - %.3fs%n",
                          (stop-start)/1e9);
        if (f != null) {
            try {
                ImageIO.write(img[3], "PNG", f);
                Settings.cleanCache();
            } catch (IOException e) {
                e.printStackTrace();
                // A failed write deletes any partial file so it is not read back later.
                if (f.exists()) {
                    try {
                        f.delete();
                    } catch (Exception e2) {
                        System.err.println(e2);
                    }
                }
            }
        }
        return tImg = img[3];
    }

    /**
     * Black version of the line image: SRC_IN keeps the alpha of the lines but replaces their
     * colour with black.
     */
    private BufferedImage blackTriangleImage(int n) {
        if (bImg == null ||
            bImg.getWidth() != n || bImg.getHeight() != n)
        {
            bImg = getGraphicsConfiguration()
                    .createCompatibleImage(n, n, Transparency.TRANSLUCENT);
            Graphics2D g = bImg.createGraphics();
                    drawImg(g, n, eucTriangleImage(n));
                    g.setColor(Color.BLACK);
                    g.setComposite(AlphaComposite.getInstance
                                   (AlphaComposite.SRC_IN));
                    g.fillRect(0, 0, n, n);
                    g.dispose();
        }
        return bImg;
    }

    /**
     * Renders, per pixel, how close its 3x3 samples lie to each edge of the reference triangle;
     * cached in memory and in a file whose key adds bit 16 to the mask, keeping it apart from the
     * Euclidean image.
     */
    private BufferedImage hypTriangleImage
        (int n, HypTiling tiling, HypTriangle[] triangles)
    {
        if (hImg != null) {
            if (hImg.getWidth() == n && hImg.getHeight() == n)
                return hImg;
        }
        int m = 3*n;
        File f = Settings.getTrianglesCache
            (tiling.getAngle(0), tiling.getAngle(1), tiling.getAngle(2),
             n, tiling.getMask() | 16, 0);
        if (f != null && f.exists()) {
            try {
                hImg = ImageIO.read(f);
                try {
                    f.setLastModified(System.currentTimeMillis());
                } catch (SecurityException e) {
                    System.err.println(e);
                }
                return hImg;
            } catch (IOException e) {
                e.printStackTrace();
                try {
                    f.delete();
                } catch (Exception e2) {
                    System.err.println(e2);
                }
            }
        }
        System.out.println("+hypTriangleImage()");
        long start = System.nanoTime();
        int nn = n*n;
        int mm = m*m;
        double c = m/2.0;
        double r = c - 0.5;
        // The sample array must have (3n)^2 entries, one per sample.
        if (triangles.length != mm)
            throw new IllegalArgumentException();
        int[] argb = new int[nn];
        Vec2C p0 = new Vec2C(), p1 = new Vec2C();
        int[] c1 = new int[4];
        for (int i = 0, l = 0; i < n; ++i) {
            for (int j = 0; j < n; ++j) {
                c1[3] = c1[2] = c1[1] = c1[0] = 0;
                for (int k = 0; k < 3; ++k) {
                    int k1 = 3*i+k;
                    // With c = m/2 and r = c-0.5 samples sit at cell centres, e.g. m = 3 gives
                    // coordinates -2/3, 0 and 2/3.
                    double p4y = (k1-r)/c;
                    for (int l1 = 0; l1 < 3; ++l1) {
                        int l2 = 3*j+l1, k2 = k1*m+l2;
                        HypTriangle ht[] = triangles;
                        if (ht[k2] == null)
                            continue;
                        p0.assign((l2-r)/c, p4y, 1, 0);
                        // Pulls the sample back by its triangle's inverse transformation, so
                        // distances are measured from the reference triangle's edges.
                        triangles[k2].getTrafo().inverseTransform(p0);
                        for (int iC = 0; iC < 3; ++iC) {
                            // A fresh copy of the sample for each edge test, so every edge starts
                            // from the same point.
                            p1.assign(p0);
                            // Counts samples within 0.02 of edge iC; a NaN distance is counted
                            // too.
                            if (! (tiling.distFromEdge(p1, iC) > 0.02))
                                ++c1[iC];
                        }
                    }
                }
                int col = 0;
                // Slot 3 becomes the largest of the three counts; each count k of 0 to 9 becomes
                // (255k+4)/9, e.g. 4 gives 113 and 9 gives 255, packed into byte iC.
                for (int iC = 0; iC < 4; ++iC) {
                    if (c1[3] < c1[iC])
                        c1[3] = c1[iC];
                    col |= (255*c1[iC]+4)/9 << (iC << 3);
                }
                argb[l++] = col;
            }
        }
        ColorSpace cs = getGraphicsConfiguration()
            .getColorModel().getColorSpace();
        if (cs == null || cs.getType() != ColorSpace.TYPE_RGB)
            cs = ColorSpace.getInstance(ColorSpace.CS_sRGB);
        // With these masks edge 0 lands in red, edge 1 in green, edge 2 in blue and the maximum
        // count in alpha, not premultiplied.
        ColorModel cm = new DirectColorModel
            (cs, 32, 0x0ff, 0x0ff00, 0x0ff0000, 0x0ff000000, false,
             DataBuffer.TYPE_INT);
        WritableRaster raster = Raster.createWritableRaster
            (cm.createCompatibleSampleModel(n, n),
             new DataBufferInt(argb, nn), null);
        hImg = new BufferedImage(cm, raster, false, null);
        long stop = System.nanoTime();
        System.out.printf("-hypTriangleImage() - %.3fs%n",
                          (stop-start)/1e9);
        if (f != null) {
            try {
                ImageIO.write(hImg, "PNG", f);
                Settings.cleanCache();
            } catch (IOException e) {
                e.printStackTrace();
                if (f.exists()) {
                    try {
                        f.delete();
                    } catch (Exception e2) {
                        System.err.println(e2);
                    }
                }
            }
        }
        return hImg;
    }

    /**
     * Renders the same layers as the screen into a new translucent image of side min(width,
     * height).
     */
    public BufferedImage getImage() {
        int n = Math.min(getWidth(), getHeight());
        BufferedImage img = getGraphicsConfiguration()
            .createCompatibleImage(n, n, Transparency.TRANSLUCENT);
        Graphics2D g2 = img.createGraphics();
        g2.setRenderingHints(hints);
        paintCanvas(g2, n);
        g2.dispose();
        return img;
    }

    public void export(java.io.File f) throws IOException {
        ImageIO.write(getImage(), "PNG", f);
    }

    public void export(CindyExport exp) throws IOException {
	exp.export(tiling);
    }

    /**
     * Repaints the pixel region covering a triangle; in SYMTYPE mode the whole panel is repainted
     * as well.
     */
    public void repaint(HypTriangle t) {
        if (t == null)
            return;
        if (displayMode.getValue() == DisplayMode.SYMTYPE)
            repaint();
        Rectangle2D r = t.getBounds2D();
        // n is half the square's side, matching prepare's scale; e.g. a 700-pixel panel and bounds
        // x = -0.1, width 0.2 give x 315 and width 71, the +1 covering rounding.
        int x = getWidth()/2, y = getHeight()/2, n = Math.min(x, y);
        repaint((int)Math.floor(r.getX()*n)+x,
                (int)Math.floor(r.getY()*n)+y,
                (int)Math.ceil(r.getWidth()*n)+1,
                (int)Math.ceil(r.getHeight()*n)+1);
    }

    private class ComponentHandler extends ComponentAdapter
        implements ActionListener
    {
        private Timer timer;

        public ComponentHandler() {
            timer = new Timer(100, this);
            timer.setRepeats(false);
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            calcTileMap();
        }

        /**
         * Drops the stale map at once and restarts a 100 ms one-shot timer, so a run of resize
         * events leads to one recomputation after they stop.
         */
        @Override
        public void componentResized(ComponentEvent e) {
            tileMap = null;
            timer.restart();
        }

        @Override
        public void componentShown(ComponentEvent e) {
            calcTileMap();
        }
    }

    private class MouseHandler extends MouseInputAdapter {
        @Override
        public void mousePressed(MouseEvent e) {
            // With the pen active the press starts a stroke through mouseDragged, which tells a
            // press from a drag by the event ID.
            if (controls.isPenActive()) {
                mousePressed = null;
                mouseDragged(e);
            } else {
                mousePressed = getTile(e.getX(), e.getY());
                mouseCurrent = mousePressed;
            }
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            HypTriangle t = getTile(e.getX(), e.getY());
            // Different tiles, both inside the disk, define a transformation; a press and release
            // on the same tile, or both outside, count as a click.
            if (mousePressed != t) {
                if (mousePressed != null && t != null)
                defineTransformation(mousePressed, t);
            } else {
                clickedTile(t);
            }
            repaint(mousePressed);
            repaint(mouseCurrent);
            mousePressed = mouseCurrent = null;
        }

        @Override
        public void mouseDragged(MouseEvent e) {
            if (controls.isPenActive()) {
                int w = getWidth()/2;
                int h = getHeight()/2;
                int n = Math.min(w, h);
                int s = 2*n;
                // Coordinates relative to the square's top-left corner: u is the row, v the
                // column; e.g. 800x600 and pixel (100, 0) give v = 0, u = 0.
                int u = e.getY() - h + n;
                int v = e.getX() - w + n;
		if (offScreen == null)
		    return;
		boolean pressed = e.getID() == MouseEvent.MOUSE_PRESSED;
		offScreen.draw(v, u, color, pressed);
                repaint();
                mouseCurrent = null;
            } else {
                HypTriangle old = mouseCurrent;
                mouseMoved(e);
                // Only TRIANGLES mode highlights the drag target, so only then do the old and new
                // regions need repainting.
                if (old != mouseCurrent && mousePressed != null &&
                    displayMode.getValue() == DisplayMode.TRIANGLES)
                {
                    repaint(old);
                    repaint(mouseCurrent);
                }
            }
        }

        @Override
        public void mouseMoved(MouseEvent e) {
            if (!controls.isPenActive()) {
                mouseCurrent = getTile(e.getX(), e.getY());
                controls.setHoverTriangle(mouseCurrent);
		// No label outside the disk, a single space for a triangle without a parent, otherwise its
		// string, placed 2 pixels right of and above the pointer.
		if (hoverLabel.isActive()) {
		    String label;
		    if (mouseCurrent == null) {
			label = null;
		    } else if (mouseCurrent.getParent() == null) {
			label = " ";
		    } else {
			label = mouseCurrent.toString();
		    }
		    hoverLabel.set(label, e.getX()+2, e.getY()-2);
		}
            } else {
                mouseCurrent = null;
            }
        }
    }
}
