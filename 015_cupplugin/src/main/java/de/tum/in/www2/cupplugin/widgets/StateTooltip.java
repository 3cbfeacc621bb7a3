/*
 * Fills a single-label tooltip with every LALR item of a graph node's state, one per line, with
 * the dot marker drawn as a bullet.
 */
package de.tum.in.www2.cupplugin.widgets;

import java_cup.lalr_item;
import java_cup.lalr_state;
import de.tum.in.www2.cupplugin.views.CupGraphBase;

import java.util.Enumeration;

import org.eclipse.swt.widgets.Display;

public class StateTooltip extends TooltipBase {

	private lalr_state state;

	public StateTooltip(Display display) {
		super(display);
	}

	@Override
	public void show(CupGraphBase.CupGraphNode node) {
		lalr_state nState = node.getState();
		// Reference comparison: the text is rebuilt only when the node holds a different state
		// object.
		if (this.state != nState) {
			state = nState;
			StringBuilder builder = new StringBuilder();
			Enumeration e = state.items().all();
			while (e.hasMoreElements()) {
				builder.append(((lalr_item) e.nextElement()).toString().replace("(*)", "\u2022"));
				builder.append("\n");
			}
			setText(builder.toString());
		}
		show();
	}
}
