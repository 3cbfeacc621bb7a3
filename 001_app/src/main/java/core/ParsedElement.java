package core;

import app.net.AppletContainer;

/** A piece of an HTML file as HtmlParser reads it: an applet tag, or the text between them. */
public class ParsedElement {
	private final AppletContainer applet;
	/**
	 * Null for an applet, while getApplet is null for text; isApplet tells the two apart.
	 */
	public final String text;

	public ParsedElement(AppletContainer applet) {
		this.applet = applet;
		this.text = null;
	}

	public ParsedElement(String text) {
		this.applet = null;
		this.text = text;
	}

	public boolean isApplet() {
		return applet != null;
	}

	public AppletContainer getApplet() {
		return applet;
	}
}
