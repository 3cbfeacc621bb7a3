package de.telnetec.geometry;

import de.telnetec.algorithms.AlgorithmBase;
import de.telnetec.ports.Construction;

/** Stand-in for the host program's Euclidean basis algorithm; it only marks elements made on such a basis. */
public class EuclideanBasis extends AlgorithmBase {
	public void update() {
	}

	public PGElement[] createOutputs(Construction c) {
		return outputs;
	}
}
