package de.telnetec.actions.scripting;

/** Stand-in for the host program's completion whose documentation is shown as a page with the documentation's address and style. */
public class CompletionEntry extends CompletionItem {
	private final String baseUrl;
	private final String css;

	public CompletionEntry(String baseUrl, String css) {
		this.baseUrl = baseUrl;
		this.css = css;
	}

	/** the documentation as a page, its links relative to the documentation folder */
	public String toHtml() {
		return "<html><head><base href='" + baseUrl + "'><style>" + (css == null ? "" : css) + "</style></head><body>"
				+ getDocumentation() + "</body></html>";
	}
}
