/*
 * Chains four D flip-flops into a 4-bit shift register. Each stage's output is split in two: one
 * copy goes to external output i, the other into input 1 of the next stage.
 */
package de.tum.in.bode.JMic.Primitive;

import de.tum.in.bode.JMic.Modell.DFlipFlop;
import de.tum.in.bode.JMic.Modell.HBlock;
import de.tum.in.bode.JMic.Modell.True;

public class SchiebeRegister4Bit extends HBlock implements ISchiebeRegister4Bit {

	DFlipFlop[] Reg = new DFlipFlop[4];
	Verzweigung[] v = new Verzweigung[4];
	True[] t = new True[4];
	Multiplexer2x1 mux;

	public SchiebeRegister4Bit() {
		super(2, 4);

		neuerUnterblock(mux = new Multiplexer2x1());
		
		for (int i = 0; i < 4; i++) {
			neuerUnterblock(Reg[i] = new DFlipFlop());
			neuerUnterblock(v[i] = new Verzweigung(2));
			neuerUnterblock(t[i] = new True());
			

			verbindeUnterbloecke(t[i], 0, Reg[i], 0);
			verbindeUnterbloecke(Reg[i], 0, v[i], 0);
			verbindeAusgang(v[i], 0, 0 + i);
			if (i != 0) {
				verbindeUnterbloecke(v[i - 1], 1, Reg[i], 1);

			} else {
				verbindeUnterbloecke(mux, 0, Reg[i], 1);
			}
		}
		// The last stage's copy loops back into mux port 1, beside external inputs 0 and 1 on
		// ports 0 and 2, and the mux output feeds stage 0.
		verbindeUnterbloecke(v[3], 1, mux, 1);
		verbindeEingang(1, mux, 2);
		verbindeEingang(0, mux, 0);
	}

}
