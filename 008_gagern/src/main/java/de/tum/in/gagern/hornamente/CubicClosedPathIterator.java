/*
 * Walks a flat float array as one closed path of cubic curves, with an optional affine transform
 * applied to each point as it is read. The array holds two floats for the start point, then six
 * per curve for two control points and the end point, followed by a final close segment.
 */
package de.tum.in.gagern.hornamente;

import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;

class CubicClosedPathIterator implements PathIterator {

    public CubicClosedPathIterator(float[] data, AffineTransform at) {
        if (data.length % 6 != 2) {
            throw new IllegalArgumentException();
        }
        this.data = data;
        if (at == null) {
            this.at = identity;
        } else {
            this.at = at;
        }
    }

    private int getType() {
        if (pos == 0) {
            return SEG_MOVETO;
        }
        if (pos >= data.length) {
            return SEG_CLOSE;
        }
        return SEG_CUBICTO;
    }

    public int currentSegment(double[] coords) {
        if (pos < data.length) {
            at.transform(data, pos, coords, 0, pos == 0 ? 1 : 3);
        }
        return getType();
    }
    
    public int currentSegment(float[] coords) {
        if (pos < data.length) {
            at.transform(data, pos, coords, 0, pos == 0 ? 1 : 3);
        }
        return getType();
    }

    public int getWindingRule() {
        return WIND_NON_ZERO;
    }

    public boolean isDone() {
        return pos > data.length;
    }

    public void next() {
        // The position steps past the start point by 2, then by 6 per curve. With 14 floats, pos
        // goes 0, 2, 8 and 14, where 14 yields the close segment, and the step to 20 ends the
        // iteration.
        pos += pos == 0 ? 2 : 6;
    }

    private int pos;
    private float[] data;
    private AffineTransform at;
    private static AffineTransform identity = new AffineTransform();

}
