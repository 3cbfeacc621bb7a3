/*
 * Puts a StackLayout on the parent and stacks two children in it: a main composite that subclasses
 * fill through getMain(), and an error composite that shows a large, centered, wrapped message
 * over a background image. showError and showMain switch which child is on top, and currentView
 * records the current choice so that showMain only relays out when the view actually changes. The
 * constructor must run first because it builds the layout and both children, and it ends on the
 * main view.
 */
package de.tum.in.www2.cupplugin.views;

import de.tum.in.www2.cupplugin.Colors;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;

public abstract class FailableView {

	/**
	 * VIEW_MAIN and VIEW_ERROR are the values currentView takes, naming which stacked child is
	 * topControl.
	 */
	private static final int VIEW_MAIN = 0;
	private static final int VIEW_ERROR = 1;

	private static final int ERROR_MARGIN = 10;
	private static final int ERROR_FONTSIZE = 20;

	private Composite parent;
	private StackLayout layout;
	private Composite main, error;
	private Label message;

	private String prevError;
	/**
	 * Starts at -1, matching neither view, so the constructor's showMain call always triggers a
	 * layout.
	 */
	private int currentView = -1;

	/**
	 * @return the main content container
	 */
	protected Composite getMain() {
		return main;
	}

	/**
	 * Shows an error message
	 *
	 * @param msg the message
	 */
	protected void showError(String msg) {
		if (currentView == VIEW_ERROR && prevError != null && prevError.equals(msg))
			return;

		message.setText(msg);
		layout.topControl = error;
		currentView = VIEW_ERROR;
		// The deep relayout recomputes the wrapped label's size for the new text.
		parent.layout(true, true);
	}

	/**
	 * Shows the main content
	 */
	protected void showMain() {
		// topControl is set on every call, but the layout only happens on a change, so two
		// showMain calls in a row lay out once.
		layout.topControl = main;
		if (currentView != VIEW_MAIN) {
			currentView = VIEW_MAIN;
			parent.layout();
		}
	}

	/**
	 * Creates a failable view
	 * @param parent the parent
	 */
	public FailableView(final Composite parent) {

		this.parent = parent;

		// stack layout
		layout = new StackLayout();
		// Replacing the parent's layout makes each child created below an entry of the stack.
		parent.setLayout(layout);

		// main view
		main = new Composite(parent, SWT.NONE);

		// error view
		error = new Composite(parent, SWT.NONE);

		// background color and image
		error.setBackground(new Color(parent.getDisplay(), Colors.white));
		Display display = Display.getCurrent();
		final ClassLoader classLoader = this.getClass().getClassLoader();
		// The image is read through the class loader, so the path is resolved from the classpath
		// root, not from this package.
		Image image = new Image(display, classLoader.getResourceAsStream("icons/cup_blurred_light2.jpg"));
		error.setBackgroundImage(image);

		// layout for error message
		final GridLayout fillLayout = new GridLayout();
		fillLayout.numColumns = 1;
		fillLayout.marginWidth = ERROR_MARGIN;
		fillLayout.marginHeight = ERROR_MARGIN;
		error.setLayout(fillLayout);

		// label with message
		message = new Label(error, SWT.CENTER | SWT.WRAP);

		// The label's current font data is copied and only its first entry is resized to 20
		// points.
		FontData[] fontData = message.getFont().getFontData();
		fontData[0].setHeight(ERROR_FONTSIZE);
		message.setFont(new Font(Display.getCurrent(), fontData[0]));

		message.setText("ERROR");
		message.setForeground(new Color(parent.getDisplay(), Colors.purple));
		final GridData gridData = new GridData();
		// With the width hint, FILL and excess-space grabbing, the label stretches to the
		// composite's width minus the 10-pixel margins, so WRAP breaks lines there.
		gridData.widthHint = 100;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = SWT.CENTER;
		message.setLayoutData(gridData);

		showMain();

	}

}
