/*
 * Builds CUP's LALR machine for a two-rule ambiguous grammar, finds the state holding the
 * shift/reduce conflict, and opens an SWT window. Its buttons show the tooltip of state 0, the
 * conflict tooltip, or a temporary error in a failable view. The tests also use buildStates and
 * conflictState. CUP keeps symbols, productions and states in global tables, so buildStates resets
 * them before each build.
 */
package de.tum.in.www2.cupplugin;

import de.in.tum.www2.cup.CupConflictState;
import de.tum.in.www2.cupplugin.views.CupConflictGraphView;
import de.tum.in.www2.cupplugin.views.CupGraphBase;
import de.tum.in.www2.cupplugin.views.FailableView;
import de.tum.in.www2.cupplugin.widgets.ConflictStateTooltip;
import de.tum.in.www2.cupplugin.widgets.StateTooltip;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import java_cup.lalr_item;
import java_cup.lalr_state;
import java_cup.non_terminal;
import java_cup.production;
import java_cup.production_part;
import java_cup.symbol_part;
import java_cup.terminal;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Example: builds the LALR states of the ambiguous grammar expr ::= expr PLUS expr | NUM with
 * CUP, shows the tooltip of a state and the conflict tooltip of the state with the shift/reduce
 * conflict, and a failable view that shows its content or an error.
 */
public class TooltipExample {

	/** The LALR states of the grammar, in the order CUP numbers them. */
	public static List<lalr_state> buildStates() throws Exception {
		// Resetting CUP's global tables first means symbols and states are numbered afresh on each
		// call, so repeated builds, for example from several tests, give the same indices.
		lalr_state.clear();
		production.clear();
		non_terminal.clear();
		terminal.clear();
		terminal plus = new terminal("PLUS");
		terminal num = new terminal("NUM");
		non_terminal expr = new non_terminal("expr");
		// The last argument is the number of right-hand parts: 3 here, 1 for NUM and 2 for the
		// start production.
		new production(expr, new production_part[] {
			new symbol_part(expr), new symbol_part(plus), new symbol_part(expr) }, 3);
		new production(expr, new production_part[] { new symbol_part(num) }, 1);
		// The start production $START ::= expr EOF is the one build_machine starts from.
		production start = new production(non_terminal.START_nt, new production_part[] {
			new symbol_part(expr), new symbol_part(terminal.EOF) }, 2);
		// Nullability comes first because the first sets depend on it, and both must exist before
		// the machine is built.
		non_terminal.compute_nullability();
		non_terminal.compute_first_sets();
		lalr_state.build_machine(start);
		List<lalr_state> states = new ArrayList<lalr_state>();
		// The list is filled with nulls first, so set(index) can put each state at its own number
		// whatever order the enumeration yields.
		for (int i = 0; i < lalr_state.number(); i++) states.add(null);
		for (Enumeration e = lalr_state.all(); e.hasMoreElements();) {
			lalr_state s = (lalr_state) e.nextElement();
			states.set(s.index(), s);
		}
		return states;
	}

	/** The state that may both reduce (dot at the end) and shift on PLUS. */
	public static lalr_state conflictState(List<lalr_state> states) {
		// Returns the first state, in index order, that has both a completed item and an item with
		// PLUS after the dot; for this grammar that state holds expr ::= expr PLUS expr • and expr
		// ::= expr • PLUS expr. Returns null if no state matches.
		for (lalr_state s : states) {
			boolean reduce = false, shift = false;
			for (Enumeration e = s.items().all(); e.hasMoreElements();) {
				lalr_item item = (lalr_item) e.nextElement();
				// The else matters: symbol_after_dot is asked for only when the dot is not at the
				// end.
				if (item.dot_at_end()) reduce = true;
				else if (item.symbol_after_dot().name().equals("PLUS")) shift = true;
			}
			if (reduce && shift) return s;
		}
		return null;
	}

	/** A failable view whose content is a row of buttons. */
	public static class ButtonView extends FailableView {
		public ButtonView(Composite parent) {
			super(parent);
			// The buttons added in main are laid out in a row inside the view's main composite.
			getMain().setLayout(new RowLayout());
		}

		public Composite content() {
			return getMain();
		}

		public void fail(String msg) {
			showError(msg);
		}

		public void recover() {
			showMain();
		}
	}

	public static void main(String[] args) throws Exception {
		List<lalr_state> states = buildStates();
		lalr_state conflict = conflictState(states);
		Display display = new Display();
		final Shell shell = new Shell(display);
		shell.setText("LALR states");
		shell.setSize(500, 300);
		final ButtonView view = new ButtonView(shell);

		final StateTooltip stateTip = new StateTooltip(display);
		final ConflictStateTooltip conflictTip = new ConflictStateTooltip(display);
		// Node for state 0, whose tooltip is shown at startup and by the first button.
		final CupGraphBase.CupGraphNode first = new CupGraphBase.CupGraphNode(states.get(0));
		// The conflict node records PLUS as the symbol that leads into the conflict state.
		final CupConflictGraphView.ParserConflictNode conflictNode =
			new CupConflictGraphView.ParserConflictNode(new CupConflictState(conflict), "PLUS");

		Button b = new Button(view.content(), SWT.PUSH);
		b.setText("State 0");
		// Each handler hides the other tooltip before showing its own, so at most one of the two
		// is visible.
		b.addListener(SWT.Selection, e -> {
			conflictTip.hide();
			// The point is given relative to the shell and converted to display coordinates, which
			// the tooltip location uses.
			stateTip.setLocation(shell.toDisplay(new Point(20, 60)));
			stateTip.show(first);
		});
		b = new Button(view.content(), SWT.PUSH);
		b.setText("Conflict state " + conflict.index());
		b.addListener(SWT.Selection, e -> {
			stateTip.hide();
			conflictTip.setLocation(shell.toDisplay(new Point(20, 60)));
			conflictTip.show(conflictNode);
		});
		b = new Button(view.content(), SWT.PUSH);
		b.setText("Show error");
		b.addListener(SWT.Selection, e -> {
			stateTip.hide();
			conflictTip.hide();
			view.fail("The grammar has a shift/reduce conflict in state " + conflict.index());
			// After 3000 ms, recover runs on the UI thread and brings the buttons back.
			display.timerExec(3000, view::recover);
		});

		// Lays out the buttons, which were added after the view was constructed.
		view.content().layout();
		shell.open();
		// The state 0 tooltip is shown once the shell is open, so its location can be taken from
		// the shell's on-screen position.
		stateTip.setLocation(shell.toDisplay(new Point(20, 60)));
		stateTip.show(first);
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) display.sleep();
		}
		display.dispose();
	}
}
