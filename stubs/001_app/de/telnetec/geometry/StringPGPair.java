package de.telnetec.geometry;

/** Stand-in for the host program's attribute key or value as read from a construction file. */
public class StringPGPair {
	public final String string;

	public StringPGPair(String string) {
		this.string = string;
	}
}
