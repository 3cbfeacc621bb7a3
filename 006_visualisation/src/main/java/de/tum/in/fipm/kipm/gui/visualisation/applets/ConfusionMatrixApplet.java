/*
 * Draws a confusion matrix once for each setData call: noLoop stops Processing's frame loop, so
 * draw runs only when redraw asks for it, and the cell size follows from the class count.
 */
package de.tum.in.fipm.kipm.gui.visualisation.applets;

import processing.core.PApplet;

/**
 * A confusion matrix: a row per actual class, a column per predicted class, each cell with its
 * count and shaded by its share of the row.
 */
public class ConfusionMatrixApplet extends PApplet {

	private static final long serialVersionUID = 1L;

	private String[] classes = new String[0];
	private int[][] counts = new int[0][0];

	@Override
	public void setup() {
		size(500, 500);
		textFont(createFont("SansSerif", 12));
		noLoop();
	}

	public void setData(String[] classes, int[][] counts) {
		this.classes = classes;
		this.counts = counts;
		redraw();
	}

	@Override
	public void draw() {
		background(255);
		if (classes.length == 0) return;
		// With the 500 px width and 3 classes each cell is (500 - 100 - 10) / 3 = 130 px; counts
		// needs at least classes.length rows and columns.
		float margin = 100, cell = (width - margin - 10) / classes.length;
		fill(0);
		textAlign(CENTER, CENTER);
		text("predicted", margin + (width - margin) / 2, 15);
		for (int i = 0; i < classes.length; i++) {
			text(classes[i], margin + (i + 0.5f) * cell, margin - 15);
			// Row labels are right-aligned against the grid, then alignment goes back to centred
			// for the next column label.
			textAlign(RIGHT, CENTER);
			text(classes[i], margin - 10, margin + (i + 0.5f) * cell);
			textAlign(CENTER, CENTER);
		}
		for (int row = 0; row < classes.length; row++) {
			int total = 0;
			for (int count : counts[row]) total += count;
			for (int col = 0; col < classes.length; col++) {
				// A row with no counts gives share 0 and so a white cell, with no division by
				// zero; share 0.5 gives fill(155, 155, 255).
				float share = total == 0 ? 0 : counts[row][col] / (float) total;
				stroke(0);
				fill(255 - 200 * share, 255 - 200 * share, 255);
				rect(margin + col * cell, margin + row * cell, cell, cell);
				fill(0);
				text(counts[row][col], margin + (col + 0.5f) * cell, margin + (row + 0.5f) * cell);
			}
		}
	}
}
