package edu.tum.cs.vis;

import processing.core.PApplet;

/**
 * Stand-in for the base sketch of the visualisation library edu.tum.cs.vis, which no registry
 * serves: a Processing sketch.
 */
public class Canvas extends PApplet {

	private static final long serialVersionUID = 1L;
}
