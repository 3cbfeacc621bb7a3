/*
 * Looks up UI strings by key in the messages resource bundle for the default locale.
 */
package de.tum.in.gad.ub.blatt9;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
	private static final String BUNDLE_NAME = "de.tum.in.gad.ub.blatt9.messages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key returns the key between exclamation marks, e.g. !BSTGui.Title!, rather
			// than throwing.
			return '!' + key + '!';
		}
	}
}
