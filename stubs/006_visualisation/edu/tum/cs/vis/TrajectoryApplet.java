package edu.tum.cs.vis;

import edu.tum.cs.vis.items.Trajectory;

import java.awt.Dimension;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Stand-in for the trajectory sketch of the visualisation library edu.tum.cs.vis, which no registry
 * serves: it draws the trajectory's points (x and y, scaled to the window) joined in their order,
 * and marks the point of the current animation step; right and left arrow step, 'r' resets.
 */
public class TrajectoryApplet extends Canvas {

	private static final long serialVersionUID = 1L;

	private Trajectory trajectory = new Trajectory();
	private int step = 0;

	public TrajectoryApplet() {
	}

	/**
	 * Reads the trajectory from a text file with a row "x y z" per point (as MATLAB saves ASCII).
	 */
	public TrajectoryApplet(File matlabAsciiFile) throws IOException {
		Trajectory traj = new Trajectory();
		for (String line : Files.readAllLines(matlabAsciiFile.toPath())) {
			String[] v = line.trim().split("\\s+");
			if (v.length >= 3) traj.addPoint(Float.parseFloat(v[0]), Float.parseFloat(v[1]), Float.parseFloat(v[2]));
		}
		init(traj);
	}

	@Override
	public void setup() {
		size(500, 500);
		noLoop();
	}

	@Override
	public void init() {
		super.init();
		setPreferredSize(new Dimension(500, 500));
	}

	public void init(Trajectory trajectory) {
		this.trajectory = trajectory;
		step = 0;
		redraw();
	}

	public void animationStepForward() {
		step = Math.max(Math.min(step + 1, trajectory.points.size() - 1), 0);
		redraw();
	}

	public void animationStepBackward() {
		step = Math.max(step - 1, 0);
		redraw();
	}

	public void animationReset() {
		step = 0;
		redraw();
	}

	@Override
	public void keyPressed() {
		if (keyCode == RIGHT) animationStepForward();
		if (keyCode == LEFT) animationStepBackward();
		if (key == 'r') animationReset();
	}

	@Override
	public void draw() {
		background(255);
		if (trajectory.points.isEmpty()) return;
		float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
		for (float[] p : trajectory.points) {
			minX = min(minX, p[0]);
			maxX = max(maxX, p[0]);
			minY = min(minY, p[1]);
			maxY = max(maxY, p[1]);
		}
		float scale = (min(width, height) - 40) / max(max(maxX - minX, maxY - minY), 1e-6f);
		stroke(0xFF3333CC);
		fill(0xFF3333CC);
		float[] last = null;
		for (float[] p : trajectory.points) {
			float x = 20 + (p[0] - minX) * scale, y = 20 + (p[1] - minY) * scale;
			if (last != null) line(last[0], last[1], x, y);
			ellipse(x, y, 4, 4);
			last = new float[] { x, y };
		}
		float[] p = trajectory.points.get(step);
		stroke(0xFFFF0000);
		fill(0xFFFF0000);
		ellipse(20 + (p[0] - minX) * scale, 20 + (p[1] - minY) * scale, 12, 12);
	}
}
