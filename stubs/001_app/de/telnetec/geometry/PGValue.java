package de.telnetec.geometry;

import app.net.ValueHolder;

import java.util.Objects;

/** Stand-in for the host program's value of an element (such as whether an animation runs) that undo can set back. */
public class PGValue implements ValueHolder {
	public Object value;

	public boolean matches(Object test) {
		return Objects.equals(value, test);
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public void restoreValue(Object old) {
		value = old;
	}

	public ValueHolder copy() {
		PGValue copy = new PGValue();
		copy.value = value;
		return copy;
	}
}
