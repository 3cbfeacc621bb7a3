package de.tum.in.bode.JMic.Leitwerk;

import de.tum.in.bode.JMic.Modell.HBlock;
import de.tum.in.bode.JMic.Modell.RegisterNBit;
import de.tum.in.bode.JMic.Primitive.Not;

/**
 * Klasse zur Modellierung eines Makroinstruktionsregisters.
 */
public class MaIR extends HBlock implements IMaIR {
    private RegisterNBit reg;
    private Not not;
    
	/**
	 * Erzeugt ein Makroinstruktionsregister.
	 */
	public MaIR() {
		// Input 0 is the inverted load signal; inputs 1 to 16 carry data into register inputs 1 to
		// 16.
		super(17, 16);
		neuerUnterblock(reg = new RegisterNBit(16));
		neuerUnterblock(not = new Not());
		verbindeEingang(0, not, 0);
		verbindeUnterbloecke(not, 0, reg, 0);
		for (int i = 0; i < 16; i++) 
			verbindeEingang(1+i, reg, 1+i);
		// Outputs keep the bit positions; they are split into 8, 4 and 4 only in how they are
		// grouped.
		for (int i = 0; i < 8; i++) 
			verbindeAusgang(reg, 8+i, 8+i);
		for (int i = 0; i < 4; i++) 
			verbindeAusgang(reg, 4+i, 4+i);
		for (int i = 0; i < 4; i++) 
			verbindeAusgang(reg, 0+i, 0+i);
	}
	
    /**
     * Liest das MIR.
     * Gibt den Inhalt des MIR zurueck.
     * @return bool-Vektor mit dem aktuellen Registerinhalt.
     *
	 */
	public boolean[] lies() {
	    return reg.lies();
	}
	
    /**
     * Schreibt in das MIR.
     * 
     * @param mir Ein bool-Vektor, der gesetzt werden soll.
     *
     */
	public void setze(boolean[] mir) {
		reg.setze(mir);
	}
}
