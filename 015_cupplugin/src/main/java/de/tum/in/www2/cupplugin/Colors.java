package de.tum.in.www2.cupplugin;

import org.eclipse.swt.graphics.RGB;

/**
 * Colours of the plug-in's views.
 */
public class Colors {
	/**
	 * RGB components run from 0 to 255.
	 */
	public static final RGB white = new RGB(255, 255, 255);
	public static final RGB purple = new RGB(128, 0, 128);
}
