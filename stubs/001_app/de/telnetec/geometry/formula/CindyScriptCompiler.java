package de.telnetec.geometry.formula;

import de.telnetec.api.scripting.ScriptCompiler;
import de.telnetec.api.scripting.ScriptEditor;
import de.telnetec.api.scripting.ScriptSource;
import de.telnetec.api.scripting.StringValue;
import de.telnetec.math.Value;

import javax.swing.text.JTextComponent;

/** Stand-in for the host program's compiler of its own script language: a script runs in the construction's interpreter. */
public class CindyScriptCompiler extends ScriptCompiler {

	public ScriptSource createSource(String source, String context) {
		return new ScriptSource() {
			public Value execute() {
				return new StringValue(getConstruction().getEvaluator().evaluate(source));
			}

			public ScriptCompiler getCompiler() {
				return CindyScriptCompiler.this;
			}

			public boolean isEditable() {
				return true;
			}
		};
	}

	public String getClassName() {
		return getClass().getName();
	}

	public void initialize() {
	}

	public String getLanguage() {
		return "Script";
	}

	public void shutdown() {
	}

	public ScriptEditor createEditor(JTextComponent area) {
		return new ScriptEditor(area) {
			public void install() {
			}

			public void release() {
			}
		};
	}

	public String getExtension() {
		return "script";
	}
}
