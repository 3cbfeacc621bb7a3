package de.telnetec.ports;

import de.telnetec.controls.ConstructionWindow;

/** Stand-in for the host program's listener of the active construction window (inspectors, palettes). */
public interface PortListener {
	void windowActivated(ConstructionWindow window);

	void windowDeactivated(ConstructionWindow window);

	void windowChanged(ConstructionWindow window);
}
