/*
 * Copies a bus of breite bits anzahl times onto outputs laid back to back.
 */
package de.tum.in.bode.JMic.Primitive;

import de.tum.in.bode.JMic.Modell.UnterBlock;

public class VerzweigungBreit extends UnterBlock {
	public VerzweigungBreit(int breite, int anzahl) {
		super(breite, anzahl * breite);
	}

	public void simuliere() {
		int breite = eingaenge();
		int anzahl = ausgaenge() / breite;

		// Copy i lands at outputs i*breite through i*breite+breite-1; e.g. with breite 16, bit 3
		// of copy 2 goes to output 2*16+3 = 35.
		for (int i = 0; i < anzahl; i++)
			for (int j = 0; j < breite; j++)
				ausgang[i * breite + j] = eingang[j];
	}

	public int breite() { return eingaenge(); }
	public int verzweigungen() {
		return ausgaenge() / eingaenge();
	}
}
