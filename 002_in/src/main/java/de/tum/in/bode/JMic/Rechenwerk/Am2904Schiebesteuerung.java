/*
 * Models the shift and RAM-enable control of an Am2904. simuliere packs four instruction inputs
 * into a value from 0 to 15. Depending on input 4, it then drives six outputs either with
 * constants or with copies of edge-bit inputs. The surrounding model reports arriving edge-bit
 * data through setzeRandbitGesetzt. simulationsbereit answers true only once those four flags and
 * inputs 0 to 3 and 9 to 12 are all set. simuliere clears the four flags at its end, so every
 * cycle must report the edge bits again.
 */
package de.tum.in.bode.JMic.Rechenwerk;

import de.tum.in.bode.JMic.Modell.UnterBlock;

/**
 * Simuliert die Steuerung der Daten, die aus einem ALU-Chip kommen.
 * Diese Klasse kümmert sich um alles was mit Schieben und den RAM-Enable zu
 * tun hat.
 */

public class Am2904Schiebesteuerung
    extends UnterBlock
    implements IAm2904Schiebesteuerung
{

	/**
	 * Merker, ob die Daten der Randbits gesetzt wurden
	 */
	private boolean ram0Set;
	/**
	 * These three flags go with ram0Set and are raised by setzeRandbitGesetzt; they start false
	 * and are all cleared after each simuliere, so they only reflect data reported since the last
	 * run.
	 */
	private boolean ramNSet;
	private boolean q0Set;
	private boolean qNSet;

	/**
	 * Konstruktor
	 */
	public Am2904Schiebesteuerung()
	{
		// 14 input and 6 output lines; the indices match the bit layout listed inside simuliere.
		super(14, 6);
	}

	/**
	 * Setze die Eingabedatenbits der Randbits
	 * @param bitnr Die Nummer des Randbits, das gesetzt werden soll
	 */
	public void setzeRandbitGesetzt(int bitnr)
	{
		// Only bit numbers 5 to 8, the edge-bit inputs, are accepted; any other number, for
		// example 4 or 9, throws IllegalArgumentException and leaves every flag unchanged.
		// Reporting the same bit twice has no further effect.
		switch(bitnr)
		{
			case 5: ram0Set  = true; break;
			case 6: ramNSet = true; break;
			case 7: q0Set    = true; break;
			case 8: qNSet   = true; break;
			default:
				 throw new IllegalArgumentException("" +
				"Am2904Schiebesteuerung.setzeRandbitGesetzt: " +
				"Ungueltige Bitnummer ("+bitnr+"), das ist kein Randbit!");
		}
	}

	/**
	 * Pueft ob der Baustein losgestartet werden sollte.
	 * Bedeutet dass man die genannten 4 Eingaenge und die Daten der Randbits
	 * bekommen hat
	 * @return Erfolg?
	 */
	public boolean simulationsbereit()
	{
		boolean bereit = true;
		int i=0;

		// The loop stops at the first of inputs 0 to 3 that is not yet set, and the method then
		// returns false at once.
		while(bereit && i<4)
			bereit &= eingang_gesetzt[i++];
		if(!bereit)
			return false;

		// All four edge-bit flags must have been reported since the last simuliere.
		bereit &= ram0Set     && ramNSet
		          && q0Set && qNSet;

		if(!bereit)
			return false;

		// Inputs 9 to 12 are checked last; true comes back only when every tested condition held.
		for(i=9;bereit && i<13;i++)
			bereit &= eingang_gesetzt[i];

		return bereit;
	}


	/**
	 * Hier passiert alles
	 */
	public void simuliere()
	{
		/*
		 * Bits als IN:
		 * b0:   RAM-SIO-0
		 * b1:   RAM-SIO-n
		 * b2:   Q-SIO-0
		 * b3:   Q-SIO-n
		 * b4:   RAM Enable
		 * b5:   RAM-Out-0
		 * b6:   RAM-Out-n
		 * b7:   Out-Q-0
		 * b8:   Out-Q-n
		 * b9:   IO-0
		 * b10:  IO-n-1
		 * b11:  Out-0
		 * b12:  Out-n-1
		 * b13:  Out-n
		 *
		 * Bits als OUT:
		 * b0:   In-RAM-0
		 * b1:   In-RAM-n
		 * b2:   In-Q-0
		 * b3:   In-Q-n
		 * b4:   D-RAM-Enable
		 * b5:   D-Q-Enable
		 */

		// Zunaechst schreiben wir die Instruktionsbits aus einem Byte zusammen

		int instr  = 0;
		// Input 0 weighs 1 and input 3 weighs 8, so with inputs 0 and 3 true and inputs 1 and 2
		// false, instr is 1 + 8 = 9. Both switches cover the whole range 0 to 15, so each run
		// writes all six outputs.
		int mult  = 1;
		for(int i=0;i<=3;i++)
		{
			if(eingang[i])
				instr += mult;
			mult *= 2;
		}

		// sortiere zunaechst nach MSB und RAM
		if(eingang[4])
		{
			// In this branch outputs 1 and 3 are false for every instruction; output 5 is true for
			// 0, 1, 4, 5, 8, 9, 12 and 13, and exactly there output 4 copies input 6, otherwise it
			// is false.
			switch(instr)
			{
				case 0:
					ausgang[0] = false;
					ausgang[1] = false;
					ausgang[2] = false;
					ausgang[3] = false;
					ausgang[5] = true;
					ausgang[4] = eingang[6];
					break;
				case 1:
					ausgang[0] = true;
					ausgang[1] = false;
					ausgang[2] = true;
					ausgang[3] = false;
					ausgang[5] = true;
					ausgang[4] = eingang[6];
					break;
				case 2:
					ausgang[0] = false;
					ausgang[1] = false;
					ausgang[2] = false;
					ausgang[3] = false;
					ausgang[5] = false;
					ausgang[4] = false;
					break;
				case 3:
					ausgang[0] = true;
					ausgang[1] = false;
					ausgang[2] = true;
					ausgang[3] = false;
					ausgang[5] = false;
					ausgang[4] = false;
					break;

				case 4:
					ausgang[0] = eingang[8];
					ausgang[1] = false;
					ausgang[2] = false;
					ausgang[3] = false;
					ausgang[5] = true;
					ausgang[4] = eingang[6];
					break;
				case 5:
					ausgang[0] = eingang[8];
					ausgang[1] = false;
					ausgang[2] = true;
					ausgang[3] = false;
					ausgang[5] = true;
					ausgang[4] = eingang[6];
					break;
				case 6:
					ausgang[0] = eingang[8];
					ausgang[1] = false;
					ausgang[2] = false;
					ausgang[3] = false;
					ausgang[5] = false;
					ausgang[4] = false;
					break;
				case 7:
					ausgang[0] = eingang[8];
					ausgang[1] = false;
					ausgang[2] = true;
					ausgang[3] = false;
					ausgang[5] = false;
					ausgang[4] = false;
					break;

				case 8:
					ausgang[0] = eingang[6];
					ausgang[1] = false;
					ausgang[2] = eingang[8];
					ausgang[3] = false;
					ausgang[5] = true;
					ausgang[4] = eingang[6];
					break;
				case 9:
					ausgang[0] = eingang[9];
					ausgang[1] = false;
					ausgang[2] = eingang[8];
					ausgang[3] = false;
					ausgang[5] = true;
					ausgang[4] = eingang[6];
					break;
				case 10:
					ausgang[0] = eingang[6];
					ausgang[1] = false;
					ausgang[2] = eingang[8];
					ausgang[3] = false;
					ausgang[5] = false;
					ausgang[4] = false;
					break;
				case 11:
					ausgang[0] = eingang[9];
					ausgang[1] = false;
					ausgang[2] = false;
					ausgang[3] = false;
					ausgang[5] = false;
					ausgang[4] = false;
					break;

				case 12:
					ausgang[0] = eingang[8];
					ausgang[1] = false;
					ausgang[2] = eingang[9];
					ausgang[3] = false;
					ausgang[5] = true;
					ausgang[4] = eingang[6];
					break;
				case 13:
					ausgang[0] = eingang[8];
					ausgang[1] = false;
					ausgang[2] = eingang[6];
					ausgang[3] = false;
					ausgang[5] = true;
					ausgang[4] = eingang[6];
					break;
				case 14:
					ausgang[0] = eingang[8];
					ausgang[1] = false;
					ausgang[2] = eingang[9];
					ausgang[3] = false;
					ausgang[5] = false;
					ausgang[4] = false;
					break;
				case 15:
					ausgang[0] = eingang[8];
					ausgang[1] = false;
					ausgang[2] = eingang[6];
					ausgang[3] = false;
					ausgang[5] = false;
					ausgang[4] = false;
					break;
			}
		}
		// MSB und non-RAM
		else
		{
			// With input 4 false, outputs 0 and 2 are false for every instruction; output 5 is
			// true only for 2, 7, 8, 9, 12 and 13, where output 4 copies input 5 (for 2, 8, 9) or
			// input 7 (for 7, 12, 13), otherwise it is false.
			switch(instr)
			{
				case 0:
					ausgang[0] = false;
					ausgang[1] = false;
					ausgang[2] = false;
					ausgang[3] = false;
					ausgang[5] = false;
					ausgang[4] = false;
					break;
				case 1:
					ausgang[0] = false;
					ausgang[1] = true;
					ausgang[2] = false;
					ausgang[3] = true;
					ausgang[5] = false;
					ausgang[4] = false;
					break;
				case 2:
					ausgang[0] = false;
					ausgang[1] = false;
					ausgang[2] = false;
					ausgang[3] = eingang[10];
					ausgang[5] = true;
					ausgang[4] = eingang[5];
					break;
				case 3:
					ausgang[0] = false;
					ausgang[1] = true;
					ausgang[2] = false;
					ausgang[3] = eingang[5];
					ausgang[5] = false;
					ausgang[4] = false;
					break;

				case 4:
					ausgang[0] = false;
					ausgang[1] = eingang[9];
					ausgang[2] = false;
					ausgang[3] = eingang[5];
					ausgang[5] = false;
					ausgang[4] = false;
					break;
				case 5:
					ausgang[0] = false;
					ausgang[1] = eingang[10];
					ausgang[2] = false;
					ausgang[3] = eingang[5];
					ausgang[5] = false;
					ausgang[4] = false;
					break;
				case 6:
					ausgang[0] = false;
					ausgang[1] = false;
					ausgang[2] = false;
					ausgang[3] = eingang[5];
					ausgang[5] = false;
					ausgang[4] = false;
					break;
				case 7:
					ausgang[0] = false;
					ausgang[1] = false;
					ausgang[2] = false;
					ausgang[3] = eingang[5];
					ausgang[5] = true;
					ausgang[4] = eingang[7];
					break;

				case 8:
					ausgang[0] = false;
					ausgang[1] = eingang[5];
					ausgang[2] = false;
					ausgang[3] = eingang[7];
					ausgang[5] = true;
					ausgang[4] = eingang[5];
					break;
				case 9:
					ausgang[0] = false;
					ausgang[1] = eingang[9];
					ausgang[2] = false;
					ausgang[3] = eingang[7];
					ausgang[5] = true;
					ausgang[4] = eingang[5];
					break;
				case 10:
					ausgang[0] = false;
					ausgang[1] = eingang[5];
					ausgang[2] = false;
					ausgang[3] = eingang[7];
					ausgang[5] = false;
					ausgang[4] = false;
					break;
				case 11:
					ausgang[0] = false;
					ausgang[1] = eingang[13];
					ausgang[2] = false;
					ausgang[3] = eingang[5];
					ausgang[5] = false;
					ausgang[4] = false;
					break;

				case 12:
					ausgang[0] = false;
					ausgang[1] = eingang[9];
					ausgang[2] = false;
					ausgang[3] = eingang[5];
					ausgang[5] = true;
					ausgang[4] = eingang[7];
					break;
				case 13:
					ausgang[0] = false;
					ausgang[1] = eingang[7];
					ausgang[2] = false;
					ausgang[3] = eingang[5];
					ausgang[5] = true;
					ausgang[4] = eingang[7];
					break;
				case 14:
					ausgang[0] = false;
					ausgang[1] =
						eingang[11] ^ eingang[12];
					ausgang[2] = false;
					ausgang[3] = eingang[5];
					ausgang[5] = false;
					ausgang[4] = false;
					break;
				case 15:
					ausgang[0] = false;
					ausgang[1] = eingang[7];
					ausgang[2] = false;
					ausgang[3] = eingang[5];
					ausgang[5] = false;
					ausgang[4] = false;
					break;
			}
		}

		// reset
		ram0Set = false;
		ramNSet = false;
		q0Set   = false;
		qNSet  = false;
	}

}
