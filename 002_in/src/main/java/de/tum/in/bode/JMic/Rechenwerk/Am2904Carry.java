package de.tum.in.bode.JMic.Rechenwerk;

import de.tum.in.bode.JMic.Modell.UnterBlock;

/**
 * Chooses the carry output from the external carry inputs or a stored C flag, optionally inverted.
 */
public class Am2904Carry extends UnterBlock implements IAm2904Carry {
	
	public Am2904Carry() {
		super(8, 1); // 0: C aus MueSR; 1: C aus MSR; 2,3: Carry-Eingaenge; 4-7: Instruktionsbits
	}
	
	public void simuliere() {
		// Input 2 low passes input 3 straight through and ignores the instruction bits.
		if (!eingang[2]) {	// Carry-Eingang direkt durchreichen
			ausgang[0] = eingang[3];
		} else if (!eingang[4]) {							// Carry aus MueSR
			// Inversion only when I3 is high and I1, I2 are low; I5 low selects MueSR, high
			// selects MSR.
			if ((eingang[5] && !eingang[6] && !eingang[7])) { // Carry invertieren
				ausgang[0] = !eingang[0];
			} else {
				ausgang[0] = eingang[0];
			}
		} else {  											// Carry aus MSR
			if ((eingang[5] && !eingang[6] && !eingang[7])) { // Carry invertieren
				ausgang[0] = !eingang[1];
			} else {
				ausgang[0] = eingang[1];
			}
		}
	}
}
