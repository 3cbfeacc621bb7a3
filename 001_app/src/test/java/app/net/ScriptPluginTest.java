/*
 * Exercises the script editor window on the event thread: scripts in two languages added to events
 * and run against a construction, the completion list built from documented functions and the
 * construction's own definitions, and a listener walked over a hand-built parse tree.
 */
package app.net;

import static org.junit.Assert.*;

import de.telnetec.controls.Localization;
import de.telnetec.controls.ScriptEditorWindow;
import de.telnetec.ports.Construction;
import de.telnetec.toolkit.SwingTasks;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

import org.antlr.v4.runtime.tree.ParseTreeWalker;
import org.junit.Test;

/** The script editor of a construction with the script plug-in's language and the completion list. */
public class ScriptPluginTest {

	/**
	 * Clicks every button of the editor's first content panel whose text is the localized label.
	 */
	static void click(ScriptEditorWindow w, String label) {
		for (java.awt.Component c : ((JPanel) w.getContentPane().getComponent(0)).getComponents()) {
			if (c instanceof JButton && ((JButton) c).getText().equals(Localization.getString(label))) ((JButton) c).doClick();
		}
	}

	@Test
	public void scriptsOfBothLanguagesAreAddedCompiledAndRun() throws Exception {
		Construction k = new Construction("scripts");
		// Editor components are created and driven on the event thread.
		SwingTasks.runAndWait(() -> {
			ScriptEditorWindow w = new ScriptEditorWindow(k);
			w.events.setSelectedItem("Simple Script");
			w.languages.setSelectedItem("CDY");
			// Two lines in the construction format; running them adds points Q and R and marks the
			// construction modified.
			w.area.setText("Q 1 1\nR 2 2");
			click(w, "add");
			click(w, "run");
			assertEquals("<Cdy>", w.result.getText());
			assertEquals("[Q, R]", k.elements.toString());
			assertTrue(k.state.modified);
			w.events.setSelectedItem("Init");
			w.languages.setSelectedItem("Script");
			// x = 2, max(2, 3) is 3, times 2 gives 6.
			w.area.setText("x = 2; max(x, 3) * 2");
			click(w, "add");
			click(w, "run");
			assertEquals("6", w.result.getText());
			w.dispose();
		});
		// The script stored first under Simple Script keeps the CDY compiler.
		assertEquals(CdyCompiler.COMPILER_CLASS_NAME, k.getScriptStore().getScripts("Simple Script").get(0).compiler.getClassName());
	}

	@Test
	public void completionListsDocumentedAndUserFunctionsAndNarrowsAsOneTypes() throws Exception {
		// documented in Documentation/docs.example of the application folder, as the build puts it there
		Construction k = new Construction("completion");
		// Defines a function of two arguments and a variable, which the list shows next to the
		// documented functions as area(2) and radius(0) with its value.
		k.getEvaluator().evaluate("area(w, h) := w*h; radius = 2");
		SwingTasks.runAndWait(() -> {
			ScriptEditorWindow w = new ScriptEditorWindow(k);
			assertEquals("[area(2), max(2)  the larger of two, min(2)  the smaller of two, radius(0)  radius = 2.0, "
					+ "round(1)  the nearest whole number]", names(w));
			assertEquals("<h3>max(a, b)</h3><p>Gives the larger; see also min.</p>", w.completion.shown.get(1).getDocumentation());
			// Typing narrows the list to names starting with the word being typed: ma leaves max,
			// r leaves radius and round.
			w.area.setText("y = ma");
			assertEquals("[max(2)  the larger of two]", names(w));
			w.area.setText("y = r");
			assertEquals("[radius(0)  radius = 2.0, round(1)  the nearest whole number]", names(w));
			// Unticking the box whose label ends in Core hides the documented functions, leaving
			// only the construction's own names.
			for (java.awt.Component c : w.completion.getPanel().getComponents()) {
				if (c instanceof JCheckBox && ((JCheckBox) c).getText().endsWith("Core")) ((JCheckBox) c).doClick();
			}
			assertEquals("[radius(0)  radius = 2.0]", names(w));
			w.dispose();
		});
	}

	static String names(ScriptEditorWindow w) {
		List<String> names = new ArrayList<>();
		// Each shown entry's toString, the form the assertions compare.
		for (int i = 0; i < w.completion.shown.size(); i++) names.add(w.completion.shown.get(i).toString());
		return names.toString();
	}

	@Test
	public void listenerHearsEachRuleOfTheTree() {
		// A program holding a statement holding an expression, linked both through the parent
		// argument and through addChild.
		ProgramContext program = new ProgramContext(null, 0);
		StatementContext statement = new StatementContext(program, 1);
		program.addChild(statement);
		statement.addChild(new ExpressionContext(statement, 2));
		List<String> heard = new ArrayList<>();
		new ParseTreeWalker().walk(new CdyBaseListener() {
			@Override public void enterStatement(StatementContext ctx) { heard.add("statement " + ctx.getRuleIndex()); }
			@Override public void exitExpression(ExpressionContext ctx) { heard.add("expression " + ctx.getRuleIndex()); }
			@Override public void exitProgram(ProgramContext ctx) { heard.add("program " + ctx.getRuleIndex()); }
		}, program);
		// Callbacks come in walk order: entering the statement, leaving the expression, then
		// leaving the program, each with its rule index.
		assertEquals("[statement 19, expression 16, program 0]", heard.toString());
	}
}
