package de.tum.in.gagern.hornamente;

import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;

/**
 * One triangle of a {@link HypTiling}: the image of the master triangle under the product of the
 * reflections named by its word ('a', 'b', 'c' reflect in the master's edges 0, 1, 2). As a
 * {@link java.awt.Shape} it is the closed path of its three circular edges in the disc.
 */
public class HypTriangle extends UnitCircleShape {

    /** Orbit of the defined group this triangle belongs to, -1 if unknown. */
    public int orbit = -1;

    /** Copy of the fundamental domain this triangle lies in (0 is the fundamental domain itself),
     *  -1 if that copy is not part of the tiling. */
    public int domain = -1;

    final HypTiling tiling;
    /** Position in the tiling's list of triangles. */
    int index;
    private final HypTriangle parent;
    private final String word;
    private final HypTrafo trafo;
    /** Lorentz matrix of the same transformation, row major. */
    final double[] lorentz;
    /** Centre in hyperboloid coordinates. */
    final double[] centre;
    /** Vertices in the disc. */
    final double[] vertices;
    private float[] path;
    private SymmetryMark mark;

    HypTriangle(HypTiling tiling, HypTriangle parent, String word, HypTrafo trafo, double[] lorentz) {
        this.tiling = tiling;
        this.parent = parent;
        this.word = word;
        this.trafo = trafo;
        this.lorentz = lorentz;
        // Without a Lorentz matrix centre and vertices stay null, so size(), path() and
        // getBounds2D() would throw NullPointerException on such a triangle.
        if (lorentz == null) {
            // a transformation only, as a symmetry mark needs it: no place in the tiling
            centre = vertices = null;
            return;
        }
        centre = HypTiling.apply(lorentz, tiling.masterCentre);
        vertices = new double[6];
        for (int k = 0; k < 3; ++k)
            HypTiling.toDisc(HypTiling.apply(lorentz, tiling.masterVertices[k]), vertices, 2*k);
    }

    /** The transformation mapping the master triangle onto this one. */
    public HypTrafo getTrafo() {
        return trafo;
    }

    /** The neighbour this triangle was reached from, null for the master triangle. */
    public HypTriangle getParent() {
        return parent;
    }

    /** The word of reflections leading from the master triangle here. */
    public String toString() {
        return word;
    }

    /** Largest Euclidean distance between two vertices. */
    double size() {
        double d = 0;
        for (int i = 0; i < 3; ++i) {
            int j = (i+1)%3;
            // The edges compared are 0-1, 1-2 and 2-0; the result is the longest of the three
            // chords.
            d = Math.max(d, Math.hypot(vertices[2*i]-vertices[2*j], vertices[2*i+1]-vertices[2*j+1]));
        }
        return d;
    }

    /**
     * The mark of the symmetry this triangle's transformation stands for; created once.
     */
    public synchronized SymmetryMark getSymmetryMark() {
        // Synchronized, so the mark is built at most once even when several threads ask for it.
        if (mark == null) {
            switch (trafo.getType()) {
            case ROTATION:
                mark = new SymmetryMark.Rotation(trafo);
                break;
            case TRANSLATION:
                mark = new SymmetryMark.Axis(this).getTranslation(trafo);
                break;
            case GLIDE:
                // the square of a glide is a translation along the same axis
                HypTrafo square = trafo.clone().concatenate(trafo).normalize();
                mark = new SymmetryMark.Axis(tiling.triangleFor(square)).getGlide(trafo);
                break;
            case REFLECTION:
                mark = new SymmetryMark.Axis(tiling.triangleFor(HypTiling.alongMirror(trafo))).getReflection(trafo);
                break;
            default:
                mark = new SymmetryMark.Identity();
            }
            // The mark learns its group membership from orbit at creation; later changes reach it
            // through groupMember.
            mark.groupMember(orbit == 0);
        }
        return mark;
    }

    /**
     * Only a mark already made is told; one made later reads orbit == 0 itself.
     */
    synchronized void groupMember(boolean member) {
        if (mark != null)
            mark.groupMember(member);
    }

    /** Closed path: a start point and the three edges as cubic arcs. */
    private float[] path() {
        if (path == null) {
            // 20 floats are a start point (2) and three cubic segments of 6 floats each: 2 + 3*6 =
            // 20.
            float[] p = new float[20];
            PoincareLine line = new PoincareLine();
            for (int k = 0; k < 3; ++k) {
                int j = (k+1)%3;
                line.setLine(vertices[2*k], vertices[2*k+1], vertices[2*j], vertices[2*j+1]);
                float[] c = new float[8];
                line.getCoords(c, 0);
                // Only the first edge's start point is kept, because every edge k starts at vertex
                // k, where edge k-1 ended.
                if (k == 0) {
                    p[0] = c[0];
                    p[1] = c[1];
                }
                // The 6 floats after each edge's start are its two control points and its end
                // point.
                System.arraycopy(c, 2, p, 2 + 6*k, 6);
            }
            path = p;
        }
        return path;
    }

    @Override
    public PathIterator getPathIterator(AffineTransform at) {
        return new CubicClosedPathIterator(path(), at);
    }

    @Override
    public Rectangle2D getBounds2D() {
        float[] p = path();
        // The box is taken over the control points as well as the vertices. A cubic lies inside
        // the hull of its control points, so the box holds the whole shape, though it may be
        // larger than needed.
        float x0 = p[0], y0 = p[1], x1 = p[0], y1 = p[1];
        for (int i = 2; i < p.length; i += 2) {
            x0 = Math.min(x0, p[i]);
            x1 = Math.max(x1, p[i]);
            y0 = Math.min(y0, p[i+1]);
            y1 = Math.max(y1, p[i+1]);
        }
        return new Rectangle2D.Float(x0, y0, x1 - x0, y1 - y0);
    }
}
