/*
 * Translates text through a resource bundle named after this class, returning the text unchanged
 * when the bundle or the key is missing.
 */
package de.tum.in.gagern.hornamente;

import java.util.ResourceBundle;

class GetText {

    static {
	ResourceBundle b = null;
	try {
	    b = ResourceBundle.getBundle(GetText.class.getName());
	} catch (Exception e) {
	}
	bundle = b;
    }

    static ResourceBundle bundle;

    public static String __(String text) {
	if (bundle == null) return text;
	try {
	    return bundle.getString(text);
	} catch (Exception e) {
	    return text;
	}
    }

}
