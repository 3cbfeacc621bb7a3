package de.tum.in.gagern.hornamente;

import java.awt.geom.Point2D;

/**
 * This vector class represents a real projective vector.
 * 
 */
public final class Vec3R implements Cloneable {

	/**
	 * Constructs the vector <b>(0,0,0)</b>.
	 * 
	 * <p>CAUTION: since points are considered homogeneous,
	 * this vector is the homogeneous coordinate vector of a degenerate point.
	 * Use {@link #assign(double,double)} or {@link #assign(Vec3R)}
	 * (or {@link #assign(double,double,double)})
	 * if you want to specify a non-degenerate point.</p>
	 */
	public Vec3R() {
		this(0, 0, 0);
	}

	/**
	 * Constructs a new vector from another one.
	 */
	public Vec3R(Vec3R p) {
		this(p.x, p.y, p.z);
	}

	/**
	 * Constructs the vector <b>(x, y, 1)</b>.
	 */
	public Vec3R(double x, double y) {
		this(x, y, 1);
	}

	/**
	 * Constructs the vector <b>(x, y, z)</b>.
	 */
	public Vec3R(double x, double y, double z) {
		assign(x, y, z);
	}

	/**
	 * Assigns the vector <b>(x, y, 1)</b>.
	 */
	public Vec3R assign(double x, double y) {
		return assign(x, y, 1);
	}

	public Vec3R assign(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
		return this;
	}
	
	/**
	 * Assigns the vector <b>p</b>.
	 */
	public Vec3R assign(Vec3R p) {
		return assign(p.x, p.y, p.z);
	}
	
	/**
	 * Creates a copy of this vector.
	 */
	public Vec3R clone() {
		return new Vec3R(this);
	}
	
	/**
	 * Nicely formats this vector for debug display.
	 */
	public String toString() {
		return "("+x+","+y+","+z+")";
	}
	
	/**
	 * Computes a hash code.
	 */
	public int hashCode() {
		long lx = Double.doubleToLongBits(x),
			ly = Double.doubleToLongBits(y),
			lz = Double.doubleToLongBits(z);
		// Folds the three 64-bit patterns with shifts of 8 and 16 so that permuted components
		// seldom collide.
		lx ^= (lx >>> 32) ^ (ly << 8) ^ (ly >>> 24) ^ (ly >>> 56) ^ (lz << 16) ^ (lz >>> 16) ^ (lz >>> 48);
		return (int)lx;
	}
	
	/**
	 * Compares for identity.
	 * 
	 * <p>Vectors are compared as homogeneous vectors,
	 * so they must be equal componentwise,
	 * a replacement <b>v</b>=&lambda;<b>v</b> is not considered as identity.</p>
	 */
	public boolean equals(Object o) {
		return o != null && o.getClass() == getClass()
			&& equals((Vec3R)o);
	}
	
	/**
	 * Compares for identity.
	 * 
	 * <p>Vectors are compared as homogeneous vectors,
	 * so they must be equal componentwise,
	 * a replacement <b>v</b>=&lambda;<b>v</b> is not considered as identity.</p>
	 */
	public boolean equals(Vec3R p) {
		// Uses primitive ==, so 0.0 equals -0.0 and NaN never equals itself, even though hashCode
		// uses bit patterns that tell these apart.
		return p != null && x == p.x && y == p.y && z == p.z;
	}
	
	/**
	 * Adds a vector.
	 */
	public Vec3R add(Vec3R p) {
		x += p.x;
		y += p.y;
		z += p.z;
		return this;
	}
	
	/**
	 * Subtracts a vector.
	 */
	public Vec3R sub(Vec3R p) {
		x -= p.x;
		y -= p.y;
		z -= p.z;
		return this;
	}

	/**
	 * Cross product (also known as vectorial product).
	 * <blockquote>
	 * assign <b>p</b> = <b>v</b> &times; <b>w</b>
	 * </blockquote>
	 */
	public Vec3R cross(Vec3R v, Vec3R w) {
		// Written into this only after all three values are computed, so v or w may be this
		// itself, as cross(Vec3R) relies on.
		return assign(v.y*w.z - w.y*v.z,
			      v.z*w.x - w.z*v.x,
			      v.x*w.y - w.x*v.y);
	}
	
	/**
	 * Cross product with a vector.
	 * <blockquote>
	 * <b>p = p</b> &times; <b>v</b>
	 * </blockquote>
	 */
	public Vec3R cross(Vec3R p) {
		return cross(this, p);
	}

	/**
	 * Computes the squared absolute value of this vector.
	 * 
	 * <p>The result is the square of {@link #getAbs},
	 * but this is computed without sqrt() call.</p>
	 */
	public double getAbsSq() {
		return x*x + y*y + z*z;
	}
	
	/**
	 * Computes the absolute value of this vector.
	 */
	public double getAbs() {
		return Math.sqrt(getAbsSq());
	}
	
	/**
	 * Computes the square of the distance between two vectors.
	 * 
	 * <p>The result is the square of {@link #distance},
	 * but this is computed without sqrt() call.</p>
	 */
	public double distanceSq(Vec3R p) {
		double dx = x - p.x,
			dy = y - p.y,
			dz = z - p.z;
		return dx*dx + dy*dy + dz*dz;
	}
	
	/**
	 * Computes the distance between two vectors.
	 */
	public double distance(Vec3R p) {
		return Math.sqrt(distanceSq(p));
	}
	
	/**
	 * Normalizes this vector.
	 * 
	 * <p>The vector is scaled to unit length, with the sign chosen
	 * so that the first non-zero component among z, y and x
	 * is positive.</p>
	 */
	public Vec3R normalize() {
		// For the zero vector f is infinite and every component becomes NaN.
		double f = 1 / getAbs();

		// Picking the sign makes v and -v normalize alike, e.g. (0,-3,4) gives (0,-0.6,0.8) and
		// (0,3,-4) gives the same.
		if (z < 0 || z == 0 && (y < 0 || y == 0 && x < 0))
			f = -f;
		x *= f;
		y *= f;
		z *= f;
		return this;
	}

	
	/**
	 * Normalizes this vector as homogenous vector.
	 * 
	 * <blockquote>
	 * After this method, <b>v</b>z will equal 1.
	 * </blockquote>
	 */
	public Vec3R dehomogenize() {
		// If z is 0, a point at infinity, the results are infinite or NaN.
		x /= z;
		y /= z;
		z = 1;
		return this;
	}
	
	public Point2D dehomogenize(Point2D p) {
		p.setLocation(x/z, y/z);
		return p;
	}
	
	public double[] dehomogenize(double[] d, int offset) {
		d[offset] = x/z;
		d[offset+1] = y/z;
		return d;
	}
	
	/**
	 * <b>x</b> is used as a real number in the first component.
	 */
	public double x;

	/**
	 * <b>y</b> is used as a real number in the second component.
	 */
	public double y;

	/**
	 * <b>z</b> is used as a real number in the third component.
	 */
	public double z;
}
