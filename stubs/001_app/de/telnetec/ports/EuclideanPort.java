package de.telnetec.ports;

/** Stand-in for the host program's euclidean viewport; the stand-in draws the points flat in all of them. */
public class EuclideanPort extends Viewport {
}
