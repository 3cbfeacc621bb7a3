/*
 * Lays out a grid from environment text. setText splits the text into cells at "&" and into rows
 * at a double backslash, then parses each cell into its own LayoutState. layoutRows sizes the
 * columns and rows and centers the grid vertically on the surrounding line. Cells copy settings
 * from the state passed to onAdded, so onAdded must come before setText, and paint draws every
 * cell at its column and row offset.
 */
package app.net;

import java.awt.Font;
import java.awt.Graphics2D;
import java.util.StringTokenizer;
import java.util.Vector;

public class TextElement2 extends Symbol implements Layoutable {

	public TextElement2() {
		text = " ";
	}

	LayoutState parent;

	public LayoutState getParent() {
		return parent;
	}

	@Override
	public void onAdded(LayoutState ls) {
		parent = ls;
	}

	Vector<Vector<Element>> rows = new Vector<Vector<Element>>();

	@Override
	public void setText(String text) {
		this.text = text;

		// Only these delimiters are split out; the text between separators goes whole to each
		// cell's setFormula.
		tokens = new StringTokenizer(this.text, " &{}()[]\\\n", true);

		parseTokens(tokens);
	}

	static final int ALIGN_LEFT = 0;
	static final int ALIGN_RIGHT = 1;
	static final int ALIGN_CENTER = 2;
	StringTokenizer tokens;

	// for rows ( alignment in columns )
	Vector<Vector<Element>> orderedRows = new Vector<Vector<Element>>();

	public void parseTokens(StringTokenizer tokens) {
		orderedRows.clear();
		rows.clear();
		Vector<Element> row = new Vector<Element>();
		String token = "", nextToken;
		int parenthesis = 0;
		StringBuilder b = new StringBuilder();
		boolean lastTokenWasBackslashBegin = false;
		while (tokens.hasMoreTokens()) {
			token = tokens.nextToken();

			// Only \begin…\end nesting shields separators, so "&" inside plain braces still splits
			// a cell.
			if (parenthesis == 0 && !token.equals(" ") && !token.equals("\n"))
				lastTokenWasBackslashBegin = false;

			if (parenthesis == 0 && token.equals("&")) {

				row.add(createBox(b.toString(), x, y, 1));
				b = new StringBuilder();
				continue;
			}

			if (token.equals("\\")) {
				nextToken = tokens.hasMoreTokens() ? tokens.nextToken() : "";
				if (nextToken.equals("begin"))
					parenthesis++;
				else if (nextToken.equals("end"))
					parenthesis--;
				// A backslash followed by another backslash at depth 0 ends the row; any other
				// command stays in the cell text with its backslash.
				if (parenthesis == 0 && nextToken.equals("\\")) {
					row.add(createBox(b.toString(), x, y, 1));

					rows.add(row);
					lastTokenWasBackslashBegin = true;

					row = new Vector<Element>();
					b = new StringBuilder();
					token = "";
				} else {

					b.append(token);
					b.append(nextToken);
					token = "";
				}
			}

			b.append(token);

		}

		LayoutState last = createBox(b.toString(), x, y, 1);
		// A row separator followed only by spaces or newlines leaves an empty final cell, which is
		// dropped and does not form a row. Example: "a & b \\ c" gives rows [a, b] and [c].
		if (!lastTokenWasBackslashBegin) {
			row.add(last);
			rows.add(row);
		}

		// Rows are stored bottom-up: orderedRows starts with the last source row, which paint
		// places lowest because rowOffsets are subtracted from y.
		for (int rowNr = rows.size() - 1; rowNr >= 0; rowNr--) {
			Vector<Element> orderedRow = rows.elementAt(rowNr);
			orderedRows.add(orderedRow);
		}

		layoutRows(orderedRows);

	}

	Vector<Double> columnWidths = new Vector<Double>();
	Vector<Double> columnOffsets = new Vector<Double>();
	Vector<Double> rowHeights = new Vector<Double>();
	Vector<Double> rowDepths = new Vector<Double>();
	Vector<Double> rowOffsets = new Vector<Double>();

	/** use ALIGN_RIGHT,ALIGN_LEFT,ALIGN_CENTER */
	Vector<Integer> columnAlignments = new Vector<Integer>();

