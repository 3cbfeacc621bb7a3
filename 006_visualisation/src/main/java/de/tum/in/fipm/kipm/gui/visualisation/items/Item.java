package de.tum.in.fipm.kipm.gui.visualisation.items;

import java.util.ArrayList;
import java.util.TreeMap;

import processing.core.PApplet;

/**
 * A thing in the kitchen, seen from above: its footprint (in cm), its position and its colour,
 * both of which may change from frame to frame. A position set for a frame holds until the next
 * frame that has one; a colour set for a range of frames holds there, later ranges over earlier
 * ones. An item whose colour has alpha 0 is not drawn.
 */
public class Item {

	public String name;

	protected float width, depth;

	private int color = 0xFFFFFFFF;
	private final ArrayList<int[]> colorRanges = new ArrayList<int[]>();
	private final TreeMap<Integer, float[]> positions = new TreeMap<Integer, float[]>();

	public Item(float x, float y, float z) {
		this(x, y, z, 10, 10);
	}

	public Item(float x, float y, float z, float width, float depth) {
		this.width = width;
		this.depth = depth;
		// The entry at Integer.MIN_VALUE means floorEntry in getPosition is never null, whatever
		// frame is asked for.
		positions.put(Integer.MIN_VALUE, new float[] { x, y, z });
	}

	public void setColor(int color) {
		this.color = color;
	}

	/**
	 * Sets the colour for the frames <code>from</code> to <code>to</code> (both included).
	 */
	public void setColor(int color, int from, int to) {
		colorRanges.add(new int[] { color, from, to });
	}

	public int getColor(int frame) {
		// Ranges are searched newest first, so where ranges overlap the one added last wins.
		// Outside every range the plain colour applies.
		for (int i = colorRanges.size() - 1; i >= 0; i--) {
			int[] r = colorRanges.get(i);
			if (r[1] <= frame && frame <= r[2]) return r[0];
		}
		return color;
	}

	public void setFrame(int frame, float x, float y, float z) {
		positions.put(frame, new float[] { x, y, z });
	}

	/**
	 * Places the item at (x, y, z) for the frames <code>from</code> to <code>to</code>, or from
	 * <code>from</code> on if <code>to</code> is -1.
	 */
	public void setFrames(int from, int to, float x, float y, float z) {
		// This is read before the clear: it is the position that held just after the range, and
		// frame to + 1 gets it back.
		float[] after = getPosition(to + 1);
		// Drops every position set inside the range, both ends included. With to = -1, it drops
		// every position from the frame from on.
		positions.tailMap(from, true).headMap(to == -1 ? Integer.MAX_VALUE : to, true).clear();
		positions.put(from, new float[] { x, y, z });
		// An entry already set at to + 1 is kept, since it already ends the range.
		if (to != -1 && !positions.containsKey(to + 1)) positions.put(to + 1, after);
	}

	public float[] getPosition(int frame) {
		return positions.floorEntry(frame).getValue();
	}

	public void draw(PApplet p, int frame) {
		int c = getColor(frame);
		// Alpha is the top byte of ARGB. A colour of 0 therefore hides the item in the frames of
		// its range.
		if (c >>> 24 == 0) return;
		float[] pos = getPosition(frame);
		p.pushMatrix();
		// Only x and y place the item. z is stored but does not move it in this top view.
		p.translate(pos[0], pos[1]);
		p.stroke(0xFF000000);
		p.fill(c);
		shape(p, frame);
		p.popMatrix();
	}

	/**
	 * Draws the footprint around the origin.
	 */
	protected void shape(PApplet p, int frame) {
		p.rect(-width / 2, -depth / 2, width, depth);
	}
}
