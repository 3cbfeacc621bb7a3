/*
 * Base for graph tooltips that show one wrapped label in a vertically scrolling balloon shell.
 * Subclasses implement show(node), usually calling setText and then show(). setText resizes the
 * shell to the text, and show opens the shell on first use, then resizes and reveals it.
 * setLocation records the popup's x, which correctWindowSize uses to keep the width on screen. The
 * fixed flag is stored for callers and changes nothing here.
 */
package de.tum.in.www2.cupplugin.widgets;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public abstract class TooltipBase implements ITooltip {
	private static final int MARGIN = 3;
	/**
	 * Taller text scrolls instead of growing the shell.
	 */
	private static final int MAX_HEIGHT = 300;

	/**
	 * Last x passed to setLocation; 0 until then.
	 */
	private int offsetLeft;

	private ScrolledComposite scrolled;

	private Shell popup;
	private boolean isOpen;
	/**
	 * isOpen tracks the one-time open call, while isVisible tracks the show and hide toggling.
	 */
	private boolean isVisible;

	private Label label;

	private boolean fixed;

	/* (non-Javadoc)
	 * @see de.tum.in.www2.cupplugin.widgets.ITooltip#fix()
	 */
	@Override
	public void fix() {
		fixed = true;
	}

	/* (non-Javadoc)
	 * @see de.tum.in.www2.cupplugin.widgets.ITooltip#unfix()
	 */
	@Override
	public void unfix() {
		fixed = false;
	}

	/* (non-Javadoc)
	 * @see de.tum.in.www2.cupplugin.widgets.ITooltip#isFixed()
	 */
	@Override
	public boolean isFixed() {
		return fixed;
	}

	/* (non-Javadoc)
	 * @see de.tum.in.www2.cupplugin.widgets.ITooltip#show()
	 */
	@Override
	public void show() {
		// Opening happens once; later hides and shows only change visibility.
		if (!isOpen) {
			isOpen = true;
			popup.open();
		}

		if (!isVisible) {
			// Sizing happens right before each reveal, so text set while hidden is accounted for.
			correctWindowSize();
			popup.setVisible(true);
			isVisible = true;
		}
	}

	/* (non-Javadoc)
	 * @see de.tum.in.www2.cupplugin.widgets.ITooltip#hide()
	 */
	@Override
	public void hide() {
		if (isVisible) {
			popup.setVisible(false);
			isVisible = false;
		}
	}

	/* (non-Javadoc)
	 * @see de.tum.in.www2.cupplugin.widgets.ITooltip#isVisible()
	 */
	@Override
	public boolean isVisible() {
		return isVisible;
	}

	private void correctWindowSize() {
		// Example: a 1920-wide primary monitor with the popup at x 2100 gives -230, so the second
		// monitor is measured instead; at x 1920 with width 1280 the result is 1280 - 50 - 180 =
		// 1050.
		int maxWidth = Display.getCurrent().getPrimaryMonitor().getBounds().width - 50 - offsetLeft;
		if (maxWidth < 0 && Display.getCurrent().getMonitors().length > 1) {
			int offsetCorrectedForMonitor = offsetLeft - Display.getCurrent().getMonitors()[1].getBounds().x;
			maxWidth = Display.getCurrent().getMonitors()[1].getBounds().width - 50 - offsetCorrectedForMonitor;
		}
		Point labelSize = label.computeSize(SWT.DEFAULT, SWT.DEFAULT);
		// Example: a label preferring 1400 pixels, with maxWidth 1050, gives width 1056.
		int width = Math.min(labelSize.x, maxWidth) + 2 * MARGIN;

		// The temporary height fixes the width, so the scrolled client area reports the wrapping
		// width for the next step.
		popup.setSize(width, 10);

		Rectangle r = scrolled.getClientArea();
		// The minimum content size is measured at the client width, which yields the wrapped
		// label's full height for scrolling.
		scrolled.setMinSize(label.computeSize(r.width, SWT.DEFAULT));

		popup.layout(true, true);

		// The final height is the laid-out label height capped at 300, plus margins; a 500-pixel
		// label yields 306 and scrolls.
		popup.setSize(width, Math.min(label.getBounds().height, MAX_HEIGHT) + 2 * MARGIN);
		popup.layout(true, true);

	}

	public void setText(String txt) {
		label.setText(txt);
		correctWindowSize();
		scrolled.layout(true, true);
	}

	/* (non-Javadoc)
	 * @see de.tum.in.www2.cupplugin.widgets.ITooltip#setLocation(org.eclipse.swt.graphics.Point)
	 */
	@Override
	public void setLocation(Point p) {
		offsetLeft = p.x;
		popup.setLocation(p);
	}

	public TooltipBase(final Display display) {
		popup = new Shell(display, SWT.BALLOON);

		FillLayout fillLayout = new FillLayout();
		fillLayout.marginWidth = MARGIN;
		fillLayout.marginHeight = MARGIN;
		popup.setLayout(fillLayout);

		scrolled = new ScrolledComposite(popup, SWT.V_SCROLL);
		scrolled.setExpandHorizontal(true);
		scrolled.setExpandVertical(true);

		// The label itself is the scrolled content; no composite sits between them.
		label = new Label(scrolled, SWT.WRAP);
		scrolled.setContent(label);

		Color background = display.getSystemColor(SWT.COLOR_INFO_BACKGROUND);
		popup.setBackground(background);
		scrolled.setBackground(background);
		label.setBackground(background);
		label.setForeground(display.getSystemColor(SWT.COLOR_INFO_FOREGROUND));
		popup.setSize(10, 10);
	}
}
