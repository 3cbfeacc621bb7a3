package de.telnetec.math;

/**
 * Stand-in for the host program's complex 3×3 matrix of a projective transformation, which counts
 * only up to a factor: the inverse is therefore the adjugate (finite for a singular matrix too), and
 * {@link #multiply} puts the other matrix after this one (this := m · this).
 */
public class ComplexMatrix {
	final double[][] re = new double[3][3], im = new double[3][3];

	/** the identity */
	public ComplexMatrix() {
		for (int i = 0; i < 3; i++) re[i][i] = 1;
	}

	public ComplexMatrix set(ComplexMatrix m) {
		for (int r = 0; r < 3; r++) {
			re[r] = m.re[r].clone();
			im[r] = m.im[r].clone();
		}
		return this;
	}

	public double re(int row, int column) {
		return re[row][column];
	}

	public double im(int row, int column) {
		return im[row][column];
	}

	public ComplexMatrix setColumns(Vec a, Vec b, Vec c) {
		Vec[] v = { a, b, c };
		for (int r = 0; r < 3; r++) {
			for (int col = 0; col < 3; col++) {
				re[r][col] = v[col].re(r);
				im[r][col] = v[col].im(r);
			}
		}
		return this;
	}

	public ComplexMatrix setDiagonal(Vec d) {
		for (int r = 0; r < 3; r++) {
			for (int c = 0; c < 3; c++) {
				re[r][c] = r == c ? d.re(r) : 0;
				im[r][c] = r == c ? d.im(r) : 0;
			}
		}
		return this;
	}

	/** this := adjugate of m, the inverse of m times its determinant */
	public ComplexMatrix setInverse(ComplexMatrix m) {
		double[][] ar = new double[3][3], ai = new double[3][3];
		for (int r = 0; r < 3; r++) {
			for (int c = 0; c < 3; c++) {
				// cofactor of (c, r): rows and columns other than c and r, cyclically
				int r1 = (c + 1) % 3, r2 = (c + 2) % 3, c1 = (r + 1) % 3, c2 = (r + 2) % 3;
				ar[r][c] = m.re[r1][c1] * m.re[r2][c2] - m.im[r1][c1] * m.im[r2][c2]
						- (m.re[r1][c2] * m.re[r2][c1] - m.im[r1][c2] * m.im[r2][c1]);
				ai[r][c] = m.re[r1][c1] * m.im[r2][c2] + m.im[r1][c1] * m.re[r2][c2]
						- (m.re[r1][c2] * m.im[r2][c1] + m.im[r1][c2] * m.re[r2][c1]);
			}
		}
		for (int r = 0; r < 3; r++) {
			re[r] = ar[r];
			im[r] = ai[r];
		}
		return this;
	}

	public ComplexMatrix transpose() {
		for (int r = 0; r < 3; r++) {
			for (int c = r + 1; c < 3; c++) {
				double t = re[r][c]; re[r][c] = re[c][r]; re[c][r] = t;
				t = im[r][c]; im[r][c] = im[c][r]; im[c][r] = t;
			}
		}
		return this;
	}

	/** this := m · this, the transformation of this one followed by that of m */
	public ComplexMatrix multiply(ComplexMatrix m) {
		double[][] pr = new double[3][3], pi = new double[3][3];
		for (int r = 0; r < 3; r++) {
			for (int c = 0; c < 3; c++) {
				for (int k = 0; k < 3; k++) {
					pr[r][c] += m.re[r][k] * re[k][c] - m.im[r][k] * im[k][c];
					pi[r][c] += m.re[r][k] * im[k][c] + m.im[r][k] * re[k][c];
				}
			}
		}
		for (int r = 0; r < 3; r++) {
			re[r] = pr[r];
			im[r] = pi[r];
		}
		return this;
	}

	/** scales so that the largest entry has modulus 1; the zero matrix stays zero */
	public ComplexMatrix normalize() {
		double max = 0;
		for (int r = 0; r < 3; r++) {
			for (int c = 0; c < 3; c++) max = Math.max(max, Math.hypot(re[r][c], im[r][c]));
		}
		if (max == 0) return this;
		for (int r = 0; r < 3; r++) {
			for (int c = 0; c < 3; c++) {
				re[r][c] /= max;
				im[r][c] /= max;
			}
		}
		return this;
	}
}
