package de.telnetec.ports;

/** Stand-in for the host program's text viewport; the stand-in draws the points flat in all of them. */
public class TextPort extends Viewport {
}
