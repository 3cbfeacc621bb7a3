/*
 * Opens a 1000 by 300 pixel 3D Processing sketch whose draw only fills the window with dark grey.
 */
package de.tum.in.fipm.kipm.gui.visualisation.applets;

import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import processing.core.PApplet;

public class MinimalApplet extends PApplet implements MouseListener, MouseMotionListener {

    public void setup() {
        size(1000, 300, P3D);
        draw();
    }

    @Override
    public void draw() {
        
        background(20, 20, 20);
        
    }
}
