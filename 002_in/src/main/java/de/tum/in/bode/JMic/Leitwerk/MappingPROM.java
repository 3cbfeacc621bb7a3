package de.tum.in.bode.JMic.Leitwerk;

import de.tum.in.bode.JMic.Modell.UnterBlock;

/**
 * Klasse zum Modellieren eines Mapping-PROMs. Dient der Umwandlung von
 * Makroinstruktionsadressen in die Startadressen von Mikroprogrammen in
 * der MPS (MPS-Labels). Die unteren 4 Bits der Startadresse sind 0, die
 * oberen 8 Bits werden aus der Makroinstruktion uebernommen.
 */
public class MappingPROM extends UnterBlock implements IMappingPROM {
	
	/**
	 * Erzeugt ein MappingPROM
	 */
	public MappingPROM() {
		super(8, 12);
	}

	public void simuliere() {
		// The lower four bits are always 0, so a start address is the macro bits times 16; 0x12
		// gives 0x120.
		for (int i = 0; i < 4; i++)
			ausgang[i] = false;
		for (int i = 0; i < 8; i++)
			ausgang[4 + i] = eingang[0 + i];
	}
}
