/*
 * Checks the tooltip text for the example grammar by collecting the label texts of all visible
 * shells. Checks that the example's failable view switches the top control of the shell's stack
 * layout between its content and an error panel. Both tests use the default display; the tooltip
 * test takes its states from TooltipExample.buildStates.
 */
package de.tum.in.www2.cupplugin;

import static org.junit.Assert.*;

import de.in.tum.www2.cup.CupConflictState;
import de.tum.in.www2.cupplugin.views.CupConflictGraphView;
import de.tum.in.www2.cupplugin.views.CupGraphBase;
import de.tum.in.www2.cupplugin.widgets.ConflictStateTooltip;
import de.tum.in.www2.cupplugin.widgets.StateTooltip;

import java.util.ArrayList;
import java.util.List;

import java_cup.lalr_state;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

public class TooltipTest {

	/**
	 * Depth-first walk, so label texts are added in child order.
	 */
	static void labels(Control c, List<String> out) {
		if (c instanceof Label) out.add(((Label) c).getText());
		if (c instanceof Composite)
			for (Control child : ((Composite) c).getChildren()) labels(child, out);
	}

	/** Texts of the labels of the tooltip shells that are showing. */
	static List<String> shownTexts(Display display) {
		List<String> texts = new ArrayList<String>();
		// Every visible shell of the display counts, so a tooltip left showing would add its
		// labels; for this reason each test hides its tooltip after use.
		for (Shell s : display.getShells())
			if (s.isVisible()) labels(s, texts);
		return texts;
	}

	@Test
	public void tooltipsListTheItemsOfAState() throws Exception {
		List<lalr_state> states = TooltipExample.buildStates();
		Display display = Display.getDefault();

		StateTooltip tip = new StateTooltip(display);
		tip.show(new CupGraphBase.CupGraphNode(states.get(0)));
		String text = shownTexts(display).get(0);
		// State 0 has three items: $START ::= • expr EOF, expr ::= • expr PLUS expr and expr ::= •
		// NUM, one per line.
		assertEquals(3, text.split("\n").length);
		assertTrue(text, text.contains("[$START ::= \u2022 expr EOF , {EOF }]"));
		// The lookahead includes PLUS as well as EOF, because an expr at the start can be followed
		// by PLUS.
		assertTrue(text, text.contains("[expr ::= \u2022 NUM , {EOF PLUS }]"));
		tip.hide();

		lalr_state conflict = TooltipExample.conflictState(states);
		ConflictStateTooltip ctip = new ConflictStateTooltip(display);
		ctip.show(new CupConflictGraphView.ParserConflictNode(new CupConflictState(conflict), "PLUS"));
		List<String> parts = shownTexts(display);
		// Four labels are expected: two item texts, each followed by an empty label.
		assertEquals(4, parts.size());
		// the shift on the transition symbol PLUS is in the core
		assertTrue(parts.get(0), parts.get(0).startsWith("[expr ::= expr \u2022 PLUS expr "));
		assertEquals("", parts.get(1));
		assertTrue(parts.get(2), parts.get(2).startsWith("[expr ::= expr PLUS expr \u2022 "));
		assertEquals("", parts.get(3));
		ctip.hide();
	}

	@Test
	public void failableViewSwitchesBetweenContentAndError() {
		Display display = Display.getDefault();
		Shell shell = new Shell(display);
		shell.setSize(500, 300);
		TooltipExample.ButtonView view = new TooltipExample.ButtonView(shell);
		// The view installs a StackLayout on its parent, so the test reads the top control from
		// the shell itself.
		StackLayout layout = (StackLayout) shell.getLayout();
		assertSame(view.content(), layout.topControl);
		view.fail("no grammar");
		assertNotSame(view.content(), layout.topControl);
		List<String> texts = new ArrayList<String>();
		// The error panel holds exactly one label, and that label shows the message.
		labels(layout.topControl, texts);
		assertEquals("[no grammar]", texts.toString());
		// a longer text wraps, and the label grows to show all of its lines
		view.fail("The grammar has a shift/reduce conflict in state 5");
		Label message = (Label) ((Composite) layout.topControl).getChildren()[0];
		int line = message.computeSize(SWT.DEFAULT, SWT.DEFAULT).y;
		// Once wrapped, the label must be at least two single-line heights tall.
		assertTrue(message.getSize().y + " for a line of " + line, message.getSize().y >= 2 * line);
		view.recover();
		assertSame(view.content(), layout.topControl);
		shell.dispose();
	}
}
