package de.telnetec.geometry.formula;

/** Stand-in for the host program's kinds of script names: those of the language and those a user defined. */
public enum Scope {
	Core, User
}
