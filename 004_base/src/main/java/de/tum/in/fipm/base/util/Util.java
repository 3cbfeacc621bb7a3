package de.tum.in.fipm.base.util;

/**
 * Small helpers shared by the data classes.
 */
public class Util {

	/**
	 * Escapes the characters that HTML gives a meaning (&amp;, &lt;, &gt;, &quot;), so the text can
	 * be shown in an HTML label or tool tip as it is.
	 */
	public static String escapeHTML(String text) {
		// A null text throws here. Each & is escaped as well, so "&amp;" becomes "&amp;amp;";
		// a<"b" becomes a&lt;&quot;b&quot;.
		StringBuilder sb = new StringBuilder(text.length());
		for (char c : text.toCharArray()) {
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
