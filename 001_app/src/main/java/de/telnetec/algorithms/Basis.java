/*
 * Computes a projective transformation from up to four user points, optionally measured in the
 * frame of another transformation, and publishes it through a single PGTransformation output.
 * setInputs separates the points from an optional trailing guide transformation and binds pointA
 * to pointD to the points' coordinate vectors. createOutputs wires matrixA and matrixB to the
 * output's matrices, so it has to run before update. On each update the corners that were not
 * given are derived to complete a square or parallelogram, a frame matrix is built from the four
 * points and combined with one from fixed reference points, the guide is optionally composed in,
 * and the inverse transpose is stored as the dual matrix.
 */
package de.telnetec.algorithms;

import de.telnetec.controls.UiSettings;
import de.telnetec.geometry.PGElement;
import de.telnetec.geometry.PGPoint;
import de.telnetec.geometry.PGTransformation;
import de.telnetec.geometry.Selection;
import de.telnetec.math.ComplexMatrix;
import de.telnetec.math.Vec;
import de.telnetec.ports.Construction;
import de.telnetec.ports.Viewport;
import de.telnetec.proguard.Load;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

@Load
public class Basis extends AlgorithmBase implements Paintable {
    /**
     * Same object as the output's matrix, assigned in createOutputs; update overwrites it in place
     * rather than replacing it.
     */
    ComplexMatrix matrixA;
    /**
     * Same object as the output's dualMatrix; update fills it with the inverse transpose of
     * matrixA.
     */
    ComplexMatrix matrixB;
    /**
     * The four frame points in order A, B, C, D with C the corner opposite A. Points given as
     * inputs share their PGPoint's coordinate vector, so update sees live positions; the others
     * are private vectors that update overwrites.
     */
    Vec pointA;
    Vec pointB;
    Vec pointC;
    Vec pointD;
    public boolean highlighted;
    public static final int MODE_ZERO = 0;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static final int MODE_THREE = 3;
    public static final int MODE_FOUR = 4;

    /**
     * Number of point inputs, not counting a trailing guide transformation.
     */
    public int pointCount = MODE_ZERO;
    public PGTransformation guide;
    public boolean hasGuide = false;
    ComplexMatrix transformC;
    ComplexMatrix transformD;
    Vec spare1;
    Vec spare2;
    Vec spare3;
    Vec spare4;
    Vec spare5;
    Vec spare6;
    Vec spare7;
    Vec spare8;
    Vec spare9;
    /**
     * Work vectors reused on every update instead of allocating: localP, localQ and localR hold
     * guide-local copies, and normP, normQ and normR hold dehomogenized copies.
     */
    private Vec localP = new Vec(0.0, 0.0, 0.0);
    private Vec localQ = new Vec(0.0, 0.0, 0.0);
    private Vec product = new Vec(0.0, 0.0, 0.0);
    private Vec localR = new Vec(0.0, 0.0, 0.0);
    private Vec scratchVec = new Vec(0.0, 0.0, 0.0);
    private Vec normP = new Vec(0.0, 0.0, 0.0);
    private Vec normQ = new Vec(0.0, 0.0, 0.0);
    private Vec normR = new Vec(0.0, 0.0, 0.0);
    private ComplexMatrix scratchMatrix;

    public Basis() {
        this.transformC = new ComplexMatrix();
        this.transformD = new ComplexMatrix();
        this.scratchMatrix = new ComplexMatrix();
    }

    // projective transformation mapping the reference frame onto p1, p2, p3 with p4 as unit point
    protected void computeTransform(Vec p1, Vec p2, Vec p3, Vec p4, ComplexMatrix outMatrix) {
        // With M the matrix whose columns are p1, p2 and p3, outMatrix first becomes M's inverse
        // and scratchVec the coordinates of p4 in that basis. outMatrix is then multiplied by the
        // inverse of the diagonal matrix built from those coordinates, so p4 acts as the unit
        // point. The inverses need p1, p2 and p3 linearly independent and every coordinate of p4
        // nonzero. scratchMatrix and scratchVec are overwritten, so outMatrix must not be
        // scratchMatrix.
        scratchMatrix.setColumns(p1, p2, p3);
        outMatrix.setInverse(scratchMatrix);
        scratchVec.set(p4).transform(outMatrix);
        scratchMatrix.setDiagonal(scratchVec);
        scratchMatrix.setInverse(scratchMatrix);
        outMatrix.multiply(scratchMatrix);
        outMatrix.normalize();
    }

