/*
 * Places a base element and its scripts from the layout's boxes. layoutIn walks the boxes in
 * order: alignment 2 is placed above, 3 below, and anything else inline at the cursor. It then
 * advances the cursor past the base plus the wider script. Finally it clears the boxes and both
 * pending flags, so each call consumes them.
 */
package app.net;

/**
 * Places the elements of a layout together with their scripts.
 */
public class ScriptLayout implements Layoutable  {

    @Override
    public void layoutIn(LayoutState layout) {
        double rightEdge = 0;
        double cursorX = rightEdge;
        double belowX;
        belowX = 0;
        
        // Check the special adjustment conditions.
        boolean needsAdjustment =  
            (layout.subscriptPending &&
             layout.superscriptPending);
        // Default conditions.
        double deltaPF = 0.200;
        double deltaFA = 0.600;
        double carrydn = 0.700;
        double carryshft = -0.0;
        if (needsAdjustment) {
            deltaPF = 0.200;
            deltaFA = 0.400;
            carrydn = 0.700;
            carryshft = -0.2;
            }
        // These start from the layout's metrics and are replaced by each inline element's ascent
        // and descent, so scripts are measured against the last base placed.
        double normalncy = layout.metricsFor(layout.x, layout.y).getAscent();
        double vertSpacing = layout.metricsFor(layout.x, layout.y).getDescent();

        for (TextElement element : layout.boxes) {
            if (element.getAlignment() == 2) {
                rightEdge = placeAbove(
                    element, cursorX, normalncy, vertSpacing,
                    deltaFA, deltaPF, layout);
            } else if (element.getAlignment() == 3) {
                belowX = placeBelow(
                    element, cursorX, normalncy, vertSpacing,
                    carryshft, carrydn, layout);
            } else {
                // placeInline returns the element's width, so cursorX ends as the last inline
                // width, which also offsets the scripts that follow.
                cursorX = placeInline(element, layout);
                normalncy = element.getAscent2();
                vertSpacing = element.getDescent2();
                }
            }
        // Update the layout data.
        layout.cursorX += cursorX + Math.max(rightEdge, belowX);

        layout.boxes.clear();
        layout.subscriptPending = false;
        layout.superscriptPending = false;
    }

    @Override
    public boolean isLaidOut() { return true; }    

    private double placeAbove(
        TextElement e,
        double aboveX,
        double normalncy,
        double vertSpacing,
        double deltaFA,
        double deltaPF,
        LayoutState layout) {
        double newY = e.getAscent2();

        // Example: ascent 10 and deltaFA 0.6 give a limit of 6. With base descent 3, a script
        // ascent of 8 keeps adjd at 3, while an ascent of 12 raises adjd to 12 - 6 = 6.
        double newDepth = normalncy * deltaFA;
        double adjd = vertSpacing;
        if ((newY - adjd) > newDepth) adjd = newY - newDepth;
        e.setOffset(aboveX + layout.cursorX, (int)(layout.cursorY + adjd));

        layout.children.add(e);
        layout.ascent = Math.max(layout.ascent, e.getAscent2() - adjd);
        layout.descent = Math.max(layout.descent, e.getDescent2() + adjd);

        return e.getWidth();
    }

    private double placeBelow(
        TextElement e,
        double aboveX,
        double normalncy,
        double vertSpacing,
        double carryshft,
        double carrydn,
        LayoutState layout) {
        // newDepth is 0 by default, and -0.2 of the ascent when both scripts are pending.
        double newDepth = normalncy * carryshft;
        // Example: ascent 10, script font ascent 8 and carrydn 0.7 give 10 - 5.6 = 4.4. A script
        // descent of 2 leaves this unchanged, since 2 - 4.4 does not exceed the limit.
        double maxShft =
               - layout.metricsFor(e.getX(),e.getY()).getAscent() * carrydn
               + normalncy;

        if (e.getDescent2() - maxShft > newDepth) {
            maxShft = e.getDescent2() - newDepth;
        }
            e.setOffset(aboveX + layout.cursorX, (int)(layout.cursorY - maxShft));

        layout.children.add(e);
        layout.ascent = Math.max(layout.ascent, e.getAscent2() + maxShft);
        layout.descent = Math.max(layout.descent, e.getDescent2() - maxShft);

        return e.getWidth();
    }

    private double placeInline(
        TextElement e,
        LayoutState layout) {
        e.setOffset(layout.cursorX, layout.cursorY);
        layout.children.add(e);
        layout.ascent = Math.max(layout.ascent, e.getAscent2());
        layout.descent = Math.max(layout.descent, e.getDescent2());
        
        return e.getWidth();
    }

    @Override
    public boolean keepsSpace() { return false; }
}
