package de.tum.in.gagern.hornamente;

/**
 * This class provides static functions for hyperbolic trigonometry.
 * 
 */

public class Trigonometry {

    /**
     * Calculates a side from three angles.
     * <p>
     * Calculates a side in {@link Distance}, from three angles
     * (in {@link Angle}) using the angle-angle-angle law (aaa):
     * <p>
     * <tt><b>
     * cosh(a) = (cos(alpha) + cos(beta) * cos(gamma)) / (sin(beta) * sin(gamma))
     * </b></tt>
     *
     * @param alpha  angle alpha (opposite of a)
     * @param beta   angle beta  (opposite of b)
     * @param gamma  angle gamma (opposite of c)
     * @return length of a
     */
    public static Distance aaa(Angle alpha, Angle beta, Angle gamma) {
        // No hyperbolic triangle can be formed unless alpha + beta + gamma is less than pi; for
        // those triangles the quotient is at least 1.
        return Distance.forCosh((alpha.cos() + beta.cos() * gamma.cos())
                                 / (beta.sin() * gamma.sin()));
    }

    /**
     * Computes a side from two sides and the angle between.
     * <p>
     * This function calculates a side from other two sides
     * and the angle between them,
     * using the side-angle-side law (sas):
     * <p>
     * <tt>
     * cosh(a) = cosh(b)*cosh(c) - sinh(b)*sinh(c)*cos(alpha)
     * </tt>
     *
     * @param b      length of b
     * @param alpha  angle alpha (between b and c)
     * @param c      length of c
     * @return length of a
     */
    public static Distance sas(Distance b, Angle alpha, Distance c) {
        // Example: b = c = 0 gives cosh(a) = 1, so a = 0 for any alpha.
        return Distance.forCosh(b.cosh() * c.cosh()

                                  - b.sinh() * c.sinh() * alpha.cos());
    }

    /**
     * Computes an angle from the side between two angles and those angles.
     * <p>
     * This function calculates the angle opposite of a side
     * from that side and the two angles adjoining it,
     * using the angle-side-angle law (asa):
     * <p>
     * <tt>
     * cos(gamma) = cosh(c)*sin(alpha)*sin(beta)-cos(alpha)*cos(beta)
     * </tt>
     *
     * @param alpha  angle alpha (adjoining c)
     * @param c      length of c
     * @param beta   angle beta (adjoining c)
     * @return angle gamma (opposite of c)
     */
    public static Angle asa(Angle alpha, Distance c, Angle beta) {
        return Angle.forCos(alpha.sin() * beta.sin() * c.cosh()
                               - alpha.cos() * beta.cos());
    }

    /**
     * Computes an angle from two sides and a non-adjoining angle.
     * <p>
     * This function calculates an angle from two sides
     * and a non-adjoining angle,
     * using the law of sines:
     * <p>
     * <tt>
     * sin(gamma) = sin(alpha)*sinh(c) / sinh(a)
     * </tt>
     * <p>
     * Since the given elements need not form a triangle,
     * there need not be a solution.
     *
     * @param alpha  angle alpha (opposite of a)
     * @param a      length of a
     * @param c      length of c
     * @return angle gamma (opposite of c)
     */
    public static Angle ass(Angle alpha, Distance a, Distance c) {
        // Works on squared sines, so the ambiguous case of the law of sines is not resolved here;
        // a ratio above 1 means no such triangle exists.
        return Angle.forSin2(alpha.sin2() * c.sinh2() / a.sinh2());
    }

    /**
     * Computes a side from another side and two angles.
     * <p>
     * This function calculates a side from another side,
     * the angle opposite of that side and the angle opposite
     * of the result, using the law of sines:
     * <p>
     * <tt>
     * sinh(result) = sinh(c)*sin(gamma) / sin(alpha)
     * </tt>
     *
     * @param c      length of c
     * @param alpha  angle alpha (opposite of c)
     * @param gamma  angle gamma (opposite of the result)
     * @return length of the side opposite of gamma
     */
    public static Distance saa(Distance c, Angle alpha, Angle gamma) {
        // Squared sines as in ass; alpha must not be 0 or pi, or the division is by zero.
        return Distance.forSinh2(c.sinh2() * gamma.sin2() / alpha.sin2());
    }

    /**
     * Computes the angle between the leg and the hypothenuse.
     * <p>
     * Given the side and its adjoining angle,
     * this function calculates the angle
     * between the leg and the hypothenuse.
     * <p>
     * <tt>
     * cot(gamma) = cosh(c) * tan(alpha)
     * </tt>
     *
     * @param c      length of c
     * @param alpha  angle alpha (opposite of the right angle)
     * @return angle gamma (between the hypothenuse and the leg)
     */
    public static Angle legAngle(Distance c, Angle alpha) {
        // For c = 0 this becomes cot(gamma) = tan(alpha), i.e. gamma = pi/2 - alpha, the Euclidean
        // right-triangle case.
        return Angle.forCot(alpha.tan() * c.cosh());
    }
}
