package de.tum.in.bode.JMic.Rechenwerk;

import de.tum.in.bode.JMic.Modell.UnterBlock;

/**
 * Das ist die Implementierung der Testlogik.
 * Rausgeben der C6ouT-Leitung reicht.
 */

public class Am2904Testlogik
   extends
      UnterBlock
   implements
      IAm2904Testlogik
{


	/**
	 * The 12 inputs are used as bits 0 to 5 for flags and bits 6 to 11 for the instruction.
	 */
	public Am2904Testlogik()
	{
		// 12 Eingangsleitungen, 1 Ausgangsleitungen
		super(12,1);
	}

	public void simuliere()
	{
		int volleInstruktion = 0;
		int mult = 1;
		// Input 6 is the lowest instruction bit, e.g. inputs 6, 9, 10 and 11 set give 1 + 8 + 16 +
		// 32 = 57.
		for(int i=0; i<6; i++) // Nur 6 Bits, weil nur 6 Bits der Instruktion fuer Testlogik
		{
			if(eingang[6+i]) // 6 Bits innerhalb eingang überspringen
				volleInstruktion += mult;
			mult *= 2;
		}
		// Keeps only the low 4 bits, e.g. 57 & 0xf = 9.
		int smartInstruktion = volleInstruktion & 0xf;  // außer den ersten 4 bits alle ignorieren

		// The full 6-bit value is matched first, so 14, 15, 56 and 57 never reach the 4-bit cases
		// below; any other value, such as 30 or 47, is handled by its low 4 bits.
		switch(volleInstruktion)
		{
			case 15: // signed gt
				ausgang[0] = (eingang[4]) ^ (eingang[5]);
				break;
			case 14: // signed ge
				ausgang[0] = (! (eingang[4])) ^ (eingang[5]);
				break;
			case 57: // signed lt
				ausgang[0] = ((! eingang[0]) || (eingang[1]));
				break;
			case 56: // signed le
				ausgang[0] = (eingang[0] && (! eingang[1]));
				break;
			default:
				switch(smartInstruktion)
				{
					case 3: // unsigned lt
						ausgang[0] = (eingang[2] ^ eingang[3]);
						break;
					case 2: // unsigned ge
						ausgang[0] = ! (eingang[2] ^ eingang[3]);
						break;
					case 1: // unsigned le
						ausgang[0] = (eingang[2] ^ eingang[3])
						             || (eingang[1]);
						break;
					case 0: // unsigned gt
						ausgang[0] = ! (eingang[2] ^ eingang[3])
						             && ! (eingang[1]);
						break;

					case 5: // cxry
						ausgang[0] = (eingang[1]);
						break;
					case 4: // /cxry
						ausgang[0] = ! (eingang[1]);
						break;
					case 7: // cmsb
						ausgang[0] = (eingang[3]);
						break;
					case 6: // /cmsb
						ausgang[0] = ! (eingang[3]);
						break;

					case 9: // uband
						ausgang[0] = (eingang[0] || (eingang[1]));
						break;
					case 8: // /uband
						ausgang[0] = ! (eingang[0]) && ! (eingang[1]);
						break;
					case 11: // cz
						ausgang[0] = (eingang[0]);
						break;
					case 10: // /cz
						ausgang[0] = ! (eingang[0]);
						break;
					case 13: // sband
						ausgang[0] = ((! eingang[0])) || (eingang[1]);
						break;
					case 12: // /sband
						ausgang[0] = (eingang[0] && (! eingang[1]));
						break;

					case 15: // eqx
						ausgang[0] = (eingang[2]);
						break;
					case 14: // /eqx
						ausgang[0] = ! (eingang[2]);
						break;
					// Unreachable for a 4-bit value, since cases 0 to 15 are all listed; output 0
					// would keep its previous value.
					default:
						break;
				}
		}
	}

}
