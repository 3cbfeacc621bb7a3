/*
 * Turns a TeX-like formula string into positioned elements. setFormula splits it into tokens with
 * every delimiter kept as its own token, and parseTokens turns commands, groups and scripts into
 * elements queued in boxes. flushPending hands that queue to currentBox, which lays it into this
 * state by moving cursorX and filling children. Braced groups, scripts, fraction parts,
 * \left…\right and environments become nested LayoutStates built the same way through newBox, and
 * paint draws children in order relative to this state's offset.
 */
package app.net;

import java.awt.Graphics2D;
import java.util.StringTokenizer;
import java.util.Vector;

import de.telnetec.toolkit.Pair;

public class LayoutState extends Element {

	/**
	 * Default layout, used whenever no group-type box is pending and restored after each finished
	 * layout.
	 */
	Layoutable emptyBox = new ScriptLayout();

	/**
	 * Label with alignment 4, held so that the next token is passed through its withPrefix before
	 * lookup; several token kinds clear it.
	 */
	Label pendingScript = null;

	private TextElement createElement(
			Pair<Class, Object> ze,
			int x, int y) {
		TextElement e = null;
		if (ze == null)
			return e;

		try {

			// The table pair gives a class, created through its no-argument constructor, and a
			// value for attach. attach runs before copyFrom, so copyFrom can use what attach set;
			// TextBox scales its fonts this way.
			e = (TextElement) ze.first.newInstance();
			e.attach(ze.second);

		} catch (InstantiationException e1) {
			e1.printStackTrace();
		} catch (IllegalAccessException e1) {
			e1.printStackTrace();
		}

		if (e != null && e.getAlignment() == 4)
			pendingScript = (Label) e;

		((Element) e).copyFrom(this);

		e.setX(x);
		e.setY(y);
		e.reset();

		return e;
	}

	private Element createBox(Pair ze, int x, int y) {
		Element e = null;
		if (ze == null)
			return e;

		try {

			e = (Element) ((Class) ze.first).newInstance();
			e.attach(ze.second);

		} catch (InstantiationException e1) {
			e1.printStackTrace();
		} catch (IllegalAccessException e1) {
			e1.printStackTrace();
		}

		e.copyFrom(this);

		e.setX(x);
		e.setY(y);

		return e;
	}

	public void setFormula(String text, int x, int y) {
		this.x = x;
		this.y = y;
		this.text = text;
		// Delimiters come back as tokens, so "a_{i}" becomes a, _, {, i, }.
		parseTokens(new StringTokenizer(text, " \"%#&+-*/^_.,!;:=|{}()[]\\\n",
				true), x, y);
	}

	/**
	 * Elements already laid out, in paint order.
	 */
	Vector<TextElement> children = new Vector<TextElement>();

	/**
	 * Elements waiting for the next flushPending.
	 */
	Vector<TextElement> boxes = new Vector<TextElement>();

	boolean subscriptPending = false;

	boolean superscriptPending = false;

