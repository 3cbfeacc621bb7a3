/*
 * Draws a header row that holds an icon and a bold 14-point label, optionally over a vertical
 * gradient between two fixed colours. The panel is non-opaque, so paint fills the gradient itself
 * before Swing draws the children on top.
 */
package de.tum.in.net.authone.knowledgeagent.ui.internal.widgets;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Paint;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class TitleWidget extends JPanel {

	/**
	 * The gradient runs from y=0 to y=55, matching the preferred height. Because the paint is
	 * acyclic, any rows below 55 on a taller panel get the end colour.
	 */
	private static final GradientPaint gradient = new GradientPaint(0.0f, 0.0f,
			new Color(145, 164, 201), 0.0f, 55.0f, new Color(214, 217, 223));

	private static final long serialVersionUID = 8222358849555962498L;

	private final boolean useGradient;

	public TitleWidget(Image icon, String label, boolean useGradient) {
		super();
		this.setPreferredSize(new Dimension(400, 55));

		this.setLayout(new FlowLayout(FlowLayout.LEADING));
		JLabel i = new JLabel(new ImageIcon(icon));
		i.setOpaque(false);
		this.add(i);

		JLabel title = new JLabel(label);
		title.setOpaque(false);
		// Keeps the label's current font family but forces bold at size 14.
		final Font titleFont = new Font(title.getFont().getFontName(), Font.BOLD,
				14);
		title.setFont(titleFont);
		this.add(title);

		this.setOpaque(false);
		
		this.useGradient = useGradient;
	}
	
	/**
	 * The two-argument form always draws the gradient.
	 */
	public TitleWidget(Image icon, String label) {
		this(icon, label, true);
	}

	@Override
	public void paint(Graphics g) {
		if (this.useGradient) {
			// Draw gradient as background
			Graphics2D g2 = (Graphics2D) g;

			// The previous paint is saved and restored so that super.paint and the children do not
			// inherit the gradient.
			Paint p = g2.getPaint();
			g2.setPaint(gradient);

			g2.fillRect(0, 0, this.getWidth(), this.getHeight());
			g2.setPaint(p);
		}

		// call the real method
		super.paint(g);
	}
}
