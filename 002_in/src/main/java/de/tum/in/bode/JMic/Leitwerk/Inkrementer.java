/*
 * Adds one to a 12-bit input using twelve half adders in a ripple chain. True feeds the lowest
 * carry input, each carry output feeds the next adder, and the sum outputs form the result; Am2910
 * uses it to build the next MuBZ value.
 */
package de.tum.in.bode.JMic.Leitwerk;

import de.tum.in.bode.JMic.Modell.HBlock;
import de.tum.in.bode.JMic.Modell.True;
import de.tum.in.bode.JMic.Primitive.Halbaddierer;
import de.tum.in.bode.JMic.Primitive.Verzweigung;

/**
 * 12-Bit-Inkrementer
 */

public class Inkrementer extends HBlock implements IInkrementer {
    True t;
    // Nimmt den Übertrag des letzten Halbaddierers auf
    Verzweigung v;
    Halbaddierer ha[];

    public Inkrementer() {
        super(12,12);

        neuerUnterblock(t = new True());
        // Takes the final carry and discards it, so 4095 wraps to 0.
        neuerUnterblock(v = new Verzweigung(0));
        ha = new Halbaddierer[12];
        for(int i = 0; i < 12; i++)
            neuerUnterblock(ha[i] = new Halbaddierer());
        
        // Eingang
        for(int i = 0; i < 12; i++)
            verbindeEingang(IN + i,ha[i],0);
        
        // Ausgang
        for(int i = 0; i < 12; i++)
            verbindeAusgang(ha[i],0,OUT + i);

        // Band
        verbindeUnterbloecke(t,0,ha[0],1);
        for(int i = 0; i < 11; i++)
            verbindeUnterbloecke(ha[i],1,ha[i+1],1);

        // Discard
        verbindeUnterbloecke(ha[11],1,v,0);
    }
}
