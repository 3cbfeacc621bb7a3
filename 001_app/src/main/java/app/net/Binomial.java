/*
 * Lays out two operands stacked one above the other and wraps the pair in parenthesis delimiters.
 * layoutIn, inherited from Symbol, gathers the operands and calls layoutChildren. That method
 * sizes the stack through reset and positions both parts inside a new LayoutState. It then
 * replaces the outer layout's boxes with an opening delimiter, that inner layout and a closing
 * delimiter. paint draws nothing of its own; only the prepare hook runs.
 */
package app.net;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.util.Vector;

/**
 * Two stacked parts enclosed in parentheses.
 */
public class Binomial extends Symbol implements Layoutable {

    double shiftUp   = 0.350;
    double shiftDown = 0.150;

    /**
     * Easy constructor.
     */
    public Binomial() {
        this.text = "";
    }

    @Override
    public void paint (
        double top,
        double left,
        Graphics2D g,
        TextElement e,
        boolean draw) {
        prepare(g,top, left);
    }
    
    /**
     * Width of a space plus one pixel.
     */
    double gap = 0;

    /** Recompute size. */
    @Override
    public void reset () {
        FontMetrics metrics = metricsFor(x, y);
        gap = metrics.stringWidth(" ") + 1;
        width       = gap; 
        ascent      = metrics.getAscent();
        descent     = metrics.getDescent();

        if (first != null && second != null) {
            double space1 = 0.300;
            double space2 = 0.200;
            double usize = metrics.getAscent();
            double dsize = metrics.getDescent();

            // Example: first height 20, second ascent 12 and descent 4, usize 10. Descent becomes
            // 16 - 2 = 14 and ascent 20 + 16 + 3 - 14 = 25, so the total height is both heights
            // plus 0.3 usize.
            ascent = first.getHeight() + second.getHeight() + usize * space1
                - (second.getDescent2() + second.getAscent2() - usize * space2);
            descent = second.getDescent2() + second.getAscent2() - usize * space2;

            width  = Math.max(first.getWidth(), second.getWidth()) + width;
            }
    }
        
    @Override
    protected void layoutChildren(LayoutState layout, Vector<TextElement> children) {
        if (children.size() == 2) {
            final LayoutState flatLayout = new LayoutState();
            flatLayout.alignment = 1;
            flatLayout.copyFrom(layout);

            first = children.get(0);
            second = children.get(1);

            // metricsFor takes this element's x as the size and y as the level.
            double usize = metricsFor(x, y).getAscent();
            setOffset(layout.cursorX, layout.cursorY);
            reset();
            // Offsets are relative to the inner layout, so they start from zero rather than the
            // outer cursor. The second part is lowered by its ascent less 0.2 usize, and the first
            // sits above it with a 0.2 usize gap.
            second.setOffset(0,
                0 + second.getAscent2() - usize * 0.200);
            first.setOffset(0,
                second.offsetY - (second.getAscent2() + first.getDescent2() + usize * 0.200));
            // Each part is centered in the full width; for example, width 30 and a part 20 wide
            // shift that part right by 5.
            first.setOffsetX(first.offsetX + (width - first.getWidth()) / 2);
            second.setOffsetX(second.offsetX + (width - second.getWidth()) / 2);

            flatLayout.children.add(this);
            flatLayout.children.add(first);
            flatLayout.children.add(second);
            flatLayout.ascent = ascent;
            flatLayout.descent = descent;
            flatLayout.width = width;

            Delimiter openDelim = new Delimiter();
            Delimiter closeDelim = new Scripts();
            openDelim.setText("(");
            closeDelim.setText(")");

            openDelim.copyFrom(layout);
            openDelim.setX(layout.x);
            openDelim.setY(layout.y);

            openDelim.attach(flatLayout);

            closeDelim.copyFrom(layout);
            closeDelim.setX(layout.x);
            closeDelim.setY(layout.y);

            // The outer boxes are replaced, so the outer layout continues with the delimiter,
            // stack, delimiter sequence.
            layout.boxes.clear();
            layout.boxes.add(openDelim);
            layout.boxes.add(flatLayout);
            layout.boxes.add(closeDelim);
            layout.currentBox = openDelim;
            layout.flushPending();
            laidOut = true;
        }
    }

    @Override
    public boolean isGroup () { return true; }    
    @Override
    public boolean keepsSpace() { return true; }
}
