package de.telnetec.api.scripting;

/** Stand-in for the host program's script of a construction: its compiler, name and source. */
public class Script {
	public final String compiler;
	private String name;
	private String source;

	public Script(String compiler, String name, String source) {
		this.compiler = compiler;
		this.name = name;
		this.source = source;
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
	}
}
