/*
 * Sets the drawing color from the text of its single operand. layoutChildren takes that operand,
 * gives this element zero size and registers only this element in the layout. Later, paint
 * resolves the operand's text to a Color and applies it to both the passed element and the
 * Graphics2D, so drawing that follows uses it.
 */
package app.net;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.Hashtable;
import java.util.Vector;

public class ColorElement extends Symbol implements Layoutable {
    static Hashtable <String, Color> colorTable;
    public ColorElement () {
        // Initialize colors.
        colorTable = new Hashtable();
        colorTable.put("red", new Color(1.000f,0.000f,0.000f));
        colorTable.put("green", new Color(0.000f,1.000f,0.000f));
        colorTable.put("blue", new Color(0.000f,0.000f,1.000f));
        colorTable.put("darkred", new Color(0.500f,0.000f,0.000f));
        colorTable.put("darkgreen", new Color(0.000f,0.500f,0.000f));
        colorTable.put("darkblue", new Color(0.000f,0.000f,0.500f));
        colorTable.put("white", new Color(1.000f,1.000f,1.000f));
        colorTable.put("gray", new Color(0.500f,0.500f,0.500f));
        colorTable.put("black", new Color(0.000f,0.000f,0.000f));
        colorTable.put("orange", new Color(1.000f,0.500f,0.000f));
        colorTable.put("magenta", new Color(1.000f,0.000f,1.000f));
        colorTable.put("cyan", new Color(0.000f,1.000f,1.000f));
        colorTable.put("yellow", new Color(1.000f,1.000f,0.000f));
        this.text = "";
        }

    @Override
    public void paint(double top,
            double left,
            Graphics2D g,
            TextElement e,
            boolean draw) {
        String line = first.getText();

        Color colr = Color.black;
        // A six-character text is read as a hexadecimal RGB value; for example, "ff8000" gives red
        // 255, green 128 and blue 0. A parse failure leaves black.
        if (line.length() == 6) {
            try {
    	        colr = new Color(Integer.parseInt(line, 0, 6, 16));
    	    } catch (NumberFormatException n) {
    	        // hexcode parse error
    	    }
        } 
        
        // A name found in the table overrides the hex result, so six-letter names such as "orange"
        // still resolve. Unknown text stays black.
        try {
            if (colorTable.get(line) != null)
                colr = (Color) colorTable.get(line);
        } catch (Exception ex) {
        }
        e.setColor(colr);
        g.setColor(colr);       
	}
	
    public void setContent(LayoutState layout) {
        this.first = layout;
        }

    @Override
    public void reset () {
        width       = 0; 
        ascent      = 0;
        descent     = 0;
    }
    
    @Override
    protected void layoutChildren(LayoutState layout, Vector<TextElement> children) {
        if (children.size() == 1) {
            first = children.get(0);
            
            setOffset(layout.cursorX, layout.cursorY);
            reset();
            first.setOffset(layout.cursorX + width, layout.cursorY);
            layout.children.add(this);

            // The pending boxes are cleared once the operand has been placed.
            layout.boxes.clear();
            laidOut = true;
        }
    }

    @Override
    public boolean isGroup () { return true; }
    @Override
    public boolean keepsSpace() { return false; }
}
