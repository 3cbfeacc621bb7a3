package de.telnetec.inspector;

/** Stand-in for the host program's error of a setting that its owner does not know. */
public class SettingException extends Exception {
	public SettingException(Configurable owner, Setting setting, SettingValue value) {
		super("unknown setting " + setting.getName());
	}
}
