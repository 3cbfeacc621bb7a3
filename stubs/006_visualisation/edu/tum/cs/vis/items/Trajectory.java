package edu.tum.cs.vis.items;

import java.util.ArrayList;

/**
 * Stand-in for the trajectory item of the visualisation library edu.tum.cs.vis, which no registry
 * serves: the points of a path in their order.
 */
public class Trajectory {

	public final ArrayList<float[]> points = new ArrayList<float[]>();

	public void addPoint(float x, float y, float z) {
		points.add(new float[] { x, y, z });
	}
}
