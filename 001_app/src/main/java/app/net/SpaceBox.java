/*
 * Empty spacer whose width is the font's "m" width times a count that attach supplies as a Double.
 */
package app.net;

public class SpaceBox extends FixedHeightSpacerBox {

	public SpaceBox() {
		super(0);
	}

	public SpaceBox(double hieght) {
		super(hieght);
		this.ascent = hieght;
	}
	
	double emWidth = 0;
	
	@Override
	public void attach(Object value) {
		emWidth = (Double)value;
	}
	
	@Override
	public double getWidth() {
		return metricsFor(x, y).stringWidth("m")*emWidth;
	}
}
