package de.tum.in.net.authone.knowledgeagent.common.helpers;

import java.util.Collection;

public class StringHelper {

	/**
	 * @return the elements' texts with the separator between them
	 */
	public static String join(Collection<?> elements, String separator) {
		StringBuilder b = new StringBuilder();
		// An empty collection gives an empty string.
		for (Object e : elements) {
			if (b.length() > 0) b.append(separator);
			b.append(e);
		}
		return b.toString();
	}

	/**
	 * @return the text with its first letter in upper case
	 */
	public static String capitalize(String text) {
		// Only the first char changes, and an empty text is returned as it is.
		return text.isEmpty() ? text : Character.toUpperCase(text.charAt(0)) + text.substring(1);
	}
}
