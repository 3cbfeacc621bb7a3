package de.telnetec.actions.scripting;

import de.telnetec.geometry.formula.Scope;

import java.util.Objects;

/** Stand-in for the host program's completion of the script editor: a name with its arity, scope and texts; ordered by name, then arity. */
public class CompletionItem implements Comparable<CompletionItem> {
	private String name = "";
	private int arity;
	private Scope scope;
	private String summary = "";
	private String description = "";
	private String documentation = "";
	private String sourceUrl = "";

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getArity() {
		return arity;
	}

	public void setArity(int arity) {
		this.arity = arity;
	}

	public Scope getScope() {
		return scope;
	}

	public void setScope(Scope scope) {
		this.scope = scope;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDocumentation() {
		return documentation;
	}

	public void setDocumentation(String documentation) {
		this.documentation = documentation;
	}

	public void setSourceUrl(String sourceUrl) {
		this.sourceUrl = sourceUrl;
	}

	@Override
	public int compareTo(CompletionItem o) {
		int c = name.compareToIgnoreCase(o.name);
		return c != 0 ? c : Integer.compare(arity, o.arity);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof CompletionItem && ((CompletionItem) o).name.equals(name) && ((CompletionItem) o).arity == arity;
	}

	@Override
	public int hashCode() {
		return Objects.hash(name, arity);
	}

	@Override
	public String toString() {
		String text = name + "(" + arity + ")";
		String more = summary.isEmpty() ? description : summary;
		return more.isEmpty() ? text : text + "  " + more;
	}
}