	public void parseTokens(StringTokenizer tokens, int x, int y) {
		String token;
		// Every call restarts the cursor and the script flags, so a state can be parsed again from
		// scratch.
		cursorX = 0;
		cursorY = 0;

		subscriptPending = false;
		superscriptPending = false;

		ascent = metricsFor(x, y).getAscent();
		descent = metricsFor(x, y).getDescent();
		boolean breakLoop = false;
		while (tokens.hasMoreTokens() && !breakLoop) {
			token = tokens.nextToken();
			// A backslash joins with the next token to form a command name; a trailing backslash
			// with nothing after it is dropped.
			if ("\\".equals(token)) {
				if (tokens.hasMoreTokens()) {
					String nextToken = tokens.nextToken();

					if (nextToken.equals("left")) {
						flushPending();
						parseLeftRight(tokens, x, y);
						pendingScript = null;
					} else if (nextToken.equals("begin")) {
						flushPending();
						parseEnvironment(tokens, x, y);
						pendingScript = null;

					} else {

						if (pendingScript != null) {
							nextToken = pendingScript.withPrefix(nextToken);
							pendingScript = null;
						}

						TextElement te = createSymbol(nextToken, x, y);

						if (te != null) {
							// A flat element is handled as an infix fraction, and the text before
							// the command becomes the numerator.
							if (te.isFlat()) {
								parseFraction(nextToken, tokens, x, y);
							}
						}
					}
				}	}

			else if (" ".equals(token) || "\n".equals(token)) {

				flushPending();
				pendingScript = null;
			}

			else if ("-".equals(token)) {

				flushPending();

				pendingScript = null;

				// A hyphen is drawn as the Unicode minus sign U+2212.
				addSymbol("\u2212", x, y);

			}

			else if ("{".equals(token)) {

				flushPending();

				// Placement 1 marks a plain group; scripts use 2 for subscript and 3 for
				// superscript.
				LayoutState ls = newBox(readGroup(tokens), x, y, 1);

				boxes.add(ls);

				pendingScript = null;

			}

			else if ("_".equals(token)) {

				// A second subscript before a flush lays out the pending one first, so a_b_c gives
				// two separate scripts.
				if (subscriptPending)

					flushPending();

				if (tokens.hasMoreTokens()) {

					subscriptPending = true;

					String nextToken = tokens.nextToken();

					// The script argument is one token, a braced group, or a backslash command
					// rejoined as "\name". newBox receives x + 1, so the script gets the metrics
					// for x + 1.
					if (nextToken.equals("{")) {

						nextToken = readGroup(tokens);

					}

					if (nextToken.equals("\\")) {

						if (tokens.hasMoreTokens()) {

							nextToken = "\\" + tokens.nextToken();

						} else {

							nextToken = nextToken + " ";

						}

					}

					LayoutState ls = newBox(nextToken, x + 1, y, 2);

					boxes.add(ls);

					pendingScript = null;

				}

			}

			else if ("^".equals(token)) {

				if (superscriptPending)

					flushPending();

				superscriptPending = true;

				if (tokens.hasMoreTokens()) {

					String nextToken = tokens.nextToken();

					if (nextToken.equals("{")) {

						nextToken = readGroup(tokens);

					}

					if (nextToken.equals("\\")) {

						if (tokens.hasMoreTokens()) {

							nextToken = "\\" + tokens.nextToken();

						} else {

							nextToken = nextToken + " ";

						}

					}

					LayoutState ls = newBox(nextToken, x + 1, y, 3);

					boxes.add(ls);

					pendingScript = null;

				}

			}

			else {

				if (pendingScript != null) {

					// A token that follows a prefix-producing label is looked up with that prefix
					// and is not drawn as plain text.
					createSymbol(pendingScript.withPrefix(token), x, y);

					pendingScript = null;

				}

				else {

					flushPending();

					addSymbol(token, x, y);

				}

			}

		}

		flushPending();

		// Total width is wherever the cursor stopped after the last flush.
		width = cursorX;

	}

	private void parseLeftRight(StringTokenizer tokens, int x, int y) {

		String nextToken, content, parenToken;

		// \left … \right becomes a nested state holding the opening delimiter, the content group
		// and the closing Scripts box, laid out in that order starting from leftPara.
		LayoutState ls = new LayoutState();

		ls.alignment = 1;

		ls.copyFrom(this);

		ls.setX(x);

		ls.setY(y);

		if (tokens.hasMoreTokens()) {

			nextToken = tokens.nextToken();

			// A command delimiter such as \{ uses its name; a lone trailing backslash falls back
			// to ".".
			if (nextToken.equals("\\")) {

				if (tokens.hasMoreTokens()) {

					nextToken = tokens.nextToken();

				} else {

					nextToken = ".";

				}

			}

			// Nested \left/\right pairs are counted, so only the matching \right ends the content.
			content = readUntilMatching(tokens, "left", "right");

			// drop the backslash that starts "\right"
			if (content.endsWith("\\"))
				content = content.substring(0, content.length() - 1);

			// With no tokens left, the closing delimiter defaults to ")".
			parenToken = ")";

			if (tokens.hasMoreTokens()) {

				parenToken = tokens.nextToken();

			}

			if (parenToken.equals("\\")) {

				if (tokens.hasMoreTokens()) {

					parenToken = tokens.nextToken();

				} else {

					parenToken = ".";

				}

			}

			Delimiter leftPara = new Delimiter();

			leftPara.setText(nextToken);

			leftPara.setX(x);

			leftPara.setY(y);

			leftPara.copyFrom(this);

			Scripts rightPara = new Scripts();

			rightPara.setText(parenToken);

			rightPara.setX(x);

			rightPara.setY(y);

			rightPara.copyFrom(this);

			LayoutState group = newBox(content, x, y, 1);

			rightPara.setContent(group);

			ls.boxes.add(leftPara);

			ls.boxes.add(group);

			ls.boxes.add(rightPara);

			ls.currentBox = leftPara;

			ls.flushPending();

			ls.setWidth(leftPara.getWidth() + group.getWidth() + rightPara.getWidth());

			boxes.add(ls);

		}

	}

