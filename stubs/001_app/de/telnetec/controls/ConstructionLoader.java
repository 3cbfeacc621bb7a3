package de.telnetec.controls;

/** Stand-in for the host program's loader that a construction holds while it is being read. */
public class ConstructionLoader {
	public void finish() {
	}
}
