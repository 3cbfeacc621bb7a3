package de.telnetec.ports;

/** Stand-in for the host program's hyperbolic viewport; the stand-in draws the points flat in all of them. */
public class HyperbolicPort extends Viewport {
}
