/*
 * Runs CDY text by loading it into the compiler's construction, then sets the context, marks the
 * construction modified and refreshes it; the returned value is a fixed marker string rather than
 * a result of the script.
 */
package app.net;

import de.telnetec.api.scripting.ScriptCompiler;
import de.telnetec.api.scripting.ScriptSource;
import de.telnetec.api.scripting.StringValue;
import de.telnetec.controls.ConstructionLoader;
import de.telnetec.math.Value;
import de.telnetec.ports.Construction;

import java.util.Hashtable;

public class CdyScriptSource implements ScriptSource {

    private CdyCompiler compiler;
    private String source;

    public CdyScriptSource(CdyCompiler compiler, String source) {
        this.compiler = compiler;
        this.source = source;
    }

    @Override
    public Value execute() {
        Construction cons = compiler.getConstruction();
        // Reset comes before load, so the text is loaded into a freshly reset construction.
        cons.reset();
        ConstructionLoader.load(cons, source, false, new Hashtable());
        cons.setContext(compiler.getContext());
        cons.state.modified = true;
        cons.refresh();
        return new StringValue("<Cdy>");
    }

    @Override
    public ScriptCompiler getCompiler() {
        return this.compiler;
    }

    @Override
    public boolean isEditable() {
        return false;
    }
}