    @Override
    public void update() {
        // The derived corners must be filled in before the frame matrices are built, because
        // computeTransform reads all four points.
        if (!this.hasGuide) {
            updateWithoutGuide();
        } else {
            updateWithGuide();
        }
        // transformC relates the reference frame to the user points and transformD is built from
        // the fixed reference points; matrixA combines transformC with the inverse of transformD,
        // taking each user point to its reference point.
        computeTransform(this.pointA, this.pointB, this.pointC, this.pointD, this.transformC);
        // Built from the fixed reference points only, so it comes out the same on each call; it is
        // rebuilt anyway because transformD is inverted in place just below.
        computeTransform(AlgorithmBase.referenceOrigin(), AlgorithmBase.referenceXPoint(), AlgorithmBase.referenceCorner(), AlgorithmBase.referenceYPoint(), this.transformD);
        this.transformD.setInverse(this.transformD);
        this.matrixA.set(this.transformC);
        this.matrixA.normalize();
        this.matrixA.multiply(this.transformD).normalize();
        // The guide is composed in after the frame product is normalized, so matrixA ends up
        // including the guide's own transformation.
        if (this.hasGuide) {
            this.guide.composeInto(this.matrixA);
            this.matrixA.normalize();
        }
        // The inverse transpose is the matrix that maps line coordinates when points are mapped by
        // matrixA; the output is asked to recompute only after both matrices are set.
        this.matrixB.setInverse(this.matrixA)
            .transpose().normalize();
        ((PGTransformation) this.outputs[0]).recompute();
    }

    private void updateWithGuide() {
        // Same construction as updateWithoutGuide, but carried out in the guide's local
        // coordinates: inputs are converted with toLocal, the corners are derived there and
        // converted back with toGlobal. With one point, B is derived too.
        if (this.pointCount == 1) {
            this.localP.set(this.pointA);
            this.guide.toLocal(this.localP);
            this.localQ.set(this.localP).dehomogenize();
            this.localQ.xRe = this.localQ.xRe + 1.0D;
            this.localR.set(this.localP).dehomogenize();
            this.localR.yRe = this.localR.yRe - 1.0D;
            this.normP.set(this.localP).dehomogenize();
            this.normQ.set(this.localQ).dehomogenize();
            this.normR.set(this.localR).dehomogenize();
            this.product.set(this.normQ).add(this.normR).subtract(this.normP);
            this.pointB.set(this.localQ);
            this.pointC.set(this.product);
            this.pointD.set(this.localR);
            this.guide.toGlobal(this.pointB);
            this.guide.toGlobal(this.pointC);
            this.guide.toGlobal(this.pointD);
        }
        if (this.pointCount == 2) {
            this.localP.set(this.pointA);
            this.localQ.set(this.pointB);
            this.guide.toLocal(this.localP);
            this.guide.toLocal(this.localQ);
            this.normQ.set(this.localQ).dehomogenize();
            // normP becomes B minus A, the direction from the first point to the second.
            this.normP.set(this.localP).dehomogenize().subtract(this.normQ).scale(-1.0D);

            // direction perpendicular to the first two points
            this.localR.xRe = this.normP.yRe;
            this.localR.xIm = this.normP.yIm;
            this.localR.yRe = (-this.normP.xRe);
            this.localR.yIm = (-this.normP.xIm);
            this.localR.zRe = 0.0D;
            this.localR.zIm = 0.0D;
            this.normP.set(this.localP).dehomogenize();

            this.localR.add(this.normP);

            this.normQ.set(this.localQ).dehomogenize();
            this.normR.set(this.localR).dehomogenize();
            this.product.set(this.normQ).add(this.normR).subtract(this.normP);
            this.pointC.set(this.product);
            this.pointD.set(this.localR);
            this.guide.toGlobal(this.pointC);
            this.guide.toGlobal(this.pointD);
        }
        if (this.pointCount == 3) {
            this.localP.set(this.pointA);
            this.localQ.set(this.pointB);
            this.localR.set(this.pointD);
            this.guide.toLocal(this.localP);
            this.guide.toLocal(this.localQ);
            this.guide.toLocal(this.localR);
            this.normP.set(this.localP).dehomogenize();
            this.normQ.set(this.localQ).dehomogenize();
            this.normR.set(this.localR).dehomogenize();
            this.product.set(this.normQ).add(this.normR).subtract(this.normP);
            this.pointC.set(this.product);
            this.guide.toGlobal(this.pointC);
        }
    }

