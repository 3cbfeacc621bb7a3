/*
 * Offers two static helpers: one finds the top-left point that centres a size on the screen of a
 * component, the other scales an image to fit a box while keeping its aspect ratio.
 */
package de.tum.in.net.authone.knowledgeagent.ui.common;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;

public class UIHelper {
	
	public static Point getCenterPosition(Dimension d, Component comp) {
		final int appWidth = comp.getGraphicsConfiguration().getDevice().getDisplayMode().getWidth();
		final int appHeight = comp.getGraphicsConfiguration().getDevice().getDisplayMode().getHeight();
		
		// Uses the whole display mode of the device; for a 1920x1080 display and a 480x500 size it
		// gives (720, 290).
		return new Point((appWidth - d.width) / 2, (appHeight - d.height) / 2);
	}
	
	public static Image scaleImage(Image img, int width, int height) {
		// Get aspect ratio
		final float ratio = (float) img.getWidth(null) / (float) img.getHeight(null);
		int scaledWidth=0, scaledHeight=0;
		scaledWidth = width;
		scaledHeight = (int) (scaledWidth / ratio);
		
		// When fitting to the width makes the image too tall, height is fitted instead: a 200x100
		// image in a 300x100 box first gets 300x150, then 200x100.
		if (scaledHeight > height) {
			scaledHeight = height;
			scaledWidth = (int) (scaledHeight * ratio);
		}
		
		return img.getScaledInstance(scaledWidth, scaledHeight, Image.SCALE_SMOOTH);	
	}

}
