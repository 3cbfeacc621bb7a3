/*
 * Fills a four-label tooltip with the LALR items of the conflict state behind a graph node,
 * grouped by where the dot stands. show(node) returns without action for nodes that are not
 * ParserConflictNode, rebuilds the four texts only when the node's state object changes, then
 * shows the popup.
 */
package de.tum.in.www2.cupplugin.widgets;

import de.in.tum.www2.cup.CupConflictState;
import java_cup.lalr_item;
import de.tum.in.www2.cupplugin.views.CupConflictGraphView;
import de.tum.in.www2.cupplugin.views.CupGraphBase;

import java.util.Enumeration;

import org.eclipse.swt.widgets.Display;

public class ConflictStateTooltip extends MultipleTextTooltipBase implements ITooltip {

	private CupConflictState cState;

	public ConflictStateTooltip(Display display) {
		// The four labels take, in order, core, closure, finished and irrelevant-core items.
		super(display, 4);
	}

	@Override
	public void show(CupGraphBase.CupGraphNode node) {
		if (!(node instanceof CupConflictGraphView.ParserConflictNode))
			return;

		CupConflictGraphView.ParserConflictNode cNode = (CupConflictGraphView.ParserConflictNode) node;

		// Texts are cached by state object identity, so hovering the same state again reuses them.
		if (cState != cNode.getcState()) {
			cState = cNode.getcState();
			StringBuilder core = new StringBuilder();
			StringBuilder closure = new StringBuilder();
			StringBuilder finished = new StringBuilder();
			StringBuilder irrelevantCore = new StringBuilder();
			Enumeration e = cState.getState().items().all();
			while (e.hasMoreElements()) {
				lalr_item item = (lalr_item) e.nextElement();
				// Dot at position 0 marks closure items; dot at the end marks finished items.
				if (item.dot_pos() == 0) {
					// The "(*)" dot marker is shown as a bullet character.
					closure.append(item.toString().replace("(*)", "\u2022"));
					closure.append("\n");
				} else if (item.dot_at_end()) {
					finished.append(item.toString().replace("(*)", "\u2022"));
					finished.append("\n");
				} else if (!"".equals(cNode.getTransitionSymbol()) && !item.symbol_after_dot().is_non_term()
						&& !item.symbol_after_dot().name().equals(cNode.getTransitionSymbol())) {
					irrelevantCore.append(item.toString().replace("(*)", "\u2022"));
					irrelevantCore.append("\n");
				} else {
					core.append(item.toString().replace("(*)", "\u2022"));
					core.append("\n");
				}
			}

			setText(0, core.toString());
			setText(1, closure.toString());
			setText(2, finished.toString());
			setText(3, irrelevantCore.toString());
		}
		show();
	}

}
