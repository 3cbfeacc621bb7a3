package de.telnetec.controls;

import de.telnetec.ports.Construction;
import de.telnetec.ports.Viewport;

/** Stand-in for the host program's record of a window: its frame, construction and viewport. */
public class ConstructionWindow {
	private AppWindow frame;
	private Construction construction;
	private Viewport viewport;

	public AppWindow getFrame() {
		return frame;
	}

	public void setFrame(AppWindow frame) {
		this.frame = frame;
	}

	public Construction getConstruction() {
		return construction;
	}

	public void setConstruction(Construction construction) {
		this.construction = construction;
	}

	public Viewport getViewport() {
		return viewport;
	}

	public void setViewport(Viewport viewport) {
		this.viewport = viewport;
	}
}
