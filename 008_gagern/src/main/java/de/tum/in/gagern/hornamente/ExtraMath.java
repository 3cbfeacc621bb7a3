package de.tum.in.gagern.hornamente;

class ExtraMath {
    public static double acosh(double x) {
        if (x < 1) {
            throw new IllegalArgumentException("acosh not defined for x<1");
        }
        // Gives ln(x + √(x²−1)), so x = 1 gives 0. NaN passes the check and yields NaN.
        return Math.log(x + Math.sqrt(x*x-1));
    }

    /**
     * Hyperbolic law of cosines for angles:
     * cos(gamma) = sin(alpha)sin(beta)cosh(c) - cos(alpha)cos(beta).
     *
     * Given a triangle with vertices A, B, C and the angles alpha, beta
     * at the vertices A and B respectively, the returned value is the
     * cosine of the angle gamma at vertex C.
     *
     * @param alpha the angle at vertex A
     * @param beta the angle at vertex B
     * @param c the hyperbolic cosine of the distance between A and B
     * @return the cosine of the angle gamma at C.
     */
    public static double cosASA(double alpha, double beta, double c) {
        // c must be the cosh of the side, not its length.
        return Math.sin(alpha)*Math.sin(beta)*c - Math.cos(alpha)*Math.cos(beta);
    }
}
