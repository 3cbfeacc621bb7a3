package de.tum.in.fipm.base.gui.visualisation;

import de.tum.in.fipm.base.gui.visualisation.controls.AbstractControl;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.util.Vector;

/**
 * A view of query data: the controls it offers and its drawing into a given graphics context (for
 * export or print).
 */
public interface Visualisation {

	/**
	 * @param direction where the controls are to be placed
	 * @return the controls of this view
	 */
	public Vector<AbstractControl> getControls(String direction);

	/**
	 * Draws the view into <code>g</code> at the given size.
	 */
	public void draw(Graphics2D g, int width, int height, boolean color);

	/**
	 * Draws the view at its natural size.
	 * @return that size, or null if the view has none
	 */
	public Dimension drawNormSize(Graphics2D g, boolean color);
}
