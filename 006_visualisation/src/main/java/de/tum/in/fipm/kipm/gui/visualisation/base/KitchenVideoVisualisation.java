package de.tum.in.fipm.kipm.gui.visualisation.base;

import de.tum.in.fipm.base.data.Signature;
import de.tum.in.fipm.kipm.gui.visualisation.applets.VideoPlayer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Vector;

/**
 * A kitchen module with the camera frames of the shown frame below the kitchen.
 */
public abstract class KitchenVideoVisualisation extends KitchenVisualisation {

	private static final long serialVersionUID = 1L;

	protected VideoPlayer video;

	public KitchenVideoVisualisation(Vector<Signature> signature) {
		super(signature);
		video = new VideoPlayer();
		add(video, BorderLayout.SOUTH);
		video.init();
		// The player is as wide as the kitchen above it and 150 px high.
		video.setPreferredSize(new Dimension(getNormWidth(), 150));
		// Registered with the kitchen sketch, which drives which camera frame the player shows.
		embedded.addSlave(video);
	}
}
