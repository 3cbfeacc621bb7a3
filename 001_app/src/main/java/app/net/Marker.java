/*
 * Stacks two operands one above the other and draws a horizontal rule between them. layoutIn,
 * inherited from Symbol, gathers the operands and calls layoutChildren. That method sizes the
 * stack through reset and places both parts at the layout cursor. It then advances the cursor by
 * the width and widens the layout's ascent and descent. paint draws the rule across that width.
 */
package app.net;

import java.awt.BasicStroke;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;
import java.util.Vector;

/**
 * Two stacked parts separated by a horizontal line.
 */
public class Marker extends Symbol implements Layoutable {

    double shiftUp   = 0.350;
    double shiftDown = 0.150;

    /**
     * Easy constructor.
     */
    public Marker() {
        this.text = "";
    }
    
    @Override
    public void paint (
        double top,
        double left,
        Graphics2D g,
        TextElement e,
        boolean draw) {
        double metrAscent = metricsFor(x,y).getAscent();
        Font saveFont = g.getFont();
        prepare(g,top,left);
        g.setFont(fontFor(x,y));

        GeneralPath gp    = new GeneralPath();
        // top supplies the horizontal origin and left the vertical one. The rule runs from half a
        // gap inside the left edge to half a gap before the right edge, raised 0.35 of the ascent.
        float origX       = (float)(top + offsetX) - 1;
        float origY     = (float)(left  + offsetY);   // bottom
        float arrowBaseX = origX  + (float)(0.500 * gap);
        float arrowTopY = (float)(origY - metrAscent  * shiftUp);
        float arrowTopX = origX  + (float)(width - gap * 0.500);
        float arrowTopY2 = (float)(origY - metrAscent  * shiftUp);
        gp.moveTo(arrowBaseX, arrowTopY );
        gp.lineTo(arrowTopX,  arrowTopY2);
        Stroke old = g.getStroke();
        // The stroke is 7% of the font ascent wide. The stroke and font are restored afterwards so
        // later painting is unaffected.
        g.setStroke(new BasicStroke((float)(metrAscent * 0.070), BasicStroke.CAP_SQUARE, BasicStroke.JOIN_ROUND));
        g.draw(gp);
        g.setStroke(old);
        g.setFont(saveFont);
    }
    
    /**
     * Width of a space plus one pixel.
     */
    double gap = 0;

    /** Recompute size. */
    @Override
    public void reset () {
        gap = metricsFor(x,y).stringWidth(" ") + 1;
        width       = gap;
        ascent      = metricsFor(x,y).getAscent();
        descent     = metricsFor(x,y).getDescent();
        if (first != null && second != null) {
            double space1 = 0.300;
            double space2 = 0.200;
            double usize = metricsFor(x,y).getAscent();
            double dsize = metricsFor(x,y).getDescent();
            
            // Example: first height 20, second ascent 12 and descent 4, usize 10. Descent is 16 -
            // 2 = 14 and ascent 20 + 16 + 3 - 14 = 25, giving both heights plus 0.3 usize.
            ascent = first.getHeight() + second.getHeight() + usize * space1
                - (second.getDescent2() + second.getAscent2() - usize * space2);
            descent = second.getDescent2() + second.getAscent2() - usize * space2;
            
            // The width is the wider operand plus the gap, which leaves half a gap on each side
            // for the rule's inset.
            width  = Math.max(first.getWidth(), second.getWidth()) + width;
            }
    }

    @Override
    protected void layoutChildren(LayoutState layout, Vector<TextElement> children) {
        if (children.size() == 2) {
            first = children.get(0);
            second = children.get(1);
            
            double usize = metricsFor(x,y).getAscent();
            setOffset(layout.cursorX, layout.cursorY);
            reset();
            // The second part drops below the cursor by its ascent less 0.2 usize. The first part
            // then sits above it, with 0.2 usize between the first's descent and the second's
            // ascent.
            second.setOffset(
                layout.cursorX,
                layout.cursorY + (second.getAscent2() - usize * 0.200));
            first.setOffset(
                layout.cursorX,
                second.offsetY
                - (second.getAscent2() + first.getDescent2() + usize * 0.200));
            // Centering example: a width of 30 and a part 20 wide shift that part right by 5.
            first.setOffsetX(first.offsetX + (width - first.getWidth()) / 2);
            second.setOffsetX(second.offsetX + (width - second.getWidth()) / 2);

            layout.children.add(this);
            layout.children.add(first);
            layout.children.add(second);
            layout.cursorX += width;
            layout.ascent = Math.max(layout.ascent, ascent);
            layout.descent = Math.max(layout.descent, descent);
                       
            layout.boxes.clear();
            laidOut = true;
        }
    }

    @Override
    public boolean isGroup () { return true; }
    @Override
    public boolean keepsSpace() { return true; }
}