	private void parseEnvironment(StringTokenizer tokens, int x, int y) {

		String environmentName, environmentContent;
		// Expects \begin{name}: the three skips consume "{", the name and "}", and "matrix" is
		// used if no name follows.
		if (tokens.hasMoreTokens()) {
			tokens.nextToken(); 
		}

		environmentName = "matrix";
		if (tokens.hasMoreTokens()) {
			environmentName = tokens.nextToken(); 
		}

		if (tokens.hasMoreTokens()) {
			tokens.nextToken(); 
		}
		// Content runs up to the matching \end, with nested begin/end pairs included; the three
		// later skips consume the "{name}" after \end.
		environmentContent = readUntilMatching(tokens, "begin", "end");
		if (environmentContent.endsWith("\\"))
			environmentContent = environmentContent.substring(0,
					environmentContent.length() - 1);
		if (tokens.hasMoreTokens()) {
			tokens.nextToken(); 

		}
		if (tokens.hasMoreTokens()) {

			tokens.nextToken(); 

		}

		if (tokens.hasMoreTokens()) {
			tokens.nextToken();
		}

		// An unknown environment name consumes its content and produces nothing.
		Pair ze = SymbolTable.environments.get(environmentName);

		if (ze != null) {

			flushPending();

			LayoutState ls = new LayoutState();
			ls.alignment = 1;
			ls.copyFrom(this);

			ls.setX(x);
			ls.setY(y);

			Element e = createBox(ze, x, y);
			// onAdded runs before setText because TextElement2 builds its cells in setText by
			// copying settings from the state given to onAdded.
			e.onAdded(ls);
			e.copyFrom(this);
			e.setText(environmentContent);
			ls.flushPending();

			// Afterwards the queue holds only the environment's state, and the default layout is
			// back in place.
			currentBox = emptyBox;
			boxes.clear();
			boxes.add(ls);
		}
	}

	private void parseFraction(String text, StringTokenizer tokens, int x,
			int y) {

		String numerator, denominator;

		// Example: in "a+b \over c" the numerator is "a+b ", everything at brace level 0 before
		// the command. readGroup finds no closing brace and returns the rest, " c".
		numerator = extractArgument(this.text, text);

		denominator = readGroup(tokens);

		LayoutState numeratorLS = newBox(numerator, x, y + 1, 1);

		LayoutState denominatorLS = newBox(denominator, x, y + 1, 1);

		boxes.add(numeratorLS);

		boxes.add(denominatorLS);

		// The numerator repeats content that is already laid out, so the cursor and children are
		// discarded before the two parts are queued.
		cursorX = 0;

		children.clear();

	}

	private TextElement createSymbol(String nextToken, int x, int y) {
		// keepsSpace on the current layout raises y by one, so the new element gets different
		// metrics; newBox and addSymbol do the same.
		if (currentBox.keepsSpace())
			y++;

		TextElement element = null;
		// Element table entries, a class plus an argument, win over plain symbol strings; a name
		// found in neither table adds nothing and returns null.
		Pair ze = SymbolTable.elements.get(nextToken);
		if (ze != null) {
			flushPending();
			element = createElement(ze, x, y);
			boxes.add(element);
		} else {
			String s = SymbolTable.symbols.get(nextToken);
			if (s != null) {
				flushPending();
				element = new TextElement(s, x, y, 0,
						metricsFor(x, y));
				boxes.add(element);
			}
		}
		return element;
	}

	Layoutable currentBox = emptyBox;

