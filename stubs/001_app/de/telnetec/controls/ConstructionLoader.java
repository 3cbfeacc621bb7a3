package de.telnetec.controls;

import de.telnetec.ports.Construction;

import java.nio.charset.StandardCharsets;
import java.util.Hashtable;

/** Stand-in for the host program's loader of constructions, which a construction holds while it is being read. */
public class ConstructionLoader {
	/** reads the construction's content from the text, in the stand-in's format (see ConstructionFiles) */
	public static int load(Construction k, String content, boolean merge, Hashtable<?, ?> options) {
		return ConstructionFiles.load(k, content.getBytes(StandardCharsets.UTF_8));
	}

	public void finish() {
	}
}
