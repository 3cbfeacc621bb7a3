package app.net;

import java.util.HashMap;

import de.telnetec.toolkit.Pair;

/**
 * The commands of the formula language that LayoutState reads: <code>elements</code> maps a
 * command to the element class that lays it out and the argument it is given (attach),
 * <code>symbols</code> a command to the text it stands for, <code>environments</code> the name of
 * a \begin{..} environment to the element that lays out its cells.
 */
public class SymbolTable {

	/**
	 * All three maps are filled only by the static block below, which the JVM runs once before the
	 * class is first used.
	 */
	static final HashMap<String, Pair<Class, Object>> elements = new HashMap<String, Pair<Class, Object>>();

	static final HashMap<String, String> symbols = new HashMap<String, String>();

	static final HashMap<String, Pair<Class, Object>> environments = new HashMap<String, Pair<Class, Object>>();

	private static void element(String command, Class type, Object argument) {
		elements.put(command, new Pair<Class, Object>(type, argument));
	}

	/**
	 * The i-th space-separated name gets the i-th code point of texts, so both lists must line up
	 * one to one. A surrogate pair counts as one character. If texts has fewer code points than
	 * there are names, offsetByCodePoints throws IndexOutOfBoundsException. A name given twice
	 * keeps its last text.
	 */
	private static void symbols(String names, String texts) {
		String[] n = names.split(" ");
		for (int i = 0; i < n.length; i++) {
			symbols.put(n[i], texts.substring(texts.offsetByCodePoints(0, i), texts.offsetByCodePoints(0, i + 1)));
		}
	}

	static {
		// fractions, binomials, roots, accents and arrows over their operands
		element("frac", Marker.class, null);
		element("over", Placeholder.class, null);
		element("binom", Binomial.class, null);
		element("choose", FlatBinomial.class, null);
		element("sqrt", ArrowAccentBox.class, null);
		element("overline", Bar.class, null);
		element("underline", BarBox.class, null);
		element("overrightarrow", RightArrow.class, null);
		element("vec", RightArrow.class, null);
		element("overleftarrow", LeftArrow.class, null);
		element("hat", CenteredLabelBox.class, "^");
		element("tilde", CenteredLabelBox.class, "~");
		element("dot", SmallCenteredLabelBox.class, ".");
		element("ddot", SmallCenteredLabelBox.class, "..");
		// text, colours and character codes
		element("text", ChildTextBox.class, null);
		element("mathrm", ChildTextBox.class, null);
		element("color", ColorElement.class, null);
		element("dec", DecimalCharBox.class, null);
		element("hex", HexCharBox.class, null);
		// operators with limits above and below
		for (String name : new String[] { "lim", "max", "min", "sup", "inf", "det", "gcd" }) {
			element(name, Text.class, name);
		}
		element("sum", OperatorBox.class, "\u2211");
		element("prod", OperatorBox.class, "\u220f");
		element("coprod", OperatorBox.class, "\u2210");
		element("int", OperatorBox.class, "\u222b");
		element("oint", OperatorBox.class, "\u222e");
		element("bigcup", OperatorBox.class, "\u22c3");
		element("bigcap", OperatorBox.class, "\u22c2");
		// Here the argument is a ready TextBox instance rather than a string.
		element("ldots", TextBox.class, new TextBox("\u2026", 1.0, 0.0));
		element("cdots", TextBox.class, new TextBox("\u22ef", 1.0, 0.0));
		// spaces, in ems
		element("quad", SpaceBox.class, 1.0);
		element("qquad", SpaceBox.class, 2.0);
		element(",", SpaceBox.class, 0.17);
		element(":", SpaceBox.class, 0.22);
		element(";", SpaceBox.class, 0.28);
		// a prefix for the next command: \not= is "not=", \not\in "notin"
		element("not", Label.class, "not");

		// Adding a name means adding its character at the same position in the second string, or
		// every later name shifts.
		symbols("alpha beta gamma delta epsilon varepsilon zeta eta theta vartheta iota kappa lambda mu nu xi pi varpi rho "
				+ "sigma varsigma tau upsilon phi varphi chi psi omega",
				"\u03b1\u03b2\u03b3\u03b4\u03f5\u03b5\u03b6\u03b7\u03b8\u03d1\u03b9\u03ba\u03bb\u03bc\u03bd\u03be\u03c0\u03d6"
						+ "\u03c1\u03c3\u03c2\u03c4\u03c5\u03d5\u03c6\u03c7\u03c8\u03c9");
		symbols("Gamma Delta Theta Lambda Xi Pi Sigma Upsilon Phi Psi Omega",
				"\u0393\u0394\u0398\u039b\u039e\u03a0\u03a3\u03a5\u03a6\u03a8\u03a9");
		// le and leq share one character, as do ge and geq, ne and neq; each name still needs its
		// own slot.
		symbols("le leq ge geq ne neq approx equiv sim simeq cong propto ll gg in ni subset supset subseteq supseteq",
				"\u2264\u2264\u2265\u2265\u2260\u2260\u2248\u2261\u223c\u2243\u2245\u221d\u226a\u226b\u2208\u220b\u2282\u2283\u2286\u2287");
		symbols("pm mp times div cdot ast circ bullet cup cap wedge vee oplus otimes setminus",
				"\u00b1\u2213\u00d7\u00f7\u22c5\u2217\u2218\u2219\u222a\u2229\u2227\u2228\u2295\u2297\u2216");
		// to and rightarrow share one character, so it appears twice.
		symbols("to rightarrow leftarrow leftrightarrow Rightarrow Leftarrow Leftrightarrow mapsto uparrow downarrow",
				"\u2192\u2192\u2190\u2194\u21d2\u21d0\u21d4\u21a6\u2191\u2193");
		symbols("infty partial nabla forall exists neg emptyset aleph hbar ell prime angle perp parallel",
				"\u221e\u2202\u2207\u2200\u2203\u00ac\u2205\u2135\u210f\u2113\u2032\u2220\u22a5\u2225");
		// The not-prefixed keys are the prefix joined to the next command, as described above; {
		// and } map to themselves.
		symbols("not= notin not< not> { }", "\u2260\u2209\u226e\u226f{}");

		// the cells of a matrix, alone or between delimiters; an array takes its column alignments first
		environments.put("matrix", new Pair<Class, Object>(Space.class, null));
		environments.put("pmatrix", new Pair<Class, Object>(Parenthesized.class, null));
		environments.put("bmatrix", new Pair<Class, Object>(Brackets.class, null));
		environments.put("Bmatrix", new Pair<Class, Object>(Braces.class, null));
		environments.put("vmatrix", new Pair<Class, Object>(PipeDelimiterBox.class, null));
		environments.put("array", new Pair<Class, Object>(TableElement.class, null));
	}
}
