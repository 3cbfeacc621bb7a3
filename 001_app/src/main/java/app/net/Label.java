/*
 * An invisible, zero-size element reporting alignment 4 that stores the string given to attach and
 * prepends it in withPrefix.
 */
package app.net;

import java.awt.Graphics2D;

public class Label extends Element {
	
	
	
	String text2="";
	
	@Override
	public int getAlignment() { return 4; }
	
	/**
	 * A non-String argument fails the cast with a ClassCastException.
	 */
	@Override
	public void attach (Object ob) { text2 = (String) ob; }
	
	@Override
	public double getAscent2 () { return 0; }
	@Override
	public double getDescent2 () { return 0; }
	@Override
	public double getWidth () { return 0; }

	
	@Override
	public void paint(double x0, double y0, Graphics2D g, TextElement parent, boolean expanded) {
	
	}

	public String withPrefix (String s) {
		return text2+s;
	}

	
	@Override
	public void copyFrom (LayoutState layout) {
		
	}
	
	
}
