package de.telnetec.algorithms;

import de.telnetec.geometry.PGElement;
import de.telnetec.math.Vec;
import de.telnetec.ports.Construction;

/**
 * Stand-in for the host program's algorithm, which makes output elements from input elements. The
 * reference points are the corners of the unit square below the origin: origin, (1,0), (1,-1),
 * (0,-1).
 */
public abstract class AlgorithmBase {
	public PGElement[] inputs = new PGElement[0];
	public PGElement[] outputs = new PGElement[0];
	/** the element this one depends on, the basis it was made on */
	public Object dependency, basis;

	public void setInputs(PGElement[] inputs) {
		this.inputs = inputs;
	}

	public abstract void update();

	public abstract PGElement[] createOutputs(Construction c);

	public Object getDependency() {
		return dependency;
	}

	public Object getBasis() {
		return basis;
	}

	public static Vec referenceOrigin() {
		return new Vec(0, 0, 1);
	}

	public static Vec referenceXPoint() {
		return new Vec(1, 0, 1);
	}

	public static Vec referenceCorner() {
		return new Vec(1, -1, 1);
	}

	public static Vec referenceYPoint() {
		return new Vec(0, -1, 1);
	}
}
