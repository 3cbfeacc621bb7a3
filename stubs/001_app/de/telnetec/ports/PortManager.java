package de.telnetec.ports;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the host program's list of the viewports that show a construction. */
public class PortManager {
	private final List<Viewport> ports = new ArrayList<>();

	public int portCount() {
		return ports.size();
	}

	public List<Viewport> getPorts() {
		return ports;
	}
}
