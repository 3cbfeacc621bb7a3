package de.tum.in.www2.cupplugin.views;

import de.in.tum.www2.cup.CupConflictState;

/**
 * The graph view of the parser's conflicts.
 */
public class CupConflictGraphView extends CupGraphBase {

	/**
	 * A node of a state in conflict, reached by its transition symbol ("" for none).
	 */
	public static class ParserConflictNode extends CupGraphNode {
		/**
		 * A node's state is always cState.getState(), because the constructor hands that state to
		 * the superclass.
		 */
		private final CupConflictState cState;
		private final String transitionSymbol;

		/**
		 * transitionSymbol is "" when there is none.
		 */
		public ParserConflictNode(CupConflictState cState, String transitionSymbol) {
			super(cState.getState());
			this.cState = cState;
			this.transitionSymbol = transitionSymbol;
		}

		public CupConflictState getcState() {
			return cState;
		}

		public String getTransitionSymbol() {
			return transitionSymbol;
		}
	}
}
