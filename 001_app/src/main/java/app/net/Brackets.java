/*
 * Supplies square brackets as the open and close symbols for Parenthesized, and starts with a
 * one-space text.
 */
package app.net;

/**
 * Brackets.
 */
public class Brackets extends Parenthesized implements Layoutable {

    /**
     * Easy constructor.
     */
    public Brackets() {
        this.text = " ";
    }
    
    @Override
    String openSymbol() {
        return "[";
    }

    @Override
    String closeSymbol() {
        return "]";
    }
}
