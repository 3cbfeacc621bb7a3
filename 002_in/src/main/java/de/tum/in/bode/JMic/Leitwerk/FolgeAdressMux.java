package de.tum.in.bode.JMic.Leitwerk;

import de.tum.in.bode.JMic.Modell.UnterBlock;

/**
 * Folge-Address-Multiplexer.
 */

public class FolgeAdressMux extends UnterBlock implements IFolgeAdressMux {
    public FolgeAdressMux() {
        super(EINGAENGE,AUSGAENGE);
    }
    public void simuliere() {
        // The selections are checked in order D, 0, PC. If several are active, the last one wins,
        // so SEL_PC takes priority.
        for(int i = 0; i < 12; i++) {
            // Ist keine Auswahl aktiv, behält der Ausgang seinen Wert.

            if(eingang[SELECT + 0]) // SEL_D
                ausgang[Y+i] = eingang[D+i];

            if(eingang[SELECT + 1]) // SEL_0
                ausgang[Y+i] = false;

            if(eingang[SELECT + 2]) // SEL_PC
                ausgang[Y+i] = eingang[MUBZ+i];
        }
    }
}
