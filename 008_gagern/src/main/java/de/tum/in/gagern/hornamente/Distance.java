/*
 * Stores one number x whose meaning depends on the concrete subclass: a length, cosh, cosh²,
 * sinh², or infinity. The base methods derive every other quantity from cosh2 and sinh2, which are
 * defined through each other. Each subclass overrides at least one of them, so the calls end
 * instead of recursing forever.
 */
package de.tum.in.gagern.hornamente;

public abstract class Distance {
    protected double x;

    public double value() {
        // log(sinh + cosh) recovers the length itself; for example a Cosh2 with x = 1 gives sinh2
        // = 0, cosh = 1, exp = 1 and value 0.
        return Math.log(exp());
    }
    public double cosh() {
        return Math.sqrt(cosh2());
    }
    public double cosh2() {
        return sinh2() + 1;
    }
    public double sinh() {
        return Math.sqrt(sinh2());
    }
    public double sinh2() {
        return cosh2() - 1;
    }
    public double exp() {
        return sinh() + cosh();
    }
    public Distance half() {
        // Uses the half-length identity cosh²(d/2) = (cosh d + 1)/2, so cosh d = 3 yields a Cosh2
        // of 2.
        return new Cosh2((cosh() + 1) / 2);
    }

    private static int instCount = 0;
    /**
     * Sequence number taken from a static counter that each new instance increments.
     */
    public final String id = Integer.toString(++instCount);
    public Distance correct(Distance c) {
        // Only an instance of the same concrete class is averaged in, because x means something
        // different in each class. For example, x = 2 and x = 4 give 3; otherwise this is returned
        // unchanged.
        if (!(c.getClass().equals(getClass()))) return this;
        x = (x + c.x) / 2;
        return this;
    }
    public String toString() {
        return value() + " [" + getClass().getName() + ",x=" + x + "]";
    }
    public static Distance forLength(double len) {
        return new Len(len);
    }
    public static Distance forCosh(double cosh) {
        return new Cosh(cosh);
    }
    public static Distance forCosh2(double cosh2) {
        return new Cosh2(cosh2);
    }
    public static Distance forSinh2(double sinh2) {
        return new Sinh2(sinh2);
    }
    public static Distance infinity() {
        return new Infty();
    }

    private static class Len extends Distance {
        public Len(double len) {
            x = len;
        }
        public double value() {
            return x;
        }
        public double cosh() {
            return Math.cosh(value());
        }
        public double cosh2() {
            double c = cosh();
            return c*c;
        }
        public double sinh() {
            return Math.sinh(value());
        }
        public double sinh2() {
            double s = sinh();
            return s*s;
        }
        public double exp() {
            return Math.exp(x);
        }
        public Distance half() {
            return new Len(value() / 2);
        }
    }

    private static class Cosh extends Distance {
        public Cosh(double cosh) {
            x = cosh;
        }
        public double cosh() {
            return x;
        }
        public double cosh2() {
            return x*x;
        }
    }

    private static class Cosh2 extends Distance {
        public Cosh2(double cosh2) {
            x = cosh2;
        }
        public double cosh2() {
            return x;
        }
    }

    private static class Sinh2 extends Distance {
        public Sinh2(double sinh2) {
            x = sinh2;
        }
        public double sinh2() {
            return x;
        }
    }

    private static class Infty extends Distance {
        public Infty() {
            x = java.lang.Double.POSITIVE_INFINITY;
        }
        public double value() {
            return x;
        }
        public double cosh() {
            return x;
        }
        public double cosh2() {
            return x;
        }
        public double sinh() {
            return x;
        }
        public double sinh2() {
            return x;
        }
        public double exp() {
            return x;
        }
        public Distance half() {
            return this;
        }
    }
}
