package de.telnetec.geometry;

import de.telnetec.math.ComplexMatrix;
import de.telnetec.math.Vec;
import de.telnetec.ports.Construction;

/**
 * Stand-in for the host program's projective transformation: its matrix takes global coordinates
 * to its own (local) ones, its dual matrix does so for lines.
 */
public class PGTransformation extends PGElement {
	public final ComplexMatrix matrix = new ComplexMatrix();
	public final ComplexMatrix dualMatrix = new ComplexMatrix();

	public PGTransformation(Construction c) {
		super("transformation");
	}

	/** the matrices changed; the stand-in keeps nothing that depends on them */
	public void recompute() {
	}

	public void toLocal(Vec v) {
		v.transform(matrix);
	}

	public void toGlobal(Vec v) {
		v.transform(new ComplexMatrix().setInverse(matrix));
	}

	/** m := m · matrix, this transformation followed by m */
	public void composeInto(ComplexMatrix m) {
		m.set(new ComplexMatrix().set(matrix).multiply(m));
	}

	@Override
	public String toString() {
		StringBuilder b = new StringBuilder(name);
		for (int r = 0; r < 3; r++) {
			b.append(r == 0 ? " [" : "; ");
			for (int c = 0; c < 3; c++) b.append(c == 0 ? "" : " ").append(String.format("%.3g", matrix.re(r, c)));
		}
		return b.append("]").toString();
	}
}
