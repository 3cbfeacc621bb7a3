package de.in.tum.www2.cup;

import java_cup.lalr_state;

/**
 * Stand-in for the conflict state of the plug-in's own CUP generator library (not served by any
 * registry): an LALR state in which the parser has a conflict.
 */
public class CupConflictState {
	private final lalr_state state;

	public CupConflictState(lalr_state state) {
		this.state = state;
	}

	public lalr_state getState() {
		return state;
	}
}
