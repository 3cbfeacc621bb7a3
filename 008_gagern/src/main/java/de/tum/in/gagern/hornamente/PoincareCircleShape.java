package de.tum.in.gagern.hornamente;

import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;

/**
 * Shape made of cubic segments given by keypoints.
 */
public class PoincareCircleShape extends UnitCircleShape {
    
    /** Keypoints of the cubic segments. */
    
    private float[] coords;
    
    /**
     * The array is held as given, not copied.
     */
    public PoincareCircleShape(float[] c){
        this.coords = c;
    }
    /** Construct a PathIterator from the keypoints */
    @Override
    public PathIterator getPathIterator(AffineTransform at){
        // Each call makes a new iterator over the same keypoints.
        return new CubicSegmentsIterator(coords, at);
    }
}
