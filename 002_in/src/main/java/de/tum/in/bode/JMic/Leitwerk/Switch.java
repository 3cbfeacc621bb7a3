package de.tum.in.bode.JMic.Leitwerk;

import de.tum.in.bode.JMic.Modell.HBlock;
import de.tum.in.bode.JMic.Primitive.And;
import de.tum.in.bode.JMic.Primitive.Verzweigung;

/**
 * Klasse fuer einen breiten Schalter. Fuer jede Leitung einer 16 bit
 * breiten Leitung wird ein einzelner Schalter geschaltet. Eingaenge 0
 * bis 15 sind Daten, Eingang 16 ist Out-Enable, Ausgaenge 0 bis 15.
 */
public class Switch extends HBlock {
	/**
	 * These are index bases into the inputs and outputs, not values; data begins at D and the
	 * enable is at input OE.
	 */
	public final int D = 0;
	public final int OE = 16;
	public final int EINGAENGE = 17;
	public final int Y = 0;
	public final int AUSGAENGE = 16;
	
	private And[] and;
	private Verzweigung vz;

	
	/**
	 * Erzeugt einen Schalter.
	 */
	public Switch() {
		super(17, 16);
		and = new And[16];
		for (int i = 0; i < 16; i++)
			neuerUnterblock(and[i] = new And(2));
		// Out-Enable is fanned out to all 16 AND gates, so a low enable drives every output low
		// whatever the data.
		neuerUnterblock(vz = new Verzweigung(16));
		//Out-Enable-Eingang auf Vzw, Vzw-Ausgänge auf UND-Eingänge, UND-Ausgänge
		//auf Ausgänge
		verbindeEingang(OE, vz, 0);
		for	(int i = 0; i < 16; i++)
			verbindeEingang(D+i, and[i], 0);
		for	(int i = 0; i < 16; i++)
			verbindeUnterbloecke(vz, i, and[i], 1);
		for	(int i = 0; i < 16; i++)
			verbindeAusgang(and[i], 0, Y+i);
	}
}
