/*
 * Opens a window with a text pane holding a sample SALT specification and colours it with
 * SyntaxHighlight. The colours come from a style map that holds one attribute set for each
 * token-class key. After each insert or removal of text, the whole document is coloured again,
 * with the recolouring queued on the event thread.
 */
package de.tum.in.salt;

import java.awt.Color;
import java.awt.Font;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * Example: a text pane holding a SALT specification, coloured by {@link SyntaxHighlight} and
 * coloured again after each edit.
 */
public class HighlightExample {

	/**
	 * Sample text with a comment, a quoted string, keywords, operators, whole and decimal numbers
	 * and a bracketed range.
	 */
	static final String SPEC = "// the door opens only after a request\n"
			+ "define request := \"button pressed\"\n"
			+ "assert always (open -> once request)\n"
			+ "assert never (open & alarm) until reset\n"
			+ "assert eventually [<= 5] closed\n"
			+ "assert next 2.5 ready | allof (a, b)\n";

	static SimpleAttributeSet style(Color color, boolean bold, boolean italic) {
		// A new set per call, so the styles share no attributes.
		SimpleAttributeSet set = new SimpleAttributeSet();
		StyleConstants.setForeground(set, color);
		StyleConstants.setBold(set, bold);
		StyleConstants.setItalic(set, italic);
		return set;
	}

	/** The styles of the example, one per token class. */
	public static Map<String, SimpleAttributeSet> styles() {
		// Keys are SyntaxHighlight's style names; bold marks assert, keywords, operators and
		// ranges, and italic marks comments.
		Map<String, SimpleAttributeSet> styles = new HashMap<String, SimpleAttributeSet>();
		styles.put(SyntaxHighlight.DEFAULT_STYLE, style(Color.BLACK, false, false));
		styles.put(SyntaxHighlight.ASSERT_STYLE, style(new Color(128, 0, 128), true, false));
		styles.put(SyntaxHighlight.KEYWORD_STYLE, style(Color.BLUE, true, false));
		styles.put(SyntaxHighlight.OPERATOR_STYLE, style(Color.RED, true, false));
		styles.put(SyntaxHighlight.IDENT_STYLE, style(Color.BLACK, false, false));
		styles.put(SyntaxHighlight.QUOTED_IDENT_STYLE, style(new Color(0, 128, 0), false, false));
		styles.put(SyntaxHighlight.REGEXP_STYLE, style(Color.MAGENTA, false, false));
		styles.put(SyntaxHighlight.DELIMITER_STYLE, style(Color.GRAY, false, false));
		styles.put(SyntaxHighlight.WHITESPACE_STYLE, style(Color.BLACK, false, false));
		styles.put(SyntaxHighlight.COMMENT_STYLE, style(new Color(100, 120, 100), false, true));
		styles.put(SyntaxHighlight.NUMBER_STYLE, style(new Color(200, 100, 0), false, false));
		styles.put(SyntaxHighlight.RANGE_STYLE, style(new Color(160, 60, 0), true, false));
		return styles;
	}

	public static void main(String[] args) {
		// Builds the Swing components on the event thread.
		SwingUtilities.invokeLater(() -> {
			final JTextPane pane = new JTextPane();
			pane.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 14));
			pane.setText(SPEC);
			final SyntaxHighlight highlight = new SyntaxHighlight(styles());
			// Colours the initial text once before the listener is added.
			highlight.highlightDocument(pane.getStyledDocument());
			// only text changes colour anew; the colouring itself changes attributes only
			pane.getDocument().addDocumentListener(new DocumentListener() {
				public void insertUpdate(DocumentEvent e) { recolour(); }
				public void removeUpdate(DocumentEvent e) { recolour(); }
				public void changedUpdate(DocumentEvent e) { }
				void recolour() {
					// Queued because a document cannot be changed from inside its own listener
					// notification; Swing throws IllegalStateException there.
					SwingUtilities.invokeLater(() -> highlight.highlightDocument(pane.getStyledDocument()));
				}
			});
			JFrame frame = new JFrame("SALT");
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			frame.add(new JScrollPane(pane));
			// A fixed 640 by 300 window.
			frame.setSize(640, 300);
			frame.setVisible(true);
		});
	}
}
