/*
 * Plots time series as coloured polylines in an 800 by 300 window, with a vertical marker and
 * optional coloured label bars for left hand, trunk and right hand below them. Callers add curves
 * with addCurve and labels with addLabels. draw then scans all curves for the longest length and
 * the y range, and passes these to the zoomed or the scrolling renderer according to mode. Arrow
 * keys, page keys, 'z' and 's' move the marker or switch mode, then request a redraw.
 */
package de.tum.in.fipm.kipm.gui.visualisation.applets;

import de.tum.in.fipm.kipm.util.datastructures.Point;

import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.HashMap;

import processing.core.PApplet;
import processing.core.PFont;

public class DiagramApplet extends PApplet implements MouseListener,
		MouseMotionListener {

	static final long serialVersionUID = 0;

	/**
	 * Plot area inside the 800 by 300 window, leaving 20 px on the left for the y axis and 10 px
	 * margins at top and bottom.
	 */
	final static int diagramWidthPx = 780;
	final static int diagramHeightPx = 280;

	/**
	 * Marker position in curve x units; keyPressed never lets it go below zero.
	 */
	int markerIndex = 0;
	/**
	 * Either "zoom" or "scroll"; any other value makes draw only clear the background.
	 */
	String mode = "zoom";

	ArrayList<Point[]> curves = new ArrayList<Point[]>();
	String[] lefthand;
	String[] righthand;
	String[] trunk;

	public void setup() {
		size(800, 300);
		PFont font = createFont("Verdana", 8);
		textFont(font);
		textMode(MODEL);
		textAlign(LEFT);

		// With looping off, frames are drawn only on demand: the explicit draw call here, and
		// redraw such as the one in keyPressed.
		noLoop();

		background(255f, 255f, 255f);

		draw();
	}

	@Override
	public void draw() {
		background(255f, 255f, 255f);

		// determine max curve length
		int maxCurveLength = 0;

		// determine min/max y values
		float minYValue = 0;
		float maxYValue = -10000000000f;

		for (Point[] curve : curves) {
			if (curve.length > maxCurveLength)
				maxCurveLength = curve.length;

			for (Point p : curve) {
				if (p != null) {
					// Every point is tested against both the maximum and the minimum.
					if (p.y > maxYValue) {
						maxYValue = p.y;
					}
					if (p.y < minYValue) {
						minYValue = p.y;
					}
				}
			}
		}

		// draw diagram
		if (this.mode.equals("zoom")) {
			drawZoomedDiagram(maxCurveLength, minYValue, maxYValue);
		} else if (this.mode.equals("scroll")) {
			drawScrollingDiagram(maxCurveLength, minYValue, maxYValue);
		}
	}

	private void drawZoomedDiagram(int maxCurveLength, float minYValue,
			float maxYValue) {
		float curveHeightVal = maxYValue - minYValue;
		float yScaleFactor = diagramHeightPx / curveHeightVal;
		// Fits the longest curve to the 780 px width; with 390 points each x unit becomes 2 px.
		float xScaleFactor = diagramWidthPx / (float) maxCurveLength;
		// The axis is placed so that maxYValue lands at y 10. For example, with max 10 and min -4
		// the scale is 280/14 = 20 and the axis sits at 210.
		float yOrigin = 10 + maxYValue * yScaleFactor;
		float xOrigin = 20;

		// draw axis
		stroke(0xFF000000);
		line(0, yOrigin, 800, yOrigin); // draw x-axis
		line(xOrigin, 10, xOrigin, 290); // draw y-axis

		// draw axis ticks
		float sc;
		// Ten ticks go up from the x axis, one tenth of the y range apart; the range cancels out,
		// so they are always 28 px apart.
		for (int j = 0; j < 10; j++) {
			sc = j * curveHeightVal / 10f;
			line(xOrigin - 2, yOrigin - sc * yScaleFactor, xOrigin + 2, yOrigin
					- sc * yScaleFactor);
		}

		// draw each feature time series
		float lastX = -1, lastY = -1, x, y;

		// colorcodes for 11 time series
		int[] colors = { 0xFFFF3333, 0xFF00CC33, 0xFFFF7F00, 0xFFFFCC33,
				0xFF00E5E5, 0xFF4C33FF, 0xFF7F00B2, 0xFFE500CC, 0xFF000000,
				0xFF003300, 0xFF000033, };
		int i = 0;
		for (Point[] curve : curves) {
			lastX = -1;
			lastY = -1;
			stroke(colors[i++]);
			for (Point p : curve) {
				if (p != null) {
					x = xOrigin + p.x * xScaleFactor;
					y = yOrigin - p.y * yScaleFactor;
					// The first non-null point only sets the start, and null points are skipped,
					// so the line joins across gaps.
					if ((lastX != -1) && (lastY != -1)) {
						line(lastX, lastY, x, y);
					}
					lastX = x;
					lastY = y;
				}
			}
		}
		// The marker is scaled like the curve x values, so index 50 at 2 px per unit lands at x
		// 120.
		x = markerIndex * xScaleFactor + xOrigin;
		stroke(0xFF000000);
		line(x, 0, x, 300);

		// draw labels for hands and trunk
		if ((lefthand != null) && (trunk != null) && (righthand != null)) {
			drawZoomedLabels(xOrigin, xScaleFactor);
		}
	}

	private void drawScrollingDiagram(int maxCurveLength, float minYValue,
			float maxYValue) {
		float curveHeightVal = maxYValue - minYValue;
		float yScaleFactor = diagramHeightPx / curveHeightVal;
		float yOrigin = 10 + maxYValue * yScaleFactor;
		float xOrigin = 20;

		stroke(0xFF000000);

		// draw each feature time series
		float lastX = -1, lastY = -1, x, y;

		// colorcodes for 19 time series
		int[] colors = { 0xFFFF0000, 0xFFCC0000, 0xFF00FF00, 0xFF00CC00,
				0xFF0000FF, 0xFF0000CC, 0xFFFFFF00, 0xFFCCCC00, 0xFF00FFFF,
				0xFFCCCC00, 0xFFFF00FF, 0xFFCCCC00, 0xFF990000, 0xFF999900,
				0xFF009900, 0xFF009999, 0xFF000099, 0xFF990099, 0xFF000000, };
		int i = 0;
		for (Point[] curve : curves) {
			lastX = -1;
			lastY = -1;
			stroke(colors[i++]);
			for (int j = 0; j < curve.length; j++) {
				Point p = curve[j];
				if (p != null) {
					// One pixel per x unit, shifted so the point at markerIndex lands at the
					// centre x 410; with markerIndex 100, x 100 is drawn at 410 and x 0 at 310.
					x = p.x + xOrigin + diagramWidthPx / 2 - markerIndex;
					y = yOrigin - p.y * yScaleFactor;
					if ((lastX != -1) && (lastY != -1)) {
						line(lastX, lastY, x, y);
					}
					lastX = x;
					lastY = y;
				}
			}
		}
		x = xOrigin + diagramWidthPx / 2;
		stroke(0xFF000000);
		line(x, 0, x, 300);

		// draw labels for hands and trunk
		if ((lefthand != null) && (trunk != null) && (righthand != null)) {
			drawShiftedLabels(xOrigin);
		}
	}

	private void drawShiftedLabels(float xOrigin) {
		strokeWeight(2);

		// generate colors for labels
		HashMap<String, Integer> labelColors = new HashMap<String, Integer>();
		int colors[] = { 0xFFFF0000, 0xFF00FF00, 0xFF0000FF, 0xFFFFFF00,
				0xFF00FFFF, 0xFFFF00FF, 0xFFCC0000, 0xFF00CC00, 0xFF0000CC,
				0xFFCCCC00, 0xFF00CCCC, 0xFFCC00CC, 0xFF990000, 0xFF009900,
				0xFF000099, 0xFF999900, 0xFF009999, 0xFF990099, 0xFF000000, };
		int i = 0;
		for (String label : lefthand) {
			if (!labelColors.containsKey(label)) {
				labelColors.put(label, colors[i++]);
			}
		}
		for (String label : righthand) {
			if (!labelColors.containsKey(label)) {
				labelColors.put(label, colors[i++]);
			}
		}
		for (String label : trunk) {
			if (!labelColors.containsKey(label)) {
				labelColors.put(label, colors[i++]);
			}
		}

		drawShiftedLabel(lefthand, labelColors, 270, xOrigin);
		drawShiftedLabel(trunk, labelColors, 280, xOrigin);
		drawShiftedLabel(righthand, labelColors, 290, xOrigin);

		strokeWeight(1);
	}

	/**
	 * Draws each run of equal consecutive labels as one horizontal segment from its first to its
	 * last index, offset like the scrolling curves. For A, A, B the first pass draws 0 to 1 in A's
	 * colour and leaves l at 2, which ends the loop.
	 */
	private void drawShiftedLabel(String[] labelSequence,
			HashMap<String, Integer> labelColors, float yPos, float xOrigin) {
		int l = 0;
		float startX;
		while (l < labelSequence.length - 1) {
			startX = l;
			stroke(labelColors.get(labelSequence[l]));
			while ((l < labelSequence.length - 1)
					&& (labelSequence[l + 1].equals(labelSequence[l]))) {
				l++;
				if (l == labelSequence.length) {
					break;
				}
			}
			line(startX + xOrigin + diagramWidthPx / 2 - markerIndex, yPos,
					l + xOrigin + diagramWidthPx / 2 - markerIndex, yPos);
			l++;
			if (l == labelSequence.length) {
				return;
			}
		}
	}

	private void drawZoomedLabels(float xOrigin, float xScaleFactor) {
		strokeWeight(2);

		// generate colors for labels
		HashMap<String, Integer> labelColors = new HashMap<String, Integer>();
		int colors[] = { 0xFFFF3333, 0xFF3333FF, 0xFF00E5E5, 0xFFFF33FF,
				0xFFFF7F00, 0xFFFFCC33, 0xFFFF33CC, 0xFFCC33FF, 0xFF00CC33,
				0xFF4C33FF, 0xFF7F00B2, 0xFFE500CC, 0xFF000000, 0xFF009900,
				0xFF000099, };
		int i = 0;
		for (String label : lefthand) {
			if (!labelColors.containsKey(label)) {
				labelColors.put(label, colors[i++]);
			}
		}
		for (String label : righthand) {
			if (!labelColors.containsKey(label)) {
				labelColors.put(label, colors[i++]);
			}
		}
		for (String label : trunk) {
			if (!labelColors.containsKey(label)) {
				labelColors.put(label, colors[i++]);
			}
		}

		drawZoomedLabel(lefthand, labelColors, 270, xOrigin, xScaleFactor);
		drawZoomedLabel(trunk, labelColors, 280, xOrigin, xScaleFactor);
		drawZoomedLabel(righthand, labelColors, 290, xOrigin, xScaleFactor);

		strokeWeight(1);
	}

	/**
	 * Same run grouping as drawShiftedLabel, but run ends are scaled by xScaleFactor from xOrigin
	 * to match the zoomed curves.
	 */
	private void drawZoomedLabel(String[] labelSequence,
			HashMap<String, Integer> labelColors, float yPos, float xOrigin,
			float xScaleFactor) {
		int l = 0;
		float startX;
		while (l < labelSequence.length - 1) {
			startX = l;
			stroke(labelColors.get(labelSequence[l]));
			while ((l < labelSequence.length - 1)
					&& (labelSequence[l + 1].equals(labelSequence[l]))) {
				l++;
				if (l == labelSequence.length) {
					break;
				}
			}
			line(xOrigin + startX * xScaleFactor, yPos, xOrigin + l
					* xScaleFactor, yPos);
			l++;
			if (l == labelSequence.length) {
				return;
			}
		}
	}

	public void addCurve(Point[] newCurve) {
		curves.add(newCurve);
	}

	public void addLabels(String[] left_labels, String[] right_labels,
			String[] trunk_labels) {
		lefthand = left_labels;
		trunk = trunk_labels;
		righthand = right_labels;
	}

	/**
	 * Right and page up move the marker by 1 and 10 with no upper limit; left stops at zero and
	 * page down acts only above 10.
	 */
	public void keyPressed() {
		if (keyCode == RIGHT) {
			markerIndex++;
		}
		if (keyCode == LEFT && (markerIndex > 0)) {
			markerIndex--;
		}
		// page up
		if (keyCode == 33) {
			markerIndex += 10;
		}
		// page down
		if (keyCode == 34 && (markerIndex > 10)) {
			markerIndex -= 10;
		}
		if (key == 'z') {
			this.mode = "zoom";
		}
		if (key == 's') {
			this.mode = "scroll";
		}
		redraw();
	}
}
