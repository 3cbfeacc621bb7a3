package de.telnetec.geometry.formula;

/** Stand-in for the host program's entry of the script symbol table. */
public class ScriptValue {
	private final String description;
	private final Scope scope;

	public ScriptValue(String description, Scope scope) {
		this.description = description;
		this.scope = scope;
	}

	public String getDescription() {
		return description;
	}

	public Scope getScope() {
		return scope;
	}
}
