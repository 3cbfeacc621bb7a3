/*
 * A Marker that reports itself as flat.
 */
package app.net;

public class Placeholder extends Marker {

	@Override
	public boolean isFlat () { return true; }
}
