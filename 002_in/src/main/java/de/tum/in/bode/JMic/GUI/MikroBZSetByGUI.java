/*
 * A MicChangeEvent subtype that adds nothing beyond its source.
 */
package de.tum.in.bode.JMic.GUI;

public class MikroBZSetByGUI extends MicChangeEvent {
	public MikroBZSetByGUI(Object source) {
		super(source);
	} // MikroBZSetByGUI(Object)

}
