package de.tum.in.gagern.hornamente;

/**
 * Enumerates the different types of symmetries in the hyperbolic plane.
 *
 * <p>These are essentially the four types occuring in discrete subgroups
 * of the group of hyperbolic motions: rotation, translation, reflection and
 * glide. We also add the identity, then all cases are disjoint.</p>
 */
public enum SymmetryType {
    /**
     * The ordinal values serve as bit positions in SymmetryMark.Axis, so the order of these
     * constants matters.
     */
    IDENTITY, ROTATION, TRANSLATION, REFLECTION, GLIDE;
}
