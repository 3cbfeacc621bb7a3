package de.tum.in.gagern.hornamente;

import java.awt.geom.Point2D;
import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * This vector class represents a point of the complex projective line
 * in homogeneous coordinates.
 * 
 */
public final class Vec2C implements Cloneable {

	/**
	 * Constructs a default vector.
	 * 
	 * <p>Both components are freshly constructed default {@link Complex} values.</p>
	 */
	public Vec2C() {
	}

	/**
	 * Constructs a new vector from another one.
	 */
	public Vec2C(Vec2C p) {
		// The field initialisers create fresh x and y; assign then copies values, so the new
		// vector shares no Complex object with p.
		this();
		this.assign(p);
	}

	/**
	 * Constructs the vector <b>(v, 1)</b>.
	 */
	public Vec2C(Complex v) {
		this();
		this.assign(v);
	}

	/**
	 * Constructs the vector <b>(a, b)</b>.
	 */
	public Vec2C(Complex a, Complex b) {
		this();
		this.assign(a, b);
	}
	
	/**
	 * Constructs the vector <b>(a<sub>r</sub>+ia<sub>i</sub>, b<sub>r</sub>+ib<sub>i</sub>)</b>.
	 */
	public Vec2C(double ar, double ai, double br, double bi) {
		this();
		this.assign(ar, ai, br, bi);
	}

	/**
	 * Constructs a vector as read from the given stream.
	 */
	public Vec2C(DataInput inp) throws IOException {
		this();
		// The read order must match store(): x.r, x.i, y.r, y.i.
		x.r = inp.readDouble();
		x.i = inp.readDouble();
		y.r = inp.readDouble();
		y.i = inp.readDouble();
	}

	/**
	 * Saves this vector to a data output stream.
	 */
	public void store(DataOutput outp) throws IOException {
		outp.writeDouble(x.r);
		outp.writeDouble(x.i);
		outp.writeDouble(y.r);
		outp.writeDouble(y.i);
	}

	/**
	 * Assigns the vector <b>(v, 1)</b>.
	 */
	public Vec2C assign(Complex v) {
		x.assign(v);
		y.assign(1);
		return this;
	}

	/**
	 * Assigns the vector <b>(a, b)</b>.
	 */
	public Vec2C assign(Complex a, Complex b) {
		x.assign(a);
		y.assign(b);
		return this;
	}
	
	/**
	 * Assigns the vector <b>(r, i)</b> of two real numbers.
	 */
	public Vec2C assign(double r, double i) {
		x.assign(r);
		y.assign(i);
		return this;
	}

	/**
	 * Assigns the vector <b>(a<sub>r</sub>+ia<sub>i</sub>, b<sub>r</sub>+ib<sub>i</sub>)</b>.
	 */
	public Vec2C assign(double ar, double ai, double br, double bi) {
		x.assign(ar, ai);
		y.assign(br, bi);
		return this;
	}

	/**
	 * Assigns the vector <b>p</b>.
	 */
	public Vec2C assign(Vec2C p) {
		x.assign(p.x);
		y.assign(p.y);
		return this;
	}

	/**
	 * Creates a copy of this vector.
	 */
	public Vec2C clone() {
		return new Vec2C(this);
	}

	/**
	 * Nicely formats this vector for debug display.
	 */
	public String toString() {
		return "("+x+","+y+")";
	}

	/**
	 * Computes a hash code.
	 */
	public int hashCode() {
		int r = x.hashCode();
		int i = y.hashCode();
		// Rotating the second hash by 8 bits keeps swapped components, e.g. (a,b) and (b,a), from
		// always hashing alike.
		return r ^ (i << 8) ^ (i >>> 24);
	}

	/**
	 * Compares for identity.
	 *
	 * <p>Vectors are compared as homogeneous vectors,
	 * so they must be equal componentwise,
	 * a replacement <b>v</b>=&lambda;<b>v</b> is not considered as identity.</p>
	 */
	public boolean equals(Object o) {
		// Exact class comparison, so equality stays symmetric with the Vec2C overload below.
		return o != null && o.getClass() == getClass()
			&& equals((Vec2C)o);
	}
	
	/**
	 * Compares for identity.
	 * 
	 * <p>Vectors are compared as homogeneous vectors,
	 * so they must be equal componentwise,
	 * a replacement <b>v</b>=&lambda;<b>v</b> is not considered as identity.</p>
	 */
	public boolean equals(Vec2C p) {
		return p != null && x.equals(p.x) && y.equals(p.y);
	}

	/**
	 * Conjugates this vector.
	 */
	public Vec2C conj() {
		x.conj();
		y.conj();
		return this;
	}

