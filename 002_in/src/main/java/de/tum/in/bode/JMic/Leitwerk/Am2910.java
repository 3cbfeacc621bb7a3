/*
 * Wires five sub-blocks into a 12-bit address sequencer. BAR and M_PROM go to DMux, which passes
 * one of them on as D. FolgeAdressMux then picks D, zero or the MuBZ value, steered by the InstPLA
 * outputs derived from CC, CCEN and I. Its 12-bit result is duplicated: one copy is the block's Y
 * output, and the other is incremented and stored in MuBZ, which feeds back into FolgeAdressMux.
 */
package de.tum.in.bode.JMic.Leitwerk;

import de.tum.in.bode.JMic.Modell.HBlock;
import de.tum.in.bode.JMic.Primitive.VerzweigungBreit;

/**
 * AMD AM2910 mit 12 Bit Adressraum.
 */

public class Am2910 extends HBlock implements IAm2910 {
    /**
     * Only muBZ is used after construction, by liesMuBZ and setzeMuBZ; the other fields serve the
     * wiring below.
     */
    private DMux dMux;
    private FolgeAdressMux faMux;
    private Inkrementer inc;
    private InstPLA instPLA;
    private MuBZ muBZ;
    private VerzweigungBreit y;

    public Am2910() {
        super(EINGAENGE,AUSGAENGE);

        neuerUnterblock(dMux = new DMux());
        neuerUnterblock(faMux = new FolgeAdressMux());
        neuerUnterblock(inc = new Inkrementer());
        neuerUnterblock(instPLA = new InstPLA());
        neuerUnterblock(muBZ = new MuBZ());
        // Two copies of the 12 lines: outputs 0–11 leave as Y, and outputs 12–23 feed the
        // incrementer.
        neuerUnterblock(y = new VerzweigungBreit(AUSGAENGE,2));

        // Eingänge

        // BAR
        for(int i = 0; i < 12; i++)
            verbindeEingang(IAm2910.BAR + i, dMux, DMux.BAR + i);

        // M_PROM
        for(int i = 0; i < 12; i++)
            verbindeEingang(IAm2910.M_PROM + i, dMux, DMux.M_PROM + i);

        // CC, CCEN und I gehen auf die PLA
        verbindeEingang(IAm2910.CC, instPLA, InstPLA.CC);
        verbindeEingang(IAm2910.CCEN, instPLA, InstPLA.CCEN);
        for(int i = 0; i < 4; i++)
            verbindeEingang(IAm2910.I + i, instPLA, InstPLA.I + i);

        // Verkabelung

        // Der essenzielle Datenpfad
        for(int i = 0; i < 12; i++)
            verbindeUnterbloecke(dMux, DMux.D + i, faMux, FolgeAdressMux.D + i);
        // DMux passes BAR when this line is true and M_PROM when it is false.
        verbindeUnterbloecke(instPLA, InstPLA.OE, dMux, DMux.SELECT);
        // When several select lines are true, FolgeAdressMux lets the later one win, so MuBZ beats
        // zero, which beats D.
        for(int i = 0; i < 3; i++)
            verbindeUnterbloecke(instPLA, InstPLA.SELECT + i, faMux, FolgeAdressMux.SELECT + i);
        for(int i = 0; i < 12; i++)
            verbindeUnterbloecke(faMux, FolgeAdressMux.Y + i, y, i);
        // Zweiter Ausgang der Verzweigung geht auf den Inkrementer
        for(int i = 0; i < 12; i++)
            verbindeUnterbloecke(y, 12 + i, inc, Inkrementer.IN + i);
        // MuBZ thus receives Y plus one; for example 5 becomes 6, and 4095 wraps to 0.
        for(int i = 0; i < 12; i++)
            verbindeUnterbloecke(inc, Inkrementer.OUT + i, muBZ, MuBZ.IN + i);
        for(int i = 0; i < 12; i++)
            verbindeUnterbloecke(muBZ, MuBZ.OUT + i, faMux, FolgeAdressMux.MUBZ + i);

        // Ausgang
        for(int i = 0; i < 12; i++) 
            verbindeAusgang(y, i, IAm2910.Y + i);
    }

    public boolean[] liesMuBZ() {
        return muBZ.lies();
    }

    public void setzeMuBZ(boolean[] in) {
        muBZ.setze(in);
    }
}
