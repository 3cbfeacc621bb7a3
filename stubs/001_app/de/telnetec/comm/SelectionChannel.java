package de.telnetec.comm;

import de.telnetec.geometry.PGElement;

import java.util.ArrayList;

/** Stand-in for the host program's channel that sends a selection to connected programs. */
public interface SelectionChannel {
	void sendSelection(ArrayList<PGElement> selection);
}
