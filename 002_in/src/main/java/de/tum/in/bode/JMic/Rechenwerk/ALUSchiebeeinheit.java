package de.tum.in.bode.JMic.Rechenwerk;

import de.tum.in.bode.JMic.Modell.UnterBlock;

public class ALUSchiebeeinheit extends UnterBlock implements IALUSchiebeeinheit {
	/**
	 * Eingänge:
	 * 
	 * e1 -- 0 : kein Shift 1 : Shift
	 * 
	 * e0 -- 1 : Rechtsshift 0 : Linksshift
	 * 
	 * e2 -- wenn e0 dann bei Rechtsshift benutztes Bit (z.B. Vorzeichen)
	 * 
	 * e3 -- Bit, welches bei Links-Shift in Ausgang 17 geschoben wird
	 * 
	 * e4-e19 -- 16 bit ALUIn
	 * 
	 * a0 -- übernimmt Wert e4 a1 -- übernimmt Wert e19
	 * 
	 * a2--a17 -- ALUData (überträgt e4-e19 an a2-a17, ggf. verschoben)
	 * 
	 */

	private boolean randbitsSimuliert= false;
	
	public ALUSchiebeeinheit() {
		super(20, 18);
	}
	/**
	 * Sets outputs 0 and 1 at most once before the next simuliere, and only after all sixteen data
	 * inputs 4-19 are set; returns true only on the call that sets them.
	 */
	public boolean randbitsGesetzt(){
		if(randbitsSimuliert){
			return false;
		}else{
			boolean dataSet=true;
			// The loop stops at the first unset data input.
			for(int i=4; dataSet==true && i < 20; ++i){
				dataSet&= eingang_gesetzt[i];
			}
			if(!dataSet){
				return false;
			}else{
				ausgang[0] = eingang[4];
				ausgang[1] = eingang[19];
				randbitsSimuliert=true;
				return true;
			}
		}
	}

	public void simuliere() {
		
			// Input 1 false passes inputs 4-19 unchanged to outputs 2-17.
			if (!eingang[1]) {
				for (int i = 0; i < 16; ++i) {
					ausgang[2 + i] = eingang[4 + i];
				}
			} else {
				if (eingang[0]) {
					// bei RechtsShift wird Bit 2 imer vorne eingesetzt
					ausgang[2] = eingang[2];
					// Right shift: input 4+i goes to output 3+i, so input 19 is dropped.
					for (int i = 0; i < 15; ++i) {
						ausgang[2 + i + 1] = eingang[4 + i];
					}
				} else {
					// bei LinksShift wird Bit 3 immer hinten eingesetzt
					ausgang[17] = eingang[3];
					// Left shift: input 5+i goes to output 2+i, so input 4 is dropped.
					for (int i = 0; i < 15; ++i) {
						ausgang[2 + i] = eingang[4 + i + 1];
					}
				}
			}
			ausgang[0] = eingang[4];
			ausgang[1] = eingang[19];
			// Cleared so randbitsGesetzt can set the edge bits again for the next set of inputs.
			randbitsSimuliert=false;	
	}
}
