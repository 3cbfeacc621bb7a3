/*
 * Renders a column of formulas into one PNG, one 90-pixel band each. The source text is drawn in
 * small grey monospace above each formula. Each formula is laid out and painted by its own
 * LayoutState on the shared Graphics2D, then the image is written to the output file.
 */
package app.net;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * Draws formulas into a PNG (argument: the file, default formulas.png), each beside its source
 * text; the formulas are further arguments, or a set that shows each construct.
 */
public class FormulaExample {

	static final String[] FORMULAS = { "\\frac{a+b}{c} = x^{2} + y_{i}", "a \\over b+c", "x_{i}^{2} + e^{i\\pi}",
			"\\sqrt{x^{2}+1}", "\\left( \\frac{1}{2} \\right) \\left[ x \\right] \\left\\langle y \\right\\rangle",
			"\\binom{n}{k} = {n \\choose k}", "\\overrightarrow{AB} \\overline{z} \\hat{x} \\dot{y} \\underline{u}",
			"\\begin{pmatrix} a & b \\\\ c & d \\end{pmatrix} \\begin{array}{lr} 1 & 22 \\\\ 333 & 4 \\end{array}",
			"\\alpha \\beta \\Gamma \\le \\infty \\not= \\notin \\to", "\\sum_{i=1}^{n} i \\int_{0}^{1} f \\lim_{x \\to 0} g",
			"\\hex{41} \\dec{66} \\text{text} \\color{red} red", "a \\unknown b" };

	public static void main(String[] args) throws Exception {
		// args[0] is always the output file, so custom formulas start at args[1]. With one
		// argument or none, the built-in set is drawn; for example, "out.png x^2" draws only x^2.
		String[] formulas = args.length > 1 ? java.util.Arrays.copyOfRange(args, 1, args.length) : FORMULAS;
		int lineHeight = 90;
		// The height gives each formula a 90-pixel band plus 20 pixels of margin. The 12 built-in
		// formulas make an image of 1100 by 1100.
		BufferedImage image = new BufferedImage(1100, lineHeight * formulas.length + 20, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setColor(Color.white);
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		for (int i = 0; i < formulas.length; i++) {
			// The first baseline is at 50, and the source text sits 30 pixels above each baseline,
			// at 20 for the first band.
			int baseline = 50 + i * lineHeight;
			g.setColor(Color.gray);
			g.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 11));
			g.drawString(formulas[i], 10, baseline - 30);
			g.setColor(Color.black);
			g.setFont(new Font(Font.SERIF, Font.PLAIN, 28));
			// The layout is created and measured only after the 28-point serif font is set on g.
			// It is painted 20 pixels in, on the band's baseline.
			LayoutState formula = new LayoutState();
			formula.updateMetrics(g);
			formula.setFormula(formulas[i], 0, 0);
			formula.paint(20, baseline, g, null, true);
		}
		File out = new File(args.length > 0 ? args[0] : "formulas.png");
		ImageIO.write(image, "png", out);
		System.out.println("wrote " + out);
	}
}
