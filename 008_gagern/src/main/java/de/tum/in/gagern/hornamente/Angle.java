package de.tum.in.gagern.hornamente;

/**
 * An angle stored as cosine, sin² or cotangent. Each subclass overrides the quantity it
 * stores, and the rest derive from the radians it gives, as {@link Distance} does for lengths. Angles of
 * triangles lie between 0 and pi, so the sine is never negative.
 */
public abstract class Angle {

    /**
     * The stored quantity: a cosine, sin² or cotangent, depending on the subclass.
     */
    protected double x;

    public abstract double rad();

    public double cos() {
        return Math.cos(rad());
    }

    public double sin() {
        return Math.sin(rad());
    }

    public double sin2() {
        double s = sin();
        return s*s;
    }

    public double tan() {
        return Math.tan(rad());
    }

    public String toString() {
        return rad() + " [" + getClass().getName() + ",x=" + x + "]";
    }

    public static Angle forCos(double cos) {
        return new Cos(cos);
    }

    public static Angle forSin(double sin) {
        // Squaring drops the sign of the sine, so a negative sine gives the same angle as a
        // positive one.
        return new Sin2(sin*sin);
    }

    public static Angle forSin2(double sin2) {
        return new Sin2(sin2);
    }

    public static Angle forCot(double cot) {
        return new Cot(cot);
    }

    private static class Cos extends Angle {
        public Cos(double cos) {
            x = cos;
        }
        public double rad() {
            return Math.acos(x);
        }
        public double cos() {
            return x;
        }
        public double sin2() {
            // For example, a cosine of 0.5 gives sin² = 0.75.
            return 1 - x*x;
        }
        public double sin() {
            return Math.sqrt(sin2());
        }
    }

    /**
     * Only the acute angle is known from sin², as in {@link Trigonometry#ass}.
     */
    private static class Sin2 extends Angle {
        public Sin2(double sin2) {
            x = sin2;
        }
        public double rad() {
            return Math.asin(sin());
        }
        public double sin2() {
            return x;
        }
        public double sin() {
            return Math.sqrt(x);
        }
        public double cos() {
            // Never negative, so the angle always comes out acute.
            return Math.sqrt(1 - x);
        }
    }

    private static class Cot extends Angle {
        public Cot(double cot) {
            x = cot;
        }
        public double rad() {
            // atan2 keeps the angle in (0, pi), also for a negative cotangent
            return Math.atan2(1, x);
        }
        public double tan() {
            // A cotangent of 0 gives an infinite tangent, for a right angle.
            return 1 / x;
        }
    }
}
