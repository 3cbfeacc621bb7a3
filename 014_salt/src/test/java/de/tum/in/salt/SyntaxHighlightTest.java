/*
 * Tests the highlighter by loading text into a fresh styled document, running SyntaxHighlight over
 * it with the styles from HighlightExample, and then checking the attributes of every character of
 * a chosen substring against the expected named style. The last test is separate: it starts a
 * shell command and checks that OutputRedirectThread copies the process's standard output and
 * standard error into two separate texts.
 */
package de.tum.in.salt;

import static org.junit.Assert.*;

import de.tum.in.salt.tools.OutputRedirectThread;

import java.util.Map;

import javax.swing.text.AttributeSet;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyledDocument;

import org.junit.Test;

public class SyntaxHighlightTest {

	/**
	 * One style map serves both sides, so the highlighter and the assertions look up the very same
	 * attribute sets by name.
	 */
	static final Map<String, SimpleAttributeSet> STYLES = HighlightExample.styles();

	static StyledDocument highlighted(String text) throws Exception {
		StyledDocument doc = new DefaultStyledDocument();
		// The text goes in with no attributes, so every attribute checked afterwards comes from
		// highlightDocument.
		doc.insertString(0, text, null);
		new SyntaxHighlight(STYLES).highlightDocument(doc);
		return doc;
	}

	static void assertStyle(StyledDocument doc, String text, String part, String style) {
		// Only the first occurrence of part is checked, so each part must be chosen so that its
		// first match is the token meant; for example, " " in the first test lands at index 6,
		// between "assert" and "always".
		int start = text.indexOf(part);
		// Each character is checked on its own, because getCharacterElement returns the run that
		// holds position i; a multi-character token must carry the style over its full length.
		for (int i = start; i < start + part.length(); i++) {
			AttributeSet at = doc.getCharacterElement(i).getAttributes();
			assertTrue(part + " at " + i + " should be " + style, at.isEqual(STYLES.get(style)));
		}
	}

	@Test
	public void eachTokenGetsItsStyle() throws Exception {
		// One input covers each token kind, including a line comment that ends at the newline and
		// a second line with a definition.
		String text = "assert always (p -> \"x y\") until [>= 3] q* // done\ndefine r := 2.5";
		StyledDocument doc = highlighted(text);
		assertStyle(doc, text, "assert", SyntaxHighlight.ASSERT_STYLE);
		assertStyle(doc, text, "always", SyntaxHighlight.KEYWORD_STYLE);
		assertStyle(doc, text, "until", SyntaxHighlight.KEYWORD_STYLE);
		assertStyle(doc, text, "define", SyntaxHighlight.KEYWORD_STYLE);
		assertStyle(doc, text, "(", SyntaxHighlight.DELIMITER_STYLE);
		assertStyle(doc, text, "p", SyntaxHighlight.IDENT_STYLE);
		assertStyle(doc, text, "->", SyntaxHighlight.OPERATOR_STYLE);
		assertStyle(doc, text, "\"x y\"", SyntaxHighlight.QUOTED_IDENT_STYLE);
		assertStyle(doc, text, ">=", SyntaxHighlight.RANGE_STYLE);
		assertStyle(doc, text, "3", SyntaxHighlight.NUMBER_STYLE);
		assertStyle(doc, text, "*", SyntaxHighlight.REGEXP_STYLE);
		assertStyle(doc, text, "// done", SyntaxHighlight.COMMENT_STYLE);
		assertStyle(doc, text, ":=", SyntaxHighlight.DELIMITER_STYLE);
		assertStyle(doc, text, "2.5", SyntaxHighlight.NUMBER_STYLE);
		assertStyle(doc, text, " ", SyntaxHighlight.WHITESPACE_STYLE);
	}

	@Test
	public void rangesAndNumbersAreTold() throws Exception {
		// "1..5" puts a number directly against the dots, and the test requires "1" to be styled
		// as a number and ".." as a range.
		String text = "1..5 <-> <= 7.25";
		StyledDocument doc = highlighted(text);
		assertStyle(doc, text, "1", SyntaxHighlight.NUMBER_STYLE);
		assertStyle(doc, text, "..", SyntaxHighlight.RANGE_STYLE);
		assertStyle(doc, text, "<->", SyntaxHighlight.OPERATOR_STYLE);
		assertStyle(doc, text, "<=", SyntaxHighlight.RANGE_STYLE);
		assertStyle(doc, text, "7.25", SyntaxHighlight.NUMBER_STYLE);
	}

	@Test
	public void unknownCharacterLeavesTheRestInDefaultStyle() throws Exception {
		String text = "always p { q }";
		StyledDocument doc = highlighted(text);
		assertStyle(doc, text, "always", SyntaxHighlight.KEYWORD_STYLE);
		// After the "{", the rest, including the identifier q, is expected in the default style
		// rather than the identifier style.
		assertStyle(doc, text, "{ q }", SyntaxHighlight.DEFAULT_STYLE);
	}

	@Test
	public void processOutputIsCopied() throws Exception {
		// Needs a POSIX sh; the command writes one line to each of the two output streams.
		Process p = new ProcessBuilder("sh", "-c", "echo out; echo err >&2").start();
		OutputRedirectThread t = new OutputRedirectThread(p);
		t.start();
		// The process is waited for before end() is called, and only then are the collected texts
		// read.
		p.waitFor();
		t.end();
		assertEquals("out\n", t.getOutputText());
		assertEquals("err\n", t.getErrorText());
	}
}
