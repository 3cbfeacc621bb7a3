package de.telnetec.api.scripting;

import de.telnetec.math.Value;

/** Stand-in for the host program's text value. */
public class StringValue implements Value {
	private final String text;

	public StringValue(String text) {
		this.text = text;
	}

	@Override
	public String toString() {
		return text;
	}
}
