/*
 * Runs Basis and AnimationAlg on elements built in the test, without windows: a basis from
 * collinear points, and the animation mode and selection state chosen for different kinds of mover
 * and path.
 */
package de.telnetec.algorithms;

import static org.junit.Assert.*;

import de.telnetec.geometry.EuclideanBasis;
import de.telnetec.geometry.PGAnimation;
import de.telnetec.geometry.PGConic;
import de.telnetec.geometry.PGElement;
import de.telnetec.geometry.PGLine;
import de.telnetec.geometry.PGPath;
import de.telnetec.geometry.PGPoint;
import de.telnetec.geometry.PGTransformation;
import de.telnetec.geometry.Selection;
import de.telnetec.ports.Construction;

import java.util.List;

import org.junit.Test;

/** The algorithms on elements as the application makes them. */
public class AlgorithmsTest {

	@Test
	public void basisOfCollinearPointsIsTheZeroMatrix() {
		Basis basis = new Basis();
		basis.initFromSelection(new Selection(List.of(new PGPoint("A", 0, 0), new PGPoint("B", 1, 0), new PGPoint("C", 2, 0))));
		// Outputs are created first and update fills the matrix; for three collinear points every
		// entry of its real part is 0.
		PGTransformation t = (PGTransformation) basis.createOutputs(new Construction("collinear"))[0];
		basis.update();
		for (int r = 0; r < 3; r++) {
			for (int c = 0; c < 3; c++) assertEquals(0, t.matrix.re(r, c), 0);
		}
	}

	/**
	 * Creates the animation for mover and path in a fresh construction and returns the mode it
	 * chose.
	 */
	static int mode(PGElement mover, PGElement path) {
		AnimationAlg animation = new AnimationAlg();
		animation.setInputs(new PGElement[] { mover, path });
		return ((PGAnimation) animation.createOutputs(new Construction("animation"))[0]).mode;
	}

	@Test
	public void animationModeFollowsTheKindsOfMoverAndPath() {
		PGPoint free = new PGPoint("P", 0, 0), dependent = new PGPoint("D", 0, 0), onCircle = new PGPoint("O", 0, 0);
		PGLine line = new PGLine("l"), euclidean = new PGLine("e");
		// Kinds are set through the algorithms: a dependency makes a point dependent,
		// PointOnCircleBasis a point on a circle, and an EuclideanBasis marks the line called
		// euclidean.
		free.algorithm = new Basis();
		dependent.algorithm = new Basis();
		dependent.algorithm.dependency = line;
		onCircle.algorithm = new PointOnCircleBasis();
		line.algorithm = new Basis();
		euclidean.algorithm = new Basis();
		euclidean.algorithm.basis = new EuclideanBasis();
		// Each pairing maps to its own mode, e.g. a dependent point on a path gives 8 where a free
		// point gives 4.
		assertEquals(8, mode(dependent, new PGPath("p")));
		assertEquals(4, mode(free, new PGPath("p")));
		assertEquals(7, mode(euclidean, free));
		assertEquals(1, mode(free, line));
		assertEquals(2, mode(line, free));
		assertEquals(5, mode(onCircle, new PGConic("c")));
		assertEquals(0, mode(free, new PGConic("c")));
		// A point and a line give selection state 2; adding a third element gives 0.
		assertEquals(2, new AnimationAlg().selectionState(new Selection(List.of(free, line))));
		assertEquals(0, new AnimationAlg().selectionState(new Selection(List.of(free, line, free))));
	}
}
