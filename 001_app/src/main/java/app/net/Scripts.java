/*
 * A Delimiter that starts with a one-space text and reports itself as not a group.
 */
package app.net;

public class Scripts extends Delimiter implements Layoutable {

    @Override
    public boolean isGroup() { return false; }

    /**
     * Easy constructor.
     */
    public Scripts() {
        this.text = " ";
    }
    
    TextElement owner = null;

}
