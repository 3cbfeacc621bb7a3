package de.tum.in.www2.cupplugin.views;

import java_cup.lalr_state;

/**
 * Base of the views that show the LALR automaton as a graph of states.
 */
public abstract class CupGraphBase {

	/**
	 * A node of the graph: one LALR state.
	 */
	public static class CupGraphNode {
		/**
		 * The state this node shows, as given to the constructor.
		 */
		private final lalr_state state;

		public CupGraphNode(lalr_state state) {
			this.state = state;
		}

		public lalr_state getState() {
			return state;
		}
	}
}
