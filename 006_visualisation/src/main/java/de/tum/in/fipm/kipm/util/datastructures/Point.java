package de.tum.in.fipm.kipm.util.datastructures;

/**
 * A point of a curve.
 */
public class Point {

	public float x, y;

	public Point(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
