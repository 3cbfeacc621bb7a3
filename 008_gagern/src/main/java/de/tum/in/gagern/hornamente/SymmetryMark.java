package de.tum.in.gagern.hornamente;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Ellipse2D;

/**
 * A mark on the background specifying a certain type of symmetry.
 * Such a mark could be a centre of rotational symmetry,
 * a mirror axis, or a set of arrows indicating translations.
 *
 * <p>A mark is usually associated with a particular triangle
 * carrying part of its visuals.
 * The symmetry group may change while the mark keeps existing.</p>
 */
abstract class SymmetryMark {
    /**
     * Shared by every mark; the width 0.02 is in unit-disk coordinates, so it is a fiftieth of the
     * disk radius at any zoom.
     */
    private final static Stroke thick = new BasicStroke(0.02f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);

    /**
     * Paints the mark on a graphics context.
     *
     * <p>The graphics context will have a coordinate system mapping the
     * unit disk to the pixel view.</p>
     */
    public abstract void paint(Graphics2D g);
    
    /**
     * Reports a change in the symmetry group of the associated triangle.
     * The parameter will state whether the triangle becomes a group member
     * or no longer is part of the group.
     *
     * <p>The default implementation does nothing,
     * and keeps the mark on the background.</p>
     *
     * <p>Marks indicating a certain symmetry that is only present
     * for a subgroup of the group will override this method to change
     * their appearance or otherwise indicate the change of group status.</p>
     */
    public void groupMember(boolean groupMember) { }

    /**
     * Null for marks built with the no-argument constructor, so getAxis() on them returns null.
     */
    private final Axis axis;

    /**
     * Constructs a mark without an associated axis.
     */
    protected SymmetryMark() {
        axis = null;
    }

    /**
     * Constructs a mark for an associated axis.
     */
    protected SymmetryMark(Axis a) {
        axis = a;
    }

    /**
     * Returns the associated axis for this mark.
     */
    public Axis getAxis() {
        return axis;
    }

    /**
     * Mark indicating a rotation centre.
     */
    public static class Rotation extends SymmetryMark {
        /**
         * The shape to paint.
         */
        private Shape shape;

        /**
         * Constructs a rotation centre.
         *
         * <p>The given {@link HypTrafo} must be a rotation,
         * otherwise an {@link IllegalArgumentException} is raised.</p>
         */
        public Rotation(HypTrafo t) {
            if (t.getType() != SymmetryType.ROTATION)
                throw new IllegalArgumentException("need rotation");
            // With vec = (x, y) and y purely imaginary here, this reads the imaginary part of y as
            // a real number.
            double r = t.vec.y.i;
            // Needs |y.i| >= |x| to avoid NaN; the ROTATION check above is what this relies on.
            double i = Math.sqrt(t.vec.y.i*t.vec.y.i-t.vec.x.absSq());
            // The sign choice picks the root of smaller magnitude, e.g. y.i = 2, i = 1 gives 1
            // rather than 3, keeping the centre inside the unit disk.
            Complex p = new Complex(0.0, r<0? r+i : r-i);
            p.div(t.vec.x).conj();
            // Radius of the dot in unit-disk coordinates, the same as the stroke width of thick.
            double d = 0.02;
            shape = new Ellipse2D.Double(p.r-d, p.i-d, 2*d, 2*d);
        }
        public void paint(Graphics2D g) {
            Color c = g.getColor();
            Stroke s = g.getStroke();
            // Outline first with the thick black stroke, then fill red on top, so only the outer
            // half of the outline stays visible as a black rim.
            g.setStroke(thick);
            g.setColor(Color.BLACK);
            g.draw(shape);
            // The caller's stroke and colour are restored so marks painted in sequence do not
            // affect each other.
            g.setStroke(s);
            g.setColor(Color.RED);
            g.fill(shape);
            g.setColor(c);
        }
    }

    /**
     * Combines all marks on an axis.
     *
     * <p>If any two of translation, reflection and glide symmetry
     * share the same axis, we show only one visual indication for all
     * of them.
     * Since their appearance would basically be identical,
     * it is sufficient to indicate any combination of these types
     * by a single mark,
     * instead of providing separate marks for the different types.</p>
     */
    public static class Axis extends SymmetryMark {
        /**
         * The shape to paint.
         */
        private Shape shape;

        /**
         * The union of symmetry types associated with this axes.
         * Can contain multiple bits {@code 1<<type.ordinal()}
         * if multiple types have the same axis.
         */
        private int types;
    
