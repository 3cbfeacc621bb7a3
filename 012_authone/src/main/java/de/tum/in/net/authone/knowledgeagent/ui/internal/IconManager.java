package de.tum.in.net.authone.knowledgeagent.ui.internal;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.apache.log4j.Logger;

/**
 * Caches each loaded image by id only, ignoring size. Every call rescales the cached original to
 * the requested size.
 */
public class IconManager {

	private static IconManager instance = null;

	private static final Logger sLogger = Logger.getLogger(IconManager.class);

	/**
	 * Lazy creation without synchronization. Calls are expected from a single thread, such as the
	 * Swing event thread.
	 */
	public static IconManager getInstance() {
		if (instance == null)
			instance = new IconManager();

		return instance;
	}

	/** The package name where the icons are placed */
	private String iconPackage = "de/tum/in/net/authone/knowledgeagent/ui/internal/icons/";

	/** The icons for the UI */
	private final HashMap<String, Image> icons = new HashMap<String, Image>();

	/**
	 * The public constructor with a package name does not touch the shared instance. Only
	 * getInstance() returns the singleton.
	 */
	private IconManager() {

	}

	/**
	 * Load icons from a custom package
	 * 
	 * @param packageName
	 *            The resource path prefix of the icons
	 */
	public IconManager(String packageName) {
		iconPackage = packageName;
	}

	/**
	 * Returns an image icon with the desired size
	 * 
	 * @param id
	 *            The id of the icon
	 * @param width
	 *            The width of the icon
	 * @param height
	 *            The height of the icon
	 * 
	 * @return The scaled image
	 */
	public Image getImage(String id, int width, int height) {
		// Icon not cached?
		if (!icons.containsKey(id)) {
			// Create a new icon
			ImageIcon icon = null;

			// Search icon in resource
			try {
				InputStream in = getClass().getClassLoader()
						.getResourceAsStream(iconPackage + id + ".png");

				// Only read if the stream could be opened
				if (in != null) {
					// available() is used as the resource length, and a single read() fills the
					// buffer. This relies on the stream delivering the whole resource in one call.
					byte[] buf = new byte[in.available()];

					in.read(buf);

					icon = new ImageIcon(buf);
				}
			} catch (Exception e) {
				// A missing resource or read error falls through to an empty ImageIcon. The id is
				// still cached, so it is never retried.
				e.printStackTrace();
			}

			// If icon =null, generate an empty one
			if (icon == null)
				icon = new ImageIcon(new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB));

			// Cache the image
			icons.put(id, icon.getImage());
		}

		// A missing or null cached image would make the scaling below throw
		// NullPointerException.
		if(!icons.containsKey(id) || icons.get(id)==null)
			sLogger.error("Could not find image " + id + ", will cause NullPointer");
		
		// Return the scaled instance
		return icons.get(id).getScaledInstance(width, height, Image.SCALE_SMOOTH);
	}

	/**
	 * Returns a scaled instance of the desired icon
	 * 
	 * @param id
	 *            The id of the icon
	 * @param width
	 *            The width of the icon
	 * @param height
	 *            The height of the icon
	 * 
	 * @return The desired icon
	 */
	public Icon getIcon(String id, int width, int height) {
		return new ImageIcon(getImage(id, width, height));
	}
}
