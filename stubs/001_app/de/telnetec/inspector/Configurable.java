package de.telnetec.inspector;

import de.telnetec.geometry.GeometryListener;
import de.telnetec.geometry.StringPGPair;

import java.util.Vector;

/** Stand-in for the host program's interface of what has settings. */
public interface Configurable {
	Vector<Setting> getSettings();

	void setAttribute(StringPGPair key, StringPGPair value);

	void setAttribute2(String key, String value);

	Object getValue(Setting p) throws SettingException;

	void setValue(Setting p, SettingValue v) throws SettingException;

	Configurable[] getSubSettings();

	void onGeometryAdded(GeometryListener geo);

	void onGeometryRemoved(GeometryListener geo);
}