	double verticalOffset = 0;
	private void layoutRows(Vector<Vector<Element>> rows) {
		// Columns are two space widths apart. Consecutive baselines are apart by the upper row's
		// depth plus the lower row's height plus 20% of the ascent, but at least 1.7 ascents.
		double xSeperation = (metricsFor(x, y).stringWidth(" ") * 2.0);
		int spaceY = metricsFor(x, y).getAscent();
		int spaceDesc = metricsFor(x, y).getDescent();
		columnWidths.clear();
		rowHeights.clear();
		rowDepths.clear();
		rowOffsets.clear();
		columnOffsets.clear();
		for (Vector<Element> row : rows) {
			int column = 0;
			double maxHeight = 0;
			double maxDepth = 0;
			for (Element e : row) {
				if (column >= columnWidths.size())
					columnWidths.add(new Double(0));
				columnWidths.set(column, Math.max(e.getWidth(), columnWidths
						.get(column)));
				maxHeight = Math.max(maxHeight, e.getAscent2());
				maxDepth = Math.max(maxDepth, e.getDescent2());
				column++;
			}
			rowHeights.add(new Double(maxHeight));
			rowDepths.add(new Double(maxDepth));

		}
		width = 0;

		columnOffsets.add(new Double(0));
		for (int i = 0; i < columnWidths.size() - 1; i++) {

			columnOffsets.add(columnWidths.get(i)
					+ columnOffsets.get(i).doubleValue() + xSeperation);

		}
		width = columnOffsets.lastElement() + columnWidths.lastElement();

		rowOffsets.add(new Double(0));
		for (int i = 0; i < rowDepths.size() - 1; i++) {
			rowOffsets
					.add(rowOffsets.get(i)
							+ Math.max(rowDepths.get(i + 1).doubleValue()
									+ rowHeights.get(i).doubleValue() + spaceY
									* 0.2, spaceY * 1.7));
		}
		double height = rowDepths.get(0).doubleValue()
				+ rowOffsets.lastElement().doubleValue()
				+ rowHeights.lastElement().doubleValue();
		// Example: two rows of height 10 and depth 3 with ascent 12 and descent 3 give offsets 0
		// and 20.4 and height 33.4. verticalOffset is then 16.7 − 3 − 4.5 = 9.2, ascent 21.2 and
		// descent 12.2.
		verticalOffset = height / 2 - rowDepths.get(0).doubleValue()
				- ((spaceY - spaceDesc) / 2.0);

		ascent = height - verticalOffset - rowDepths.get(0).doubleValue();
		descent = height - ascent;
	}

	/**
	 * Each cell copies its settings from parent, so onAdded has to come before setText.
	 */
	private LayoutState createBox(String text, int x, int y, int placement) {
		LayoutState e = new LayoutState();
		e.alignment = placement;

		e.copyFrom(parent);

		e.setFormula(text, x, y);

		return e;

	}

	@Override
	public void paint(double xOffset, double yOffset, Graphics2D g,
			TextElement parent, boolean alignCursor) {
		Font f = g.getFont();

		prepare(g, xOffset, yOffset);

		g.setFont(fontFor(x, y));

		finishPaint(g, xOffset, yOffset);

		for (int rowNr = 0; rowNr < orderedRows.size(); rowNr++) {

			Vector<Element> row = orderedRows.elementAt(rowNr);

			for (int columnNr = 0; columnNr < row.size(); columnNr++) {

				Element e = row.elementAt(columnNr);
				int alignment = ALIGN_CENTER;
				// When columnAlignments has no entry for a column, its cells are centered;
				// ALIGN_LEFT adds no shift.
				if (columnAlignments.size() > columnNr)
					alignment = columnAlignments.get(columnNr);
				double extraXOffset = 0;
				switch (alignment) {
				case ALIGN_CENTER:
					extraXOffset = (columnWidths.get(columnNr) - e.getWidth()) * 0.5;
					break;
				case ALIGN_RIGHT:
					extraXOffset = (columnWidths.get(columnNr) - e.getWidth());
					break;

				}

				e.paint(xOffset
						+ this.offsetX
						+ extraXOffset
						+ columnOffsets.get(columnNr).doubleValue(), yOffset
						+ offsetY - rowOffsets.get(rowNr)
						+ verticalOffset, g, this, alignCursor);
			}
		}

		g.setFont(f);

	}

	@Override
	public void reset() {
		super.reset();
	}

	@Override
	public boolean isGroup() {
		return super.isGroup();
	}

	@Override
	public boolean keepsSpace() {
		return false;
	}

}
