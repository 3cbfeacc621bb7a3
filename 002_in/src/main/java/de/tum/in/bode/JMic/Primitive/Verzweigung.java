/*
 * Fan-out block that copies its single input bit to each of its n outputs on every simulation
 * step.
 */
package de.tum.in.bode.JMic.Primitive;

import de.tum.in.bode.JMic.Modell.UnterBlock;

public class Verzweigung extends UnterBlock {

	public Verzweigung(int n) {
		super(1, n);
	}

	public void simuliere() {
		int ausg = ausgaenge();

		for (int i = 0; i < ausg; i++)
			ausgang[i] = eingang[0];
	}
}
