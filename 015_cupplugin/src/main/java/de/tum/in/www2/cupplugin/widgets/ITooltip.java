/*
 * Operations a graph tooltip offers: pinning, showing or hiding, positioning, and filling from a
 * node.
 */
package de.tum.in.www2.cupplugin.widgets;

import de.tum.in.www2.cupplugin.views.CupGraphBase;

import org.eclipse.swt.graphics.Point;

public interface ITooltip {
	void fix();

	void unfix();

	boolean isFixed();

	void show();

	void hide();

	boolean isVisible();

	void setLocation(Point p);

	void show(CupGraphBase.CupGraphNode node);

}
