package de.telnetec.ports;

import de.telnetec.Application;
import de.telnetec.controls.AppWindow;
import de.telnetec.controls.AppletInfo;
import de.telnetec.controls.Preferences;
import de.telnetec.algorithms.Paintable;
import de.telnetec.geometry.PGElement;
import de.telnetec.geometry.PGPoint;
import de.telnetec.math.Vec;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;

/**
 * Stand-in for the host program's viewport: it draws the points of its construction (origin in the
 * middle, 25 pixels to the unit, y upwards) and exports that drawing as an image.
 */
public abstract class Viewport extends JComponent {
	public Construction construction;
	public final Palette palette = new Palette();
	private boolean antialiasing = true;

	protected Viewport() {
		setPreferredSize(new Dimension(400, 300));
	}

	/** a viewport named in an applet tag: it takes the tag's size and opens in its own window */
	public void init(AppletInfo info, Construction c) {
		setPreferredSize(info.getSize());
		Application.getInstance().initViewportWindow(this, c, null);
	}

	public void attach(Construction k) {
		construction = k;
	}

	public void setupDefaults() {
	}

	public void initialize(Construction k) {
	}

	public void prepare(Construction k) {
	}

	public void complete(Construction k) {
	}

	public void prepareLayout() {
	}

	public void activate() {
	}

	public void setFrame(AppWindow frame) {
	}

	public String formatTitle(String title) {
		return title;
	}

	/** a window's top toolbar starts as it was kept when the program last ended */
	public boolean startsCollapsed() {
		return Preferences.getBoolean("top.collapsed", false);
	}

	public boolean isPolar() {
		return false;
	}

	public void setAntialiasing(boolean on) {
		antialiasing = on;
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g) {
		draw((Graphics2D) g, getWidth(), getHeight());
	}

	private void draw(Graphics2D g, int width, int height) {
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				antialiasing ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);
		g.setColor(Color.white);
		g.fillRect(0, 0, width, height);
		if (construction == null) return;
		int icons = 0;
		for (PGElement e : construction.elements) {
			if (e.algorithm instanceof Paintable) {
				((Paintable) e.algorithm).paintIcon(g, 10, 10 + 40 * icons++, this);
				g.setColor(Color.black);
				g.drawString(e.toString(), 70, 25 + 40 * (icons - 1));
			}
			if (!(e instanceof PGPoint) || !e.getFlag()) continue;
			Vec p = new Vec(0, 0, 0).set(((PGPoint) e).coordinates).dehomogenize();
			int px = (int) Math.round(width / 2.0 + 25 * p.xRe), py = (int) Math.round(height / 2.0 - 25 * p.yRe);
			int r = e.getAppearance().size;
			g.setColor(e.getAppearance().color);
			g.fillOval(px - r, py - r, 2 * r, 2 * r);
			g.setColor(Color.black);
			g.drawString(e.name, px + r + 2, py - r - 2);
		}
	}

	public BufferedImage exportImage(double scale) {
		int width = getWidth() > 0 ? getWidth() : getPreferredSize().width;
		int height = getHeight() > 0 ? getHeight() : getPreferredSize().height;
		BufferedImage image = new BufferedImage((int) Math.ceil(width * scale), (int) Math.ceil(height * scale),
				BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.scale(scale, scale);
		draw(g, width, height);
		g.dispose();
		return image;
	}
}
