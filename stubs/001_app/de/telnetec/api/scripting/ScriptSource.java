package de.telnetec.api.scripting;

import de.telnetec.math.Value;

/** Stand-in for the host program's compiled script. */
public interface ScriptSource {
	Value execute();

	ScriptCompiler getCompiler();

	boolean isEditable();
}
