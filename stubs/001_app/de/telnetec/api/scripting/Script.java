package de.telnetec.api.scripting;

import de.telnetec.math.Value;

/** Stand-in for the host program's script of a construction: its name, source and the compiled form its compiler made. */
public class Script {
	public final ScriptCompiler compiler;
	private String name;
	private String source;
	private ScriptSource compiled;

	public Script(ScriptCompiler compiler, String name, String source) {
		this.compiler = compiler;
		this.name = name;
		setSource(source);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
		compiled = compiler.createSource(source, compiler.getContext());
	}

	public Value execute() {
		return compiled.execute();
	}
}
