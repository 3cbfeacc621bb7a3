package de.tum.in.gagern.hornamente;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.FlatteningPathIterator;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * Base class for shapes which fall entirely within the unit circle.
 *
 * <p>Only {@link #getPathIterator(AffineTransform)} has to be overridden,
 * all other methods are implemented without it or in terms of this one.</p>
 *
 */
abstract public class UnitCircleShape implements Shape {

	/**
	 * Returns the bounding box.
	 */
	public Rectangle getBounds() {
		// A fixed box from (-1,-1) to (1,1) that encloses the whole unit disk, whatever the actual
		// path.
		return new Rectangle(-1, -1, 2, 2);
	}

	/**
	 * Returns the bounding box.
	 */
	public Rectangle2D getBounds2D() {
		return getBounds();
	}

	/**
	 * Tells whether a point lies within the closed unit disk.
	 */
	public boolean contains(double x, double y) {
		return x * x + y * y <= 1;
	}

	/**
	 * Tells whether a point lies within the  closed unit disk.
	 */
	public boolean contains(Point2D p) {
		return contains(p.getX(), p.getY());
	}

	/**
	 * Tells whether a given rectangle intersects the closed unit disk.
	 */
	public boolean intersects(double x, double y, double w, double h) {
		// Reject rectangles entirely outside the disk's bounding square.
		if (x > 1 || x + w < -1 || y > 1 || y + h < -1)
			return false;
		// A rectangle meets the disk if a corner is inside it, or if it spans x = 0 or y = 0 while
		// overlapping the square. This can report true near the square's corners where the disk is
		// not touched, which the Shape contract allows for intersects.
		return contains(x, y)
			|| contains(x + w, y + h)
			|| contains(x + w, y)
			|| contains(x, y + h)
			|| x * (x + w) <= 0
			|| y * (y + h) <= 0;
	}

	/**
	 * Tells whether a given rectangle intersects the closed unit disk.
	 */
	public boolean intersects(Rectangle2D r) {
		return intersects(r.getX(), r.getY(), r.getWidth(), r.getHeight());
	}

	/**
	 * Tells whether all four corners of a given rectangle
	 * lie within the closed unit disk.
	 */
	public boolean contains(double x, double y, double w, double h) {
		// The disk is convex, so four corners inside mean the whole rectangle is inside.
		return contains(x, y)
			&& contains((x + w), (y + h))
			&& contains((x + w), y)
			&& contains(x, (y + h));
	}

	/**
	 * Tells whether all four corners of a given rectangle
	 * lie within the closed unit disk.
	 */
	public boolean contains(Rectangle2D r) {
		return contains(r.getX(), r.getY(), r.getWidth(), r.getHeight());
	}

	/**
	 * Returns a path iterator that may return curved segments.
	 */
	abstract public PathIterator getPathIterator(AffineTransform t);

	/**
	 * Convenience function returning a FlatteningPathIterator.
	 */
	public PathIterator getPathIterator(AffineTransform t, double flatness) {
		return new FlatteningPathIterator(getPathIterator(t), flatness);
	}

} // UnitCircleShape
