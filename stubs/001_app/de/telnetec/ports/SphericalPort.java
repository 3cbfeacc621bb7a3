package de.telnetec.ports;

/** Stand-in for the host program's spherical viewport; the stand-in draws the points flat in all of them. */
public class SphericalPort extends Viewport {
}
