package app.net;

import java.util.StringTokenizer;

/**
 * Element holding a table specification. The column alignment codes are
 * parsed from the given LaTeX-style specification.
 * 
 * @see TextElement2
 * 
 * ALIGNMENT CODES:
 * 0: Left cell alignment.
 * 1: Right cell alignment.
 * 2: Center cell alignment.
 */
public class TableElement extends TextElement2 implements Layoutable {

    /**
     * Easy constructor.
     */
    public TableElement() {
        this.text = " ";
    }
    
    /** Parses the specification and adds this element to the layout state. */
    @Override
    public void setText(String text) {
        this.text = text;
        // The delimiters are returned as tokens, so the token after the first one is the column
        // specification.
        tokens = new StringTokenizer(
            this.text,
            " &{}()[]\\",
            true);
	    if (tokens.hasMoreTokens()) tokens.nextToken(); // "{"
        // With no specification token, thirteen centered columns are assumed.
        String alignCodes = "ccccccccccccc";
        if (tokens.hasMoreTokens()) {
            alignCodes = tokens.nextToken();
            }
        // Only r, l and c add a code; any other character is skipped.
        for (int i=0; i<alignCodes.length(); i++) {
            if (alignCodes.charAt(i) == 'r') columnAlignments.add(1);
            if (alignCodes.charAt(i) == 'l') columnAlignments.add(0);
            if (alignCodes.charAt(i) == 'c') columnAlignments.add(2);
            }
        if (tokens.hasMoreTokens()) tokens.nextToken(); // "}"
        parseTokens(tokens);
        
	parent.width       = this.getWidth();
	parent.boxes.add(this);
    }
}
