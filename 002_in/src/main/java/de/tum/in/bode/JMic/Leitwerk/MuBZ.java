package de.tum.in.bode.JMic.Leitwerk;

import de.tum.in.bode.JMic.Modell.HBlock;
import de.tum.in.bode.JMic.Modell.RegisterNBit;
import de.tum.in.bode.JMic.Modell.True;

/**
 * Klasse zur Modellierung eines Mikrobefehlszaehlers.
 */
public class MuBZ extends HBlock implements IMuBZ {
	
	private RegisterNBit reg;
	private True wahr;

	/**
	 * Erzeugt einen Mikrobefehlszaehler.
	 */
	public MuBZ() {
		// Input 0 of the register is tied to constant true, so it loads the 12 input bits on every
		// clock.
		super(12, 12);
		reg = new RegisterNBit(12);
		wahr = new True();
		neuerUnterblock(wahr);
		neuerUnterblock(reg);
		verbindeUnterbloecke(wahr, 0, reg, 0);
		for (int i = 0; i < 12; i++)
			verbindeEingang(0+i, reg, 1+i);
		for (int i = 0; i < 12; i++)
			verbindeAusgang(reg, 0+i, 0+i);
	}
	
    /**
     * Liest das MuBZ.
     * Gibt den Inhalt des MuBZ zurueck
     *
     * @return bool-Vektor mit dem aktuellen Registerinhalt
     */
	public boolean[] lies() {
	    return reg.lies();
	}
	
    /**
     * Setzt einen neuen Wert in das MuBZ-Register.
     *
     * @param addr bool-Vektor mit den Adressbits.
     */
	public void setze(boolean[] addr) {
		reg.setze(addr);
	}

	/**
	 * Zeigt an, ob es sich um ein Schaltwerk handelt.
	 * @return Boolean, <code>true</code> wenn ein Register enthalten ist.
	 */
	public boolean istSchaltwerk() {
		return true;
	}

}
