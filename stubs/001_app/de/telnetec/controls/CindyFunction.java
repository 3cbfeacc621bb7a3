package de.telnetec.controls;

/** Stand-in for the host program's mouse mode (a tool of the construction), known by its name. */
public class CindyFunction {
	private final String name;

	public CindyFunction(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