        /**
         * Constructs an axis for the given triangle.
         *
         * <p>The triangle must be a translation,
         * otherwise an {@link IllegalArgumentException} is raised.</p>
         */
        public Axis(HypTriangle hyp) {
            HypTrafo t = hyp.getTrafo();
            if (t.getType() != SymmetryType.TRANSLATION)
                throw new IllegalArgumentException("need translation");
            double i = t.vec.y.i;
            // The mirror of the rotation case: a translation needs |x| >= |y.i| to keep the square
            // root real.
            double r =
                Math.sqrt(t.vec.x.absSq()-t.vec.y.i*t.vec.y.i);
            // p and q are the two ends of the axis, symmetric in r; both go through the same
            // division and conjugation.
            Complex p = new Complex(r, i);
            Complex q = new Complex(-r, i);
            p.div(t.vec.x).conj();
            q.div(t.vec.x).conj();
            shape = new PoincareLine(p.r, p.i, q.r, q.i);
        }

        /**
         * Helper paint routine used by
         * {@link Translation}, {@link Reflection} and {@link Glide}.
         */
        protected void draw(Graphics2D g, Color c0)
        {
            Color c1 = g.getColor();
            Stroke s = g.getStroke();
            // A thick black line under a thin coloured line in the caller's stroke gives a
            // coloured axis with a dark border.
            g.setColor(Color.BLACK);
            g.setStroke(thick);
            g.draw(shape);
            g.setColor(c0);
            g.setStroke(s);
            g.draw(shape);
            g.setColor(c1);
        }

        private boolean hasType(SymmetryType t) {
            // Bit positions follow the enum ordinal, so reordering SymmetryType changes which bit
            // each type uses.
            return (types & (1<<t.ordinal())) != 0;
        }

        public void paint(Graphics2D g) {
            Color c = null;
            // Glide together with reflection gets its own colour; otherwise the first type found
            // in the order glide, reflection, translation wins.
            if (hasType(SymmetryType.GLIDE)) {
                if (hasType(SymmetryType.REFLECTION)) {
                    c = Color.MAGENTA;
                } else {
                    c = Color.YELLOW;
                }
            } else if (hasType(SymmetryType.REFLECTION)) {
                c = Color.BLUE;
            } else if (hasType(SymmetryType.TRANSLATION)) {
                c = Color.GREEN;
            }
            // No type bit set means no member of the group uses this axis, so nothing is drawn.
            if (c == null)
                return; // maybe assert instead?

            Color c1 = g.getColor();
            g.setColor(c);
            g.draw(shape);
            g.setColor(c1);
        }

        /**
         * One axis is shared by several marks, each flipping only its own bit, so one mark leaving
         * the group does not hide the others.
         */
        public void groupMember(SymmetryType t, boolean groupMember) {
            int b = 1 << t.ordinal();
            if (groupMember) {
                types |= b;
            } else {
                types &= ~b;
            }
        }
        
        /**
         * Returns {@code this}.
         */
        public Axis getAxis() {
            // Lets an Axis serve where a mark's axis is needed, since the inherited field is null
            // for an Axis.
            return this;
        }

        /**
         * Constructs a new {@link Translation} for this axis.
         *
         * <p>The {@link HypTrafo} parameter is not used.</p>
         */
        public Translation getTranslation(HypTrafo t) {
            return new Translation(this);
        }

        /**
         * Constructs a new {@link Reflection} for this axis.
         *
         * <p>The {@link HypTrafo} parameter is not used.</p>
         */
        public Reflection getReflection(HypTrafo t) {
            return new Reflection(this);
        }

        /**
         * Constructs a new {@link Glide} for this axis.
         *
         * <p>The {@link HypTrafo} parameter is not used.</p>
         */
        public Glide getGlide(HypTrafo t) {
            return new Glide(this);
        }
    }

    /**
     * Indicates a translation.
     */
    public static class Translation extends SymmetryMark {
        public Translation(Axis a) {
            super(a);
        }
        public void paint(Graphics2D g) {
            // Always draws in this type's own colour, whatever other types share the axis.
            getAxis().draw(g, Color.GREEN);
        }
        public void groupMember(boolean groupMember) {
            getAxis().groupMember(SymmetryType.TRANSLATION, groupMember);
        }
    }
    
    /**
     * Indicates a reflection.
     */
    public static class Reflection extends SymmetryMark {
        public Reflection(Axis a) {
            super(a);
        }
        public void paint(Graphics2D g) {
            getAxis().draw(g, Color.BLUE);
        }
        public void groupMember(boolean groupMember) {
            getAxis().groupMember(SymmetryType.REFLECTION, groupMember);
        }
    }
    
    /**
     * Indicates a glide reflection.
     */
    public static class Glide extends SymmetryMark {
        public Glide(Axis a) {
            super(a);
        }
        public void paint(Graphics2D g) {
            getAxis().draw(g, Color.YELLOW);
        }
        public void groupMember(boolean groupMember) {
            getAxis().groupMember(SymmetryType.GLIDE, groupMember);
        }
    }

    /**
     * Indicates the absense of any symmetry.
     *
     * <p>This class does not paint anything.</p>
     */
    public static class Identity extends SymmetryMark {
        public void paint(Graphics2D g) { }
    }
}
