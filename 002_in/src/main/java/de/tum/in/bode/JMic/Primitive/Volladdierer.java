/*
 * Builds a full adder from two half adders and an OR. The first half adder takes a and b, the
 * second takes that output 0 plus the carry-in, and the OR of both output-1 bits becomes the
 * carry-out.
 */
package de.tum.in.bode.JMic.Primitive;

import de.tum.in.bode.JMic.Modell.HBlock;

public class Volladdierer extends HBlock implements IVolladdierer {
	Halbaddierer ha[] = new Halbaddierer[2];
	Or or;
	public Volladdierer() {
		super(3, 2); // 3 Eingänge (a, b, Carry), 2 Ausgänge (Sum, Carry)
		
		neuerUnterblock(or = new Or(2));
		neuerUnterblock(ha[0] = new Halbaddierer());
		neuerUnterblock(ha[1] = new Halbaddierer());

		verbindeEingang(0, ha[0], 0);
		verbindeEingang(1, ha[0], 1);
		verbindeEingang(2, ha[1], 1);
		
		verbindeUnterbloecke(ha[0], 0, ha[1], 0);		
		verbindeUnterbloecke(ha[0], 1, or, 0);
		verbindeUnterbloecke(ha[1], 1, or, 1);

		verbindeAusgang(or, 0, 1);
		verbindeAusgang(ha[1], 0, 0);
	}	
}
