package de.telnetec.inspector;

/** Stand-in for the host program's setting that takes one of a list of values. */
public class ChoiceSetting extends Setting {
	public final String[] values;

	public ChoiceSetting(int page, int group, int row, String name, String[] values) {
		super(page, group, row, name);
		this.values = values;
	}

	public ChoiceSetting(int page, int group, int row, String name, String[] values, boolean localized) {
		this(page, group, row, name, values);
	}
}
