/*
 * Shows several wrapped labels stacked in one column inside a vertically scrolling balloon shell,
 * and sizes the shell to fit them. setText fills one label and resizes; show opens the shell on
 * first use, then resizes and reveals it; setLocation stores the x used to cap the width against
 * the monitor. The fixed flag is only held for callers.
 */
package de.tum.in.www2.cupplugin.widgets;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class MultipleTextTooltipBase {
	private static final int MARGIN = 3;
	/**
	 * Heights above this cap are reached through the vertical scrollbar.
	 */
	private static final int MAX_HEIGHT = 300;

	/**
	 * Screen x of the popup, kept so correctWindowSize can limit the width to what fits right of
	 * it.
	 */
	private int offsetLeft;

	private ScrolledComposite scrolled;

	private Composite internal;

	private Shell popup;
	private boolean isOpen;
	private boolean isVisible;

	private Label[] labels;

	private boolean fixed;

	public void fix() {
		fixed = true;
	}

	public void unfix() {
		fixed = false;
	}

	public boolean isFixed() {
		return fixed;
	}

	public void show() {
		// A Shell is opened once; later calls only toggle visibility.
		if (!isOpen) {
			isOpen = true;
			popup.open();
		}

		if (!isVisible) {
			correctWindowSize();
			popup.setVisible(true);
			isVisible = true;
		}
	}

	public void hide() {
		if (isVisible) {
			popup.setVisible(false);
			isVisible = false;
		}
	}

	public boolean isVisible() {
		return isVisible;
	}

	private void correctWindowSize() {
		// Example: a 1920-wide primary monitor with offsetLeft 2100 gives -230, so the second
		// monitor is used; at x 1920 and width 1280 that gives 1280 - 50 - 180 = 1050.
		int maxWidth = Display.getCurrent().getPrimaryMonitor().getBounds().width - 50 - offsetLeft;
		if (maxWidth < 0 && Display.getCurrent().getMonitors().length > 1) {
			int offsetCorrectedForMonitor = offsetLeft - Display.getCurrent().getMonitors()[1].getBounds().x;
			maxWidth = Display.getCurrent().getMonitors()[1].getBounds().width - 50 - offsetCorrectedForMonitor;
		}

		int desired = 0;

		for (Label l : labels) {
			desired = Math.max(desired, l.computeSize(SWT.DEFAULT, SWT.DEFAULT).x);
		}

		// Width is the widest label's preferred width, capped by maxWidth, plus both margins.
		int width = Math.min(desired, maxWidth) + 2 * MARGIN;

		// A provisional height of 10 fixes the width first, so the client area below reports the
		// width at which labels wrap.
		popup.setSize(width, 10);

		Rectangle r = scrolled.getClientArea();
		scrolled.setMinSize(internal.computeSize(r.width, SWT.DEFAULT));

		popup.layout(true, true);

		// Height starts at 50 and adds each laid-out label's height; for labels of 120 and 250
		// that gives 420, capped to 300, plus 6.
		int desiredHeight = 50;
		for (Label l : labels)
			desiredHeight += l.getBounds().height;

		popup.setSize(width, Math.min(desiredHeight, MAX_HEIGHT) + 2 * MARGIN);
		popup.layout(true, true);

	}

	/**
	 * label must be an index from 0 to labelCount - 1.
	 */
	public void setText(int label, String txt) {
		labels[label].setText(txt);
		correctWindowSize();
		scrolled.layout(true, true);
	}

	public void setLocation(Point p) {
		offsetLeft = p.x;
		popup.setLocation(p);
	}

	public MultipleTextTooltipBase(Display display, int labelCount) {
		popup = new Shell(display, SWT.BALLOON);

		FillLayout fillLayout = new FillLayout();
		fillLayout.marginWidth = MARGIN;
		fillLayout.marginHeight = MARGIN;
		popup.setLayout(fillLayout);

		scrolled = new ScrolledComposite(popup, SWT.V_SCROLL);
		scrolled.setExpandHorizontal(true);
		scrolled.setExpandVertical(true);

		internal = new Composite(scrolled, SWT.NONE);
		scrolled.setContent(internal);
		GridLayout gl = new GridLayout();
		gl.numColumns = 1;
		gl.makeColumnsEqualWidth = false;
		internal.setLayout(gl);

		labels = new Label[labelCount];
		Color background = display.getSystemColor(SWT.COLOR_INFO_BACKGROUND);
		for (int i = 0; i < labelCount; i++) {
			labels[i] = new Label(internal, SWT.WRAP);
			labels[i].setBackground(background);
			labels[i].setForeground(display.getSystemColor(SWT.COLOR_INFO_FOREGROUND));
		}

		popup.setBackground(background);
		internal.setBackground(background);
		scrolled.setBackground(background);

		// The 10x10 size holds until the first correctWindowSize call.
		popup.setSize(10, 10);
	}

}
