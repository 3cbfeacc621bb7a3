package de.telnetec.inspector;

import de.telnetec.geometry.StringPGPair;

/** Stand-in for the host program's helper that sets a setting, found by its name, from a file's attribute. */
public class AttributeSupport {

	public static void setAttribute(Configurable c, StringPGPair key, StringPGPair value) {
		setStringAttribute(c, key.string, value.string);
	}

	public static void setStringAttribute(Configurable c, String key, String value) {
		for (Setting s : c.getSettings()) {
			if (s.getName().equals(key)) {
				try {
					c.setValue(s, new SettingValue(value));
				} catch (SettingException e) {
					throw new IllegalArgumentException(e);
				}
			}
		}
	}
}
