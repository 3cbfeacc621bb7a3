/*
 * Registers the CDY language with file extension cdy: createSource wraps the text in a
 * CdyScriptSource bound to this compiler, createEditor returns a CdyScriptEditor, and initialize
 * and shutdown do nothing.
 */
package app.net;

import de.telnetec.api.scripting.ScriptCompiler;
import de.telnetec.api.scripting.ScriptEditor;
import de.telnetec.api.scripting.ScriptSource;

import javax.swing.text.JTextComponent;

public class CdyCompiler extends ScriptCompiler {
    
    public static final String COMPILER_CLASS_NAME = "de.telnetec.parser.CdyCompiler";
    
    @Override
    public ScriptSource createSource(String source, String context) {
        // The context argument is unused; the source reads the compiler's context when it runs.
        return new CdyScriptSource(this, source);
    }

    @Override
    public String getClassName() {
        return COMPILER_CLASS_NAME;
    }

    @Override
    public void initialize() {
    }

    @Override
    public String getLanguage() {
        return "CDY";
    }

    @Override
    public void shutdown() {
    }

    @Override
    public ScriptEditor createEditor(JTextComponent area) {
        return new CdyScriptEditor(area);
    }

    @Override
    public String getExtension() {
        return "cdy";
    }
}
