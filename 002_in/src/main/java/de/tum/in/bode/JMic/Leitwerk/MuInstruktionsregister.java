package de.tum.in.bode.JMic.Leitwerk;

import de.tum.in.bode.JMic.Modell.HBlock;
import de.tum.in.bode.JMic.Modell.RegisterNBit;

/**
 * Klasse zur Modellierung eines Mikroinstruktionsregisters.
 */

public class MuInstruktionsregister extends HBlock implements IMuInstruktionsregister {
    private RegisterNBit reg;
    
	/**
	 * Erzeugt ein Mikroinstruktionsregister.
	 */
	public MuInstruktionsregister() {
		super(81, 80);
		
		neuerUnterblock(reg = new RegisterNBit(80));
		for (int i = 0; i < 80; i++)
			verbindeEingang(1+i, reg, 1+i);
		// Input 0 reaches register input 0 unchanged, unlike MaIR, which inverts it.
		verbindeEingang(0, reg, 0);
		for (int i = 0; i < 80; i++)
			verbindeAusgang(reg, 0+i, 0+i);
	}
	
	/**
	 * Zeigt an, ob es sich um ein Schaltwerk handelt.
	 * @return Boolean, true wenn ein Register enthalten ist.
	 */
	public boolean istSchaltwerk() {
		return true;
	}
	
    /**
     * Liest das MUIR.
     * Gibt den Inhalt des MUIR zurueck
     * @return bool-Vektor mit dem aktuellen Registerinhalt
     *
	 */
	public boolean[] lies() {
	    return reg.lies();
	}
	
    /**
     * Schreibt in das MUIR.
     * 
     * @param muir Ein bool-Vektor, der gesetzt werden soll.
     *
     */
	public void setze(boolean[] muir) {
		reg.setze(muir);
	}

    /**
     * Setzt das MuIR neu auf Standardwerte.
     *
     */
	public void reset() {
	    //Bits 18 bis 21 und 50 bis 51 loeschen, alle anderen setzen
		boolean[] reset = new boolean[80];
		for (int i = 0; i < 80; i++) {
			// Both bounds are inclusive, so bits 18, 19, 20, 21, 50 and 51 are the six bits that
			// end up cleared.
			if ((18 <= i) && (i <= 21))
				reset[i] = false;
			else if ((50 <= i) && (i <= 51))
				reset[i] = false;
			else
				reset[i] = true;
		}
		
		reg.setze(reset);
	}

}
