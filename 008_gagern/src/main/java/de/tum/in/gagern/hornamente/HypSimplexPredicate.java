package de.tum.in.gagern.hornamente;

import java.util.ArrayList;
import java.util.List;

/**
 * A Predicate which accepts the points of an intersection of a finite
 * number of half-planes in the hyperbolic plane.
 *
 * This predicate takes a finite list of HypTrafo transformations. A point
 * is accepted if, for every transformation, the inverse image of the point
 * does not have a negative imaginary sign.
 */
public class HypSimplexPredicate implements Predicate<Vec2C> {

    private List<HypTrafo> trafos;
    /**
     * Scratch vector shared by all decide calls on this instance, so one instance must not be used
     * from several threads at once.
     */
    private Vec2C tmpVec = new Vec2C();

    /**
     * Construct a hyperbolic simplex.
     * @param trafos the trafos to be used as constraints for the simplex,
     *      interpreted as in the class description.
     */
    public HypSimplexPredicate(List<HypTrafo> trafos) {
        // The list is kept by reference: addConstraint changes the caller's list, and later
        // changes by the caller affect decisions.
        this.trafos = trafos;
    }

    /**
     * Construct an initially empty hyperbolic simplex.
     */
    public HypSimplexPredicate() {
        this(new ArrayList<HypTrafo>());
    }

    /**
     * Add a new constraint to the simplex.
     * @param constraint the new constraint, again interpreted as part of
     *      the class description.
     */
    public void addConstraint(HypTrafo constraint) {
        trafos.add(constraint);
    }

    /**
     * The method implementing the Predicate interface.
     * @param point the point to be tested for inclusion in the simplex
     * @return true if the point satisfies all constraints of the simplex.
     */
    public boolean decide(Vec2C point) {
        // An empty list accepts every point. Testing stops at the first failing constraint, and a
        // sign of 0 (on the boundary) is accepted.
        for (HypTrafo trafo : trafos) {
            trafo.inverseTransform(point, tmpVec);
            if (tmpVec.signImag() < 0) return false;
        }
        return true;
    }

}
