package de.telnetec.geometry;

import de.telnetec.ports.Construction;

import java.util.ArrayList;

/** Stand-in for the host program's step that brings a selection back. */
public class SelectionUndo extends Undo {
	private final Construction construction;
	private final ArrayList<PGElement> selection;

	public SelectionUndo(Construction construction, ArrayList<PGElement> selection) {
		this.construction = construction;
		this.selection = selection;
	}

	@Override
	public boolean perform() {
		construction.undoManager.selection.clear();
		construction.undoManager.selection.addAll(selection);
		return true;
	}

	@Override
	public Undo inverse() {
		return this;
	}
}
