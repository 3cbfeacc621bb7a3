/*
 * Base of every laid-out piece: a text string with integer x and y, an alignment code, offsets
 * from the layout origin, a color and font metrics. The size getters measure the text through the
 * metrics. A constructor, updateMetrics or setMetrics must set the metrics first, or the getters
 * throw a NullPointerException. Subclasses override the sizes, prepare and paint. Layout code
 * reads getAlignment, where 2 and 3 mark scripts placed above and below.
 */
package app.net;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;

public class TextElement {
    String text = "";
    /**
     * Subclasses pass x and y to metricsFor and fontFor as the size and the level.
     */
    int x, y, alignment = 0;
    /**
     * Offsets are set during layout and added to the paint origin.
     */
    double offsetX, offsetY;
    /**
     * Kind codes, used as levels by fontFor and metricsFor; Symbol reports KIND_SYMBOL as its
     * alignment.
     */
    static final int KIND_NORMAL = 0;
    static final int KIND_SUPER = 1;
    static final int KIND_SUB = 2;
    static final int KIND_FRACTION = 3;
    static final int KIND_BRACKET = 4;
    static final int KIND_SYMBOL = 5;

    FontMetrics metrics;
    Graphics2D graphics;
    static final boolean DEBUG_LAYOUT = false;
    static final boolean DEBUG_BOXES = false;
    static final Color BLUE = Color.blue;
    static final Color DARK_RED = Color.red.darker();
    Color color = Color.black;

    public TextElement() {}

    public TextElement(String text, int x, int y,
                        int alignment,
                        FontMetrics metrics,
                        double offsetX, double offsetY) {
            this.text = text;
                this.x = x;
            this.alignment = alignment;
            this.metrics = metrics;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
                this.y = y;
            }

    /**
     * Same as the fuller constructor, but both offsets start at zero.
     */
    public TextElement(String text, int x, int y,
                        int alignment,
                        FontMetrics metrics) {
            this.text = text;
                this.x = x;
            this.alignment = alignment;
            this.metrics = metrics;
            this.offsetX = 0;
            this.offsetY = 0;
                this.y = y;
            }

    public Color getColor () { return color; }
    public void  setColor (Color c) { color = c; }
    public void setOffsetX(double offsetX) {
        this.offsetX = offsetX;
    }
    public void setOffsetY(double offsetY) {
        this.offsetY = offsetY;
    }
    public void setOffset(double offsetX, double offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public void setContent(String text, int x, int y) {
        this.text = text;
            this.x = x;
            this.y = y;
    }

        public void updateMetrics (Graphics2D g) {
            this.metrics = g.getFontMetrics();
        }
    public double getWidth() {
                // The width is the string width of the text in the stored metrics.
                return metrics.stringWidth(text);
            }
    public double getHeight() { return metrics.getHeight(); }
    public double getAscent2() { return metrics.getAscent(); }
    public double getDescent2() { return metrics.getDescent(); }
    public int getAlignment() { return alignment; }
    public void setAlignment(int newAlignment) {
        alignment = newAlignment;
        }
    public int getX() { return x; }
    public void setX(int coord) {
        x = coord;
    }
    public int getY() { return y; }
    public void setY(int coord) {
        y = coord;
    }
    public String getText() {
            return text;
        }
    public void setText(String text) {
            this.text = text;
        }

    public void attach(Object o) {}

    /** Hook called before painting; empty by default. */
    protected void prepare(Graphics2D g, double top, double left) {}

    /** Hook with the same parameters as prepare; empty by default. */
    protected void finishPaint(Graphics2D g, double top, double left) {}

    // Default method for text elements and symbols.
    public void paint(double top, double left,
                    Graphics2D g,
                    TextElement e,
                    boolean draw) {
        // prepare always runs. The text is drawn only when draw is true, at top plus offsetX and
        // left plus offsetY, each truncated to an int.
        prepare(g,top,left);
        if (draw) {
                g.drawString(text, (int)(top + offsetX), (int)(left + offsetY));
            }
        }

    public void reset () {}

    public  boolean isGroup() { return false; }
    
    public boolean isFlat() { return false; }
    public void setMetrics(FontMetrics metrics) {
        this.metrics = metrics;
    }
    public FontMetrics getMetrics() {
        return metrics;
    }
}
