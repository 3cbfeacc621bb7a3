package de.tum.in.bode.JMic.Leitwerk;

import de.tum.in.bode.JMic.Modell.UnterBlock;

/**
 * Branch Address/Mapping Address Multiplexer.
 */

public class DMux extends UnterBlock implements IDMux {

    public DMux() {
        super(EINGAENGE,AUSGAENGE);
    }

    /**
     * SELECT true selects BAR and false selects M_PROM, matching PL and MAP.
     */
    public void simuliere() {
        // PL wählt die Branch-Adresse, MAP die Mapping-Adresse
        int sel = eingang[SELECT] ? BAR : M_PROM;
        for(int i = 0; i < 12; i++)
            ausgang[D + i] = eingang[sel + i];
    }
}
