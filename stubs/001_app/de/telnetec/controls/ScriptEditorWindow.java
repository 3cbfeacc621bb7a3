package de.telnetec.controls;

import de.telnetec.actions.scripting.AutocompletePanel;
import de.telnetec.actions.scripting.CompletionItem;
import de.telnetec.api.scripting.Script;
import de.telnetec.api.scripting.ScriptCompiler;
import de.telnetec.api.scripting.ScriptEditor;
import de.telnetec.geometry.formula.FormulaSet;
import de.telnetec.ports.Construction;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;

/**
 * Stand-in for the host program's script editor: it adds a script in one of the script languages
 * to an event of a construction and runs the event's scripts; a list beside the text offers the
 * completions of the word being typed.
 */
public class ScriptEditorWindow extends JFrame {
	public final JComboBox<String> events;
	public final JComboBox<String> languages;
	public final JTextArea area = new JTextArea(12, 40);
	public final AutocompletePanel completion;
	public final JLabel result = new JLabel(" ");
	private final List<ScriptCompiler> compilers;
	private ScriptEditor editor;

	public ScriptEditorWindow(Construction k) {
		super(Localization.getString("scripts"));
		events = new JComboBox<>(k.getScriptStore().getEventKeys().toArray(new String[0]));
		compilers = ScriptCompiler.all(k);
		languages = new JComboBox<>(compilers.stream().map(ScriptCompiler::getLanguage).toArray(String[]::new));
		languages.addActionListener(e -> install(compiler()));
		install(compiler());

		completion = new AutocompletePanel(k);
		completion.setFormulas(new FormulaSet(k.getEvaluator()));
		completion.refresh();
		area.addCaretListener(e -> completion.setTyped(wordBeforeCaret()));

		JButton add = new JButton(Localization.getString("add"));
		add.addActionListener(e -> {
			try {
				k.getScriptStore().addScript(compiler().getClassName(), "", (String) events.getSelectedItem(), area.getText());
				k.scriptsChanged();
			} catch (Exception ex) {
				result.setText(ex.getMessage());
			}
		});
		JButton run = new JButton(Localization.getString("run"));
		run.addActionListener(e -> {
			for (Script s : k.getScriptStore().getScripts((String) events.getSelectedItem())) {
				result.setText(String.valueOf(s.execute()));
			}
			completion.refresh();
		});

		JPanel top = new JPanel();
		top.add(events);
		top.add(languages);
		top.add(add);
		top.add(run);
		JPanel bottom = new JPanel(new BorderLayout());
		bottom.add(completion.getPanel(), BorderLayout.NORTH);
		bottom.add(result, BorderLayout.SOUTH);
		add(top, BorderLayout.NORTH);
		add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(area),
				new JScrollPane(new JList<CompletionItem>(completion.shown))), BorderLayout.CENTER);
		add(bottom, BorderLayout.SOUTH);
		pack();
	}

	private ScriptCompiler compiler() {
		return compilers.get(languages.getSelectedIndex());
	}

	private void install(ScriptCompiler compiler) {
		if (editor != null) editor.release();
		editor = compiler.createEditor(area);
		editor.install();
	}

	private String wordBeforeCaret() {
		String text = area.getText().substring(0, area.getCaretPosition());
		int start = text.length();
		while (start > 0 && Character.isLetterOrDigit(text.charAt(start - 1))) start--;
		return text.substring(start);
	}
}
