/*
 * Feeds three numeric fields of query results into the inherited trajectory view, and maps the
 * video player's step and stop calls onto its animation controls.
 */
package de.tum.in.fipm.kipm.gui.visualisation.applets;

import de.tum.in.fipm.base.data.feature.QueryFeatureData;
import de.tum.in.fipm.kipm.gui.visualisation.base.IVideoPlayer;

import edu.tum.cs.vis.TrajectoryApplet;
import edu.tum.cs.vis.items.Trajectory;

import java.io.File;
import java.io.IOException;

public class IsomapApplet extends TrajectoryApplet implements IVideoPlayer {

	private static final long serialVersionUID = 1L;

	public IsomapApplet() {
		super();
	}

	public IsomapApplet(File matlabAsciiFile) throws IOException {
		super(matlabAsciiFile);
	}

	/**
	 * Rows of all primary groups are appended to one trajectory in order; row counts come from
	 * xField, and values are parsed from their string form, so a non-numeric value throws
	 * NumberFormatException.
	 */
	public void readData(QueryFeatureData inputData, String xField, String yField, String zField) {
		Trajectory traj = new Trajectory();
		for (int group = 0; group < inputData.getNumPrimaryGroups(); group++) {
			for (int row = 0; row < inputData.getNumRows(xField, group); row++) {
				float x = Float.parseFloat(inputData.getValue(xField, group, row).toString());
				float y = Float.parseFloat(inputData.getValue(yField, group, row).toString());
				float z = Float.parseFloat(inputData.getValue(zField, group, row).toString());
				traj.addPoint(x, y, z);
			}
		}
		init(traj);
	}

	public void playBackward() {
		animationStepBackward();
	}

	public void playForward() {
		animationStepForward();
	}

	public void playStop() {
		animationReset();
	}
}
