/*
 * Holds a set of four fonts and their metrics along with stored width, ascent and descent.
 * updateMetrics derives the set from a Graphics2D, and copyFrom takes it from a LayoutState.
 * fontFor and metricsFor pick a font or its metrics by size and level. The size getters return the
 * stored fields, which subclasses fill in when they recompute. updateMetrics or copyFrom must run
 * before any lookup, or the fields are still null.
 */
package app.net;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;

/**
 * Text element with a set of fonts in decreasing sizes and their metrics.
 */
public class Element extends TextElement {

    // Fonts.
    Font  baseFont;
    Font  normalFont;
    Font  smallFont;
    Font  tinyFont;
    // Metrics for each font.
    FontMetrics baseMetrics;
    FontMetrics normalMetrics;
    FontMetrics smallMetrics;
    FontMetrics tinyMetrics;

    /**
     * Width of the element.
     */    
    double width = 0;
    /**
     * Height above the baseline.
     */
    double ascent = 0;
    /**
     * Height below the baseline.
     */
    double descent = 0;
    double cursorX = 0;
    double cursorY = 0;

    public Element () {
        }

    @Override
    public double getAscent2() { 
    	return ascent; 
    }
    @Override
    public double getDescent2() { 
    	return descent; 
    }
    @Override
    public double getWidth() { 
    	return width; 
    }
    public void setAscent(double val) { 
    	ascent = val; 
    }
    public void setDescent(double val) { 
    	descent = val; 
    }
        public void setWidth(double val) { 
    	width = val; 
    }

	@Override
	public void updateMetrics (Graphics2D g) {
            // The graphics' current font serves as both the base font and the normal font.
            this.baseFont = g.getFont();
            this.baseMetrics = g.getFontMetrics();

            this.normalFont = this.baseFont;
            this.normalMetrics = this.baseMetrics;

            // Each smaller font is 75% of the one before, truncated to an int; for example, 16
            // gives 12 and then 9.
            this.smallFont = new Font(
                this.baseFont.getName(),
                this.baseFont.getStyle(),
                (int)(this.baseFont.getSize() * 0.750));
            // The font is set on g only to measure it, and the base font is restored at the end so
            // the caller's graphics keeps its font.
            g.setFont(this.smallFont);
            this.smallMetrics = g.getFontMetrics();

            this.tinyFont = new Font(
                this.smallFont.getName(),
                this.smallFont.getStyle(),
                (int)(this.smallFont.getSize() * 0.750));
            g.setFont(this.tinyFont);
            this.tinyMetrics = g.getFontMetrics();

            g.setFont(this.baseFont);

            this.graphics = g;
	    }

    public void copyFrom(LayoutState from) {
		this.baseFont = from.baseFont;
		this.normalFont = from.normalFont;
		this.smallFont = from.smallFont;
		this.tinyFont = from.tinyFont;

		this.baseMetrics = from.baseMetrics;
		this.normalMetrics = from.normalMetrics;
		this.smallMetrics = from.smallMetrics;
		this.tinyMetrics = from.tinyMetrics;

		this.graphics = from.graphics;
	    }

    /**
     * The cases fall through. For KIND_NORMAL, size 0 gives base and size 1 gives small. For
     * KIND_SUPER, size 0 gives normal and size 1 gives small. For KIND_SUB, size 0 gives small.
     * Every other size or level ends at tiny.
     */
    protected Font fontFor(int size, int level) {
        switch (level) {
                        case TextElement.KIND_NORMAL:
                                if (size == 0) return baseFont;
                                else if (size == 1) return smallFont;
                        case TextElement.KIND_SUPER:
                                if (size == 0) return normalFont;
                                else if (size == 1) return smallFont;
                        case TextElement.KIND_SUB:
                                if (size == 0) return smallFont;
                        default:
                                return tinyFont;
                        }
      }

    /**
     * Makes the same fall-through choices as fontFor and returns the matching metrics.
     */
    protected FontMetrics metricsFor(int size, int level) {
        switch (level) {
            case TextElement.KIND_NORMAL:
                if (size == 0) return this.baseMetrics;
                else if (size == 1) return this.smallMetrics;
            case TextElement.KIND_SUPER:
                if (size == 0) return this.normalMetrics;
                else if (size == 1) return this.smallMetrics;
            case TextElement.KIND_SUB:
                if (size == 0) return this.smallMetrics;
            default:
                return this.tinyMetrics;
            }
    }

    /** Total height of the element. */
    @Override
    public double getHeight() {
        // Goes through the getters, so subclass overrides of ascent and descent feed the total.
        return getAscent2() + getDescent2();
    }

    @Override
    public void paint(double top, double left,
                    Graphics2D g,
                    TextElement e,
                    boolean draw) {
    }

    public void setLabel(String text) {
    }

    public void onAdded(LayoutState layout) {
    }
}
