package app.net;

import java.awt.Font;
import java.util.Vector;

/**
 * An element built from up to two operand parts.
 */
public class Symbol extends Element {

    // The font of the symbol.
    Font font;

    /**
     * The first part of the operation.
     */
    TextElement first = null;
    /**
     * The second part of the operation.
     */
    TextElement second = null;

    /**
     * List of the operands.
     */
    Vector<TextElement> children = new Vector<TextElement>();

    /** Layout management. */
    boolean laidOut = false;

    public Symbol() {
    }

    public TextElement getFirst() {
        return this.first;
    }
    
    public void setFirst(TextElement first) {
        this.first = first;
    }

    public TextElement getSecond() {
        return this.second;
    }

    public void setSecond(TextElement second) {
        this.second = second;
    }

    @Override
    public int getAlignment() {
        return TextElement.KIND_SYMBOL;
    }

    @Override
    public void attach(Object child) {
    }

    @Override
    public double getAscent2() { 
        return ascent; 
    }
    @Override
    public double getDescent2() { 
        return descent; 
    }

    public boolean isLaidOut() { return laidOut; }

    /** Layout behavior. */
    public void layoutIn(LayoutState layout) {
        // The operands are collected again on every layout; the element itself and any scripts are
        // excluded.
        laidOut = false;
        children.clear();
        for (TextElement child: layout.boxes) {            
            // Alignments 2 and 3 mark scripts, which are not operands.
            if (child.getAlignment() != 2 &&
                child.getAlignment() != 3   &&
                child != this)
                children.add(child);
        }
        layoutChildren(layout, children);
    }
    
    protected void layoutChildren(final LayoutState layout, final Vector<TextElement> children) {
    }

}
