/*
 * Change event that the three-argument constructor limits to a validated block of addresses; the
 * source-only constructor gives it no range.
 */
package de.tum.in.bode.JMic.GUI;

class MpsChangeEvent extends MicPartialChangeEvent {
	
	public MpsChangeEvent(Object source, int startAddress, int length) {
		super(source, startAddress, length);
	} // MpsChangeEvent(Object, int, int)
	
	
	public MpsChangeEvent(Object source) {
		super(source);
	} // MpsChangeEvent(Object)

} // MpsChangeEvent
