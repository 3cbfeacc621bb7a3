package de.telnetec.inspector;

/** Stand-in for the host program's on/off setting. */
public class ToggleSetting extends Setting {
	public ToggleSetting(int page, int group, int row, String name) {
		super(page, group, row, name);
	}
}
