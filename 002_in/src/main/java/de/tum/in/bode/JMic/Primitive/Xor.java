/*
 * Two-input gate whose output is the exclusive or of its inputs.
 */
package de.tum.in.bode.JMic.Primitive;

import de.tum.in.bode.JMic.Modell.UnterBlock;

public class Xor extends UnterBlock {
	public Xor() {
		super(2, 1);
	}
	public void simuliere() {
		ausgang[0] = eingang[0] ^ eingang[1];
	}

}
