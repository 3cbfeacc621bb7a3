package de.telnetec.algorithms;

import de.telnetec.geometry.PGElement;
import de.telnetec.ports.Construction;

/** Stand-in for the host program's algorithm of a point bound to a circle; it only marks such points. */
public class PointOnCircleBasis extends AlgorithmBase {
	public void update() {
	}

	public PGElement[] createOutputs(Construction c) {
		return outputs;
	}
}
