package de.telnetec.toolkit;

import de.telnetec.geometry.GeometryListener;
import de.telnetec.geometry.StringPGPair;
import de.telnetec.inspector.Configurable;
import de.telnetec.inspector.Setting;
import de.telnetec.inspector.SettingException;
import de.telnetec.inspector.SettingValue;

import java.util.Vector;

/** Stand-in for the host program's page of general settings; it holds none. */
public class GeneralSettings implements Configurable {
	public Vector<Setting> getSettings() {
		return new Vector<>();
	}

	public void setAttribute(StringPGPair key, StringPGPair value) {
	}

	public void setAttribute2(String key, String value) {
	}

	public Object getValue(Setting p) throws SettingException {
		throw new SettingException(this, p, null);
	}

	public void setValue(Setting p, SettingValue v) throws SettingException {
		throw new SettingException(this, p, v);
	}

	public Configurable[] getSubSettings() {
		return new Configurable[0];
	}

	public void onGeometryAdded(GeometryListener geo) {
	}

	public void onGeometryRemoved(GeometryListener geo) {
	}
}
