package de.telnetec.api.scripting;

import javax.swing.text.JTextComponent;

/** Stand-in for the host program's editing support of a script language, put on the editor's text area. */
public abstract class ScriptEditor {
	protected final JTextComponent area;

	public ScriptEditor(JTextComponent area) {
		this.area = area;
	}

	public abstract void install();

	public abstract void release();
}