	/**
	 * Adds a vector.
	 */
	public Vec2C add(Vec2C p) {
		x.add(p.x);
		y.add(p.y);
		return this;
	}

	/**
	 * Computes the squared absolute value of this vector.
	 *
	 * <p>The result is the square of {@link #abs},
	 * but is computed without sqrt() call.</p>
	 */
	public double absSq() {
		return x.absSq() + y.absSq();
	}

	/**
	 * Computes the absolute value of this vector.
	 */
	public double abs() {
		return Math.sqrt(absSq());
	}

	/**
	 * Computes the square of the distance between two vectors.
	 */
	public double distanceSq(Vec2C p) {
		return x.distanceSq(p.x) + y.distanceSq(p.y);
	}

	/**
	 * Computes the distance between two vectors.
	 */
	public double distance(Vec2C p) {
		return Math.sqrt(distanceSq(p));
	}

	/**
	 * Normalizes this vector.
	 * 
	 * <p>The vector is scaled to unit length, with the sign chosen
	 * so that y has a positive real part, or, if that real part
	 * is about zero, a non-negative imaginary part.</p>
	 */
	public Vec2C normalize() {
		double f = 1.0 / abs();
		// The 1e-16 tolerance treats a tiny real part of y as zero, so rounding noise does not
		// flip the sign choice.
		if (y.r < -1e-16 || (y.r < 1e-16 && y.i < 0))
			f = -f;
		x.mul(f);
		y.mul(f);
		return this;
	}

	/**
	 * Normalizes this vector as homogeneous vector.
	 * 
	 * After normalization, the value <b>v</b>y will equal {@link Complex} <b>1</b>.
	 */
	public Vec2C dehomogenize() {
		x.div(y);
		y.assign(1, 0);
		return this;
	}

	/**
	 * Normalizes this vector as homogeneous vector.
	 * Results are stored in a given point class.
	 */
	public Point2D dehomogenize(Point2D p) {
		// tmp is static and shared, so these dehomogenize methods are not reentrant across
		// threads.
		tmp.assign(x).div(y);
		p.setLocation(tmp.getReal(), tmp.getImag());
		return p;
	}

	/**
	 * Normalizes this vector as homogeneous vector.
	 * Results are stored in a double array.
	 */
	public double[] dehomogenize(double[] d, int offset) {
		tmp.assign(x).div(y);
		d[offset] = tmp.getReal();
		d[offset+1] = tmp.getImag();
		return d;
	}

	/**
	 * Normalizes this vector as homogeneous vector.
	 * Results are stored in a float array.
	 */
	public float[] dehomogenize(float[] f, int offset) {
		tmp.assign(x).div(y);
		f[offset] = (float) tmp.getReal();
		f[offset+1] = (float) tmp.getImag();
		return f;
	}

	/**
	 * Computes the signum of the imaginary part of
	 * <b>x</b>&middot;conj(<b>y</b>), which is the sign of the
	 * imaginary part of <b>x</b>/<b>y</b>.
	 *
	 * @return +1, -1 or 0
	 */
	public double signImag() {
		// Imaginary part of x·conj(y); its sign matches that of x/y without the division, and it
		// still works when y is zero.
		double v = x.i * y.r - x.r * y.i;
		v = Math.signum(v);
		return v;
	}

	/**
	 * Computes the signum of the real part of
	 * <b>x</b>&middot;conj(<b>y</b>), which is the sign of the
	 * real part of <b>x</b>/<b>y</b>.
	 * Works similar to {@link #signImag}.
	 */
	public double signReal() {
		double v = x.r * y.r + x.i * y.i;
		v = Math.signum(v);
		return v;
	}

	/**
	 * Calculates the squared distance of the dehomogenized point to the centre.
	 * 
	 * @return |x|&sup2;/|y|&sup2;
	 */
	public double radiusSq() {
		// Infinite or NaN when y is zero, i.e. for the point at infinity.
		return x.absSq() / y.absSq();
	}

	/**
	 * Calculates the distance of the dehomogenized point to the centre.
	 * 
	 * @return |x|/|y|
	 */
	public double radius() {
		return Math.sqrt(radiusSq());
	}

	/**
	 * Tests whether both components are finite.
	 */
	public boolean isFinite() {
		return (x.isFinite() && y.isFinite());
	}

	/**
	 * <b>x</b> is used as a complex representation in the first component.
	 */
	public Complex x = new Complex();

	/**
	 * <b>y</b> is used as a complex representation in the second component.
	 */
	public Complex y = new Complex();

	private static Complex tmp = new Complex();
}
