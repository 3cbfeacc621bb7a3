/*
 * Transformation stored as two complex coefficients p = vec.x and q = vec.y, plus a flag that
 * conjugates the input first. transform maps a point's coordinates (a, b) to (a·conj(q) + b·p,
 * a·conj(p) + b·q). The assign and factory methods build identity, translations, rotations,
 * conjugation and inversion in place, concatenate and preConcatenate compose them, and getType
 * classifies the result. All transform calls share four static scratch values, and each call
 * overwrites them.
 */
package de.tum.in.gagern.hornamente;

import java.awt.geom.Point2D;

public final class HypTrafo implements Cloneable {

    public Vec2C vec;
    public boolean doConj;

    public HypTrafo() {
        vec = new Vec2C();
        doConj = false;
        assignIdentity();
    }

    public HypTrafo(HypTrafo trafo) {
        vec = new Vec2C(trafo.vec);
        doConj = trafo.doConj;
    }

    public HypTrafo(Vec2C vec) {
        this(vec, false);
    }

    public HypTrafo(Complex moebius1, Complex moebius2) {
        this(moebius1, moebius2, false);
    }

    public HypTrafo(Vec2C vec, boolean doConj) {
        this.vec = new Vec2C(vec);
        this.doConj = doConj;
    }

    public HypTrafo(Complex moebius1, Complex moebius2, boolean doConj) {
        vec = new Vec2C(moebius1, moebius2);
        this.doConj = doConj;
    }

    public HypTrafo assign(Complex moebius1, Complex moebius2, boolean doConj) {
        vec.assign(moebius1, moebius2);
        this.doConj = doConj;
        return this;
    }

    public HypTrafo assign(Vec2C vec, boolean doConj) {
        this.vec.assign(vec);
        this.doConj = doConj;
        return this;
    }

    public HypTrafo assign(HypTrafo trafo) {
        vec.assign(trafo.vec);
        doConj = trafo.doConj;
        return this;
    }

    public HypTrafo clone() {
        return new HypTrafo(this);
    }

    public String toString() {
        return vec.toString() + (doConj ? "*" : "");
    }

    public int hashCode() {
        return vec.hashCode() ^ (doConj ? 0x55555555 : 0);
    }

    public boolean equals(Object obj) {
        return obj != null && obj.getClass() == getClass() && equals((HypTrafo) obj);
    }

    public boolean equals(HypTrafo tf) {
        return tf != null && doConj == tf.doConj && vec.equals(tf.vec);
    }



    // Tolerance helpers

    private boolean eq(double a, double b) {
        // Absolute tolerance, open at both ends: a and b count as equal when they differ by less
        // than eps.
        double c = a - b;
        return c < eps && c > -eps;
    }

    // Isometry operations and properties

    public HypTrafo normalize() {
        vec.normalize();
        return this;
    }

    public Vec2C transform(Vec2C source, Vec2C target) {
        Complex a, b, c, d;
        // Inputs are copied into scratch values before target is written, so source and target may
        // be the same object, as in transform(ptvec).
        a = tmpa; a.assign(source.x);
        b = tmpb; b.assign(source.y);
        if (doConj) {
            a.conj();  b.conj();
        }
        // The extra copies c and d are needed because mulConj and mul change a and b in place, and
        // each input appears in both output coordinates.
        c = tmpc; c.assign(a);
        d = tmpd; d.assign(b);
        return target.assign(a.mulConj(vec.y).add(b.mul(vec.x)),
                             c.mulConj(vec.x).add(d.mul(vec.y)));
    }

    public Vec2C inverseTransform(Vec2C source, Vec2C target) {
        Complex a, b, c, d;
        a = tmpa; a.assign(source.x);
        b = tmpb; b.assign(source.y);
        if (doConj) {
            a.conj();  b.conj();
        }
        c = tmpc; c.assign(a);
        d = tmpd; d.assign(b);
        // Uses the adjugate coefficients instead of dividing by a determinant, so the result
        // equals the exact inverse only up to a common factor, which is -1 here. The conjugating
        // branch amounts to applying the adjugate and conjugating afterwards.
        if (!doConj) {
            return target.assign(b.mul(vec.x).sub(a.mul(vec.y)),
                                 c.mulConj(vec.x).sub(d.mulConj(vec.y)));
        } else {
            return target.assign(a.mulConj(vec.y).sub(b.mulConj(vec.x)),
                                 d.mul(vec.y).sub(c.mul(vec.x)));
        }
    }

    public Vec2C transform(Vec2C ptvec) {
        return transform(ptvec, ptvec);
    }

    public Vec2C inverseTransform(Vec2C ptvec) {
        return inverseTransform(ptvec, ptvec);
    }

    public HypTrafo concatenate(HypTrafo tf) {
        // Treats tf's coefficient pair as a point and maps it through this transformation. The
        // flags combine by XOR because two conjugations cancel.
        transform(tf.vec, vec);
        doConj ^= tf.doConj;
        return this;
    }

