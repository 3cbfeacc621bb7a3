package de.tum.in.fipm.kipm.gui.visualisation.base;

/**
 * A view whose animation the host's player buttons drive.
 */
public interface IVideoPlayer {

	/**
	 * Called by the host's backward button; forward and stop are the other two player buttons.
	 */
	public void playBackward();

	public void playForward();

	public void playStop();
}
