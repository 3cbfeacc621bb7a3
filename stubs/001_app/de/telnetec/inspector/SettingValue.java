package de.telnetec.inspector;

/** Stand-in for the host program's value of a setting. */
public class SettingValue {
	private final Object value;

	public SettingValue(Object value) {
		this.value = value;
	}

	public Object getValue() {
		return value;
	}

	public boolean asBoolean() {
		return Boolean.parseBoolean(String.valueOf(value));
	}

	public String asString() {
		return String.valueOf(value);
	}
}
