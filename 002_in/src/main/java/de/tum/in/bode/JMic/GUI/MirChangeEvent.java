/*
 * Fired by MirView after an edited micro-instruction is written to the simulator.
 */
package de.tum.in.bode.JMic.GUI;

class MirChangeEvent extends MicChangeEvent {
	
	public MirChangeEvent(Object source) {
		super(source);
	} // MirChangeEvent(Object)

}
