/*
 * Walks a flat float array as separate open cubic curves of eight floats each, applying the
 * optional affine transform to each point. Each block holds a start point, emitted as a move, then
 * two control points and the end point, emitted as one cubic.
 */
package de.tum.in.gagern.hornamente;

import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;

class CubicSegmentsIterator implements PathIterator {

    public CubicSegmentsIterator(float[] data, AffineTransform at) {
        if (data.length % 8 != 0) {
            throw new IllegalArgumentException();
        }
        this.data = data;
        if (at == null) {
            this.at = identity;
        } else {
            this.at = at;
        }
    }

    public int currentSegment(double[] coords) {
        at.transform(data, pos, coords, 0, pos % 8 == 0 ? 1 : 3);
        return pos % 8 == 0 ? SEG_MOVETO : SEG_CUBICTO;
    }
    
    public int currentSegment(float[] coords) {
        at.transform(data, pos, coords, 0, pos % 8 == 0 ? 1 : 3);
        return pos % 8 == 0 ? SEG_MOVETO : SEG_CUBICTO;
    }

    public int getWindingRule() {
        return WIND_NON_ZERO;
    }

    public boolean isDone() {
        return pos == data.length;
    }

    public void next() {
        // With 16 floats, pos goes 0, 2, 8, 10 and then 16, which ends the iteration.
        pos += pos % 8 == 0 ? 2 : 6;
    }

    private int pos;
    private float[] data;
    private AffineTransform at;
    private static AffineTransform identity = new AffineTransform();

}
