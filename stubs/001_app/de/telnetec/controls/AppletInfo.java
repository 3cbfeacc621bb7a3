package de.telnetec.controls;

import java.awt.Dimension;
import java.net.URL;

/** Stand-in for the host program's view of an applet tag: its size, code base and parameters. */
public interface AppletInfo {
	Dimension getSize();

	URL getCodeBase();

	String getParameter(String key);
}