    private void updateWithoutGuide() {
        // One point gives a unit square: with A = (2, 3, 1), B = (3, 3, 1), D = (2, 2, 1) and C =
        // B + D - A = (3, 2, 1).
        if (this.pointCount == 1) {
            this.pointB.set(this.pointA).dehomogenize();
            this.pointB.xRe = this.pointB.xRe + 1.0D;
            this.pointD.set(this.pointA).dehomogenize();
            this.pointD.yRe = this.pointD.yRe - 1.0D;
            this.normP.set(this.pointA).dehomogenize();
            this.normQ.set(this.pointB).dehomogenize();
            this.normR.set(this.pointD).dehomogenize();
            this.pointC.set(this.normQ).add(this.normR).subtract(this.normP);
        }
        // Two points give a square on AB: with A = (0, 0, 1) and B = (2, 0, 1), B - A = (2, 0, 0)
        // rotates to (0, -2, 0), so D = (0, -2, 1) and C = (2, -2, 1).
        if (this.pointCount == 2) {
            this.normQ.set(this.pointB).dehomogenize();
            this.normP.set(this.pointA).dehomogenize().subtract(this.normQ).scale(-1.0D);

            // direction perpendicular to the first two points
            this.pointD.xRe = this.normP.yRe;
            this.pointD.xIm = this.normP.yIm;
            this.pointD.yRe = (-this.normP.xRe);
            this.pointD.yIm = (-this.normP.xIm);
            this.pointD.zRe = 0.0D;
            this.pointD.zIm = 0.0D;
            this.normP.set(this.pointA).dehomogenize();

            // Adding a direction with z = 0 to a point with z = 1 yields the point offset by that
            // direction.
            this.pointD.add(this.normP);

            this.normQ.set(this.pointB).dehomogenize();
            this.normR.set(this.pointD).dehomogenize();
            this.pointC.set(this.normQ).add(this.normR).subtract(this.normP);
        }
        // Three points complete a parallelogram: A = (0, 0, 1), B = (2, 0, 1) and D = (0, 1, 1)
        // give C = (2, 1, 1). With four points, or none, no corner is derived.
        if (this.pointCount == 3) {
            this.normP.set(this.pointA).dehomogenize();
            this.normQ.set(this.pointB).dehomogenize();
            this.normR.set(this.pointD).dehomogenize();
            this.pointC.set(this.normQ).add(this.normR).subtract(this.normP);
        }
    }

    @Override
    public void setInputs(PGElement[] ncho) {
        for (int i = 0; i < ncho.length; i++) {
            PGElement element = ncho[i];
            System.out.println("element = " + element);
        }
        super.setInputs(ncho);
        this.pointCount = ncho.length;
        // A trailing PGTransformation is taken as the guide and not counted as a point, e.g. [P,
        // Q, T] gives pointCount 2 and guide T.
        if ((this.pointCount > 0) && ((ncho[(this.pointCount - 1)] instanceof PGTransformation))) {
            this.hasGuide = true;
            this.pointCount -= 1;
            this.guide = ((PGTransformation) this.inputs[this.pointCount]);
        }
        this.pointA = new Vec(0.0D, 0.0D, 0.0D);
        this.pointB = new Vec(0.0D, 0.0D, 0.0D);
        this.pointC = new Vec(0.0D, 0.0D, 0.0D);
        this.pointD = new Vec(0.0D, 0.0D, 0.0D);
        // Assigning the coordinates field shares the point's vector rather than copying it, so
        // later moves of the point reach update directly.
        if (this.pointCount > 0) {
            this.pointA = ((PGPoint) this.inputs[0]).coordinates;
        }
        if (this.pointCount > 1) {
            this.pointB = ((PGPoint) this.inputs[1]).coordinates;
        }
        // With exactly three points the third input becomes D rather than C, leaving C as the
        // derived corner opposite A.
        if (this.pointCount == 3) {
            this.pointD = ((PGPoint) this.inputs[2]).coordinates;
        }
        if (this.pointCount > 3) {
            this.pointC = ((PGPoint) this.inputs[2]).coordinates;
            this.pointD = ((PGPoint) this.inputs[3]).coordinates;
        }
    }

    public int selectionState(Selection aselect) {
        // Returns the selected point count plus one while fewer than five points are selected,
        // e.g. 2 points give 3, and 0 from five points on.
        return aselect.pointCount() < 5 ? aselect.pointCount() + 1 : 0;
    }

