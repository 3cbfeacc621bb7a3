package de.telnetec.controls;

import app.net.Toolbar;
import de.telnetec.toolkit.ToolbarPanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;

/**
 * Stand-in for the host program's construction window: parts added as "normal" stack from the top
 * (a part that is a {@link HeightProvider} takes the height it asks for), the part added as "port"
 * takes the rest.
 */
public class AppWindow extends JFrame {

	public AppWindow(String title, GraphicsConfiguration gc) {
		super(title, gc);
		getContentPane().setLayout(new StackLayout());
	}

	public void setToolbarPanel(ToolbarPanel panel) {
		add("normal", panel);
	}

	public void enterFullScreen() {
		setExtendedState(MAXIMIZED_BOTH);
	}

	public Toolbar getToolbar(String id) {
		for (Component c : getContentPane().getComponents()) {
			if (c instanceof Toolbar && id.equals(((Toolbar) c).getId())) return (Toolbar) c;
		}
		return null;
	}

	@Override
	public void removeAll() {
		getContentPane().removeAll();
	}

	static class StackLayout implements LayoutManager2 {
		private final Map<Component, Object> constraints = new HashMap<>();

		public void addLayoutComponent(Component comp, Object constraint) {
			constraints.put(comp, constraint);
		}

		public void addLayoutComponent(String name, Component comp) {
			constraints.put(comp, name);
		}

		public void removeLayoutComponent(Component comp) {
			constraints.remove(comp);
		}

		private boolean isPort(Component c) {
			return "port".equals(constraints.get(c));
		}

		private int heightOf(Component c, int width) {
			if (c instanceof HeightProvider) return ((HeightProvider) c).heightFor(width);
			return c.getPreferredSize().height;
		}

		public Dimension preferredLayoutSize(Container parent) {
			int width = 0, height = 0;
			for (Component c : parent.getComponents()) {
				if (isPort(c)) width = Math.max(width, c.getPreferredSize().width);
			}
			for (Component c : parent.getComponents()) {
				height += isPort(c) ? c.getPreferredSize().height : heightOf(c, width);
			}
			Insets in = parent.getInsets();
			return new Dimension(width + in.left + in.right, height + in.top + in.bottom);
		}

		public Dimension minimumLayoutSize(Container parent) {
			return preferredLayoutSize(parent);
		}

		public Dimension maximumLayoutSize(Container target) {
			return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
		}

		public void layoutContainer(Container parent) {
			Insets in = parent.getInsets();
			int width = parent.getWidth() - in.left - in.right;
			int rest = parent.getHeight() - in.top - in.bottom;
			for (Component c : parent.getComponents()) {
				if (!isPort(c)) rest -= heightOf(c, width);
			}
			int y = in.top;
			for (Component c : parent.getComponents()) {
				int h = isPort(c) ? Math.max(rest, 0) : heightOf(c, width);
				c.setBounds(in.left, y, width, h);
				y += h;
			}
		}

		public float getLayoutAlignmentX(Container target) {
			return 0;
		}

		public float getLayoutAlignmentY(Container target) {
			return 0;
		}

		public void invalidateLayout(Container target) {
		}
	}
}
