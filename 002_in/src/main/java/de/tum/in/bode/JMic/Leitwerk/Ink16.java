/*
 * Adds one to a 16-bit input with a ripple chain of sixteen half adders. A constant True enters
 * the carry input of the lowest adder, each adder's second output carries into the next, and the
 * first outputs form the result, so 0x00FF gives 0x0100.
 */
package de.tum.in.bode.JMic.Leitwerk;

import de.tum.in.bode.JMic.Modell.HBlock;
import de.tum.in.bode.JMic.Modell.True;
import de.tum.in.bode.JMic.Primitive.Halbaddierer;
import de.tum.in.bode.JMic.Primitive.Verzweigung;

/**
 * 16-Bit-Inkrementer
 */

public class Ink16 extends HBlock {
    True t;
    // Nimmt den Übertrag des letzten Halbaddierers auf
    Verzweigung v;
    Halbaddierer ha[];

    public Ink16() {
        super(16,16);

        neuerUnterblock(t = new True());
        // A sink with no outputs that takes the last carry, so 0xFFFF wraps to 0.
        neuerUnterblock(v = new Verzweigung(0));
        ha = new Halbaddierer[16];
        for(int i = 0; i < 16; i++)
            neuerUnterblock(ha[i] = new Halbaddierer());
        
        // Eingang
        for(int i = 0; i < 16; i++)
            verbindeEingang(i,ha[i],0);
        
        // Ausgang
        for(int i = 0; i < 16; i++)
            verbindeAusgang(ha[i],0,i);

        // Band
        verbindeUnterbloecke(t,0,ha[0],1);
        for(int i = 0; i < 15; i++)
            verbindeUnterbloecke(ha[i],1,ha[i+1],1);

        // Discard
        verbindeUnterbloecke(ha[15],1,v,0);
    }
}
