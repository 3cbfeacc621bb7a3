package de.telnetec.inspector;

/**
 * Stand-in for the host program's setting shown in its settings dialog; the numbers place it on a
 * page, a group and a row there.
 */
public class Setting {
	private final String name;

	public Setting(int page, int group, int row, String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
