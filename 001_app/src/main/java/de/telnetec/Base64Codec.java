package de.telnetec;

import java.util.Base64;

/** Decodes a construction embedded in an HTML page (Base64, line breaks allowed). */
class Base64Codec {
	static byte[] decode(String text) {
		// The MIME decoder skips line breaks in the text, which the basic decoder would reject.
		return Base64.getMimeDecoder().decode(text);
	}
}
