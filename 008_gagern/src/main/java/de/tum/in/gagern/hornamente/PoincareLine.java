package de.tum.in.gagern.hornamente;

import java.awt.geom.CubicCurve2D;
import java.awt.geom.Point2D;

/**
 * Hyperbolic line segment in the Poincare disk, stored as one cubic Bezier approximating the
 * circular arc.
 */
class PoincareLine extends CubicCurve2D.Double {
    /**
     * Set the line from a transformation and a translation distance.
     * @param t Transformation giving the start point
     * @param h Distance to translate along the line
     */
    public void setLine(HypTrafo t, double h) {
        setLine(t, tmpTrafo.assignTranslation(h));
    }
    
    /**
     * Set the line from a transformation and a relative transformation.
     * @param A Transformation giving the start point
     * @param B Transformation leading to the end point
     */
    public void setLine(HypTrafo A, HypTrafo B) {
        A.dehomogenize(tmpPt); x1 = tmpPt.getX(); y1 = tmpPt.getY();
        // Changes A in place, so callers see A moved to the end point.
        A.concatenate(B).normalize();
        A.dehomogenize(tmpPt); x2 = tmpPt.getX(); y2 = tmpPt.getY();
        // Near-equal end points collapse to a straight segment to avoid division by a tiny
        // distance.
        if (Point2D.distanceSq(x1, y1, x2, y2)<epsilonSq) {
            ctrlx1 = ctrlx2 = (x1+x2)/2;
            ctrly1 = ctrly2 = (y1+y2)/2;
            return;
        }
        A.transform(tmpVec.assign(1,1)).dehomogenize(tmpPt);
        ctrlx1 = tmpPt.getX(); ctrly1 = tmpPt.getY();
        A.transform(tmpVec.assign(-1,1)).dehomogenize(tmpPt);
        ctrlx2 = tmpPt.getX(); ctrly2 = tmpPt.getY();
        cx = (ctrlx1+ctrlx2)/2; cy = (ctrly1+ctrly2)/2;
        // The arc's circle centre is the midpoint point reflected in the unit circle, found by
        // dividing by its squared length.
        double radiusSq = cx*cx+cy*cy; cx/=radiusSq; cy/=radiusSq;
        if (radiusSq<epsilonSq) {
            ctrlx1 = ctrlx2 = (x1+x2)/2;
            ctrly1 = ctrly2 = (y1+y2)/2;
            return;
        }
        double tx1 = x1 - cx, ty1 = y1 - cy;
        double tx2 = x2 - cx, ty2 = y2 - cy;
        double s = Math.signum(tx2*ty1-ty2*tx1);
        double rad = Math.sqrt(tx1*tx1+ty1*ty1);
        double h = Point2D.distance(x1, y1, x2, y2)/2;
        // Standard cubic arc factor 4/3*tan(theta/4), written with the half chord h and radius to
        // stay finite.
        double fdhDec3Norm = 4*h/3/(Math.sqrt(tx1*tx1+ty1*ty1-h*h)+rad);
        ctrlx1 = cx + tx1 + s * ty1 * fdhDec3Norm;
        ctrly1 = cy + ty1 - s * tx1 * fdhDec3Norm;
        ctrlx2 = cx + tx2 - s * ty2 * fdhDec3Norm;
        ctrly2 = cy + ty2 + s * tx2 * fdhDec3Norm;
    }
    /**
     * Shared static scratch objects: this overload is not safe to call from several threads at
     * once.
     */
    private static HypTrafo tmpTrafo = new HypTrafo();
    private static Vec2C tmpVec = new Vec2C();
    private static Point2D.Double tmpPt = new Point2D.Double();
    private static final double epsilonSq = 1e-8;
    
    /**
     * Create a PoincareLine from two Points in the Poincare disk.
     * @param A Start point
     * @param B End point
     */
    public void setLine(Point2D A, Point2D B) {
        setLine(A.getX(), A.getY(), B.getX(), B.getY());
    }
    
