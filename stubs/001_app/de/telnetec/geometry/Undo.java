package de.telnetec.geometry;

import de.telnetec.ports.Viewport;

import org.apache.log4j.Logger;

/** Stand-in for the host program's undoable step. */
public abstract class Undo {
	protected static final Logger log = Logger.getLogger("de.telnetec.geometry.Undo");

	/** does the step; false when it could not be done */
	public abstract boolean perform();

	public boolean isUseful() {
		return true;
	}

	/** the step that takes this one back, or null */
	public Undo inverse() {
		return null;
	}

	public boolean sameAs(Undo other) {
		return other == this;
	}

	/** the viewport is closed */
	public void release(Viewport v) {
	}

	public void fireEvent() {
	}
}
