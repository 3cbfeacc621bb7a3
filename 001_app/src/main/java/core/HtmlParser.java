/*
 * Splits an HTML text into an ordered list of pieces: runs of plain text and applet tags, appended
 * to the caller's list in document order. parse reads the whole reader, then turns each applet
 * tag's attributes into embed parameters and its param tags into applet parameters. Both steps use
 * the shared attributes helper.
 */
package core;

import app.net.AppletContainer;

import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UncheckedIOException;
import java.net.URI;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads an HTML file into its applet tags, each with the tag's attributes, its parameters and its
 * code base (resolved against the file's address), and the text between them.
 */
public class HtmlParser {
	/**
	 * The lazy body stops at the first closing tag, and DOTALL lets tags span lines. Group 1 holds
	 * the tag's attributes and group 2 its body.
	 */
	private static final Pattern APPLET = Pattern.compile("<applet\\b([^>]*)>(.*?)</applet\\s*>",
			Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
	private static final Pattern PARAM = Pattern.compile("<param\\b([^>]*)>", Pattern.CASE_INSENSITIVE);
	/**
	 * A value is double-quoted (group 2), single-quoted (group 3) or bare up to whitespace or '>'
	 * (group 4).
	 */
	private static final Pattern ATTRIBUTE = Pattern.compile("([\\w-]+)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s>]+))");

	private final Reader in;
	private final String base;

	public HtmlParser(Reader in, String base) {
		this.in = in;
		this.base = base;
	}

	public void parse(List<ParsedElement> parsed) {
		StringWriter read = new StringWriter();
		// try-with-resources closes the caller's reader, and a read failure is rethrown as
		// UncheckedIOException.
		try (Reader r = in) {
			r.transferTo(read);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		String html = read.toString();
		Matcher m = APPLET.matcher(html);
		int last = 0;
		while (m.find()) {
			// Text before a tag is added only when non-empty, so adjacent tags yield no empty
			// pieces.
			if (m.start() > last) parsed.add(new ParsedElement(html.substring(last, m.start())));
			Map<String, String> attributes = attributes(m.group(1));
			String codeBase = attributes.remove("codebase");
			AppletContainer applet = new AppletContainer(URI.create(base).resolve(codeBase == null ? "." : codeBase).toString());
			attributes.forEach(applet::addEmbedParam);
			Matcher p = PARAM.matcher(m.group(2));
			while (p.find()) {
				Map<String, String> param = attributes(p.group(1));
				// A param without a name is skipped; a missing value becomes the empty string.
				if (param.get("name") != null) applet.setAppletParam(param.get("name"), param.getOrDefault("value", ""));
			}
			parsed.add(new ParsedElement(applet));
			last = m.end();
		}
		if (last < html.length()) parsed.add(new ParsedElement(html.substring(last)));
	}

	private static Map<String, String> attributes(String tag) {
		Map<String, String> result = new LinkedHashMap<>();
		Matcher a = ATTRIBUTE.matcher(tag);
		while (a.find()) {
			// Names are lowercased, so a repeated name keeps its first position and the last
			// value.
			String value = a.group(2) != null ? a.group(2) : a.group(3) != null ? a.group(3) : a.group(4);
			result.put(a.group(1).toLowerCase(), value);
		}
		return result;
	}
}