    public HypTrafo preConcatenate(HypTrafo tf) {
        tf.transform(vec, vec);
        doConj ^= tf.doConj;
        return this;
    }

    public HypTrafo invert() {
        // Replacing one coefficient by its negated conjugate gives the inverse up to a common
        // factor. For example, the identity (0, 1) becomes (0, -1), which maps (a, b) to (-a, -b).
        if (doConj) vec.x.negConj();
        else vec.y.negConj();
        return this;
    }

    public HypTrafo assignIdentity() {
        vec.assign(0, 1);
        doConj = false;
        return this;
    }

    public static HypTrafo getIdentity() {
        return new HypTrafo().assignIdentity();
    }

    public HypTrafo assignTranslation(double len) {
        if (java.lang.Double.isInfinite(len)) {
            vec.assign(len > 0 ? 1 : -1, 1);
        } else {
            // expm1 keeps e^len - 1 precise for small len; len = 0 gives (0, 2), the identity
            // scaled by 2. A positive infinite len would make both entries infinite, so (1, 1) is
            // used instead.
            vec.assign(Math.expm1(len), Math.exp(len)+1);
        }
        doConj = false;
        return this;
    }

    public static HypTrafo getTranslation(double len) {
        return new HypTrafo().assignTranslation(len);
    }

    public HypTrafo assignTranslation(Distance d) {
        // Same coefficients as the double variant, computed from d.exp() = e^d; an infinite exp
        // gives (1, 1).
        if (java.lang.Double.isInfinite(d.exp())) {
            vec.assign(1, 1);
        } else {
            vec.assign(d.exp()-1, d.exp()+1);
        }
        doConj = false;
        return this;
    }

    public static HypTrafo getTranslation(Distance d) {
        return new HypTrafo().assignTranslation(d);
    }

    public HypTrafo assignRotation(double ang) {
        vec.x.zero();
        // The outputs a·e^{i·ang/2} and b·e^{-i·ang/2} have the ratio (a/b)·e^{i·ang}; for example
        // ang = π gives q = -i.
        vec.y.assignPolar(-.5 * ang);
        doConj = false;
        return this;
    }

    public static HypTrafo getRotation(double ang) {
        return new HypTrafo().assignRotation(ang);
    }

    public HypTrafo assignRotation(Angle ang) {
        vec.x.zero();
        vec.y.assignPolar(-.5 * ang.rad());
        doConj = false;
        return this;
    }

    public static HypTrafo getRotation(Angle ang) {
        return new HypTrafo().assignRotation(ang);
    }

    public HypTrafo assignConjugation() {
        vec.assign(0, 1);
        doConj = true;
        return this;
    }

    public static HypTrafo getConjugation() {
        return new HypTrafo().assignConjugation();
    }

    public HypTrafo assignInversion() {
        // Swaps and conjugates the coordinates, so (a, b) maps to (conj(b), conj(a)).
        vec.assign(1, 0);
        doConj = true;
        return this;
    }

    public static HypTrafo getInversion() {
        return new HypTrafo().assignInversion();
    }

    // Screen coordinate helpers

    public Point2D dehomogenize(Point2D ptvec) {
        return vec.dehomogenize(ptvec);
    }

    public double[] dehomogenize(double[] coords, int offset) {
        return vec.dehomogenize(coords, offset);
    }

    public float[] dehomogenize(float[] coords, int offset) {
        return vec.dehomogenize(coords, offset);
    }

    public double radiusSq() {
        return vec.radiusSq();
    }

    public double radius() {
        return vec.radius();
    } 

    // Symmetry properties

    public SymmetryType getType() {
        if (doConj) {
            if (eq(vec.x.r, 0)) {
                return SymmetryType.REFLECTION;
            }
            return SymmetryType.GLIDE;
        }
        double B = vec.x.absSq();
        // A = |p|² - (Im q)² decides the type. A translation by 1 has p = e - 1 and real q, so A ≈
        // 2.95 > eps. A rotation by ang has p = 0, so A = -sin²(ang/2).
        double A = B - (vec.y.i*vec.y.i);
        if (A < -eps) return SymmetryType.ROTATION;
        if (A > eps) return SymmetryType.TRANSLATION;
        if (B < eps) return SymmetryType.IDENTITY;
        // Reached when |A| ≤ eps but |p|² ≥ eps, and such a case is classed as a rotation. A
        // rotation by 0 has B = 0 and was already caught as IDENTITY.
        return SymmetryType.ROTATION;
    }

    // Degeneracy checks

    public boolean isFinite() {
        return vec.isFinite();
    }

    // Temporary variables for transform computations
    private final static Complex tmpa = new Complex();
    private final static Complex tmpb = new Complex();
    private final static Complex tmpc = new Complex();
    private final static Complex tmpd = new Complex();

    // Tolerance used when computing the type

    private static double eps = 1e-10;

}
