/*
 * Supplies curly braces as the open and close symbols for Parenthesized, and starts with a
 * one-space text.
 */
package app.net;

/**
 * Braces.
 */
public class Braces extends Parenthesized implements Layoutable {

    /**
     * Easy constructor.
     */
    public Braces() {
        this.text = " ";
    }
    
    @Override
    String openSymbol() {
        return "{";
    }

    @Override
    String closeSymbol() {
        return "}";
    }
}
