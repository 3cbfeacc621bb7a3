package de.telnetec.math;

/** Stand-in for the host program's vector of three complex homogeneous coordinates. */
public class Vec {
	public double xRe, xIm, yRe, yIm, zRe, zIm;

	public Vec(double x, double y, double z) {
		xRe = x;
		yRe = y;
		zRe = z;
	}

	public Vec set(Vec v) {
		xRe = v.xRe; xIm = v.xIm; yRe = v.yRe; yIm = v.yIm; zRe = v.zRe; zIm = v.zIm;
		return this;
	}

	double re(int i) {
		return i == 0 ? xRe : i == 1 ? yRe : zRe;
	}

	double im(int i) {
		return i == 0 ? xIm : i == 1 ? yIm : zIm;
	}

	void set(int i, double re, double im) {
		if (i == 0) { xRe = re; xIm = im; }
		else if (i == 1) { yRe = re; yIm = im; }
		else { zRe = re; zIm = im; }
	}

	/** this := m · this */
	public Vec transform(ComplexMatrix m) {
		double[] re = new double[3], im = new double[3];
		for (int r = 0; r < 3; r++) {
			for (int c = 0; c < 3; c++) {
				re[r] += m.re[r][c] * re(c) - m.im[r][c] * im(c);
				im[r] += m.re[r][c] * im(c) + m.im[r][c] * re(c);
			}
		}
		for (int i = 0; i < 3; i++) set(i, re[i], im[i]);
		return this;
	}

	/** divides by z, so z becomes 1; a point at infinity (z = 0) stays as it is */
	public Vec dehomogenize() {
		double d = zRe * zRe + zIm * zIm;
		if (d == 0) return this;
		for (int i = 0; i < 3; i++) {
			double re = re(i), im = im(i);
			set(i, (re * zRe + im * zIm) / d, (im * zRe - re * zIm) / d);
		}
		return this;
	}

	public Vec add(Vec v) {
		xRe += v.xRe; xIm += v.xIm; yRe += v.yRe; yIm += v.yIm; zRe += v.zRe; zIm += v.zIm;
		return this;
	}

	public Vec subtract(Vec v) {
		xRe -= v.xRe; xIm -= v.xIm; yRe -= v.yRe; yIm -= v.yIm; zRe -= v.zRe; zIm -= v.zIm;
		return this;
	}

	public Vec scale(double f) {
		xRe *= f; xIm *= f; yRe *= f; yIm *= f; zRe *= f; zIm *= f;
		return this;
	}
}