    /**
     * Create a PoincareLine from two Points in the Poincare disk.
     * @param x1, y1 Start point
     * @param x2, y2 End point
     */
    public void setLine(double x1, double y1, double x2, double y2) {
        this.x1 = x1; this.y1 = y1; this.x2 = x2; this.y2 = y2;
        // Segments through the disk centre or of near-zero length are diameters, so they are drawn
        // straight.
        if (Point2D.distanceSq(x1, y1, x2, y2)<epsilonSq
            || x1*x1+y1*y1 < epsilonSq
            || x2*x2+y2*y2 < epsilonSq) {
            cx = cy = 0;
            directLine();
            return;
        }
        // The static scratch vectors are shared, hence the lock.
        synchronized (point) {
            // The point and its inversion in the unit circle both lie on the orthogonal circle;
            // the perpendicular bisector of each pair passes through its centre.
            point.assign(x1, y1, 1); inverse.assign(x1, y1, x1*x1+y1*y1).dehomogenize();
            center.assign(point).add(inverse);
            perpend1.assign(0, 0, 1).cross(point); perpend1.z=0; perpend1.normalize();
            perpend1.cross(center).normalize();
            point.assign(x2, y2, 1); inverse.assign(x2, y2, x2*x2+y2*y2).dehomogenize();
            center.assign(point).add(inverse);
            perpend2.assign(0, 0, 1).cross(point); perpend2.z=0; perpend2.normalize();
            perpend2.cross(center).normalize();
            // Centre is where the two bisectors meet; a near-zero z means parallel lines, i.e. a
            // straight diameter.
            center.cross(perpend1, perpend2).normalize();
            if (center.z*center.z < epsilonSq) cx = cy = 0;
            else {
                center.dehomogenize();
                cx = center.x; cy = center.y;
            }
        }
        if (cx==0 && cy==0) directLine();
        else arcWithCenter();
    }
    
    private void arcWithCenter() {
        double tx1 = x1 - cx, ty1 = y1 - cy;
        double tx2 = x2 - cx, ty2 = y2 - cy;
        double s = Math.signum(tx2*ty1-ty2*tx1);
        double rad = tx1*tx1+ty1*ty1;
        double h = Point2D.distanceSq(x1, y1, x2, y2)/4;
        double rad_h = rad-h;
        rad=Math.sqrt(rad); h=Math.sqrt(h);
        // Same as in the transform overload, but h and rad start squared and are rooted here.
        double fdhDec3Norm = 4*h/3/(rad+Math.sqrt(rad_h));
        ctrlx1 = cx + tx1 + s * ty1 * fdhDec3Norm;
        ctrly1 = cy + ty1 - s * tx1 * fdhDec3Norm;
        ctrlx2 = cx + tx2 - s * ty2 * fdhDec3Norm;
        ctrly2 = cy + ty2 + s * tx2 * fdhDec3Norm;
    }
    private void directLine() {
        ctrlx1 = ctrlx2 = (x1+x2)/2;
        ctrly1 = ctrly2 = (y1+y2)/2;
    }
    
    /**
     * Get coordinates and write to array from pos of the coordinates array on.
     * @param coords Coordinates array.
     * @param offset Starting point in array.
     */
    public void getCoords(double[] coords, int offset){
        coords[offset + 0] = x1;
        coords[offset + 1] = y1;
        coords[offset + 2] = ctrlx1;
        coords[offset + 3] = ctrly1;
        coords[offset + 4] = ctrlx2;
        coords[offset + 5] = ctrly2;
        coords[offset + 6] = x2;
        coords[offset + 7] = y2;
    }
    
    /**
     * Get coordinates and write to array from pos of the coordinates array on.
     * @param coords Coordinates array.
     * @param offset Starting point in array.
     */
    public void getCoords(float[] coords, int offset){
        coords[offset + 0] = (float)x1;
        coords[offset + 1] = (float)y1;
        coords[offset + 2] = (float)ctrlx1;
        coords[offset + 3] = (float)ctrly1;
        coords[offset + 4] = (float)ctrlx2;
        coords[offset + 5] = (float)ctrly2;
        coords[offset + 6] = (float)x2;
        coords[offset + 7] = (float)y2;
    }
    
    /** Get only control points. */
    public void getControlCoords(float[] coords, int offset){
        coords[offset + 0] = (float)ctrlx1; coords[offset + 1] = (float)ctrly1;
        coords[offset + 2] = (float)ctrlx2; coords[offset + 3] = (float)ctrly2;
    }
    
    
    private static Vec3R point = new Vec3R();
    private static Vec3R inverse = new Vec3R();
    private static Vec3R center = new Vec3R();
    private static Vec3R perpend1 = new Vec3R();
    private static Vec3R perpend2 = new Vec3R();
    private double cx, cy;
    public Point2D circleCenter() { return new Point2D.Double(cx,cy); }
    public double circleCenterX() { return cx; }
    public double circleCenterY() { return cy; }
    
    public PoincareLine(double x1, double y1, double x2, double y2) {
        setLine(x1, y1, x2, y2);
    }
    public PoincareLine() {}
}
