/*
 * Models a 16-bit counter register that loads either external data or its own incremented value
 * and drives that value onto two gated 16-bit output buses. External bits 0 to 15 pass through sw1
 * and the Ink16 result through sw2; OR gates merge both into the register data inputs. The
 * register output is fanned out to the incrementer, sw3 and sw4. Four low-active control inputs
 * pick the load path and enable each output half.
 */
package de.tum.in.bode.JMic.Leitwerk;

import de.tum.in.bode.JMic.Modell.HBlock;
import de.tum.in.bode.JMic.Modell.RegisterNBit;
import de.tum.in.bode.JMic.Primitive.Not;
import de.tum.in.bode.JMic.Primitive.Or;
import de.tum.in.bode.JMic.Primitive.Verzweigung;
import de.tum.in.bode.JMic.Primitive.VerzweigungBreit;

/**
 * Klasse zur Modellierung eines Makrobefehlszaehlers.
 */
public class MaBZ extends HBlock implements IMaBZ {
    
	private RegisterNBit reg;
	private Ink16 inkr;
	private Switch sw1, sw2, sw3, sw4;
	private Or or2;
	private Or[] or;
	private VerzweigungBreit vb;
	private Verzweigung vz1, vz2;
	private Not[] not;
	
	/**
	 * Erzeugt einen Makrobefehlszaehler.
	 */

	public MaBZ() {
		super(20, 32);
		neuerUnterblock(reg = new RegisterNBit(16));
		neuerUnterblock(inkr = new Ink16());
		neuerUnterblock(sw1 = new Switch());
		neuerUnterblock(sw2 = new Switch());
		neuerUnterblock(sw3 = new Switch());
		neuerUnterblock(sw4 = new Switch());
		neuerUnterblock(or2 = new Or(2));
		or = new Or[16];
		for (int i = 0; i < 16; i++)
			neuerUnterblock(or[i] = new Or(2));
		neuerUnterblock(vb = new VerzweigungBreit(16, 3));
		neuerUnterblock(	vz1 = new Verzweigung(2));
		neuerUnterblock(	vz2 = new Verzweigung(2));
		not = new Not[4];
		for (int i = 0; i < 4; i++)
			neuerUnterblock(not[i] = new Not());

		//Eingänge nach außerhalb
		for (int i = 0; i < 16; i++)
			verbindeEingang(0+i, sw1, 0+i);
		// Each control line is inverted, so it acts when false: input 19 false enables sw1
		// (external load), input 17 false enables sw2 (increment).
		verbindeEingang(19, not[0], 0);
		verbindeUnterbloecke(not[0], 0, vz1, 0);
		verbindeEingang(17, not[1], 0);
		verbindeUnterbloecke(not[1], 0, vz2, 0);
		verbindeEingang(16, not[2], 0);
		verbindeUnterbloecke(not[2], 0, sw3, 16);
		verbindeEingang(18, not[3], 0);
		verbindeUnterbloecke(not[3], 0, sw4, 16);

		//Verbindungen nach innen
		verbindeUnterbloecke(vz1, 0, sw1, 16);
		// or2 drives register input 0 whenever either load path is selected.
		verbindeUnterbloecke(vz1, 1, or2, 0);
		verbindeUnterbloecke(vz2, 0, or2, 1);
		verbindeUnterbloecke(vz2, 1, sw2, 16);
		for (int i = 0; i < 16; i++)
			verbindeUnterbloecke(inkr, i, sw2, 0+i);
		// With inputs 19 and 17 both false, each register bit gets the OR of the external and
		// incremented bits.
		for (int i = 0; i < 16; i++)
			verbindeUnterbloecke(sw1, 0+i, or[i], 0);
		for (int i = 0; i < 16; i++)
			verbindeUnterbloecke(sw2, 0+i, or[i], 1);
		for (int i = 0; i < 16; i++)
			verbindeUnterbloecke(or[i], 0, reg, 1+i);
		verbindeUnterbloecke(or2, 0, reg, 0);
		for (int i = 0; i < 16; i++)
			verbindeUnterbloecke(reg, 0+i, vb, i);
		// The register value reaches the incrementer and both output switches; input 16 false
		// gates outputs 16 to 31, input 18 false gates outputs 0 to 15.
		for (int i = 0; i < 16; i++) {
			verbindeUnterbloecke(vb, i, inkr, i);
			verbindeUnterbloecke(vb, i+16, sw3, 0+i);
			verbindeUnterbloecke(vb, i+32, sw4, 0+i);
		}
		
		//Ausgänge
		for (int i = 0; i < 16; i++)
			verbindeAusgang(sw4, 0+i, 0+i);
		for (int i = 0; i < 16; i++)
			verbindeAusgang(sw3, 0+i, 16+i);
	}
	
    /**
     * Liest das MBZ.
     * Gibt den Inhalt des MBZ zurueck
     *
     * @return bool-Vektor mit dem aktuellen Registerinhalt
     */
	public boolean[] lies() {
	    return reg.lies();
	}
	
    /**
     * Setzt einen neuen Wert in das MBZ-Register.
     *
     * @param input bool-Vektor mit den Registerbits.
     */
	public void setze(boolean[] input) {
		reg.setze(input);
	}
}
