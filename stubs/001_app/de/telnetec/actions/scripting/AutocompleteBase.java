package de.telnetec.actions.scripting;

import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JPanel;

/**
 * Stand-in for the host program's completion list of the script editor: it shows the items whose
 * name starts with what was typed.
 */
public abstract class AutocompleteBase {
	protected String baseUrl;
	protected String css;
	protected List<CompletionItem> items = new ArrayList<>();
	public final DefaultListModel<CompletionItem> shown = new DefaultListModel<>();
	private String typed = "";

	protected AutocompleteBase() {
	}

	protected AutocompleteBase(String baseUrl, List<CompletionItem> items, String css) {
		this.baseUrl = baseUrl;
		this.items = items;
		this.css = css;
	}

	/** the panel of the completion's own controls */
	public abstract JPanel getPanel();

	public void refresh() {
	}

	public void setTyped(String typed) {
		this.typed = typed;
		updateFromPanel();
	}

	protected void updateFromPanel() {
		shown.clear();
		for (CompletionItem item : items) {
			if (item.getName().toLowerCase().startsWith(typed.toLowerCase())) shown.addElement(item);
		}
	}
}
