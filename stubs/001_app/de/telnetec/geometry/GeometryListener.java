package de.telnetec.geometry;

/** Stand-in for the host program's listener of geometry added to or removed from a construction. */
public interface GeometryListener {
}
