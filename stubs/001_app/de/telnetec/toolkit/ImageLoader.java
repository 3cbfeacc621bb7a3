package de.telnetec.toolkit;

import de.telnetec.Application;

import java.awt.Component;
import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

/** Stand-in for the host program's image loader (pictures under /images/ on the class path). */
public class ImageLoader {

	public static Image loadImage(String name) {
		URL url = ImageLoader.class.getResource("/images/" + name);
		return url == null ? null : Toolkit.getDefaultToolkit().getImage(url);
	}

	/** the window that popups of the active window hang on */
	public static Component getMainComponent() {
		Component frame = Application.currentFrame();
		return frame != null ? frame : WindowFactory.lastFrame;
	}
}
