package de.tum.in.fipm.kipm.util.datastructures;

import de.tum.in.fipm.base.data.feature.QueryFeatureData;

import java.util.ArrayList;

/**
 * The frames of an animation and the episodes and times they show. Frame f is row f of the first
 * group of the episode column; consecutive rows with the same episode number form that episode. A
 * column that is not mapped reads as 0.
 */
public class TimeFrameRelation {

	/** Per frame: time, index within its episode, episode, instance. */
	private final float[][] frames;

	/** Per episode: episode number, first frame, last frame. */
	private final ArrayList<int[]> episodes = new ArrayList<int[]>();

	public TimeFrameRelation(QueryFeatureData data, String episodeColumn, String timeColumn, String instanceColumn) {
		// The frames are the rows of group 0 of the episode column. With that column unmapped
		// there are no frames and no episodes.
		frames = new float[data.isMapped(episodeColumn) ? data.getNumRows(episodeColumn, 0) : 0][];
		int[] episode = null;
		for (int f = 0; f < frames.length; f++) {
			float ep = value(data, episodeColumn, f);
			// A new episode starts whenever the number changes. An episode number that comes back
			// later therefore gets a second entry, and getEpisodeData finds only the first.
			if (episode == null || episode[0] != (int) ep) {
				episode = new int[] { (int) ep, f, f };
				episodes.add(episode);
			}
			// Moves the episode's last frame to this row.
			episode[2] = f;
			// The index counts from the episode's first frame: frames 4 and 5 of an episode
			// starting at 4 get 0 and 1.
			frames[f] = new float[] { value(data, timeColumn, f), f - episode[1], ep, value(data, instanceColumn, f) };
		}
	}

	private static float value(QueryFeatureData data, String column, int row) {
		// Reads group 0 at that row. A value that does not parse as a float throws
		// NumberFormatException.
		return data.isMapped(column) ? Float.parseFloat(data.getValue(column, 0, row).toString()) : 0;
	}

	/**
	 * @return time, index within the episode, episode and instance of the frame, or null if there is
	 *         no such frame
	 */
	public float[] getData(int frame) {
		return frame >= 0 && frame < frames.length ? frames[frame] : null;
	}

	/**
	 * @return per episode its number, first and last frame
	 */
	public int[][] getEpisodes() {
		// The inner arrays are the ones held here, so changing them changes this relation.
		return episodes.toArray(new int[episodes.size()][]);
	}

	/**
	 * @return the episode's number, first and last frame, or null if no frame shows it
	 */
	public int[] getEpisodeData(int episode) {
		for (int[] e : episodes) {
			if (e[0] == episode) return e;
		}
		return null;
	}

	/**
	 * @return the first frame of the episode at or after <code>time</code>, or -1
	 */
	public int getNextFrame(float time, float episode) {
		for (int f = 0; f < frames.length; f++) {
			// Rows are searched in order, so this is the earliest matching row, not the nearest in
			// time.
			if (frames[f][2] == episode && frames[f][0] >= time) return f;
		}
		return -1;
	}

	/**
	 * The frames from <code>from</code> to <code>to</code> (times) at the episode's mean frame rate,
	 * counted from its first frame; a place outside the episode's frames is -1.
	 *
	 * @return the frames, or null if the episode has less than two frames or its time does not run
	 */
	public ArrayList<Integer> getVirtualFrames(float episode, float from, float to) {
		int[] e = getEpisodeData((int) episode);
		// A one-frame episode has no step to divide by.
		if (e == null || e[2] == e[1]) return null;
		float start = frames[e[1]][0];
		// This is the mean time per frame: times 0, 0.5 and 1 over frames 0 to 2 give 1 / 2 = 0.5.
		float step = (frames[e[2]][0] - start) / (e[2] - e[1]);
		// A time that stands still or runs backward gives no step.
		if (step <= 0) return null;
		ArrayList<Integer> result = new ArrayList<Integer>();
		// k counts steps from the episode's first frame, starting at the first step not before
		// from. From -0.5 to 1.6 at step 0.5, k runs from -1 to 3.
		for (int k = (int) Math.ceil((from - start) / step); start + k * step <= to; k++) {
			// In that example, k = -1 and k = 3 fall outside frames 0 to 2, giving [-1, 0, 1, 2,
			// -1].
			result.add(k >= 0 && e[1] + k <= e[2] ? e[1] + k : -1);
		}
		return result;
	}
}
