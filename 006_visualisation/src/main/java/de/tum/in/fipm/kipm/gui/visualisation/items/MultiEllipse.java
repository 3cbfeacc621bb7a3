/*
 * Holds several ellipses in one item; its position is (0, 0), so unless it is moved, Item.draw's
 * translation is zero and the ellipse centres are kitchen coordinates.
 */
package de.tum.in.fipm.kipm.gui.visualisation.items;

import java.util.ArrayList;

import processing.core.PApplet;

/**
 * A set of ellipses, each with its own centre, width, height and colour, drawn half transparent.
 */
public class MultiEllipse extends Item {

	/**
	 * ellipses and colors are parallel lists: entry i of each describes the same ellipse.
	 */
	private final ArrayList<float[]> ellipses = new ArrayList<float[]>();
	private final ArrayList<Integer> colors = new ArrayList<Integer>();

	public MultiEllipse(float z) {
		super(0, 0, z);
	}

	public void addEllipse(float x, float y, float width, float height, int color) {
		ellipses.add(new float[] { x, y, width, height });
		colors.add(color);
	}

	@Override
	protected void shape(PApplet p, int frame) {
		for (int i = 0; i < ellipses.size(); i++) {
			float[] e = ellipses.get(i);
			int c = colors.get(i);
			p.stroke(c);
			// Only the RGB of each colour is kept, and the fill alpha is fixed at 100 of 255, so
			// overlapping ellipses stay visible while each outline keeps its full colour.
			p.fill(p.red(c), p.green(c), p.blue(c), 100);
			p.ellipse(e[0], e[1], e[2], e[3]);
		}
	}
}
