/*
 * Tests TimeFrameRelation on one six-row table whose episode numbers 1, 1, 1, 2, 3, 3 form three
 * runs, hence three episodes. It checks frame and episode lookups, the search for an episode's
 * first frame from a given time, and resampling at an episode's mean frame rate, including the
 * null and -1 results.
 */
package de.tum.in.fipm.kipm.util.datastructures;

import static org.junit.Assert.*;

import de.tum.in.fipm.base.data.QueryResult;
import de.tum.in.fipm.base.data.Signature;
import de.tum.in.fipm.base.data.feature.QueryFeatureData;

import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;

public class TimeFrameRelationTest {

	/** Episode 1 at times 0, 0.5, 1; episode 2 at 0; episode 3 at 0 and 0.2; no instance column. */
	static TimeFrameRelation relation() {
		QueryResult qr = new QueryResult();
		qr.addColumns(Arrays.asList(new Signature("ep", true, "NUM", ""), new Signature("t", true, "NUM", "")));
		for (String[] row : new String[][] { { "1", "0" }, { "1", "0.5" }, { "1", "1.0" }, { "2", "0" }, { "3", "0" }, { "3", "0.2" } }) {
			qr.addRow(-1, Arrays.asList(row));
		}
		HashMap<String, int[]> mapping = new HashMap<String, int[]>();
		// The column 'inst' gets no mapping, so every frame's instance reads as 0.
		mapping.put("ep", new int[] { 0, 0 });
		mapping.put("t", new int[] { 0, 1 });
		QueryFeatureData data = new QueryFeatureData(null);
		data.setData(mapping, null, qr);
		return new TimeFrameRelation(data, "ep", "t", "inst");
	}

	@Test
	public void framesAreRowsAndEpisodesTheirRuns() {
		TimeFrameRelation tf = relation();
		assertArrayEquals(new int[][] { { 1, 0, 2 }, { 2, 3, 3 }, { 3, 4, 5 } }, tf.getEpisodes());
		assertArrayEquals(new int[] { 3, 4, 5 }, tf.getEpisodeData(3));
		assertNull(tf.getEpisodeData(9));
		// time, index in the episode, episode, instance (not mapped: 0)
		assertArrayEquals(new float[] { 0.2f, 1, 3, 0 }, tf.getData(5), 0);
		assertNull(tf.getData(6));
		assertNull(tf.getData(-1));
	}

	@Test
	public void nextFrameIsTheFirstOfTheEpisodeFromTheTimeOn() {
		TimeFrameRelation tf = relation();
		// Episode 1 has times 0, 0.5 and 1, so 0.4 is first reached at frame 1; after 1.1 no frame
		// remains, and episode 7 has no frames at all.
		assertEquals(1, tf.getNextFrame(0.4f, 1));
		assertEquals(4, tf.getNextFrame(0, 3));
		assertEquals(-1, tf.getNextFrame(1.1f, 1));
		assertEquals(-1, tf.getNextFrame(0, 7));
	}

	@Test
	public void virtualFramesFollowTheEpisodesRate() {
		TimeFrameRelation tf = relation();
		// every 0.5 from frame 0; before the first and after the last frame: -1
		assertEquals(Arrays.asList(-1, 0, 1, 2, -1), tf.getVirtualFrames(1, -0.5f, 1.6f));
		assertEquals(Arrays.asList(1, 2), tf.getVirtualFrames(1, 0.3f, 1.2f));
		// a single frame has no rate
		assertNull(tf.getVirtualFrames(2, 0, 1));
		assertNull(tf.getVirtualFrames(5, 0, 1));
	}
}