    @Override
    public PGElement[] createOutputs(Construction c) {
        this.outputs = new PGElement[1];
        this.outputs[0] = new PGTransformation(c);
        this.matrixA = ((PGTransformation) this.outputs[0]).matrix;
        this.matrixB = ((PGTransformation) this.outputs[0]).dualMatrix;
        this.outputs[0].algorithm = this;

        return this.outputs;
    }

    /**
     * Takes the point count from the selection and uses only the first selected transformation as
     * guide. Counts other than 1 to 4 call setInputs not at all, leaving earlier inputs in place.
     * setInputs then recomputes pointCount and hasGuide from the array it receives.
     */
    public void initFromSelection(Selection aselect) {
        this.pointCount = aselect.pointCount();
        if (aselect.transformationCount() > 0) {
            this.hasGuide = true;
        }
        if (!this.hasGuide) {
            switch (this.pointCount) {
                case 1:
                    setInputs(new PGElement[]{aselect.point(0)});
                    break;
                case 2:
                    setInputs(new PGElement[]{aselect.point(0), aselect.point(1)});
                    break;
                case 3:
                    setInputs(new PGElement[]{aselect.point(0), aselect.point(1), aselect.point(2)});
                    break;
                case 4:
                    setInputs(new PGElement[]{aselect.point(0), aselect.point(1), aselect.point(2), aselect.point(3)});
                    break;
            }
        } else {
            switch (this.pointCount) {
                case 1:
                    setInputs(new PGElement[]{aselect.point(0), aselect.transformation(0)});
                    break;
                case 2:
                    setInputs(new PGElement[]{aselect.point(0), aselect.point(1), aselect.transformation(0)});
                    break;
                case 3:
                    setInputs(new PGElement[]{aselect.point(0), aselect.point(1), aselect.point(2), aselect.transformation(0)});
                    break;
                case 4:
                    setInputs(new PGElement[]{aselect.point(0), aselect.point(1), aselect.point(2), aselect.point(3), aselect.transformation(0)});
            }
        }
    }

    public boolean acceptsSelection(Selection aselect) {
        return aselect.pointCount() < 5;
    }

    private void drawPoint(int x, int y, PGPoint d, Viewport cc, Graphics g) {
        if (d == null)
            return;
        Font f = g.getFont();

        // The radius is the appearance size capped at 4, or 2 without an appearance; a size of 6
        // gives radius 4, so the oval fills an 8 by 8 box from (x - 4, y - 4).
        int defThickness = 2;
        if (d.appearance != null)
            defThickness = (int) d.appearance.size;
        if (defThickness > 4)
            defThickness = 4;
        int off = defThickness;
        int left = x - off;
        int top = y - off;
        off = defThickness * 2;

        g.setColor(d.getColor());
        g.fillOval(left, top, off, off);
        // The outline alpha comes from d.appearance; a point without one keeps the fill color.
        if (d.appearance != null)
            g.setColor(cc.palette.outlineColor(Math.max(d.appearance.alpha(), 0.1)));

        g.drawOval(left, top, off, off);
        g.setFont(UiSettings.labelFont);
        g.setColor(cc.palette.textColor());
        g.drawString(d.name, x - 6, y + 14);
        g.setFont(f);
    }

    /**
     * Two nested rectangles, one pixel apart, form a two-pixel frame around the 50 by 30 icon
     * area.
     */
    private void drawGuide(int x, int y, Viewport cc, Graphics g) {
        g.setColor(cc.palette.backgroundColor(0.5D));
        g.setColor(Color.yellow);
        g.drawRect(x + 1, y + 1, 48, 28);
        g.drawRect(x, y, 50, 30);
    }

    @Override
    public void paintIcon(
                  Graphics g, int x, int y, Viewport cc) {
        g.setColor(cc.palette.backgroundColor(0.8));
        if (isHighlighted()) {
            drawGuide(x, y, cc, g);
        }
        // Draws one marker per point input, up to four, 11 px apart at x + 8, 19, 30 and 41, all
        // at y + 10.
        if (this.pointCount >= 1) {
            drawPoint(x + 8, y + 10, (PGPoint) this.inputs[0], cc, g);
        }
        if (this.pointCount >= 2) {
            drawPoint(x + 19, y + 10, (PGPoint) this.inputs[1], cc, g);
        }
        if (this.pointCount >= 3) {
            drawPoint(x + 30, y + 10, (PGPoint) this.inputs[2], cc, g);
        }
        if (this.pointCount >= 4) {
            drawPoint(x + 41, y + 10, (PGPoint) this.inputs[3], cc, g);
        }
    }

    public boolean isHighlighted() {
        return this.highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }
}
