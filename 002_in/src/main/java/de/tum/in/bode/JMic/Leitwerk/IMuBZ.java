/*
 * Twelve inputs and twelve outputs, both numbered from port 0, plus reading and setting of the
 * stored 12-bit value.
 */
package de.tum.in.bode.JMic.Leitwerk;

import de.tum.in.bode.JMic.Modell.IBlock;

/**
 * Schnittstelle für den MuBZ.
 */

public interface IMuBZ extends IBlock {
    public static final int IN = 0;
    public static final int EINGAENGE = IN + 12;

    public static final int OUT = 0;
    public static final int AUSGAENGE = OUT + 12;

    public boolean[] lies();

    public void setze(boolean wert[]);
}