	/**
	 * The last group-type element in the queue becomes the layout; with none, emptyBox lays out
	 * the queue. A layout that reports itself laid out is swapped for emptyBox both before and
	 * after, so each flush starts fresh.
	 */
	public void flushPending() {
		if (currentBox.isLaidOut()) {
			currentBox = emptyBox;
		}

		for (TextElement e : boxes) {

			if (e.isGroup())
				currentBox = (Layoutable) e;
		}
		currentBox.layoutIn(this);

		if (currentBox.isLaidOut())
			currentBox = emptyBox;
	}

	private LayoutState newBox(String text, int x, int y, int placement) {
		if (currentBox.keepsSpace())
			y += 1;
		LayoutState e = new LayoutState();
		e.alignment = placement;
		// The nested state takes this state's settings before its text is parsed, so its metrics
		// are ready inside setFormula.
		e.copyFrom(this);
		e.setFormula(text, x, y);
		return e;
	}

	private void addSymbol(String symbolText, int x, int y) {
		if (currentBox.keepsSpace())
			y++;
		TextElement symbol = new TextElement(symbolText, x, y, 0,
				metricsFor(x, y));
		boxes.add(symbol);
	}

	/**
	 * Reads tokens up to the "}" that closes an already opened brace and keeps inner braces:
	 * tokens "a{b}c}d" give "a{b}c" and leave "d". Without a closing brace it returns everything
	 * left.
	 */
	private String readGroup(StringTokenizer tokens) {
		String token, groupString;

		groupString = "";
		token = "";
		int parens = 1;

		while ((tokens.hasMoreTokens()) && (!(parens == 0))) {
			token = tokens.nextToken();

			if (token.equals("{"))
				parens += 1;

			if (token.equals("}"))
				parens += -1;

			if (!(parens == 0))
				groupString += token;
		}

		return groupString;
	}

	/**
	 * Same counting as readGroup, but on the words token and endToken; a backslash just before the
	 * final endToken stays at the end of the result.
	 */
	private String readUntilMatching(StringTokenizer tokens, String token,
			String endToken) {
		String nextToken, groupString;

		groupString = "";
		nextToken = "";
		int parens = 1;

		while ((tokens.hasMoreTokens()) && (!(parens == 0))) {
			nextToken = tokens.nextToken();

			if (nextToken.equals(token))
				parens += 1;

			if (nextToken.equals(endToken))
				parens += -1;

			if (!(parens == 0))
				groupString += nextToken;
		}

		return groupString;
	}

	/**
	 * Re-tokenizes the whole formula from its start and collects text until "\command" at depth 0,
	 * joining each backslash with the next token. Depth counts {, \begin and \left against }, \end
	 * and \right, and collecting stops early if depth falls below 0.
	 */
	private String extractArgument(String parseString, String command) {
		StringTokenizer tokens = new StringTokenizer(parseString,
				" \"%#&+-*/^_.,!;:=|{}()[]\\\n", true);
		String token, extractedString;
		extractedString = "";
		token = "";
		int parens = 0;
		boolean finished = false;
		while ((tokens.hasMoreTokens()) && (!(parens == -1)) && !finished) {
			token = tokens.nextToken();

			if (token.equals(command) && parens == 0) {
				finished = true;
				continue;
			}

			if (token.equals("\\") && (tokens.hasMoreTokens()))
				token += tokens.nextToken();

			if ("{".equals(token) || "\\begin".equals(token)
					|| "\\left".equals(token))
				parens += 1;

			if ("}".equals(token) || "\\end".equals(token)
					|| "\\right".equals(token))
				parens += -1;

			if (("\\" + command).equals(token) && parens == 0)
				finished = true;

			if (!(parens == -1) && !finished)
				extractedString += token;
		}

		return extractedString;
	}

	@Override
	public void paint(double xOffset, double yOffset, Graphics2D g,
			TextElement parent, boolean alignCursor) {

		finishPaint(g, xOffset, yOffset);

		for (TextElement c : children) {

			// Children with alignment 0 first get this state's font; the color is saved and
			// restored around each child so that one child's color change does not carry over to
			// the next.
			if (c.alignment == 0) {
				g.setFont(fontFor(x, y));
			}

			color = g.getColor();
			c.paint(xOffset + offsetX, yOffset + offsetY, g, this, alignCursor);
			g.setColor(color);
		}

	}
}
