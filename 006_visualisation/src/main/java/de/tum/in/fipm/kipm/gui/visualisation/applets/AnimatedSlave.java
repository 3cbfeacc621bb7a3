package de.tum.in.fipm.kipm.gui.visualisation.applets;

/**
 * A view that follows the frame an animation shows.
 */
public interface AnimatedSlave {

	/**
	 * Called by KitchenVisApplet with the new frame each time the frame it shows changes.
	 */
	public void setFrame(int frame);
}
