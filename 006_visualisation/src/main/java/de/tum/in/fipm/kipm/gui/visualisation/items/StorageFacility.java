package de.tum.in.fipm.kipm.gui.visualisation.items;

import java.util.HashMap;

import processing.core.PApplet;

/**
 * A cupboard or drawer whose door opens and closes: its openness per frame runs from 0 (closed)
 * to 1 (open); frames without a value are closed. The door hangs on the front edge and swings
 * out by up to a quarter turn.
 */
public class StorageFacility extends Item {

	public enum Action {
		OPEN, CLOSE
	}

	private final HashMap<Integer, Float> openess = new HashMap<Integer, Float>();

	public StorageFacility(float x, float y, float z, float width, float depth) {
		super(x, y, z, width, depth);
	}

	public void setOpeness(int frame, float openess) {
		this.openess.put(frame, openess);
	}

	public float getOpeness(int frame) {
		Float o = openess.get(frame);
		// A frame that was never set reads as closed.
		return o == null ? 0 : o;
	}

	/**
	 * Keeps <code>openess</code> from <code>fromFrame</code> to the last frame of the episode.
	 *
	 * @param episodeData the episode, its first and its last frame
	 */
	public void propagate(int fromFrame, int[] episodeData, float openess) {
		// episodeData[2] is the last frame and is included. Openness already set in those frames
		// is overwritten.
		for (int f = fromFrame; f <= episodeData[2]; f++) {
			this.openess.put(f, openess);
		}
	}

	@Override
	protected void shape(PApplet p, int frame) {
		super.shape(p, frame);
		// Openness 0 gives angle 0 and openness 1 a quarter turn; 0.5 gives 45 degrees.
		float angle = getOpeness(frame) * PApplet.HALF_PI;
		// The door is as long as the front is wide and hinges at the front edge's left end. When
		// closed it lies along that edge.
		p.line(-width / 2, depth / 2, -width / 2 + width * PApplet.cos(angle), depth / 2 + width * PApplet.sin(angle));
	}
}
