/*
 * Lays out formulas with LayoutState and checks the geometry of the resulting tree of TextElements
 * rather than pixels: offsets, ascents, descents, widths and the kinds of nested boxes. graphics
 * and layout supply the font metrics before a formula is set, and find searches the nested layouts
 * for a box type.
 */
package app.net;

import static org.junit.Assert.*;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.Test;

/**
 * Formulas laid out by LayoutState, as FormulaExample draws them, compared by the sizes and
 * positions of their parts.
 */
public class FormulaLayoutTest {

	static Graphics2D graphics() {
		// A small image only supplies a Graphics2D whose 28 point serif font gives the metrics.
		Graphics2D g = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB).createGraphics();
		g.setFont(new Font(Font.SERIF, Font.PLAIN, 28));
		return g;
	}

	static LayoutState layout(String formula) {
		LayoutState layout = new LayoutState();
		// Metrics are set before the formula, since laying out the formula measures with them.
		layout.updateMetrics(graphics());
		layout.setFormula(formula, 0, 0);
		return layout;
	}

	/**
	 * Depth first through nested LayoutState children; returns the first element of the type, or
	 * null when there is none.
	 */
	static <T extends TextElement> T find(LayoutState layout, Class<T> type) {
		for (TextElement e : layout.children) {
			if (type.isInstance(e)) return type.cast(e);
			if (e instanceof LayoutState) {
				T inner = find((LayoutState) e, type);
				if (inner != null) return inner;
			}
		}
		return null;
	}

	@Test
	public void scriptsAreSmallerAndShifted() {
		LayoutState plain = layout("x");
		LayoutState x = layout("x^{2}_{i}");
		TextElement sup = null, sub = null;
		for (TextElement e : x.children) {
			// The child with alignment 3 must sit above the baseline (negative offsetY) and the
			// one with 2 below it; with both, the formula grows in ascent, descent and width.
			if (e.getAlignment() == 3) sup = e;
			if (e.getAlignment() == 2) sub = e;
		}
		assertTrue(sup.offsetY < 0 && sub.offsetY > 0);
		assertTrue(sup.getHeight() < plain.getHeight());
		assertTrue(x.getAscent2() > plain.getAscent2() && x.getDescent2() > plain.getDescent2());
		assertTrue(x.getWidth() > plain.getWidth());
	}

	@Test
	public void fractionsStackNumeratorOverDenominator() {
		// The command form and the infix form must give the same stacking.
		for (String f : new String[] { "\\frac{a+b}{c}", "a+b \\over c" }) {
			LayoutState fraction = layout(f);
			TextElement numerator = null, denominator = null;
			for (TextElement e : fraction.children) {
				if (e instanceof LayoutState) {
					// The first LayoutState child is taken as the numerator, the last as the
					// denominator.
					if (numerator == null) numerator = e;
					else denominator = e;
				}
			}
			assertTrue(f, numerator.offsetY < 0 && denominator.offsetY > 0);
			// The whole is taller than both parts together, leaving room between them.
			assertTrue(f, fraction.getHeight() > numerator.getHeight() + denominator.getHeight());
			assertTrue(f, fraction.getWidth() >= numerator.getWidth());
		}
	}

	@Test
	public void delimitersRootsAndBinomialsSpanTheirContent() {
		LayoutState fraction = layout("\\frac{1}{2}");
		Delimiter paren = find(layout("\\left( \\frac{1}{2} \\right)"), Delimiter.class);
		// 1e-9 absorbs rounding when the delimiter's descent equals the fraction's.
		assertTrue(paren.getAscent2() >= fraction.getAscent2() && paren.getDescent2() + 1e-9 >= fraction.getDescent2());
		LayoutState root = layout("\\sqrt{\\frac{1}{2}}");
		assertTrue(root.getAscent2() > fraction.getAscent2());
		assertTrue(root.getWidth() > fraction.getWidth());
		LayoutState binomial = layout("\\binom{n}{k}");
		assertTrue(binomial.getHeight() > 1.5 * layout("n").getHeight());
		// The binom command and the choose form give the same width.
		assertEquals(binomial.getWidth(), layout("{n \\choose k}").getWidth(), 1e-9);
	}

	@Test
	public void accentsAndArrowsSitAboveOrBelow() {
		double plain = layout("x").getAscent2();
		for (String f : new String[] { "\\overline{x}", "\\vec{x}", "\\overleftarrow{x}" }) {
			assertTrue(f, layout(f).getAscent2() > plain);
		}
		assertTrue(layout("\\underline{x}").getDescent2() > layout("x").getDescent2());
		// The hat box's first part keeps the width of the plain x.
		assertEquals(layout("x").getWidth(), find(layout("\\hat{x}"), CenteredLabelBox.class).first.getWidth(), 1e-9);
	}

	@Test
	public void matricesAndArraysLayOutRowsAndColumns() {
		LayoutState matrix = layout("\\begin{pmatrix} a & b \\\\ c & d \\end{pmatrix}");
		assertTrue(matrix.getHeight() > 2 * layout("a").getHeight());
		Parenthesized cells = find(matrix, Parenthesized.class);
		assertEquals(2, cells.orderedRows.size());
		assertEquals(2, cells.columnWidths.size());
		TableElement array = find(layout("\\begin{array}{lr} 1 & 22 \\\\ 333 & 4 \\end{array}"), TableElement.class);
		// The column spec lr gives alignments 0 and 1.
		assertEquals(java.util.List.of(0, 1), array.columnAlignments);
		assertNull(find(layout("\\begin{nosuch} a \\end{nosuch}"), TextElement2.class));
	}

	@Test
	public void symbolsAndCharacterCodesBecomeText() {
		StringBuilder b = new StringBuilder();
		for (TextElement e : layout("\\alpha \\Gamma \\le \\not= \\notin").children) b.append(e.getText());
		// Spaces are removed before comparing, so only the characters of the symbols count.
		assertEquals("\u03b1\u0393\u2264\u2260\u2209", b.toString().replace(" ", ""));
		// Character codes: hex 41 is 65, the code of A, and decimal 66 is B.
		assertEquals("A", find(layout("\\hex{41}"), HexCharBox.class).display);
		assertEquals("B", find(layout("\\dec{66}"), DecimalCharBox.class).display);
		// an unknown command adds nothing
		assertEquals(layout("ab").getWidth(), layout("a \\unknown b").getWidth(), 1e-9);
	}

	@Test
	public void operatorsCarryTheirLimits() {
		LayoutState sum = layout("\\sum_{i=1}^{n}");
		OperatorBox sigma = find(sum, OperatorBox.class);
		for (TextElement e : sum.children) {
			// Each limit sits more than half the sigma's ascent above or below it.
			if (e instanceof LayoutState) assertTrue(Math.abs(e.offsetY - sigma.offsetY) > sigma.getAscent2() / 2);
		}
		assertTrue(sum.getHeight() > layout("\\sum").getHeight());
	}

	/** A formula cut off while it is typed keeps its content: no \right or \end yet. */
	@Test
	public void unfinishedDelimitersAndEnvironmentsKeepTheirContent() {
		assertTrue(layout("\\left( x").getWidth() > layout("\\left(").getWidth());
		assertTrue(layout("\\begin{matrix} a").getWidth() > 0);
	}
}
