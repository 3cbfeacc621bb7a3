/*
 * Mutable complex number with public real part r and imaginary part i. Every operation changes the
 * receiver in place and returns it, so calls chain as in a.mul(b).add(c). A caller that still
 * needs the old value must clone it or copy it with assign first.
 */
package de.tum.in.gagern.hornamente;

public final class Complex implements Cloneable {

    public double r;
    public double i;

    public Complex() {
        this(0, 0);
    }

    public Complex(double r) {
        this(r, 0);
    }

    public Complex(double r, double i) {
        assign(r, i);
    }

    public Complex(Complex cplx) {
        assign(cplx);
    }

    public String toString() {
        // A negative imaginary part prints its own minus sign, so only a non-negative one gets an
        // explicit plus, as in 1.0-2.0i or 1.0+2.0i.
        return r+(i<0 ? "" : "+")+i+"i";
    }

    public Complex clone() {
        return new Complex(this);
    }

    public int hashCode() {
        // Zero is mapped to +0.0 before taking the bits. The reason is that -0.0 == 0.0 makes
        // equals treat the two as equal, so their hashes must agree too.
        long bitsr = java.lang.Double.doubleToLongBits(r == 0 ? 0.0 : r);
        long bitsi = java.lang.Double.doubleToLongBits(i == 0 ? 0.0 : i);
        return (int) (bitsr ^ (bitsr >>> 32) ^ (bitsi >>> 16) ^ (bitsi >>>48) ^ (bitsi << 16));
    }

    public boolean equals(Object obj) {
        return obj != null && obj.getClass() == getClass() && equals((Complex) obj);
    }

    public boolean equals(Complex cplx) {
        return cplx != null && r == cplx.r && i == cplx.i;
    }

    public boolean isFinite() {
        return !java.lang.Double.isNaN(r)
            && !java.lang.Double.isNaN(i)
            && !java.lang.Double.isInfinite(r)
            && !java.lang.Double.isInfinite(i);
    }

    // initialization
    public Complex zero() {
        i=r=0;
        return this;
    }
    public Complex assign(double r) {
        this.r = r; i=0;
        return this;
    }
    public Complex assign(double r, double i) {
        this.r = r; this.i = i;
        return this;
    }
    public Complex assign(Complex cplx) {
        r = cplx.r; i = cplx.i;
        return this;
    }
    public Complex assignPolar(double a) {
        return assign(Math.cos(a), Math.sin(a));
    }
    public Complex assignPolar(double r, double a) {
        return assign(r*Math.cos(a), r*Math.sin(a));
    }

    // plain ring operations
    public Complex add(Complex b) {
        r+=b.r; i+=b.i;
        return this;
    }
    public Complex sub(Complex b) {
        r-=b.r; i-=b.i;
        return this;
    }
    public Complex neg() {
        r=-r; i=-i;
        return this;
    }
    public Complex mul(double a) {
        r*=a; i*=a;
        return this;
    }
    public Complex mul(Complex b) {
        // The new real part waits in a temporary because r is still needed for the imaginary part;
        // for example (1+2i)(3+4i) gives n = 3-8 = -5 and i = 6+4 = 10.
        double n = r*b.r - i*b.i;
        i = i*b.r + r*b.i; r=n;
        return this;
    }
    public Complex mulConj(Complex b) {
        double n = r*b.r + i*b.i;
        i = i*b.r - r*b.i; r=n;
        return this;
    }
    public Complex div(double a) {
        r/=a; i/=a;
        return this;
    }
    public Complex div(Complex b) {
        // Divides by multiplying with the conjugate of b and scaling by s = |b|²; for example
        // (1+2i)/(1+i) gives s = 2, n = 3/2 and i = 1/2. A zero b makes s zero, so the parts
        // become infinite or NaN.
        double s = b.r*b.r + b.i*b.i;
        double n = (r*b.r + i*b.i)/s;
        i=(i*b.r - r*b.i)/s; r=n;
        return this;
    }

    // involutions and derived operations
    public Complex conj() {
        i=-i;
        return this;
    }
    public Complex negConj() {
        // Flipping only the real part yields the negated conjugate, -conj(z).
        r=-r;
        return this;
    }

    // coordinates and projections
    public double absSq() {
        return r*r + i*i;
    }
    public double abs() {
        return Math.sqrt(absSq());
    }
    public double distanceSq(Complex b) {
        return (r-b.r)*(r-b.r)+(i-b.i)*(i-b.i);
    }
    public double distance(Complex b) {
        return Math.sqrt(distanceSq(b));
    }
    public double getReal() {
        return r;
    }
    public double getImag() {
        return i;
    }

}
