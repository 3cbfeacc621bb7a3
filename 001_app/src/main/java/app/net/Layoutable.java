/*
 * Contract for objects that lay themselves out into a LayoutState.
 */
package app.net;

/**
 * Interface for layout-capable objects.
 * 
 */
public interface Layoutable {
    
    public void layoutIn(LayoutState layout);
    public boolean isLaidOut();
    
    public boolean keepsSpace();
}
