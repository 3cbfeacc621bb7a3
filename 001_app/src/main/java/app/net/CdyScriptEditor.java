package app.net;

import de.telnetec.api.scripting.ScriptEditor;

import javax.swing.text.JTextComponent;

public class CdyScriptEditor extends ScriptEditor {
    
    public CdyScriptEditor(JTextComponent container) {
        super(container);
    }
    
    /**
     * This editor adds no behaviour to the text component.
     */
    @Override
    public void install() {
        // nothing to do here
    }
    
    @Override
    public void release() {
        // nothing to do here
    }
}
